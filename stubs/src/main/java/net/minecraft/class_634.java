// Stand-in for Minecraft's ClientPlayNetworkHandler (class_634): the tab list and the sound
// packets from the server.
package net.minecraft;

import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

public class class_634 {
    private class_638 field_3699;
    private final Map<UUID, class_640> playerList = new LinkedHashMap<>();

    public class_634(class_638 world) { this.field_3699 = world; }

    public Collection<class_640> method_2880() { return playerList.values(); }

    public void addPlayer(class_640 entry) { playerList.put(entry.method_2966().getId(), entry); }

    /** Plays a sound from an entity; a cancelled call never gets here. */
    public void method_11125(class_2765 packet) {
        class_1657 p = (class_1657) field_3699.method_8469(packet.method_11883());
        System.out.println("entitysound " + p.method_7334().getName());
    }

    /** Plays a sound at a position; a cancelled call never gets here. */
    public void method_11146(class_2767 packet) {
        System.out.println("sound " + packet.method_11890() + " " + packet.method_11889() + " " + packet.method_11893());
    }
}
