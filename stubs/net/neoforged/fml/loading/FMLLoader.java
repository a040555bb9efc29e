// Stand-in for NeoForge's FMLLoader: one process is both client and server.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLLoader {
    public static Dist getDist() {
        return Dist.CLIENT;
    }
}
