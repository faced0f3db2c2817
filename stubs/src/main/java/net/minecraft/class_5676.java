// Stand-in for Minecraft's CyclingButtonWidget (class_5676), its Builder (class_5677) and
// UpdateCallback (class_5678): each click moves to the next value.
package net.minecraft;

import java.util.List;
import java.util.function.Function;

public class class_5676<T> extends class_339 {
    private final List<T> values;
    private final Function<T, class_2561> valueToText;
    private final class_5678<T> callback;
    private T value;

    private class_5676(int x, int y, int width, int height, class_2561 optionText, class_5677<T> builder,
                       class_5678<T> callback) {
        super(x, y, width, height, optionText);
        this.values = builder.values;
        this.valueToText = builder.valueToText;
        this.value = builder.initial;
        this.callback = callback;
    }

    public static <T> class_5677<T> method_32606(Function<T, class_2561> valueToText) {
        return new class_5677<>(valueToText);
    }

    public void method_32605(T value) { this.value = value; }

    @Override
    public void method_25348(double mouseX, double mouseY) {
        value = values.get((values.indexOf(value) + 1) % values.size());
        callback.onValueChange(this, value);
    }

    @Override
    protected String label() { return message.getString() + ": " + valueToText.apply(value).getString(); }

    public interface class_5678<T> {
        void onValueChange(class_5676<T> button, T value);
    }

    public static class class_5677<T> {
        private final Function<T, class_2561> valueToText;
        private List<T> values;
        private T initial;

        class_5677(Function<T, class_2561> valueToText) { this.valueToText = valueToText; }

        @SafeVarargs
        public final class_5677<T> method_32624(T... values) {
            this.values = List.of(values);
            return this;
        }

        public class_5677<T> method_32619(T value) {
            this.initial = value;
            return this;
        }

        public class_5676<T> method_32617(int x, int y, int width, int height, class_2561 optionText,
                                          class_5678<T> callback) {
            return new class_5676<>(x, y, width, height, optionText, this, callback);
        }
    }
}
