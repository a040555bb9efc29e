/*
 * Drives the rpgmounts command tree through Host.command against one booted game whose player owns
 * three mounts, one of them disabled. It then checks the chat lines captured by out() and the
 * entity the player ends up riding. The tests share the player and the captured output. Because
 * out() empties that buffer, each assertion sees only what its own commands printed.
 */
package fr.teltavel.epicka;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertInstanceOf;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.teltavel.epicka.UI.UIMenu;
import net.minecraft.client.Minecraft;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Host;

class CommandsTest extends GameTest {
    @BeforeAll
    static void boot() throws Exception {
        // Retired is written with enable false, so it is in the file but cannot be summoned.
        start(mount("Old Paint", "minecraft:horse", "GROUND", 1.0) + mount("Piggy", "minecraft:pig", "GROUND", 1.0)
                + mount("Retired", "minecraft:donkey", false, "GROUND", 1.0, "", "", "", 0));
    }

    @Test
    void creditsNameTheAuthors() {
        Host.command("rpgmounts credits");
        assertEquals("[chat] [RpgMounts] Mod by SampleDev of Sample Team (BLUE)\n", out());
    }

    @Test
    void listMountsLogsSummonableIdsOnlyForOperators() {
        // At level 0 the subcommand is reported as unknown rather than denied; level 4 makes it
        // available.
        player.permissionLevel = 0;
        Host.command("rpgmounts listmounts");
        assertEquals("[chat] Unknown or incomplete command, see below for error (RED)\n", out());
        player.permissionLevel = 4;
        Host.command("rpgmounts listmounts");
        String printed = out();
        // The listing covers registered entity types that are not in the file, such as the
        // dolphin, and leaves out the player type.
        assertTrue(printed.contains("minecraft:horse") && printed.contains("minecraft:dolphin") && printed.contains("(GREEN)"), printed);
        assertFalse(printed.contains("minecraft:player"));
    }

    @Test
    void menuCommandOpensTheMenuOnTheClient() {
        Host.command("rpgmounts menu");
        assertInstanceOf(UIMenu.class, Minecraft.getInstance().screen);
        // Clears the screen so later tests in this JVM do not start with the menu open.
        Minecraft.getInstance().setScreen(null);
    }

    @Test
    void mountCommandSummonsByNameWithinTheCooldown() {
        Host.command("rpgmounts mount Retired");
        Host.command("rpgmounts mount Nobody");
        assertEquals("[chat] [RpgMounts] You have no mount named 'Retired'. (RED)\n[chat] [RpgMounts] You have no mount named 'Nobody'. (RED)\n", out());
        Host.command("rpgmounts mount Old Paint");
        assertEquals("minecraft:horse", riding());
        Host.command("rpgmounts mount Piggy");
        // The second summon comes within the default cooldown, so the player stays on the horse.
        assertEquals("minecraft:horse", riding());
    }
}
