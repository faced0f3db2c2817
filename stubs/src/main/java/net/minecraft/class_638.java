// Stand-in for Minecraft's ClientWorld (class_638): the players in the world and the particles
// the server spawns in it.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_638 {
    private final List<class_742> players = new ArrayList<>();

    public List<class_742> method_18456() { return players; }

    public class_1297 method_8469(int id) {
        for (class_742 p : players) if (p.method_5628() == id) return p;
        return null;
    }

    /** Shows the particle; a cancelled call never gets here. */
    public void method_8406(class_2394 effect, double x, double y, double z, double vx, double vy, double vz) {
        System.out.println("particle " + x + " " + y + " " + z);
    }
}
