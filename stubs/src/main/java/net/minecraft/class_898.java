// Stand-in for Minecraft's EntityRenderDispatcher (class_898): with no frustum, it lets every
// entity through.
package net.minecraft;

public class class_898 {
    public boolean method_3950(class_1297 entity, class_4604 frustum, double x, double y, double z) {
        return true;
    }
}
