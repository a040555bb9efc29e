// Stand-in for Minecraft's Language: en_us names of the game's items and of each loaded mod's language file.
package net.minecraft.locale;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Language {
    private static final Language INSTANCE = new Language();
    /**
     * Only four vanilla names are built in; Minecraft loads all the game's translations.
     */
    private final Map<String, String> names = new HashMap<>(Map.of(
            "item.minecraft.air", "Air", "item.minecraft.diamond", "Diamond",
            "item.minecraft.gold_ingot", "Gold Ingot", "item.minecraft.carrot", "Carrot"));

    public static Language getInstance() {
        return INSTANCE;
    }

    public String getOrDefault(String key) {
        return names.getOrDefault(key, key);
    }

    @SuppressWarnings("unchecked")
    public static void load(String namespace) throws Exception {
        try (InputStream in = Language.class.getResourceAsStream("/assets/" + namespace + "/lang/en_us.json")) {
            if (in != null) INSTANCE.names.putAll(new Gson().fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Map.class));
        }
    }
}
