// Stand-in for Minecraft's ParticleTypes: only what Epicka calls.
package net.minecraft.core.particles;

public class ParticleTypes {
    public static final SimpleParticleType FLAME = new SimpleParticleType("flame");
    public static final SimpleParticleType HEART = new SimpleParticleType("heart");
    public static final SimpleParticleType PORTAL = new SimpleParticleType("portal");
    public static final SimpleParticleType BUBBLE = new SimpleParticleType("bubble");
    public static final SimpleParticleType LARGE_SMOKE = new SimpleParticleType("large_smoke");
}
