// Stand-in for Minecraft's TextFieldWidget (class_342): typed text, a placeholder and a change
// listener.
package net.minecraft;

import java.util.function.Consumer;

public class class_342 extends class_339 {
    private String text = "";
    private class_2561 placeholder;
    private Consumer<String> changedListener = s -> { };

    public class_342(class_327 renderer, int x, int y, int width, int height, class_2561 message) {
        super(x, y, width, height, message);
    }

    public void method_47404(class_2561 placeholder) { this.placeholder = placeholder; }

    public void method_1863(Consumer<String> listener) { this.changedListener = listener; }

    public void method_1852(String text) {
        this.text = text;
        changedListener.accept(text);
    }

    public String method_1882() { return text; }

    @Override
    public boolean method_25400(char chr, int modifiers) {
        method_1852(text + chr);
        return true;
    }

    @Override
    protected String label() {
        return text.isEmpty() && placeholder != null ? placeholder.getString() : text;
    }
}
