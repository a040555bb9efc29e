// Stand-in for Minecraft's PathNavigation: only what Epicka calls.
package net.minecraft.world.entity.ai.navigation;

public class PathNavigation {
    /**
     * Does nothing here; Minecraft's stop drops the current path.
     */
    public void stop() {
    }
}
