// Stand-in for Minecraft's ServerLevel: the server's world; particles are printed.
package net.minecraft.server.level;

import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {
    public ServerLevel() {
        super(false);
    }

    public int sendParticles(SimpleParticleType type, double x, double y, double z, int count,
                             double xDist, double yDist, double zDist, double speed) {
        System.out.println("[particles] " + type.name() + " x" + count);
        // Minecraft returns how many players received the particles, not count.
        return count;
    }
}
