/*
 * Exercises four of the mod's items through the held stack. hold() empties the main inventory,
 * adds a new stack and drains the output buffer, and then Host.use or Host.useOn acts with that
 * stack. The config sets mountMaxSpeed to 1.3 so that the boost test reaches the cap right after
 * one normal boost.
 */
package fr.teltavel.epicka;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.teltavel.epicka.items.ItemRegister;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Host;

class ItemsTest extends GameTest {
    @BeforeAll
    static void boot() throws Exception {
        start(mount("Runner", "minecraft:horse", "GROUND", 1.0), "mountMaxSpeed = 1.3");
    }

    private static ItemStack hold(Item item, int count) {
        player.getInventory().items.clear();
        ItemStack stack = new ItemStack(item, count);
        player.getInventory().add(stack);
        // Drops anything printed by earlier steps, so the next out() holds only the item's own
        // message.
        out();
        return stack;
    }

    @Test
    void namerTellsTheEntityId() {
        hold(ItemRegister.NAMER_ITEM.get(), 1);
        Host.useOn("minecraft:cow");
        assertEquals("[chat] [RpgMounts] Entity ID: minecraft:cow (BLUE)\n", out());
    }

    @Test
    void mounterRidesHorsesAndPigsOnly() {
        // Starts on foot whatever an earlier test left, because the mounter refuses a rider who is
        // already mounted.
        player.stopRiding();
        hold(ItemRegister.MOUNTER_ITEM.get(), 1);
        Host.useOn("minecraft:cow");
        Host.useOn("minecraft:pig");
        assertEquals("minecraft:pig", riding());
        Host.useOn("minecraft:horse");
        // The cow gives the cannot-be-mounted line; the horse gives the already-riding line
        // because the pig is ridden by then.
        assertEquals("[chat] [RpgMounts] This entity cannot be mounted. (RED)\n[chat] [RpgMounts] You are already riding an entity. (RED)\n", out());
        assertEquals("minecraft:pig", riding());
    }

    @Test
    void boostsWorkOnlyOnTheActiveMountAndStopAtTheMaxSpeed() throws Exception {
        player.stopRiding();
        ItemStack boost = hold(ItemRegister.MOUNT_BOOST_ITEM.get(), 2);
        Host.use();
        assertEquals("[chat] [RpgMounts] You must be riding your active mount to use this! (RED)\n", out());
        Host.command("rpgmounts mount Runner");
        Host.use();
        assertEquals(1, boost.getCount());
        // One normal boost takes Runner's stored modifier from 1.0 to 1.1 and uses one of the two
        // items.
        assertEquals(1.1, player.getVehicle().getPersistentData().getDouble("RpgMounts_SpeedMod"), 1e-9);
        hold(ItemRegister.MOUNT_SUPER_BOOST_ITEM.get(), 1);
        Host.use();
        // The super boost ends at the 1.3 cap from mountMaxSpeed. The new value is then written to
        // the player's mount file off the test thread, so the test polls for it.
        assertTrue(out().contains("[chat] [RpgMounts] Mount 'Runner' speed boosted from 1.10 to 1.30! (GREEN)"));
        awaitFile(mountFile("Dev"), "\"speedModifier\": 1.3");
    }
}
