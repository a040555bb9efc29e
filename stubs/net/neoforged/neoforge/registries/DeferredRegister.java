// Stand-in for NeoForge's DeferredRegister: entries made into their registry when RegisterEvent is posted on the mod bus.
package net.neoforged.neoforge.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Function;
import java.util.function.Supplier;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.Item;
import net.neoforged.bus.api.IEventBus;

/**
 * Keeps named factories in order for one registry and fills their holders when the mod bus posts
 * RegisterEvent.
 */
public class DeferredRegister<T> {
    private final Registry<T> registry;
    protected final String namespace;
    private final Map<DeferredHolder<T, ? extends T>, Function<ResourceLocation, ? extends T>> entries = new LinkedHashMap<>();

    protected DeferredRegister(Registry<T> registry, String namespace) {
        this.registry = registry;
        this.namespace = namespace;
    }

    public static <T> DeferredRegister<T> create(Registry<T> registry, String namespace) {
        return new DeferredRegister<>(registry, namespace);
    }

    public static Items createItems(String namespace) {
        return new Items(namespace);
    }

    public <I extends T> DeferredHolder<T, I> register(String name, Function<ResourceLocation, ? extends I> factory) {
        return add(new DeferredHolder<>(ResourceLocation.fromNamespaceAndPath(namespace, name)), factory);
    }

    public <I extends T> DeferredHolder<T, I> register(String name, Supplier<? extends I> factory) {
        return register(name, id -> factory.get());
    }

    protected <I extends T, H extends DeferredHolder<T, I>> H add(H holder, Function<ResourceLocation, ? extends I> factory) {
        entries.put(holder, factory);
        return holder;
    }

    @SuppressWarnings("unchecked")
    public void register(IEventBus bus) {
        // Unlike NeoForge, this registers every entry on any RegisterEvent, without checking which
        // registry the event is for.
        bus.addListener(RegisterEvent.class, event -> entries.forEach((holder, factory) ->
                ((DeferredHolder<T, T>) holder).value = registry.register(holder.getId(), factory.apply(holder.getId()))));
    }

    public static class Items extends DeferredRegister<Item> {
        protected Items(String namespace) {
            super(BuiltInRegistries.ITEM, namespace);
        }

        @Override
        public <I extends Item> DeferredItem<I> register(String name, Supplier<? extends I> factory) {
            return add(new DeferredItem<>(ResourceLocation.fromNamespaceAndPath(namespace, name)), id -> factory.get());
        }
    }
}
