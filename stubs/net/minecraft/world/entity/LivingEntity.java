// Stand-in for Minecraft's LivingEntity: movement input, jumping and climbing.
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public class LivingEntity extends Entity {
    public float zza, xxa;

    public LivingEntity(EntityType<?> type, Level level) {
        super(type, level);
    }

    public void jumpFromGround() {
        // Minecraft also adds a forward push when sprinting.
        setDeltaMovement(getDeltaMovement().x, 0.42, getDeltaMovement().z);
    }

    public boolean onClimbable() {
        return level().getBlock(blockPosition()).equals("ladder");
    }
}
