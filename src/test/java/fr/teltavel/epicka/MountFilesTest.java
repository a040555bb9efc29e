package fr.teltavel.epicka;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import fr.teltavel.epicka.json.PlayerConfigCache;
import net.minecraft.world.entity.Entity;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Host;

class MountFilesTest extends GameTest {
    @BeforeAll
    static void boot() throws Exception {
        start(mount("Keep", "minecraft:horse", "GROUND", 1.0) + mount("Yeti", "minecraft:yeti", "GROUND", 1.0));
    }

    @Test
    void unknownIdsAreCleanedAtStartAndTheFileIsSavedAtLogout() throws Exception {
        assertTrue(bootLog.contains("Removing invalid mount ID 'minecraft:yeti' (Yeti)"), bootLog);
        player = Host.login("Dev");
        Host.command("rpgmounts mount Keep");
        Entity keep = player.getVehicle();
        Host.logout();
        assertTrue(keep.isRemoved());
        String file = awaitFile(mountFile("Dev"), "\"lastSummonedMount\": \"Keep\"");
        assertTrue(file.contains("\"Keep\"") && !file.contains("Yeti"), file);
    }

    @Test
    void loginMakesAFileWhenMissingEmptyOrBroken() throws Exception {
        Files.writeString(mountFile("Alex"), "");
        Files.writeString(mountFile("Bob"), "{\"mounts\": [");
        for (String name : new String[] {"Steve", "Alex", "Bob"}) {
            assertNotNull(PlayerConfigCache.getConfig(Host.login(name).getUUID()));
            assertTrue(Files.readString(mountFile(name)).contains("\"mounts\": {}"), name);
        }
    }
}
