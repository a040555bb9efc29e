/*
 * Checks the mount menu by rendering its screen into a GuiGraphics whose drawn list records each
 * text, entity and button as a string. Names are read back from the white text lines. Five mounts
 * are written: Hidden is disabled, and Dusty has no nbtData or mountType. Each test opens the menu
 * again with the M key, so clicks and scrolls act on the current screen at fixed pixel positions.
 */
package fr.teltavel.epicka;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.lwjgl.glfw.GLFW;
import standin.Host;

class MenuTest extends GameTest {
    @BeforeAll
    static void boot() throws Exception {
        start(mount("Zephyr", "minecraft:phantom", "FLYING", 2.5) + mount("Anchor", "minecraft:dolphin", "AQUATIC", 1.2)
                + mount("Brownie", "minecraft:horse", true, "GROUND", 1.0, "", "A very long description that must be cut", "minecraft:carrot", 3)
                + "'Dusty': {'idMonture': 'minecraft:donkey', 'enable': true, 'customName': 'Dusty', 'speedModifier': 3.0}," // no nbtData nor mountType
                + mount("Hidden", "minecraft:cow", false, "GROUND", 1.0, "", "", "", 0));
    }

    // opens the menu with its key and returns the names it lists, in order
    private static List<String> open() {
        Host.pressKey(GLFW.GLFW_KEY_M);
        return names();
    }

    private static List<String> frame() {
        GuiGraphics frame = new GuiGraphics();
        Minecraft.getInstance().screen.render(frame, 0, 0, 0);
        return frame.drawn;
    }

    private static List<String> names() {
        // Keeps only single-word text drawn in #FFFFFFFF and takes the part between the quotes; a
        // name containing a space would not match.
        return frame().stream().filter(line -> line.matches("text \"\\w+\" \\d+,\\d+ #FFFFFFFF")).map(line -> line.split("\"")[1]).toList();
    }

    private static void click(int x, int y) {
        Minecraft.getInstance().screen.mouseClicked(x, y, 0);
    }

    @Test
    void menuListsEnabledMountsByNameWithTypeSpeedCutDescriptionAndCost() {
        // The list is in name order with three rows shown: Hidden is disabled, and Zephyr is below
        // the visible rows until the list is scrolled.
        assertEquals(List.of("Anchor", "Brownie", "Dusty"), open());
        List<String> frame = frame();
        // The description is cut to its first 14 characters plus '...'. The cost shows the item's
        // name with its count, and AQUATIC and GROUND tags are drawn in different colors.
        for (String drawn : List.of("entity minecraft:dolphin", "text \" [AQUATIC]\" 201,50 #FF5555FF", "text \"Speed: 1.20\" 165,62 #FF55FF55",
                "text \" [GROUND]\" 207,118 #FFAA7744", "text \"A very long de...\" 165,142 #FFAAAAAA", "text \"Cost: 3x Carrot\" 165,154 #FFFFAA00",
                "button \"Filters\" 163,10 100x20", "button \"Ride\" 277,60 64x20")) {
            assertTrue(frame.contains(drawn), drawn + " in " + frame);
        }
    }

    @Test
    void filterPanelHidesTypesAndSortsBySpeed() {
        open();
        // y 15 falls in the Filters button (y 10 to 30) and y 40 in the Ground toggle (y 32 to
        // 52). Turning Ground off hides Brownie and also Dusty, so an entry with no mountType
        // counts as GROUND.
        click(200, 15);
        click(200, 40);
        assertEquals(List.of("Anchor", "Zephyr"), names());
        assertTrue(frame().contains("button \"Ground: OFF\" 163,32 100x20"));
        // a resized window keeps the filters and says so
        Minecraft.getInstance().screen.resize(Minecraft.getInstance(), 427, 240);
        // Filters is clicked again so that the panel shows its toggles after the resize.
        click(200, 15);
        assertEquals(List.of("Anchor", "Zephyr"), names());
        assertTrue(frame().contains("button \"Ground: OFF\" 163,32 100x20"));
        // y 100 hits a sort button in the panel, and the order becomes by speed: Zephyr at 2.5
        // ahead of Anchor at 1.2.
        click(200, 100);
        assertEquals(List.of("Zephyr", "Anchor"), names());
        // A click at 10,200, away from the panel, leaves no Sort button drawn.
        click(10, 200);
        assertTrue(frame().stream().noneMatch(line -> line.startsWith("button \"Sort")));
    }

    @Test
    void wheelScrollsWithinTheList() {
        open();
        // Two notches down show the last three of the four enabled mounts.
        Minecraft.getInstance().screen.mouseScrolled(0, 0, 0, -1);
        Minecraft.getInstance().screen.mouseScrolled(0, 0, 0, -1);
        assertEquals(List.of("Brownie", "Dusty", "Zephyr"), names());
    }

    @Test
    void rideButtonSummonsAndCloseButtonCloses() {
        open();
        // 410,10 is the close button near the top right; closing sets the screen to null.
        click(410, 10);
        assertNull(Minecraft.getInstance().screen);
        open();
        // 300,70 falls on the first row's Ride button (277,60, 64x20), which is Anchor's.
        // Summoning closes the menu.
        click(300, 70);
        assertNull(Minecraft.getInstance().screen);
        assertEquals("minecraft:dolphin", riding());
    }
}
