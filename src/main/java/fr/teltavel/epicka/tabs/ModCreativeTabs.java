/*
 * Registers one creative-mode inventory tab in the "epicka" namespace through a deferred register,
 * with five mod items in it and one of them as its icon; the tab only exists once
 * CREATIVE_MODE_TABS is registered with the mod event bus.
 */
package fr.teltavel.epicka.tabs;

import fr.teltavel.epicka.items.ItemRegister;

import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.CreativeModeTabs;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ModCreativeTabs {
    public static final DeferredRegister<CreativeModeTab> CREATIVE_MODE_TABS =
            DeferredRegister.create(Registries.CREATIVE_MODE_TAB, "epicka");

    /**
     * The registry id is epicka:rpgmounts_tab, its title comes from the itemGroup.epicka_tab
     * translation key, and withTabsBefore puts it after the Combat tab.
     */
    public static final DeferredHolder<CreativeModeTab, CreativeModeTab> EPICKA_TAB = CREATIVE_MODE_TABS.register("rpgmounts_tab",
            registryName -> CreativeModeTab.builder()
                    .withTabsBefore(CreativeModeTabs.COMBAT)
                    .title(Component.translatable("itemGroup.epicka_tab"))
                    .icon(() -> ItemRegister.EPICKA_ICON_ITEM.get().getDefaultInstance())
                    .displayItems((displayParameters, output) -> {
                        // Items show in this order, and each get() runs only when the tab's
                        // contents are built, after item registration.
                        output.accept(ItemRegister.NAMER_ITEM.get());
                        output.accept(ItemRegister.EPICKA_ICON_ITEM.get());
                        output.accept(ItemRegister.MOUNTER_ITEM.get());
                        output.accept(ItemRegister.MOUNT_BOOST_ITEM.get());
                        output.accept(ItemRegister.MOUNT_SUPER_BOOST_ITEM.get());
                    })
                    .build());
}
