// Stand-in for Minecraft's MinecraftClient (class_310): the client singleton with its run
// directory, world, local player, network handler and open screen.
package net.minecraft;

import java.io.File;

public class class_310 {
    private static class_310 instance;

    public final File field_1697;
    public class_638 field_1687;
    public class_746 field_1724;
    public class_437 field_1755;
    private final class_634 networkHandler;
    private final Thread thread = Thread.currentThread();

    public class_310(File runDirectory, class_638 world, class_634 networkHandler) {
        this.field_1697 = runDirectory;
        this.field_1687 = world;
        this.networkHandler = networkHandler;
        instance = this;
    }

    public static class_310 method_1551() { return instance; }

    public class_634 method_1562() { return networkHandler; }

    /** True on the thread that created the client, the game's main thread. */
    public boolean method_18854() { return Thread.currentThread() == thread; }

    /** Opens a screen in the fixed 640x360 scaled window, or closes the open one with null. */
    public void method_1507(class_437 screen) {
        field_1755 = screen;
        if (screen != null) screen.method_25423(this, 640, 360);
    }
}
