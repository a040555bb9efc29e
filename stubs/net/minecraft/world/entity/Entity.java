// Stand-in for Minecraft's Entity: position, rotation, movement over a flat ground, riding, names and data.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

public class Entity {
    private final EntityType<?> type;
    private final Level level;
    private UUID uuid = UUID.randomUUID();
    private double x, y, z;
    private float yRot, xRot;
    private Vec3 deltaMovement = Vec3.ZERO;
    private boolean onGround = true;
    private RemovalReason removalReason;
    private Component customName;
    private boolean invulnerable;
    private final CompoundTag persistentData = new CompoundTag();
    private final CompoundTag savedData = new CompoundTag();
    private Entity vehicle;
    private final List<Entity> passengers = new ArrayList<>();

    public Entity(EntityType<?> type, Level level) {
        this.type = type;
        this.level = level;
    }

    public enum RemovalReason { DISCARDED }

    public EntityType<?> getType() { return type; }
    public Level level() { return level; }
    public UUID getUUID() { return uuid; }
    public void setUUID(UUID uuid) { this.uuid = uuid; }
    public double getX() { return x; }
    public double getY() { return y; }
    public double getZ() { return z; }
    public float getYRot() { return yRot; }
    public float getXRot() { return xRot; }
    public void setYRot(float yRot) { this.yRot = yRot; }
    public void setXRot(float xRot) { this.xRot = xRot; }
    public Vec3 getDeltaMovement() { return deltaMovement; }
    public void setDeltaMovement(Vec3 motion) { this.deltaMovement = motion; }
    public void setDeltaMovement(double x, double y, double z) { this.deltaMovement = new Vec3(x, y, z); }
    public boolean onGround() { return onGround; }
    public CompoundTag getPersistentData() { return persistentData; }
    public boolean hasCustomName() { return customName != null; }
    public Component getCustomName() { return customName; }
    public void setCustomName(Component name) { this.customName = name; }
    /**
     * Ignored here; in Minecraft it decides whether the name shows above the entity.
     */
    public void setCustomNameVisible(boolean visible) { }
    public boolean isInvulnerable() { return invulnerable; }
    public void setInvulnerable(boolean invulnerable) { this.invulnerable = invulnerable; }
    public boolean isRemoved() { return removalReason != null; }
    public boolean isAlive() { return !isRemoved(); }
    public Entity getVehicle() { return vehicle; }
    public boolean isPassenger() { return vehicle != null; }
    public BlockPos blockPosition() { return new BlockPos((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z)); }
    public boolean isInWater() { return level.getBlock(blockPosition()).equals("water"); }

    public AABB getBoundingBox() {
        double half = type.getWidth() / 2;
        return new AABB(x - half, y, z - half, x + half, y + type.getHeight(), z + half);
    }

    public void setPos(double x, double y, double z) {
        this.x = x;
        this.y = y;
        this.z = z;
        // Riders are moved with their vehicle here; Minecraft's setPos moves only this entity and
        // places passengers later with a height offset.
        passengers.forEach(p -> p.setPos(x, y, z));
    }

    public void moveTo(double x, double y, double z, float yRot, float xRot) {
        setPos(x, y, z);
        this.yRot = yRot;
        this.xRot = xRot;
    }

    // adds the motion, without sinking below the ground at y = 0
    public void move(MoverType type, Vec3 motion) {
        double newY = y + motion.y;
        onGround = newY <= 0;
        if (onGround) {
            newY = 0;
            deltaMovement = new Vec3(deltaMovement.x, 0, deltaMovement.z);
        }
        setPos(x + motion.x, newY, z + motion.z);
    }

    // keeps the tag's values
    public void load(CompoundTag tag) {
        savedData.merge(tag);
    }

    public CompoundTag saveWithoutId(CompoundTag tag) {
        // Only tags given to load come back; Minecraft also writes position, rotation, motion and
        // UUID.
        return tag.merge(savedData);
    }

    public boolean startRiding(Entity vehicle) {
        return startRiding(vehicle, false);
    }

    public boolean startRiding(Entity vehicle, boolean force) {
        // Riding always succeeds here and force is ignored; Minecraft can refuse, for example when
        // the vehicle cannot take more passengers.
        stopRiding();
        this.vehicle = vehicle;
        vehicle.passengers.add(this);
        setPos(vehicle.x, vehicle.y, vehicle.z);
        return true;
    }

    public void stopRiding() {
        if (vehicle != null) vehicle.passengers.remove(this);
        vehicle = null;
    }

    // a removed entity leaves the world and drops its riders
    public void remove(RemovalReason reason) {
        this.removalReason = reason;
        stopRiding();
        new ArrayList<>(passengers).forEach(Entity::stopRiding);
        level.entities.remove(this);
    }
}
