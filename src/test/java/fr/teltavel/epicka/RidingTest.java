/*
 * Checks how summoned mounts move and how they end under simulated input. summonAt() puts the
 * player on foot at a given x, places blocks in that column and summons a named mount; Host.walk
 * and Host.pressKey then drive the ticks. Each test uses its own x so that blocks placed for one
 * test are not in another's path. The config turns off the cooldown and sneak dismount and doubles
 * mount speed.
 */
package fr.teltavel.epicka;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.teltavel.epicka.json.PlayerConfigCache;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import standin.Host;

class RidingTest extends GameTest {
    @BeforeAll
    static void boot() throws Exception {
        start(mount("Horse", "minecraft:horse", "GROUND", 1.0) + mount("Bird", "minecraft:phantom", "FLYING", 1.0)
                + mount("Fish", "minecraft:dolphin", "AQUATIC", 1.0) + mount("Spare", "minecraft:donkey", "GROUND", 1.0),
                "mountSummonCooldownSeconds = 0", "enableSneakDismount = false", "multiplyMountSpeed = 2.0");
    }

    private static Entity summonAt(String name, int x, String... blocks) {
        player.stopRiding();
        player.setPos(x, 0, 0);
        // Each block string starts with a z digit followed by the block name: "5stone" at x 10
        // puts stone at 10,0,5.
        for (String block : blocks) Host.LEVEL.blocks.put(new BlockPos(x, 0, block.charAt(0) - '0'), block.substring(1));
        Host.command("rpgmounts mount " + name);
        return player.getVehicle();
    }

    @Test
    void groundMountFollowsInputJumpsAtObstaclesAndFalls() {
        Entity horse = summonAt("Horse", 10, "5stone");
        Host.walk(1, 0, 5);
        // Five ticks forward reach z 3.0, so with this config a tick moves 0.6. The rider's
        // position follows the mount's.
        assertEquals(3.0, horse.getZ(), 1e-9);
        assertEquals(horse.getZ(), player.getZ());
        Host.walk(0, 1, 1);
        // One tick of sideways input moves x by the same 0.6, from 10 to 10.6.
        assertEquals(10.6, horse.getX(), 1e-9);
        Host.walk(1, 0, 3);
        // Three more ticks bring it to the stone at z 5, and it jumps instead of stopping.
        assertTrue(horse.getY() > 0 && !horse.onGround());
        Host.walk(0, 0, 30);
        // Thirty idle ticks are enough for it to land again.
        assertTrue(horse.onGround());
        Host.pressKey(GLFW.GLFW_KEY_SPACE);
        Host.walk(0, 0, 1);
        // Space followed by one tick lifts the grounded horse to 0.5.
        assertEquals(0.5, horse.getY(), 1e-9);
    }

    @Test
    void flyingMountRisesOnJumpDescendsOnShiftAndGlides() {
        Entity bird = summonAt("Bird", 20);
        Host.pressKey(GLFW.GLFW_KEY_SPACE);
        Host.walk(0, 0, 1);
        Host.pressKey(GLFW.GLFW_KEY_SPACE);
        Host.walk(0, 0, 1);
        // Two Space presses, each followed by one tick, raise the bird to 0.9.
        assertEquals(0.9, bird.getY(), 1e-9);
        Host.pressKey(GLFW.GLFW_KEY_LEFT_SHIFT);
        Host.walk(0, 0, 2);
        // Shift then brings it down by 0.4 over two ticks.
        assertEquals(0.5, bird.getY(), 1e-9);
        Host.walk(0, 0, 1);
        // With no input it glides down 0.03 in one tick.
        assertEquals(0.47, bird.getY(), 1e-9);
    }

    @Test
    void aquaticMountSwimsAndGroundMountClimbs() {
        Entity fish = summonAt("Fish", 30, "0water");
        Host.pressKey(GLFW.GLFW_KEY_SPACE);
        Host.walk(0, 0, 2);
        // In the water at z 0, Space raises the dolphin by 0.3 over two ticks.
        assertEquals(0.3, fish.getY(), 1e-9);
        Entity horse = summonAt("Horse", 40, "0ladder");
        Host.walk(0, 0, 1);
        // A ladder in the horse's own block lifts it by 0.2 in one tick with no input.
        assertEquals(0.2, horse.getY(), 1e-9);
    }

    @Test
    void groundMountInWaterDropsItsRiderAndIsRemoved() {
        Entity horse = summonAt("Horse", 50, "1water");
        // Moving at 0.6 a tick, within four ticks the horse reaches the water at z 1; this drops
        // the rider and removes the mount.
        Host.walk(1, 0, 4);
        assertNull(riding());
        assertTrue(horse.isRemoved());
    }

    @Test
    void shiftPutsTheRiderBackWithSneakDismountOffAndElseRemovesTheMount() {
        Entity horse = summonAt("Horse", 60);
        Host.pressKey(GLFW.GLFW_KEY_LEFT_SHIFT);
        Host.walk(0, 0, 1);
        // With sneak dismount off, the rider stays on after Shift.
        assertSame(horse, player.getVehicle());
        Config.enableSneakDismount = true;
        Host.pressKey(GLFW.GLFW_KEY_LEFT_SHIFT);
        Host.walk(0, 0, 1);
        // Set back at once so that the other tests run with the value loaded at boot.
        Config.enableSneakDismount = false;
        assertNull(riding());
        assertTrue(horse.isRemoved());
    }

    @Test
    void dismountKeyRemovesTheMountOncePerSecond() {
        Entity horse = summonAt("Horse", 70);
        Host.pressKey(GLFW.GLFW_KEY_N);
        assertNull(riding());
        assertTrue(horse.isRemoved());
        // The horse summoned again stays ridden, because a second N within a second does nothing.
        summonAt("Horse", 70);
        Host.pressKey(GLFW.GLFW_KEY_N);
        assertEquals("minecraft:horse", riding());
    }

    @Test
    void quickMountKeySummonsTheLastMountWhileItIsAvailable() {
        var cfg = PlayerConfigCache.getConfig(player.getUUID());
        // Cleared so that quick mount finds no last mount; out() then drains earlier output.
        cfg.lastSummonedMount = null;
        out();
        Host.pressKey(GLFW.GLFW_KEY_B);
        assertEquals("[chat] [RpgMounts] You haven't summoned a mount recently. (RED)\n", out());
        Entity spare = summonAt("Spare", 80);
        Host.pressKey(GLFW.GLFW_KEY_B);
        // Quick mount replaces the ridden Spare with a new donkey rather than keeping the old one.
        assertNotSame(spare, player.getVehicle());
        assertEquals("minecraft:donkey", riding());
        // Disabling the entry in the cached config makes it unavailable to quick mount.
        cfg.mounts.get("Spare").enable = false;
        Host.pressKey(GLFW.GLFW_KEY_B);
        assertTrue(out().contains("[chat] [RpgMounts] Your last summoned mount ('Spare') is no longer available. (RED)"));
        assertFalse(Host.LEVEL.entities.contains(spare));
    }
}
