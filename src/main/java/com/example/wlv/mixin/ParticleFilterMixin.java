/*
 * Cancels a particle at the head of class_638's addParticle when its point lies in a short upright
 * cylinder around any other player whose method_5667 value WhitelistViewMod.STORE does not allow.
 * OFF mode lets every particle through.
 */
package com.example.wlv.mixin;

import com.example.wlv.AllowlistStore;
import com.example.wlv.WhitelistViewMod;

import net.minecraft.class_1657;
import net.minecraft.class_2394;
import net.minecraft.class_310;
import net.minecraft.class_638;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Best-effort particle culling when hiding non-allowlisted players.
 * Never cancels particles near allowed players.
 */
@Mixin(class_638.class)
public abstract class ParticleFilterMixin {
    /**
     * Horizontal radius of the cylinder; its vertical half-height is the literal 1.2 in the check
     * below.
     */
    private static final double HIDDEN_PARTICLE_RADIUS = 0.75;

    @Inject(
        method = "addParticle(Lnet/minecraft/particle/ParticleEffect;DDDDDD)V",
        at = @At("HEAD"),
        cancellable = true
    )
    private void wlv$dropParticlesNearHidden(class_2394 effect, double x, double y, double z,
                                              double vx, double vy, double vz, CallbackInfo ci) {
        class_310 mc = class_310.method_1551();
        // With no client or no field_1687 there are no players to test, so the particle is kept.
        if (mc == null || mc.field_1687 == null) return;
        if (WhitelistViewMod.STORE.getMode() == AllowlistStore.Mode.OFF) return;

        for (class_1657 p : mc.field_1687.method_18456()) {
            if (p == mc.field_1724) continue;
            if (WhitelistViewMod.STORE.isAllowed(p.method_5667())) continue;
            double dx = x - p.method_23317();
            double dz = z - p.method_23321();
            double dy = Math.abs(y - p.method_23318());
            // Squared distances avoid a square root. A particle 0.5 and 0.5 off a hidden player
            // gives 0.25 + 0.25 = 0.5 ≤ 0.5625 and is dropped if within 1.2 vertically. At 0.6 and
            // 0.6 the sum is 0.72, so it is kept.
            if (dx * dx + dz * dz <= HIDDEN_PARTICLE_RADIUS * HIDDEN_PARTICLE_RADIUS && dy <= 1.2) {
                ci.cancel();
                return;
            }
        }
    }
}
