/*
 * Checks the server side of summoning: what a successful summon costs and how the spawned mount is
 * set up. It also checks which entries are refused and why, and what happens to a mount on a
 * second summon or after the player leaves it. Seven entries cover a cost, bad NBT, a disabled
 * entry, a blacklisted type, and cost items that are unknown, not an id, or too expensive. The
 * cooldown is zero so that repeated summons are not blocked. Output is read through out(), which
 * drains the shared buffer.
 */
package fr.teltavel.epicka;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.teltavel.epicka.network.PacketUiMountRequest;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Host;

class SummonTest extends GameTest {
    /**
     * ResourceLocation.tryParse puts a bare path in the minecraft namespace, so these are
     * minecraft:carrot and minecraft:diamond.
     */
    private static final Item CARROT = BuiltInRegistries.ITEM.get(ResourceLocation.tryParse("carrot"));
    private static final Item DIAMOND = BuiltInRegistries.ITEM.get(ResourceLocation.tryParse("diamond"));

    @BeforeAll
    static void boot() throws Exception {
        start(mount("Star", "minecraft:horse", true, "GROUND", 1.5, "{Variant:2,Tame:1b}", "", "minecraft:carrot", 2)
                + mount("Bolt", "minecraft:horse", true, "GROUND", 1.0, "{Variant:", "", "", 0)
                + mount("Off", "minecraft:cow", false, "GROUND", 1.0, "", "", "", 0)
                + mount("Banned", "minecraft:pig", "GROUND", 1.0)
                + mount("Priceless", "minecraft:cow", true, "GROUND", 1.0, "", "", "minecraft:nothing", 1)
                + mount("Odd", "minecraft:cow", true, "GROUND", 1.0, "", "", "Not An Id", 1)
                + mount("Dear", "minecraft:cow", true, "GROUND", 1.0, "", "", "minecraft:diamond", 5),
                "mountSummonCooldownSeconds = 0", "mountBlacklist = [\"minecraft:pig\"]");
    }

    @Test
    void summonTakesTheCostAndPutsThePlayerOnTheMountMadeFromItsEntry() throws Exception {
        player.getInventory().add(new ItemStack(CARROT, 3));
        Host.command("rpgmounts mount Star");
        assertTrue(out().contains("[particles] portal x20"));
        assertEquals("minecraft:horse", riding());
        // Star costs 2 carrots, so 3 become 1.
        assertEquals(1, player.getInventory().countItem(CARROT));
        Entity horse = player.getVehicle();
        assertTrue(horse.isInvulnerable());
        // The mount's custom name holds the owner's UUID as text. Its persistent data holds the
        // entry's speed modifier and the entry name.
        assertEquals(player.getUUID().toString(), horse.getCustomName().getString());
        assertEquals(1.5, horse.getPersistentData().getDouble("RpgMounts_SpeedMod"));
        assertEquals("Star", horse.getPersistentData().getString("RpgMounts_ConfigName"));
        // Variant:2 from the entry's NBT string is applied to the spawned horse.
        assertEquals(2.0, horse.saveWithoutId(new CompoundTag()).getDouble("Variant"));
        awaitFile(mountFile("Dev"), "\"lastSummonedMount\": \"Star\"");
    }

    @Test
    void refusedSummonsLeaveThePlayerOnFoot() {
        // the menu's path: no check of the entry before the server's
        player.getInventory().add(new ItemStack(DIAMOND, 1));
        // Off is disabled and Banned's pig is blacklisted. Priceless and Odd name no known item.
        // Dear asks for 5 diamonds while only one is held.
        for (String name : new String[] {"Off", "Banned", "Priceless", "Odd", "Dear"}) {
            PacketUiMountRequest.send(name);
            assertNull(riding(), name);
        }
        String printed = out();
        assertTrue(printed.contains("tried to spawn blacklisted mount: minecraft:pig") && printed.contains("unknown cost item ID: minecraft:nothing")
                && printed.contains("[chat] [RpgMounts] You need 5x Diamond (4 more) to summon this mount. (RED)"), printed);
        // The refused summon leaves the held diamond in the inventory.
        assertEquals(1, player.getInventory().countItem(DIAMOND));
    }

    @Test
    void badNbtIsLoggedAndANewSummonReplacesTheRiddenMount() {
        Host.command("rpgmounts mount Bolt");
        Entity first = player.getVehicle();
        // The truncated NBT string is logged, and the horse is spawned anyway.
        assertTrue(out().contains("Failed to parse NBT for mount Bolt"));
        Host.command("rpgmounts mount Bolt");
        // The second summon removes the mount already ridden and seats the player on a new one.
        assertTrue(first.isRemoved());
        assertNotSame(first, player.getVehicle());
        assertEquals("minecraft:horse", riding());
    }

    @Test
    void aMountLeftWithSneakDismountOnIsRemoved() {
        Host.command("rpgmounts mount Bolt");
        Entity bolt = player.getVehicle();
        player.stopRiding();
        // Sneak dismount keeps its default here, so one tick after the player leaves, the mount is
        // removed.
        Host.walk(0, 0, 1);
        assertTrue(bolt.isRemoved());
        assertNull(riding());
    }
}
