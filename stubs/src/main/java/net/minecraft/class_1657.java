// Stand-in for Minecraft's PlayerEntity (class_1657): an entity with a game profile.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_1657 extends class_1297 {
    private final GameProfile profile;

    public class_1657(GameProfile profile, double x, double y, double z) {
        super(profile.getId(), x, y, z);
        this.profile = profile;
    }

    public GameProfile method_7334() { return profile; }
}
