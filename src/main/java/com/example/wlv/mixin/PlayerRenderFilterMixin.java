package com.example.wlv.mixin;

import com.example.wlv.WhitelistViewMod;

import net.minecraft.class_1297;
import net.minecraft.class_310;
import net.minecraft.class_4604;
import net.minecraft.class_742;
import net.minecraft.class_898;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Hides non-allowlisted players in WHITELIST mode. isAllowed lets everyone through in OFF mode.
 */
@Mixin(class_898.class)
public abstract class PlayerRenderFilterMixin {
    @Inject(method = "shouldRender", at = @At("HEAD"), cancellable = true)
    private void wlv$hideNonAllowed(class_1297 entity, class_4604 frustum, double x, double y, double z,
                                    CallbackInfoReturnable<Boolean> cir) {
        // The local player (field_1724) is never hidden.
        if (entity instanceof class_742 p && p != class_310.method_1551().field_1724
                && !WhitelistViewMod.STORE.isAllowed(p.method_5667())) {
            cir.setReturnValue(false);
        }
    }
}
