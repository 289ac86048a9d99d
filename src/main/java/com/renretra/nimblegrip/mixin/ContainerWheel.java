package com.renretra.nimblegrip.mixin;

import com.renretra.nimblegrip.client.NimblegripClient;

import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Offers scroll events on a container screen to the client first; when the client
 * handles one, the screen's own scroll handling is skipped.
 */
@Mixin(AbstractContainerScreen.class)
abstract class ContainerWheel {

    /**
     * Runs at HEAD so the client sees the event before the screen does.
     */
    @Inject(method = "mouseScrolled", at = @At("HEAD"), cancellable = true)
    private void nimblegrip$wheel(double x, double y, double scrollX, double scrollY,
            CallbackInfoReturnable<Boolean> cir) {
        // Only vertical scroll is passed on, so horizontal scrolling never reaches the client.
        if (NimblegripClient.wheel((AbstractContainerScreen<?>) (Object) this, x, y, scrollY)) {
            // Setting a return value cancels the rest of the method and reports the event as
            // handled.
            cir.setReturnValue(true);
        }
    }
}
