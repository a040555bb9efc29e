/*
 * Checks the per-player mount files. Unknown entity ids are dropped at server start, the file is
 * saved at logout, and a file written later is used at login. An empty, malformed or absent file
 * is replaced at login. mountFile() names each file from the offline-mode UUID of the player name.
 * Saving happens on the mod's own thread, so awaitFile() polls until the expected text appears.
 */
package fr.teltavel.epicka;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;

import fr.teltavel.epicka.json.PlayerConfigCache;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Host;

class MountFilesTest extends GameTest {
    @BeforeAll
    static void boot() throws Exception {
        // minecraft:yeti is not a registered entity type, so the start-up check removes the Yeti
        // entry.
        start(mount("Keep", "minecraft:horse", "GROUND", 1.0) + mount("Yeti", "minecraft:yeti", "GROUND", 1.0));
    }

    @Test
    void unknownIdsAreCleanedAtStartAndTheFileIsSavedAtLogout() throws Exception {
        assertTrue(bootLog.contains("Removing invalid mount ID 'minecraft:yeti' (Yeti)"), bootLog);
        player = Host.login("Dev");
        Host.command("rpgmounts mount Keep");
        Entity keep = player.getVehicle();
        Host.logout();
        // Logging out removes the ridden mount. The saved file records Keep as the last summoned
        // mount and no longer has the Yeti entry.
        assertTrue(keep.isRemoved());
        String file = awaitFile(mountFile("Dev"), "\"lastSummonedMount\": \"Keep\"");
        assertTrue(file.contains("\"Keep\"") && !file.contains("Yeti"), file);
    }

    @Test
    void anEntryWrittenAfterTheStartWithAnUnknownIdTakesNoCost() throws Exception {
        // Because this file is written after boot, the start-up check never sees its unknown id.
        // The summon then fails without taking the carrot.
        writeMounts("Ann", mount("Typo", "minecraft:hrose", true, "GROUND", 1.0, "", "", "minecraft:carrot", 1));
        ServerPlayer ann = Host.login("Ann");
        Item carrot = BuiltInRegistries.ITEM.get(ResourceLocation.tryParse("carrot"));
        ann.getInventory().add(new ItemStack(carrot, 1));
        Host.command("rpgmounts mount Typo");
        assertNull(ann.getVehicle());
        assertEquals(1, ann.getInventory().countItem(carrot));
    }

    @Test
    void loginMakesAFileWhenMissingEmptyOrBroken() throws Exception {
        // One file is empty and one stops in the middle of the JSON; the first player has no file
        // at all.
        Files.writeString(mountFile("Alex"), "");
        Files.writeString(mountFile("Bob"), "{\"mounts\": [");
        for (String name : new String[] {"Steve", "Alex", "Bob"}) {
            assertNotNull(PlayerConfigCache.getConfig(Host.login(name).getUUID()));
            // At login, each of the three is rewritten with an empty mounts map.
            assertTrue(Files.readString(mountFile(name)).contains("\"mounts\": {}"), name);
        }
    }
}
