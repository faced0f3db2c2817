// Stand-in for Minecraft's ClientPlayerEntity (class_746): the local player, whose messages
// show in chat.
package net.minecraft;

import com.mojang.authlib.GameProfile;

public class class_746 extends class_742 {
    public class_746(GameProfile profile, double x, double y, double z) { super(profile, x, y, z); }

    public void method_7353(class_2561 message, boolean overlay) {
        System.out.println("[chat] " + message.getString());
    }
}
