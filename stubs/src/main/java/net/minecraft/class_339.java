// Stand-in for Minecraft's ClickableWidget (class_339): bounds and a label; a click inside the
// bounds runs method_25348.
package net.minecraft;

public abstract class class_339 implements class_364 {
    private final int x, y, width, height;
    protected final class_2561 message;

    protected class_339(int x, int y, int width, int height, class_2561 message) {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
        this.message = message;
    }

    protected String label() { return message.getString(); }

    @Override
    public void method_25394(class_332 context, int mouseX, int mouseY, float delta) {
        System.out.printf("widget %d,%d %dx%d %s%n", x, y, width, height, label());
    }

    @Override
    public boolean method_25402(double mouseX, double mouseY, int button) {
        if (mouseX < x || mouseY < y || mouseX >= x + width || mouseY >= y + height) return false;
        method_25348(mouseX, mouseY);
        return true;
    }

    public void method_25348(double mouseX, double mouseY) {
    }
}
