// Stand-in for the Minecraft 1.20.1 client, started by standin.loader.Loader: creates the client,
// its world, tab list, local player and entity render dispatcher, runs the mods' client
// entrypoints, then plays the input lines of standard input and prints what the game would show.
package standin;

import com.google.gson.JsonParser;
import com.mojang.authlib.GameProfile;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.class_2561;
import net.minecraft.class_2765;
import net.minecraft.class_2767;
import net.minecraft.class_304;
import net.minecraft.class_310;
import net.minecraft.class_332;
import net.minecraft.class_5250;
import net.minecraft.class_634;
import net.minecraft.class_638;
import net.minecraft.class_640;
import net.minecraft.class_742;
import net.minecraft.class_746;
import net.minecraft.class_898;

public class Game {
    public static void main(String[] args, List<String> modIds, List<String> entrypoints) throws Exception {
        for (String id : modIds) {
            InputStream lang = Game.class.getClassLoader().getResourceAsStream("assets/" + id + "/lang/en_us.json");
            if (lang == null) continue;
            JsonParser.parseReader(new InputStreamReader(lang, StandardCharsets.UTF_8)).getAsJsonObject()
                    .entrySet().forEach(e -> class_5250.LANG.put(e.getKey(), e.getValue().getAsString()));
        }
        int dirArg = Arrays.asList(args).indexOf("--gameDir");
        class_638 world = new class_638();
        class_634 net = new class_634(world);
        class_310 mc = new class_310(new File(dirArg < 0 ? "." : args[dirArg + 1]), world, net);
        UUID self = UUID.nameUUIDFromBytes("OfflinePlayer:Player".getBytes(StandardCharsets.UTF_8));
        mc.field_1724 = new class_746(new GameProfile(self, "Player"), 0, 64, 0);
        join(mc, mc.field_1724);
        class_898 renderer = new class_898();

        for (String entrypoint : entrypoints) {
            ((ClientModInitializer) Class.forName(entrypoint).getConstructor().newInstance()).onInitializeClient();
        }
        CommandDispatcher<FabricClientCommandSource> commands = new CommandDispatcher<>();
        ClientCommandRegistrationCallback.EVENT.listeners.forEach(l -> l.register(commands, null));
        System.out.println("ready");

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        int mouseX = 0, mouseY = 0;
        for (String line; (line = in.readLine()) != null; ) {
            String[] a = line.trim().split(" +");
            try {
                switch (a[0]) {
                    case "join" -> join(mc, new class_742(new GameProfile(UUID.fromString(a[2]), a[1]), d(a[3]), d(a[4]), d(a[5])));
                    case "leave" -> {
                        net.method_2880().removeIf(e -> e.method_2966().getName().equals(a[1]));
                        world.method_18456().removeIf(p -> p.method_7334().getName().equals(a[1]));
                    }
                    case "key" -> {
                        class_304.method_1420(Character.toUpperCase(a[1].charAt(0)));
                        ClientTickEvents.END_CLIENT_TICK.listeners.forEach(l -> l.onEndTick(mc));
                    }
                    case "particle" -> world.method_8406(null, d(a[1]), d(a[2]), d(a[3]), 0, 0, 0);
                    case "sound" -> net.method_11146(new class_2767(d(a[1]), d(a[2]), d(a[3])));
                    case "entitysound" -> net.method_11125(new class_2765(world.method_18456().stream()
                            .filter(p -> p.method_7334().getName().equals(a[1])).findFirst().orElseThrow().method_5628()));
                    case "frame" -> frame(mc, renderer, mouseX, mouseY);
                    case "click", "scroll" -> {
                        mouseX = Integer.parseInt(a[1]);
                        mouseY = Integer.parseInt(a[2]);
                        if (a[0].equals("scroll")) {
                            mc.field_1755.method_25401(mouseX, mouseY, d(a[3]));
                        } else {
                            mc.field_1755.method_25402(mouseX, mouseY, 0);
                            frame(mc, renderer, mouseX, mouseY);
                        }
                    }
                    case "type" -> line.trim().substring(5).chars()
                            .forEach(c -> mc.field_1755.method_25399().method_25400((char) c, 0));
                    default -> {
                        if (!line.startsWith("/")) throw new IllegalArgumentException("unknown input line: " + line);
                        commands.execute(line.substring(1), null);
                    }
                }
            } catch (CommandSyntaxException e) {
                mc.field_1724.method_7353(class_2561.method_43470(e.getMessage()), false);
            } catch (RuntimeException e) {
                System.out.println("error: " + e);
            }
        }
    }

    private static void join(class_310 mc, class_742 player) {
        mc.method_1562().addPlayer(new class_640(player.method_7334()));
        mc.field_1687.method_18456().add(player);
    }

    /** Prints the other players that the render dispatcher lets through, then the open screen. */
    private static void frame(class_310 mc, class_898 renderer, int mouseX, int mouseY) {
        for (class_742 p : mc.field_1687.method_18456()) {
            if (p != mc.field_1724 && renderer.method_3950(p, null, p.method_23317(), p.method_23318(), p.method_23321())) {
                System.out.println("render " + p.method_7334().getName());
            }
        }
        if (mc.field_1755 != null) mc.field_1755.method_25394(new class_332(), mouseX, mouseY, 0);
    }

    private static double d(String s) { return Double.parseDouble(s); }
}
