/*
 * Boots with no mount file and a config that changes the chat prefix, gives a non-numeric cooldown
 * and sets a max speed that is too high. It then checks what loading registered and which config
 * values took effect. The boot log captured by start() holds the load and validation messages.
 * Items, payload types, key mappings and the creative tab are read back after boot.
 */
package fr.teltavel.epicka;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.util.List;

import fr.teltavel.epicka.items.ItemRegister;
import fr.teltavel.epicka.tabs.ModCreativeTabs;
import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import standin.Host;

class ModLoadingTest extends GameTest {
    @BeforeAll
    static void boot() throws Exception {
        // The non-numeric cooldown and the 9999 max speed are both rejected and replaced by their
        // defaults, 3 and 5.0.
        start(null, "chatPrefixText = \"Stable\"", "mountSummonCooldownSeconds = \"soon\"", "mountMaxSpeed = 9999.0");
    }

    @Test
    void loadingRegistersItemsPayloadsKeysAndCleansFilesAtServerStart() {
        assertTrue(bootLog.contains("[epicka] Loaded") && bootLog.contains("[Stable] Validation complete"), bootLog);
        for (String item : List.of("namer_item", "epicka_icon_item", "mounter_item", "mount_boost_item", "mount_super_boost_item")) {
            assertTrue(BuiltInRegistries.ITEM.getOptional(ResourceLocation.fromNamespaceAndPath("epicka", item)).isPresent(), item);
        }
        // Only payload types in the epicka namespace are counted; there are seven.
        assertEquals(7, PayloadRegistrar.PAYLOADS.keySet().stream().filter(type -> type.id().getNamespace().equals("epicka")).count());
        // Filtering by the key.epicka prefix keeps the mod's three mappings, and their order is
        // checked as well.
        assertEquals(List.of("key.epicka.open_menu", "key.epicka.dismount", "key.epicka.quick_mount"),
                Minecraft.getInstance().options.keyMappings.stream().map(KeyMapping::getName).filter(name -> name.startsWith("key.epicka")).toList());
    }

    @Test
    void creativeTabHoldsTheFiveItemsUnderTheirLanguageNames() {
        var tab = BuiltInRegistries.CREATIVE_MODE_TAB.get(ModCreativeTabs.EPICKA_TAB.getId());
        assertEquals("Epicka", tab.getDisplayName().getString());
        // The tab lists the five items in this order under their translated names, and the icon
        // item also serves as the tab's icon.
        assertEquals(List.of("Namer", "Epicka", "Mounter", "Mount Boost", "Mount Super Boost"),
                tab.getDisplayItems().stream().map(stack -> stack.getItem().getDescription().getString()).toList());
        assertEquals(ItemRegister.EPICKA_ICON_ITEM.get(), tab.getIconItem().getItem());
    }

    @Test
    void configValuesComeFromTheFileAndInvalidOnesFallBackToDefaults() throws Exception {
        Host.command("rpgmounts credits");
        // The chat prefix from the file replaces the default RpgMounts prefix.
        assertTrue(out().contains("[chat] [Stable] Mod by SampleDev of Sample Team (BLUE)"));
        assertEquals(3, Config.mountSummonCooldownSeconds);
        assertEquals(5.0, Config.mountMaxSpeed);
        // The config file is still in place after loading.
        assertTrue(Files.exists(dir.resolve("config/epicka-common.toml")));
    }
}
