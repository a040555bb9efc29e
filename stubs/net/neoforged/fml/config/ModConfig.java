// Stand-in for NeoForge's ModConfig: only what Epicka calls.
package net.neoforged.fml.config;

public class ModConfig {
    public enum Type {
        COMMON;

        public String extension() {
            return name().toLowerCase();
        }
    }
}
