/*
 * Mutes sounds in class_634's two sound-packet handlers when they come from a player who is not
 * allowed. onPlaySoundFromEntity checks the entity found by the packet's id. onPlaySound tests the
 * sound's position against a cylinder around each other player. Both return early when field_3699
 * is null, the mode is OFF, or method_18854 is false. Sounds tied to field_1724 are never muted.
 */
package com.example.wlv.mixin;

import com.example.wlv.AllowlistStore;
import com.example.wlv.WhitelistViewMod;

import net.minecraft.class_1297;
import net.minecraft.class_2765;
import net.minecraft.class_2767;
import net.minecraft.class_310;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_742;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_634.class)
public abstract class SoundFilterMixin {
    /**
     * Shadowed handler field used to look up entities and players; while it is null both
     * injections let sounds through.
     */
    @Shadow private class_638 field_3699;
    /**
     * Horizontal radius and vertical tolerance of the mute cylinder, a little wider than the
     * particle filter's 0.75 and 1.2.
     */
    private static final double NEAR_RADIUS = 0.9;
    private static final double NEAR_HEIGHT = 1.4;

    private static boolean isOffMode() {
        return WhitelistViewMod.STORE.getMode() == AllowlistStore.Mode.OFF;
    }

    @Inject(method = "onPlaySoundFromEntity", at = @At("HEAD"), cancellable = true)
    private void wlv$muteFromEntity(class_2765 packet, CallbackInfo ci) {
        // If field_3699 is unset or the mode is OFF, the sound plays. On the network thread the
        // handler only hands the packet to the main thread, where this runs again and checks it.
        if (field_3699 == null || isOffMode() || !class_310.method_1551().method_18854()) return;
        class_1297 e = field_3699.method_8469(packet.method_11883());
        // Only class_742 entities are judged; any other entity, or an id that resolves to nothing,
        // leaves the sound playing.
        if (e instanceof class_742 p) {
            class_310 mc = class_310.method_1551();
            if (mc == null || mc.field_1724 == null) return;
            if (p == mc.field_1724) return;
            if (!WhitelistViewMod.STORE.isAllowed(p.method_5667())) {
                ci.cancel();
            }
        }
    }

    @Inject(method = "onPlaySound", at = @At("HEAD"), cancellable = true)
    private void wlv$mutePositionBased(class_2767 packet, CallbackInfo ci) {
        if (field_3699 == null || isOffMode() || !class_310.method_1551().method_18854()) return;
        // If this sound is near a non-allowlisted player, cancel it.
        double x = packet.method_11890();
        double y = packet.method_11889();
        double z = packet.method_11893();
        class_310 mc = class_310.method_1551();
        if (mc == null || mc.field_1724 == null) return;
        // Approximate radius check around other players
        for (class_742 p : field_3699.method_18456()) {
            if (p == mc.field_1724) continue;
            if (WhitelistViewMod.STORE.isAllowed(p.method_5667())) continue;
            double dx = x - p.method_23317();
            double dz = z - p.method_23321();
            double dy = Math.abs(y - p.method_23318());
            // A sound 0.6 and 0.6 off a hidden player gives 0.72 ≤ 0.81 and is cancelled if within
            // 1.4 vertically. The first match ends the loop.
            if (dx * dx + dz * dz <= NEAR_RADIUS * NEAR_RADIUS && dy <= NEAR_HEIGHT) {
                ci.cancel();
                return;
            }
        }
    }
}
