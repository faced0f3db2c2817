/*
 * Registers two key bindings, on H and J by default in category key.categories.wlv, and polls them
 * at the end of each client tick. The first flips the store between OFF and WHITELIST, saving it
 * and echoing the new mode to chat; the second opens WhitelistViewScreen. register must run before
 * the first tick, because both fields stay null until then.
 */
package com.example.wlv;

import com.example.wlv.gui.WhitelistViewScreen;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.keybinding.v1.KeyBindingHelper;
import net.minecraft.class_2561;
import net.minecraft.class_304;
import net.minecraft.class_3675;
import org.lwjgl.glfw.GLFW;

public class Keybinds {
    private class_304 toggle;
    private class_304 open;

    public void register() {
        toggle = KeyBindingHelper.registerKeyBinding(
                new class_304("ばななあああああああ",
                        class_3675.class_307.field_1668, GLFW.GLFW_KEY_H, "key.categories.wlv"));
        open = KeyBindingHelper.registerKeyBinding(
                new class_304("key.wlv.open",
                        class_3675.class_307.field_1668, GLFW.GLFW_KEY_J, "key.categories.wlv"));

        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            // Runs once for each true return of method_1436, so an even number of runs in one tick
            // leaves the mode where it started.
            while (toggle.method_1436()) {
                AllowlistStore s = WhitelistViewMod.STORE;
                var next = (s.getMode() == AllowlistStore.Mode.OFF)
                        ? AllowlistStore.Mode.WHITELIST : AllowlistStore.Mode.OFF;
                s.setMode(next);
                // The mode is saved either way; only the chat echo depends on field_1724.
                if (client.field_1724 != null) {
                    client.field_1724.method_7353(class_2561.method_43470("[WLV] mode: " + next), false);
                }
            }
            while (open.method_1436()) {
                client.method_1507(new WhitelistViewScreen());
            }
        });
    }
}
