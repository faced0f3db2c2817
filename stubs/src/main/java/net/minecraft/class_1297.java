// Stand-in for Minecraft's Entity (class_1297): id, UUID and position.
package net.minecraft;

import java.util.UUID;

public class class_1297 {
    private static int nextId;

    private final int id = nextId++;
    private final UUID uuid;
    private final double x, y, z;

    public class_1297(UUID uuid, double x, double y, double z) {
        this.uuid = uuid;
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public int method_5628() { return id; }
    public UUID method_5667() { return uuid; }
    public double method_23317() { return x; }
    public double method_23318() { return y; }
    public double method_23321() { return z; }
}
