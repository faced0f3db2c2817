// Stand-in for Minecraft's Screen (class_437): its children, focus, drawing and mouse input.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public abstract class class_437 {
    public class_310 field_22787;
    public int field_22789;
    protected class_327 field_22793;
    private final List<class_364> children = new ArrayList<>();
    private class_364 focused;

    protected class_437(class_2561 title) {
    }

    public final void method_25423(class_310 client, int width, int height) {
        field_22787 = client;
        field_22789 = width;
        field_22793 = new class_327();
        children.clear();
        method_25426();
    }

    protected void method_25426() {
    }

    protected <T extends class_364> T method_37063(T child) {
        children.add(child);
        return child;
    }

    protected void method_48265(class_364 element) { focused = element; }

    public class_364 method_25399() { return focused; }

    public void method_25420(class_332 context) {
    }

    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        for (class_364 c : children) c.method_25394(context, mouseX, mouseY, delta);
    }

    public boolean method_25401(double mouseX, double mouseY, double amount) { return false; }

    public boolean method_25402(double mouseX, double mouseY, int button) {
        for (class_364 c : children) if (c.method_25402(mouseX, mouseY, button)) return true;
        return false;
    }

    public void method_25419() { field_22787.method_1507(null); }
}
