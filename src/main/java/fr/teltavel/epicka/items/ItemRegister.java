/*
 * Declares the items of the epicka namespace through one deferred register. The register builds
 * the instances only after register(bus) has attached it to the mod event bus during loading.
 */
package fr.teltavel.epicka.items;

import fr.teltavel.epicka.Config;

import net.minecraft.world.food.FoodProperties;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.registries.DeferredItem;
import net.neoforged.neoforge.registries.DeferredRegister;

public class ItemRegister {
    /**
     * The DeferredItem fields below resolve to real items only after registration has run.
     */
    public static final DeferredRegister.Items ITEMS = DeferredRegister.createItems("epicka");

    public static final DeferredItem<ItemNamer> NAMER_ITEM = ITEMS.register("namer_item",
            () -> new ItemNamer(new Item.Properties()));

    public static final DeferredItem<Item> EPICKA_ICON_ITEM = ITEMS.register("epicka_icon_item",
            () -> new Item(new Item.Properties()));

    public static final DeferredItem<ItemMounter> MOUNTER_ITEM = ITEMS.register("mounter_item",
            () -> new ItemMounter(new Item.Properties()));

    /**
     * Both boost items are food with zero nutrition and alwaysEdible, so they can be eaten at full
     * hunger. Each one reads its boost from a different config value.
     */
    public static final DeferredItem<ItemMountFeeder> MOUNT_BOOST_ITEM = ITEMS.register("mount_boost_item",
            () -> new ItemMountFeeder(new Item.Properties().food(new FoodProperties.Builder().alwaysEdible().nutrition(0).build()), Config.MOUNT_SPEED_BOOST_VALUE));

    public static final DeferredItem<ItemMountFeeder> MOUNT_SUPER_BOOST_ITEM = ITEMS.register("mount_super_boost_item",
            () -> new ItemMountFeeder(new Item.Properties().food(new FoodProperties.Builder().alwaysEdible().nutrition(0).build()), Config.MOUNT_SUPER_BOOST_VALUE));


    /**
     * Must be called once with the mod bus before the registration events fire.
     */
    public static void register(IEventBus bus) {
        ITEMS.register(bus);
    }
}
