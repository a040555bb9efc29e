/*
 * Reads and writes one pretty-printed JSON file per player, named by UUID, under an epicka folder
 * in the game config directory. Each file holds that player's mount entries, keyed by config name,
 * and the last summoned mount. ensureConfigFile replaces a missing, empty or unparsable file with
 * an empty config so that a later loadConfig can read it. loadConfig fills in a null mounts map,
 * while saveConfig and saveConfigString truncate and overwrite the file.
 * validateAndCleanAllConfigs scans every file and drops entries whose entity ID is not in the
 * entity-type registry, saving only files it changed.
 */
package fr.teltavel.epicka.json;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;

import fr.teltavel.epicka.Config;
import fr.teltavel.epicka.Epicka;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.StandardOpenOption;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.fml.loading.FMLPaths;

public class JsonPlayer {

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final Path CONFIG_DIR = FMLPaths.CONFIGDIR.get().resolve("epicka");
    private static final String FILE_EXT = ".json";

    /**
     * One mount definition. Gson maps the public fields by name, so renaming a field changes its
     * JSON key.
     */
    public static class MountEntry {
        /**
         * Entity type registry ID such as minecraft:horse; validation removes entries whose ID is
         * not registered.
         */
        public String idMonture;
        public boolean enable;
        public String customName;
        public String nbtData;
        public double speedModifier;
        public String mountType;
        public String description;
        public String costItem;
        public int costAmount;

        public MountEntry(String idMonture, boolean enable, String customName, String nbtData, double speedModifier, String mountType, String description, String costItem, int costAmount) {
            this.idMonture = idMonture;
            this.enable = enable;
            this.customName = customName;
            this.nbtData = nbtData;
            this.speedModifier = speedModifier;
            this.mountType = mountType;
            this.description = description;
            this.costItem = costItem;
            this.costAmount = costAmount;
        }
    }

    public static class PlayerMountConfig {
        /**
         * Keyed by config name; ItemMountFeeder looks entries up with the RpgMounts_ConfigName
         * value a mount carries in its persistent data.
         */
        public Map<String, MountEntry> mounts = new ConcurrentHashMap<>();
        public String lastSummonedMount;
    }

    public static void ensureConfigFile(UUID uuid) throws IOException {
        if (!Files.exists(CONFIG_DIR)) {
            Files.createDirectories(CONFIG_DIR);
        }

        // The UUID's dashed string form plus .json.
        Path file = CONFIG_DIR.resolve(uuid + FILE_EXT);
        // Any unreadable state (missing, zero bytes, a JSON null, bad syntax or a read error)
        // leads to a fresh default file, discarding the old content.
        boolean create = false;

        if (!Files.exists(file)) {
            create = true;
        } else if (Files.size(file) == 0L) {
            create = true;
        } else {
            try (Reader reader = Files.newBufferedReader(file)) {
                PlayerMountConfig config = GSON.fromJson(reader, PlayerMountConfig.class);
                // Gson can return null instead of throwing, for example when the document is just
                // null.
                if (config == null) {
                    create=true;
                }
            } catch (JsonSyntaxException | IOException e) {
                create = true;
            }
        }

        if (create) {
            writeDefaultConfig(file);
        }
    }

    private static void writeDefaultConfig(Path file) throws IOException {
        PlayerMountConfig cfg = new PlayerMountConfig();
        // CREATE with TRUNCATE_EXISTING overwrites old content. The result holds mounts as an
        // empty object, and lastSummonedMount is left out because Gson skips null fields by
        // default.
        try (Writer writer = Files.newBufferedWriter(file, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING)) {
            GSON.toJson(cfg, writer);
        }
    }

    /**
     * Expects the file to exist, so call ensureConfigFile first, as PlayerConfigCache.loadPlayer
     * does. A missing file throws an IOException.
     */
    public static PlayerMountConfig loadConfig(UUID uuid) throws IOException {
        Path file = CONFIG_DIR.resolve(uuid + FILE_EXT);
        try (Reader reader = Files.newBufferedReader(file)) {
            PlayerMountConfig config = GSON.fromJson(reader, PlayerMountConfig.class);
            if (config == null) {
                return new PlayerMountConfig();
            }

            // Covers files that omit the mounts key or set it to null, so callers can use the map
            // without a null check.
            if (config.mounts == null) {
                config.mounts = new ConcurrentHashMap<>();
            }

            return config;
        }
    }

