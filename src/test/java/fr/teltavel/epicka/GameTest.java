package fr.teltavel.epicka;

import static org.junit.jupiter.api.Assertions.fail;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;
import standin.Host;

/** Boots the game once per test class (each runs in its own JVM) in a new game directory, and keeps what it prints. */
public abstract class GameTest {
    private static final ByteArrayOutputStream OUT = new ByteArrayOutputStream();
    protected static Path dir;
    protected static ServerPlayer player;
    protected static String bootLog;

    // writes the common config lines and Dev's mount file (single quotes for double), loads the mod and logs Dev in
    protected static void start(String mounts, String... config) throws Exception {
        dir = Files.createTempDirectory("epicka");
        Files.createDirectories(dir.resolve("config/epicka"));
        Files.writeString(dir.resolve("config/epicka-common.toml"), String.join("\n", config));
        if (mounts != null) writeMounts("Dev", mounts);
        System.setOut(new PrintStream(OUT, true));
        Host.boot(dir);
        player = Host.login("Dev");
        bootLog = out();
    }

    // writes that player's mount file (single quotes for double)
    protected static void writeMounts(String playerName, String mounts) throws IOException {
        Files.writeString(mountFile(playerName), ("{'mounts': {" + mounts.replaceAll(",$", "") + "}}").replace('\'', '"'));
    }

    protected static String mount(String name, String id, String type, double speed) {
        return mount(name, id, true, type, speed, "", "", "", 0);
    }

    protected static String mount(String name, String id, boolean enable, String type, double speed, String nbt, String description, String costItem, int costAmount) {
        return String.format("'%s': {'idMonture': '%s', 'enable': %s, 'customName': '%s', 'nbtData': '%s', 'speedModifier': %s, "
                + "'mountType': '%s', 'description': '%s', 'costItem': '%s', 'costAmount': %d},", name, id, enable, name, nbt, speed, type, description, costItem, costAmount);
    }

    // what was printed since the last call
    protected static String out() {
        String printed = OUT.toString(StandardCharsets.UTF_8);
        OUT.reset();
        return printed;
    }

    protected static Path mountFile(String playerName) {
        return dir.resolve("config/epicka/" + UUID.nameUUIDFromBytes(("OfflinePlayer:" + playerName).getBytes(StandardCharsets.UTF_8)) + ".json");
    }

    // the mod writes its files on its own thread
    protected static String awaitFile(Path file, String expected) throws Exception {
        for (int i = 0; i < 200; i++, Thread.sleep(10)) {
            String text = Files.exists(file) ? Files.readString(file) : "";
            if (text.contains(expected)) return text;
        }
        return fail(file + " never held " + expected);
    }

    protected static String riding() {
        return player.getVehicle() == null ? null : BuiltInRegistries.ENTITY_TYPE.getKey(player.getVehicle().getType()).toString();
    }
}
