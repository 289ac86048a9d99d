package com.renretra.nimblegrip.mixin;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.Slot;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.gen.Accessor;
import org.spongepowered.asm.mixin.gen.Invoker;

/**
 * Access to a container screen's position and to the slot under a given point.
 */
@Mixin(AbstractContainerScreen.class)
public interface ScreenAccess {

    /**
     * Calls the screen's own hovered-slot lookup for any point, not only the mouse.
     */
    @Invoker("getHoveredSlot")
    Slot nimblegrip$slotAt(double mouseX, double mouseY);

    /**
     * Left and top offsets let callers convert screen coordinates to slot-relative ones.
     */
    @Accessor("leftPos")
    int nimblegrip$left();

    @Accessor("topPos")
    int nimblegrip$top();
}
