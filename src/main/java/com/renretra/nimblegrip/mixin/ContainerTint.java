/*
 * Hooks the end of a container screen's slot extraction so the client draws its tint over the
 * slots, given the graphics target and the screen.
 */
package com.renretra.nimblegrip.mixin;

import com.renretra.nimblegrip.client.NimblegripClient;

import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Lets the client draw its slot tint once the screen has extracted its slots.
 */
@Mixin(AbstractContainerScreen.class)
abstract class ContainerTint {

    /**
     * TAIL runs this after every slot is extracted, so the tint lands above them.
     */
    @Inject(method = "extractSlots", at = @At("TAIL"))
    private void nimblegrip$tint(GuiGraphicsExtractor graphics, int mouseX, int mouseY, CallbackInfo ci) {
        // Casting through Object is needed because this class isn't declared as the screen type;
        // at runtime it is the screen.
        NimblegripClient.tint(graphics, (AbstractContainerScreen<?>) (Object) this);
    }
}
