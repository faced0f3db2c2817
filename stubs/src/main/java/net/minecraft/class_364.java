// Stand-in for Minecraft's Element (class_364): a screen child that draws and takes input.
package net.minecraft;

public interface class_364 {
    void method_25394(class_332 context, int mouseX, int mouseY, float delta);

    boolean method_25402(double mouseX, double mouseY, int button);

    default boolean method_25400(char chr, int modifiers) { return false; }
}
