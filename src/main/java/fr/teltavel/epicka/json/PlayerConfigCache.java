/*
 * Keeps each loaded player's mount config in memory, keyed by UUID, and writes it back to disk on
 * one background thread. loadPlayer makes sure the file exists and reads it into the cache.
 * getConfig and updateConfig let game code read or replace the cached object, which callers edit
 * in place. savePlayer turns the current object into JSON on the calling thread and queues only
 * the file write, and unloadPlayer saves and then drops the entry.
 */
package fr.teltavel.epicka.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import fr.teltavel.epicka.Config;
import fr.teltavel.epicka.Epicka;

import java.io.IOException;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PlayerConfigCache {
    private static final Map<UUID, JsonPlayer.PlayerMountConfig> configCache = new ConcurrentHashMap<>();
    /**
     * One worker thread runs writes in the order they were submitted, so a later save of the same
     * player lands after an earlier one.
     */
    private static final ExecutorService SAVE_EXECUTOR = Executors.newSingleThreadExecutor();
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();

    public static void loadPlayer(UUID playerUUID) {
        try {
            JsonPlayer.ensureConfigFile(playerUUID);
            JsonPlayer.PlayerMountConfig config = JsonPlayer.loadConfig(playerUUID);
            configCache.put(playerUUID, config);
        } catch (IOException e) {
            Epicka.LOGGER.error("[{}] Failed to load and cache config for player {}", Config.chatPrefixText, playerUUID, e);
        }
    }

    public static void unloadPlayer(UUID playerUUID) {
        // The save must be queued before removal, because savePlayer reads the config from the
        // cache.
        savePlayer(playerUUID);
        configCache.remove(playerUUID);
    }

    public static void savePlayer(UUID playerUUID) {
        JsonPlayer.PlayerMountConfig config = configCache.get(playerUUID);
        if (config != null) {
            // Serializing here, not inside the task, captures the state at call time, so later
            // in-place edits do not change what gets written.
            String configJson = GSON.toJson(config);

            SAVE_EXECUTOR.submit(() -> {
                try {
                    JsonPlayer.saveConfigString(playerUUID, configJson);
                } catch (IOException e) {
                    Epicka.LOGGER.error("[{}] Failed to save config from cache for player {}", Config.chatPrefixText, playerUUID, e);
                }
            });
        }
    }

    public static JsonPlayer.PlayerMountConfig getConfig(UUID playerUUID) {
        return configCache.get(playerUUID);
    }

    public static void updateConfig(UUID playerUUID, JsonPlayer.PlayerMountConfig config) {
        // Only replaces the cached object; nothing is written until savePlayer is called.
        configCache.put(playerUUID, config);
    }
}
