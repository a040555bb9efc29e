// Stand-in for the game launcher: the console start, the game's part for one player, driven by lines on standard input.
package standin;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.file.Path;
import java.util.Map;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.core.BlockPos;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

import org.lwjgl.glfw.GLFW;

public final class Console {
    private static final Map<String, Integer> KEYS = Map.of("open_menu", GLFW.GLFW_KEY_M, "dismount", GLFW.GLFW_KEY_N,
            "quick_mount", GLFW.GLFW_KEY_B, "jump", GLFW.GLFW_KEY_SPACE, "shift", GLFW.GLFW_KEY_LEFT_SHIFT);
    private static int mouseX, mouseY;

    public static void main(String[] args) throws Exception {
        Host.boot(Path.of("run"));
        ServerPlayer player = Host.login(args.length > 0 ? args[0] : "Dev");
        System.out.println("[login] " + player.getName().getString() + " " + player.getUUID());

        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        Screen shown = null;
        // Stops at end of input or once a logout leaves no player.
        for (String line; (line = in.readLine()) != null && Host.player != null; ) {
            String[] a = line.trim().split("\\s+");
            boolean onScreen = false;
            try {
                switch (a[0]) {
                    case "" -> { }
                    case "op" -> Host.player.permissionLevel = Integer.parseInt(a[1]);
                    case "key" -> Host.pressKey(KEYS.get(a[1]));
                    case "walk" -> {
                        Host.walk(Float.parseFloat(a[1]), Float.parseFloat(a[2]), Integer.parseInt(a[3]));
                        printPosition();
                    }
                    case "setblock" -> Host.LEVEL.blocks.put(new BlockPos(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3])), a[4]);
                    case "give" -> Host.player.getInventory().add(new ItemStack(
                            BuiltInRegistries.ITEM.getOptional(ResourceLocation.tryParse(a[1])).orElseThrow(() -> new IllegalArgumentException("Unknown item " + a[1])),
                            a.length > 2 ? Integer.parseInt(a[2]) : 1));
                    case "use" -> Host.use();
                    case "useon" -> Host.useOn(a[1]);
                    case "click" -> {
                        onScreen = true;
                        // The click point is kept so later scrolls and renders use the same mouse
                        // position.
                        mouseX = Integer.parseInt(a[1]);
                        mouseY = Integer.parseInt(a[2]);
                        if (Minecraft.getInstance().screen != null) Minecraft.getInstance().screen.mouseClicked(mouseX, mouseY, 0);
                    }
                    case "scroll" -> {
                        onScreen = true;
                        if (Minecraft.getInstance().screen != null) Minecraft.getInstance().screen.mouseScrolled(mouseX, mouseY, 0, Double.parseDouble(a[1]));
                    }
                    case "screen" -> onScreen = true;
                    case "logout" -> Host.logout();
                    default -> {
                        if (line.trim().startsWith("/")) Host.command(line.trim().substring(1));
                        else System.out.println("[console] unknown line: " + line);
                    }
                }
            } catch (RuntimeException e) {
                System.out.println("[console] " + e);
            }
            Screen screen = Minecraft.getInstance().screen;
            // A screen prints when it opens or changes or the line acted on it; a close prints
            // "none".
            if (screen != null && (screen != shown || onScreen)) printScreen(screen);
            else if (screen == null && (shown != null || onScreen)) System.out.println("[screen] none");
            shown = screen;
        }
        if (Host.player != null) Host.logout();
        // the server stops: the mod's save thread gets a moment for the last files, then the process exits
        Thread.sleep(300);
        System.exit(0);
    }

    private static void printPosition() {
        ServerPlayer player = Host.player;
        System.out.printf("[position] player %.2f %.2f %.2f%n", player.getX(), player.getY(), player.getZ());
        Entity vehicle = player.getVehicle();
        if (vehicle != null) {
            System.out.printf("[position] riding %s %.2f %.2f %.2f onGround=%s%n", BuiltInRegistries.ENTITY_TYPE.getKey(vehicle.getType()),
                    vehicle.getX(), vehicle.getY(), vehicle.getZ(), vehicle.onGround());
        }
    }

    private static void printScreen(Screen screen) {
        GuiGraphics frame = new GuiGraphics();
        screen.render(frame, mouseX, mouseY, 0);
        System.out.println("[screen] " + screen.getClass().getSimpleName());
        frame.drawn.forEach(line -> System.out.println("[screen]   " + line));
    }
}
