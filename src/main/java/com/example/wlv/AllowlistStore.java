/*
 * Keeps an OFF/WHITELIST mode, a set of allowed player UUIDs and an optional name-to-UUID map, and
 * persists them as pretty-printed JSON in config/WLV/allowlist.json under the directory from
 * class_310.method_1551().field_1697. Every public method is synchronized on the instance.
 * setMode, add and remove each rewrite the whole file right after changing memory, while load
 * replaces memory from the file. In OFF mode isAllowed accepts any UUID.
 */
package com.example.wlv;

import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.class_310;

public class AllowlistStore {
    public enum Mode { OFF, WHITELIST }

    /**
     * Iteration order here is whatever the concurrent set yields, so the "uuids" array order in
     * the file is not stable between saves.
     */
    private final Set<UUID> allowUuids = ConcurrentHashMap.newKeySet();
    /**
     * A name maps to one UUID, but one UUID may carry several names; remove drops all of them
     * together.
     */
    private final Map<String, UUID> nameToUuid = new ConcurrentHashMap<>(); // 任意でUUIDに対する名前履歴保持
    /**
     * Stays OFF until a file with another mode is loaded; on first run load saves this default.
     */
    private Mode mode = Mode.OFF;

    private Path dir() {
        // Resolved on every call, so the path follows field_1697 as it is at that moment.
        Path runDir = class_310.method_1551().field_1697.toPath();
        return runDir.resolve("config").resolve("WLV");
    }

    private Path file() {
        return dir().resolve("allowlist.json");
    }

    public synchronized void load() {
        try {
            Files.createDirectories(dir());
            // With no file yet, save writes the current in-memory state (OFF and empty on a fresh
            // store) so a file exists from then on.
            if (!Files.exists(file())) {
                save();
                return;
            }
            try (Reader r = Files.newBufferedReader(file(), StandardCharsets.UTF_8)) {
                JsonObject root = JsonParser.parseReader(r).getAsJsonObject();
                // A missing "mode" or "uuids" key, an unknown mode name or a malformed UUID throws
                // here and is only printed. Everything is read before any field is replaced, so
                // the store then keeps what it held.
                Mode m = Mode.valueOf(root.get("mode").getAsString());
                Set<UUID> uuids = new HashSet<>();
                for (JsonElement e : root.getAsJsonArray("uuids")) {
                    uuids.add(UUID.fromString(e.getAsString()));
                }
                Map<String, UUID> names = new LinkedHashMap<>();
                // "nameMap" is optional; names whose UUID is not in "uuids" are still kept here
                // and only filtered out later by allowedNameMap.
                if (root.has("nameMap")) {
                    JsonObject nm = root.getAsJsonObject("nameMap");
                    for (String k : nm.keySet()) {
                        names.put(k, UUID.fromString(nm.get(k).getAsString()));
                    }
                }
                mode = m;
                allowUuids.clear();
                allowUuids.addAll(uuids);
                nameToUuid.clear();
                nameToUuid.putAll(names);
            }
        } catch (Exception e) {
            // I/O and JSON errors end here; callers get no signal that loading failed.
            e.printStackTrace();
        }
    }

    public synchronized void save() {
        try {
            Files.createDirectories(dir());
            JsonObject root = new JsonObject();
            root.addProperty("mode", mode.name());
            JsonArray arr = new JsonArray();
            for (UUID u : allowUuids) arr.add(u.toString());
            root.add("uuids", arr);
            JsonObject nm = new JsonObject();
            for (var en : nameToUuid.entrySet()) nm.addProperty(en.getKey(), en.getValue().toString());
            root.add("nameMap", nm);
            // CREATE plus TRUNCATE_EXISTING rewrites the file in place, so a shorter list leaves
            // no stale tail.
            try (Writer w = Files.newBufferedWriter(file(), StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING)) {
                new GsonBuilder().setPrettyPrinting().create().toJson(root, w);
            }
        } catch (Exception e) {
            // The in-memory change stays even when writing fails, so memory and file can differ
            // until the next successful save.
            e.printStackTrace();
        }
    }

    public synchronized Mode getMode() { return mode; }
    public synchronized void setMode(Mode m) { mode = m; save(); }

    public synchronized boolean isAllowed(UUID uuid) {
        if (mode == Mode.OFF) return true;
        return allowUuids.contains(uuid);
    }

    /**
     * Checks membership only and ignores the mode, unlike isAllowed.
     */
    public synchronized boolean contains(UUID uuid) { return allowUuids.contains(uuid); }

    public synchronized void add(UUID uuid, String nameOpt) {
        allowUuids.add(uuid);
        // Null or blank names skip the name map; a name already bound to another UUID is rebound
        // to this one.
        if (nameOpt != null && !nameOpt.isBlank()) nameToUuid.put(nameOpt, uuid);
        save();
    }

    public synchronized void remove(UUID uuid) {
        allowUuids.remove(uuid);
        // Removes every name pointing at the UUID, not just one.
        nameToUuid.entrySet().removeIf(e -> e.getValue().equals(uuid));
        save();
    }

    public synchronized Optional<UUID> findByName(String name) {
        return Optional.ofNullable(nameToUuid.get(name));
    }

    /**
     * Returns a new map holding only names whose UUID is still allowed, in the name map's
     * iteration order; allowed UUIDs without a name do not appear.
     */
    public synchronized Map<String, UUID> allowedNameMap() {
        Map<String, UUID> out = new LinkedHashMap<>();
        for (var e : nameToUuid.entrySet()) {
            if (allowUuids.contains(e.getValue())) out.put(e.getKey(), e.getValue());
        }
        return out;
    }
}
