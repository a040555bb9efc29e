// Stand-in for Minecraft's EntityType: makes its entities, with their size.
package net.minecraft.world.entity;

import java.util.Optional;
import java.util.function.BiFunction;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class EntityType<T extends Entity> {
    private final BiFunction<EntityType<T>, Level, T> factory;
    private final boolean summonable;
    private final float width, height;

    public EntityType(BiFunction<EntityType<T>, Level, T> factory, boolean summonable, float width, float height) {
        this.factory = factory;
        this.summonable = summonable;
        this.width = width;
        this.height = height;
    }

    public static Optional<EntityType<?>> byString(String id) {
        return BuiltInRegistries.ENTITY_TYPE.getOptional(ResourceLocation.tryParse(id));
    }

    public T create(Level level) {
        return factory == null ? null : factory.apply(this, level);
    }

    public boolean canSummon() {
        return summonable;
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }
}
