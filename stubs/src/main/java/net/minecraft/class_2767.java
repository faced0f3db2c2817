// Stand-in for Minecraft's PlaySoundS2CPacket (class_2767).
package net.minecraft;

public class class_2767 {
    private final double x, y, z;

    public class_2767(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }

    public double method_11890() { return x; }
    public double method_11889() { return y; }
    public double method_11893() { return z; }
}