    public static void saveConfig(UUID uuid, PlayerMountConfig cfg) throws IOException {
        Path file = CONFIG_DIR.resolve(uuid + FILE_EXT);
        try (Writer writer = Files.newBufferedWriter(file, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING)) {
            GSON.toJson(cfg, writer);
        }
    }

    /**
     * Writes already-serialized text unchanged, so the caller can serialize on one thread and
     * write on another.
     */
    public static void saveConfigString(UUID uuid, String jsonString) throws IOException {
        Path file = CONFIG_DIR.resolve(uuid + FILE_EXT);
        try (Writer writer = Files.newBufferedWriter(file, StandardOpenOption.CREATE, StandardOpenOption.TRUNCATE_EXISTING)) {
            writer.write(jsonString);
        }
    }

    public static void validateAndCleanAllConfigs() {
        Epicka.LOGGER.info("[{}] Starting validation of all player mount configs...", Config.chatPrefixText);
        // Every registered entity type as namespace:path text, compared with each entry's
        // idMonture.
        Set<String> validIds = BuiltInRegistries.ENTITY_TYPE.keySet().stream()
                .map(ResourceLocation::toString)
                .collect(Collectors.toSet());
        if (!Files.exists(CONFIG_DIR)) {
            Epicka.LOGGER.info("[{}] Config directory not found. Skipping validation.", Config.chatPrefixText);
            return;
        }

        int filesChecked = 0;
        int entriesRemoved = 0;

        // Files.walk also descends into subfolders, so any .json file below the folder is checked;
        // try-with-resources closes the stream.
        try (Stream<Path> stream = Files.walk(CONFIG_DIR)) {
            List<Path> jsonFiles = stream
                    .filter(file -> !Files.isDirectory(file))
                    .filter(file -> file.getFileName().toString().endsWith(FILE_EXT))
                    .toList();

            for (Path file : jsonFiles) {
                filesChecked++;
                boolean modified = false;
                try {
                    String fileName = file.getFileName().toString();
                    // Strips the .json suffix. A name that is not a UUID makes UUID.fromString
                    // throw IllegalArgumentException, which is caught below.
                    String uuidString = fileName.substring(0, fileName.length() - FILE_EXT.length());

                    UUID uuid = UUID.fromString(uuidString);

                    // Reads the file directly; the in-memory cache is not consulted or updated
                    // here.
                    PlayerMountConfig config = loadConfig(uuid);
                    if (config.mounts == null) {
                        continue;
                    }

                    // Removing through the iterator avoids ConcurrentModificationException. An
                    // entry with a null idMonture is removed too, since the set holds no null.
                    Iterator<Map.Entry<String, MountEntry>> iterator = config.mounts.entrySet().iterator();
                    while (iterator.hasNext()) {
                        Map.Entry<String, MountEntry> mountEntry = iterator.next();
                        MountEntry entry = mountEntry.getValue();
                        if (!validIds.contains(entry.idMonture)) {
                            Epicka.LOGGER.warn("[{}] Removing invalid mount ID '{}' ({}) from player config {}", Config.chatPrefixText, entry.idMonture, entry.customName, fileName);
                            iterator.remove();
                            modified = true;
                            entriesRemoved++;
                        }
                    }

                    // Files with no removals are not rewritten.
                    if(modified) {
                        saveConfig(uuid, config);
                        Epicka.LOGGER.info("[{}] Cleaned and saved config for {}", Config.chatPrefixText, fileName);
                    }

                } catch (IllegalArgumentException e) {
                    Epicka.LOGGER.warn("[{}] Found file with invalid UUID format: {}", Config.chatPrefixText, file.getFileName());
                } catch (IOException | JsonSyntaxException e) {
                    Epicka.LOGGER.error("[{}] Failed to read or parse config file: {}", Config.chatPrefixText, file.getFileName(), e);
                }
            }

        } catch (IOException e) {
            Epicka.LOGGER.error("[{}] Failed to scan config directory: {}", Config.chatPrefixText, CONFIG_DIR, e);
        }

        // filesChecked counts every .json file, including those skipped for a bad name or a read
        // error.
        Epicka.LOGGER.info("[{}] Validation complete. Checked {} files, removed {} invalid entries.", Config.chatPrefixText, filesChecked, entriesRemoved);
    }
}
