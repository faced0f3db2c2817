/*
 * Registers a client-side /wlv command tree whose add, remove, mode, reload and list branches
 * forward to WhitelistViewMod.STORE and report to chat. A player argument is read either as a UUID
 * string or as a name, resolved through the stored name map or by a case-insensitive match against
 * the entries of method_2880 on method_1562. Handlers return 1 on success and 0 when the input
 * cannot be resolved or the mode is unknown. Chat output is dropped when field_1724 is null.
 */
package com.example.wlv.command;

import com.example.wlv.AllowlistStore;
import com.example.wlv.WhitelistViewMod;
import com.mojang.brigadier.arguments.StringArgumentType;

import java.util.Locale;
import java.util.Optional;
import java.util.UUID;
import java.util.stream.Collectors;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandManager;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_640;
import net.minecraft.class_746;

public final class ClientCommands {

    public static void register() {
        // The tree is built inside the event callback, so it exists only once that event fires.
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) ->
                dispatcher.register(
                        ClientCommandManager.literal("wlv")
                                .then(ClientCommandManager.literal("add")
                                        .then(ClientCommandManager.argument("id", StringArgumentType.word())
                                                .executes(ctx -> add(StringArgumentType.getString(ctx, "id")))))
                                .then(ClientCommandManager.literal("remove")
                                        .then(ClientCommandManager.argument("id", StringArgumentType.word())
                                                .executes(ctx -> remove(StringArgumentType.getString(ctx, "id")))))
                                .then(ClientCommandManager.literal("mode")
                                        .then(ClientCommandManager.argument("mode", StringArgumentType.word())
                                                .executes(ctx -> setMode(StringArgumentType.getString(ctx, "mode")))))
                                .then(ClientCommandManager.literal("reload")
                                        .executes(ctx -> {
                                            WhitelistViewMod.STORE.load();
                                            msgKey("msg.wlv.reloaded");
                                            return 1;
                                        }))
                                .then(ClientCommandManager.literal("list")
                                        .executes(ctx -> { showList(); return 1; }))
                )
        );
    }

    private static int add(String id) {
        UUID uuid = resolveUuid(id);
        if (uuid == null) {
            msgKey("msg.wlv.not_found", id);
            return 0;
        }
        // A UUID argument takes the name of a matching listed player, or null if none is listed; a
        // name argument is stored exactly as typed, e.g. "steve" resolving to player Steve is
        // saved under key "steve".
        String name = isUuid(id) ? currentNameOf(uuid).orElse(null) : id;
        WhitelistViewMod.STORE.add(uuid, name);
        String shown = (name != null ? name + " (" + uuid + ")" : uuid.toString());
        msgKey("msg.wlv.added", shown);
        return 1;
    }

    private static int remove(String id) {
        // Tries the stored name map first with an exact, case-sensitive key, so a player who is no
        // longer listed can still be removed by the name saved earlier; otherwise it falls back to
        // resolveUuid's case-insensitive lookup.
        UUID uuid = isUuid(id) ? tryUuid(id) : WhitelistViewMod.STORE.findByName(id).orElse(null);
        if (uuid == null) uuid = resolveUuid(id);
        if (uuid == null) {
            msgKey("msg.wlv.not_found", id);
            return 0;
        }
        WhitelistViewMod.STORE.remove(uuid);
        // Reports the UUID rather than a name, since removal may have dropped several names at
        // once.
        msgKey("msg.wlv.removed", uuid.toString());
        return 1;
    }

    private static int setMode(String m) {
        try {
            // Upper-casing with Locale.ROOT lets "whitelist" or "off" match; any other word makes
            // valueOf throw IllegalArgumentException, which the catch below turns into the usage
            // line.
            var mode = AllowlistStore.Mode.valueOf(m.toUpperCase(Locale.ROOT));
            WhitelistViewMod.STORE.setMode(mode);
            msgKey("msg.wlv.mode", mode.name());
            return 1;
        } catch (IllegalArgumentException e) {
            msgPlain("[WLV] use: /wlv mode OFF | WHITELIST");
            return 0;
        }
    }

    private static void showList() {
        var map = WhitelistViewMod.STORE.allowedNameMap();
        if (map.isEmpty()) {
            msgPlain("[WLV] allowlist: (empty)");
            return;
        }
        // Only allowed entries with a stored name appear, so the list can read "(empty)" even
        // while unnamed UUIDs are allowed.
        String names = map.keySet().stream().sorted(String.CASE_INSENSITIVE_ORDER).collect(Collectors.joining(", "));
        msgPlain("[WLV] allowlist: " + names);
    }

    // --- ヘルパー ---
    private static UUID resolveUuid(String id) {
        // UUID-shaped input is returned directly, without checking that any such player is listed.
        if (isUuid(id)) return tryUuid(id);
        // タブリストから解決
        var mc = class_310.method_1551();
        // Without a method_1562 result there are no entries to search, so the name cannot be
        // resolved.
        if (mc == null || mc.method_1562() == null) return null;
        // Takes the first entry whose name equals id ignoring case.
        Optional<class_640> found = mc.method_1562().method_2880().stream()
                .filter(e -> e.method_2966().getName().equalsIgnoreCase(id))
                .findFirst();
        return found.map(e -> e.method_2966().getId()).orElse(null);
    }

    /**
     * Matches the UUID exactly and yields that entry's current name, or empty when the player is
     * not listed.
     */
    private static Optional<String> currentNameOf(UUID uuid) {
        var mc = class_310.method_1551();
        if (mc == null || mc.method_1562() == null) return Optional.empty();
        return mc.method_1562().method_2880().stream()
                .filter(e -> e.method_2966().getId().equals(uuid))
                .map(e -> e.method_2966().getName())
                .findFirst();
    }

    /**
     * UUID.fromString is lenient, so any five hyphen-separated hex groups parse; "1-2-3-4-5" is
     * accepted as a UUID.
     */
    private static UUID tryUuid(String s) {
        try { return UUID.fromString(s); } catch (Exception e) { return null; }
    }

    /**
     * Uses the same parse as tryUuid, so tryUuid never returns null for input that passes here.
     */
    private static boolean isUuid(String s) {
        try { UUID.fromString(s); return true; } catch (Exception e) { return false; }
    }

    private static void msgKey(String key, Object... args) {
        class_746 p = class_310.method_1551().field_1724;
        // Builds one line from the translatable "msg.wlv.prefix" followed by the translatable key
        // with args appended via method_10852.
        if (p != null) p.method_7353(class_2561.method_43471("msg.wlv.prefix").method_10852(class_2561.method_43469(key, args)), false);
    }

    private static void msgPlain(String s) {
        class_746 p = class_310.method_1551().field_1724;
        if (p != null) p.method_7353(class_2561.method_43470(s), false);
    }
}
