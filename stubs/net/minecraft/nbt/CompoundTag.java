// Stand-in for Minecraft's CompoundTag: named values (numbers, strings, lists and compounds).
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;

public class CompoundTag {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public void putString(String key, String value) {
        values.put(key, value);
    }

    public void putDouble(String key, double value) {
        values.put(key, value);
    }

    public String getString(String key) {
        return values.get(key) instanceof String s ? s : "";
    }

    public double getDouble(String key) {
        return values.get(key) instanceof Number n ? n.doubleValue() : 0.0;
    }

    /**
     * Nested compounds are replaced whole, unlike Minecraft, which merges them key by key.
     */
    public CompoundTag merge(CompoundTag other) {
        values.putAll(other.values);
        return this;
    }
}
