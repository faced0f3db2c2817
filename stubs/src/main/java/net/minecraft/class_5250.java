// Stand-in for Minecraft's MutableText (class_5250): a literal or a translation key with its
// arguments, followed by the texts appended to it.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class class_5250 implements class_2561 {
    /** The en_us translations of every mod, filled by the game stand-in. */
    public static final Map<String, String> LANG = new HashMap<>();

    private final String literal;
    private final String key;
    private final Object[] args;
    private final List<class_2561> siblings = new ArrayList<>();

    class_5250(String literal, String key, Object[] args) {
        this.literal = literal;
        this.key = key;
        this.args = args;
    }

    public class_5250 method_10852(class_2561 text) {
        siblings.add(text);
        return this;
    }

    /** A key with no translation shows as the key, as in the game. */
    @Override
    public String getString() {
        StringBuilder s = new StringBuilder(literal != null ? literal
                : LANG.containsKey(key) ? String.format(LANG.get(key), args) : key);
        for (class_2561 t : siblings) s.append(t.getString());
        return s.toString();
    }

    @Override
    public String toString() { return getString(); }
}
