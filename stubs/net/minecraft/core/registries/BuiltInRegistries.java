// Stand-in for Minecraft's BuiltInRegistries: a handful of the game's entity types and items, enough for every branch of Epicka.
package net.minecraft.core.registries;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.item.CreativeModeTab;
import net.minecraft.world.item.Item;

public class BuiltInRegistries {
    public static final Registry<EntityType<?>> ENTITY_TYPE = new Registry<>();
    public static final Registry<Item> ITEM = new Registry<>();
    public static final Registry<CreativeModeTab> CREATIVE_MODE_TAB = new Registry<>();

    static {
        ENTITY_TYPE.register(id("horse"), new EntityType<>(AbstractHorse::new, true, 1.4f, 1.6f));
        ENTITY_TYPE.register(id("donkey"), new EntityType<>(AbstractHorse::new, true, 1.4f, 1.5f));
        ENTITY_TYPE.register(id("pig"), new EntityType<>(Pig::new, true, 0.9f, 0.9f));
        // Cow, dolphin and phantom are created as plain Mob here, and donkey as AbstractHorse,
        // rather than as their own Minecraft classes.
        ENTITY_TYPE.register(id("cow"), new EntityType<>(Mob::new, true, 0.9f, 1.4f));
        ENTITY_TYPE.register(id("dolphin"), new EntityType<>(Mob::new, true, 0.9f, 0.6f));
        ENTITY_TYPE.register(id("phantom"), new EntityType<>(Mob::new, true, 0.9f, 0.5f));
        ENTITY_TYPE.register(id("player"), new EntityType<>(null, false, 0.6f, 1.8f));
        for (String item : new String[] {"air", "diamond", "gold_ingot", "carrot"}) {
            ITEM.register(id(item), new Item(new Item.Properties()));
        }
    }

    private static ResourceLocation id(String path) {
        return ResourceLocation.fromNamespaceAndPath("minecraft", path);
    }
}
