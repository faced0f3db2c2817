// Stand-in for Minecraft's PlaySoundFromEntityS2CPacket (class_2765).
package net.minecraft;

public class class_2765 {
    private final int entityId;

    public class_2765(int entityId) { this.entityId = entityId; }

    public int method_11883() { return entityId; }
}
