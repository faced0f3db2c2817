/*
 * Client entry point owning the single shared store and keybinds; it loads the store before
 * registering commands and keys so they see the file's contents.
 */
package com.example.wlv;

import com.example.wlv.command.ClientCommands;

import net.fabricmc.api.ClientModInitializer;

public class WhitelistViewMod implements ClientModInitializer {
    public static final String MODID = "wlv";
    public static final AllowlistStore STORE = new AllowlistStore();
    public static final Keybinds KEYS = new Keybinds();

    @Override
    public void onInitializeClient() {
        STORE.load();
        ClientCommands.register();
        KEYS.register();
    }
}
