/*
 * Keeps each player's summoned mount in a UUID-keyed map and steers it by hand on every server
 * player tick while the player rides it. summonMount checks the cooldown, the player's cached
 * config entry, the blacklist and an item cost, then creates the entity, stores its speed, type
 * and config name in persistent data, names it after the player's UUID and seats the player. Key
 * presses arrive through handleControlPacket as one-shot jump and descend flags that the movement
 * step consumes. Movement turns the rider's input into a velocity, chooses vertical motion by
 * mount type and moves the entity. cleanupMount clears a player's entries, and logout also unloads
 * the cached config.
 */
package fr.teltavel.epicka.entity;

import fr.teltavel.epicka.Config;
import fr.teltavel.epicka.Epicka;
import fr.teltavel.epicka.json.JsonPlayer;
import fr.teltavel.epicka.json.PlayerConfigCache;

import java.util.Map;
import java.util.Objects;
import java.util.Optional;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.minecraft.ChatFormatting;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.TagParser;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.MoverType;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.Items;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

/**
 * Handles the server-side logic for all controlled mounts.
 * This is a static controller on the NeoForge Event Bus.
 */
@EventBusSubscriber(modid = "epicka")
public class MountController {

    /**
     * One mount per player; summonMount overwrites the entry and cleanupMount removes it.
     */
    public static final Map<UUID, Entity> controlledMounts = new ConcurrentHashMap<>();
    /**
     * Pending presses added by handleControlPacket and removed by processMountMovement or
     * cleanupMount.
     */
    public static final Set<UUID> jumpRequests = ConcurrentHashMap.newKeySet();
    public static final Set<UUID> swimRequests = ConcurrentHashMap.newKeySet();
    /**
     * Wall-clock time of each player's last successful summon, in milliseconds; logout does not
     * clear it, so the cooldown still applies after relogging.
     */
    private static final Map<UUID, Long> summonCooldowns = new ConcurrentHashMap<>();

    /**
     * Only adds flags; a false argument never clears an earlier press, so a press waits until the
     * next ridden tick consumes it.
     */
    public static void handleControlPacket(UUID playerId, boolean jump, boolean swim) {
        if (jump) jumpRequests.add(playerId);
        if (swim) swimRequests.add(playerId);
    }

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        // Client-side ticks are skipped, so only the server moves mounts.
        if (event.getEntity().level().isClientSide()) return;
        ServerPlayer player = (ServerPlayer) event.getEntity();

        UUID playerUUID = player.getUUID();
        Entity mount = controlledMounts.get(playerUUID);

        if (mount == null) return;

        // An entity that is not living cannot be steered here, so control over it ends.
        if (!(mount instanceof LivingEntity livingMount)) {
            cleanupMount(playerUUID, mount);
            return;
        }

        // Riding means steering; otherwise the mount is either released or the player is put back
        // on it.
        if (player.getVehicle() == livingMount) {
            processMountMovement(player, livingMount);
        } else {
            // A missing tag reads as an empty string, which counts as GROUND.
            String mountType = livingMount.getPersistentData().getString("RpgMounts_Type");
            if (mountType.isEmpty()) mountType = "GROUND";

            // --- ENFORCE WATER & SNEAK RULES (WHEN DISMOUNTED) ---
            if (Config.enableAutoDismountInWater && livingMount.isInWater() && (mountType.equals("GROUND") || mountType.equals("FLYING"))) {
                cleanupMount(playerUUID, mount);
                return;
            }

            // With this setting on, being off the mount for any reason releases it on the first
            // tick spent dismounted.
            if (Config.enableSneakDismount) {
                cleanupMount(playerUUID, mount);
                return;
            }

            // The true argument forces the player back onto the mount.
            if (livingMount.isAlive() && !livingMount.isRemoved()) {
                player.startRiding(livingMount, true);
            } else {
                cleanupMount(playerUUID, mount);
            }
        }
    }

    /**
     * AI is switched off so the mob's own navigation does not fight the steering; rotation is
     * copied from the rider every tick.
     */
    private static void processMountMovement(ServerPlayer player, LivingEntity mount) {
        UUID playerId = player.getUUID();

        if (mount instanceof Mob mob) {
            mob.setNoAi(true);
            mob.getNavigation().stop();
        }

        mount.setYRot(player.getYRot());
        mount.setXRot(player.getXRot());

        // The rider's forward/back and strafe inputs drive the mount instead of its own controls.
        float forward = player.zza;
        float sideways = player.xxa;
        float yawRad = (float) Math.toRadians(player.getYRot());

        double speedMod = mount.getPersistentData().getDouble("RpgMounts_SpeedMod");
        String mountType = mount.getPersistentData().getString("RpgMounts_Type");

        // A missing speed tag reads as 0.0, which would freeze the mount, so zero falls back to
        // 1.0.
        if (speedMod == 0.0) speedMod = 1.0;
        if (mountType.isEmpty()) mountType = "GROUND";

        // Only the rider is unseated here; the next tick sees the player off the mount and applies
        // the dismounted rules.
        if (Config.enableAutoDismountInWater && mount.isInWater() && (mountType.equals("GROUND") || mountType.equals("FLYING"))) {
            player.stopRiding();
            return;
        }

        // Example: multiplier 1, speedMod 1.5, yaw 0, forward 1, sideways 0 gives speed 0.45, dx 0
        // and dz 0.45; at yaw 90 the same input gives dx -0.45 and dz about 0.
        double speed = 0.30 * Config.multiplyMountSpeed * speedMod;
        double dx = (-Math.sin(yawRad) * forward + Math.cos(yawRad) * sideways) * speed;
        double dz = (Math.cos(yawRad) * forward + Math.sin(yawRad) * sideways) * speed;

        double dy = mount.getDeltaMovement().y;
        // remove returns whether the flag was present, so each press is consumed exactly once,
        // even by a mount type that ignores it.
        boolean jumpPressed = jumpRequests.remove(playerId);
        boolean swimPressed = swimRequests.remove(playerId);

        switch (mountType) {
            case "FLYING" -> {
                if (mount.onGround()) {
                    dy = applyGroundMovement(player, mount, dx, dz, dy, forward, jumpPressed);
                } else {
                    // An airborne flying mount climbs or descends at 0.4 times its speed modifier,
                    // glides while moving forward, and otherwise sinks at a fixed 0.03 per tick.
                    if (jumpPressed) dy = 0.4 * speedMod;
                    else if (swimPressed) dy = -0.4 * speedMod;
                    else if (forward > 0) {
                        // Slow glide downwards while moving forward
                        dy *= 0.95;
                        // Repeating dy = 0.95*dy - 0.01 from 0 gives -0.01, then -0.0195 and so on
                        // toward -0.2, so the clamp at -0.15 is what ends up limiting the descent.
                        dy -= 0.01;
                        dy = Math.max(-0.15, dy);
                    } else {
                        dy = -0.03;
                    }
                }
            }

            case "AQUATIC" -> {
                if (mount.isInWater()) {
                    // In water an aquatic mount holds its depth unless jump or sneak moves it 0.3
                    // up or down; on land it moves like a ground mount.
                    dy = 0;
                    if (jumpPressed) dy = 0.3;
                    else if (swimPressed) dy = -0.3;
                } else {
                    dy = applyGroundMovement(player, mount, dx, dz, dy, forward, jumpPressed);
                }
            }

            case "GROUND" -> dy = applyGroundMovement(player, mount, dx, dz, dy, forward, jumpPressed);

            // Unknown type strings move like GROUND.
            default -> dy = applyGroundMovement(player, mount, dx, dz, dy, forward, jumpPressed);
        }

        // Horizontal velocity is replaced outright each tick, so the mount stops as soon as input
        // stops.
        mount.setDeltaMovement(dx, dy, dz);
        mount.move(MoverType.SELF, mount.getDeltaMovement());
    }

    /**
     * Returns the new vertical speed; performJump also writes the mount's velocity, and its y is
     * read back so the caller's later setDeltaMovement keeps it.
     */
    private static double applyGroundMovement(ServerPlayer player, LivingEntity mount, double dx, double dz, double dy, float forward, boolean jumpPressed) {
        double newY = dy;

        // --- AUTO-JUMP LOGIC ---
        // Jump automatically when an obstacle lies in the direction of movement
        if (mount.onGround() && forward > 0) {
            // The box is stretched by this tick's horizontal step and one block up, so any
            // collision inside it means something stands in the way ahead.
            AABB probe = mount.getBoundingBox().expandTowards(dx, 1.0, dz);

            if (!mount.level().noCollision(mount, probe)) {
                performJump(mount);
                newY = mount.getDeltaMovement().y;
            }
        }
        // -----------------------

        if (Config.enableMountJump && jumpPressed && mount.onGround()) {
            performJump(mount);
            newY = mount.getDeltaMovement().y;
        }

        if (!mount.onGround() && !mount.isInWater()) {
            // Gravity is applied by hand because the mount is moved directly: 0.08 per tick times
            // the config multiplier while airborne and out of water.
            newY -= 0.08 * Config.multiplyMountGravity;
        }

        if (Config.enableMountClimb) {
            if (mount.onClimbable()) {
                // On a climbable block the vertical speed is raised to at least 0.2 times the
                // climb multiplier, overriding the gravity just applied.
                newY = Math.max(newY, 0.2 * Config.multiplyMountClimb);
            }
        }

        return newY;
    }

    /**
     * Accepts a null mount; the map entries are cleared in every case, even when the entity stays
     * in the world.
     */
    public static void cleanupMount(UUID playerId, Entity mount) {
        if (mount != null && !mount.isRemoved() && mount.hasCustomName()) {
            // Only discard mounts that were summoned for this player
            if (Objects.requireNonNull(mount.getCustomName()).getString().equals(playerId.toString())) {
                mount.remove(Entity.RemovalReason.DISCARDED);
            }
        }
        controlledMounts.remove(playerId);
        jumpRequests.remove(playerId);
        swimRequests.remove(playerId);
    }

    private static void performJump(LivingEntity mount) {
        // jumpFromGround's vertical speed is then replaced with 0.5 times the jump multiplier,
        // keeping its horizontal part.
        mount.jumpFromGround();
        double jumpStrength = 0.5 * Config.multiplyMountJump;
        mount.setDeltaMovement(
                mount.getDeltaMovement().x,
                jumpStrength,
                mount.getDeltaMovement().z
        );
    }

    @SubscribeEvent
    public static void onPlayerLogout(PlayerEvent.PlayerLoggedOutEvent event) {
        UUID playerUUID = event.getEntity().getUUID();
        Entity mount = controlledMounts.get(playerUUID);
        if (mount != null) {
            cleanupMount(playerUUID, mount);
        }
        // Unloaded after the mount cleanup so the cached config is dropped last.
        PlayerConfigCache.unloadPlayer(playerUUID);
    }

    @SubscribeEvent
    public static void onPlayerLogin(PlayerEvent.PlayerLoggedInEvent event) {
        PlayerConfigCache.loadPlayer(event.getEntity().getUUID());
    }

    /**
     * Checks run in order: cooldown, release of the current mount, config entry, blacklist, entity
     * id, item cost. A failed check returns before the cooldown is stamped, but the current mount
     * has already been removed by then.
     */
    public static void summonMount(ServerPlayer player, String mountCustomName) {
        long currentTime = System.currentTimeMillis();
        long lastSummonTime = summonCooldowns.getOrDefault(player.getUUID(), 0L);
        // A 5-second setting gives 5000 ms; with no earlier summon the default of 0 lets the first
        // attempt pass.
        long cooldownMillis = Config.mountSummonCooldownSeconds * 1000L;

        if (currentTime - lastSummonTime < cooldownMillis) {
            return;
        }

        // Only the tracked mount the player is sitting on is discarded before a new one is made.
        if (player.getVehicle() != null) {
            Entity currentMount = controlledMounts.get(player.getUUID());
            if (currentMount != null && currentMount == player.getVehicle()) {
                cleanupMount(player.getUUID(), currentMount);
            }
        }

        JsonPlayer.PlayerMountConfig cfg = PlayerConfigCache.getConfig(player.getUUID());
        if (cfg == null) return;

        // A missing entry and a disabled entry are both logged as unauthorized.
        Optional<JsonPlayer.MountEntry> entryOpt = Optional.ofNullable(cfg.mounts.get(mountCustomName))
                .filter(mountEntry -> mountEntry.enable);

        if (entryOpt.isEmpty()) {
            Epicka.LOGGER.warn("[{}] Player {} tried to spawn unauthorized mount: {}", Config.chatPrefixText,
                    player.getName().getString(), mountCustomName);
            return;
        }

        JsonPlayer.MountEntry entry = entryOpt.get();

        if (Config.mountBlacklist.contains(entry.idMonture)) {
            Epicka.LOGGER.warn("[{}] Player {} tried to spawn blacklisted mount: {}", Config.chatPrefixText,
                    player.getName().getString(), entry.idMonture);
            return;
        }

        // Ids that do not parse or match no entity type end the summon with no log message.
        ResourceLocation id = ResourceLocation.tryParse(entry.idMonture);
        if (id == null) return;

        EntityType<?> type = EntityType.byString(entry.idMonture).orElse(null);
        if (type == null) return;

        if (entry.costItem != null && !entry.costItem.isEmpty() && entry.costAmount > 0) {
            ResourceLocation itemRL = ResourceLocation.tryParse(entry.costItem);
            if (itemRL == null) {
                Epicka.LOGGER.warn("[{}] Player {} tried to spawn mount {} with invalid cost item ID: {}", Config.chatPrefixText,
                        player.getName().getString(), entry.customName, entry.costItem);
                return;
            }

            // An id with no registered item resolves to AIR, which is treated as unknown.
            Item item = BuiltInRegistries.ITEM.getOptional(itemRL).orElse(Items.AIR);
            if (item == Items.AIR) {
                Epicka.LOGGER.warn("[{}] Player {} tried to spawn mount {} with unknown cost item ID: {}", Config.chatPrefixText,
                        player.getName().getString(), entry.customName, entry.costItem);
                return;
            }

            int itemsInInventory = player.getInventory().countItem(item);
            // Example: cost 5 with 3 held tells the player they need 5x of the item (2 more).
            if (itemsInInventory < entry.costAmount) {
                player.sendSystemMessage(Component.literal("[" + Config.chatPrefixText + "] You need " + entry.costAmount + "x " + item.getDescription().getString() + " (" + (entry.costAmount - itemsInInventory) + " more) to summon this mount.").withStyle(ChatFormatting.RED));
                return;
            }

            // Removes exactly costAmount matching items, also searching the crafting grid.
            player.getInventory().clearOrCountMatchingItems(stack -> stack.is(item), entry.costAmount, player.inventoryMenu.getCraftSlots());
        }

        ServerLevel level = player.serverLevel();
        Entity ent = type.create(level);
        if (ent == null) return;

        // The NBT is applied before positioning, so moveTo overrides any position stored in the
        // tag; a parse failure is logged and the mount spawns without it.
        if (entry.nbtData != null && !entry.nbtData.isEmpty()) {
            try {
                CompoundTag tag = TagParser.parseTag(entry.nbtData);
                ent.load(tag);
            } catch (Exception e) {
                Epicka.LOGGER.error("[{}] Failed to parse NBT for mount {}", Config.chatPrefixText, entry.customName, e);
            }
        }

        ent.moveTo(player.getX(), player.getY(), player.getZ(), player.getYRot(), 0.0F);

        if (ent instanceof Mob mob) {
            // Runs normal spawn setup for mobs, marked as a command spawn, using the difficulty at
            // the player's position.
            mob.finalizeSpawn(level, level.getCurrentDifficultyAt(player.blockPosition()), MobSpawnType.COMMAND, null);
        }

        // These tags are what onPlayerTick and processMountMovement read back to choose speed and
        // movement mode.
        ent.getPersistentData().putDouble("RpgMounts_SpeedMod", entry.speedModifier);
        ent.getPersistentData().putString("RpgMounts_Type", entry.mountType);
        ent.getPersistentData().putString("RpgMounts_ConfigName", entry.customName);

        // --- PARTICLES ---
        double px = player.getX();
        double py = player.getY() + 0.5;
        double pz = player.getZ();
        int amount = Config.mountSpawnParticlesAmount;

        // Particles appear half a block above the player's feet; NONE and unknown type names spawn
        // none.
        switch (Config.mountSpawnParticlesType) {
            case "FLAME" -> level.sendParticles(ParticleTypes.FLAME, px, py, pz, amount, 0.5, 0.5, 0.5, 0.05);
            case "HEART" -> level.sendParticles(ParticleTypes.HEART, px, py, pz, amount, 0.5, 0.5, 0.5, 0.05);
            case "PORTAL" -> level.sendParticles(ParticleTypes.PORTAL, px, py, pz, amount, 0.5, 0.5, 0.5, 0.1);
            case "BUBBLE" -> level.sendParticles(ParticleTypes.BUBBLE, px, py, pz, amount, 0.5, 0.5, 0.5, 0.05);
            case "SMOKE" -> level.sendParticles(ParticleTypes.LARGE_SMOKE, px, py, pz, amount, 0.5, 0.5, 0.5, 0.05);
            case "NONE" -> {}
            default -> {
                // Silent pass if unknown type
            }
        }
        // -----------------

        level.addFreshEntity(ent);

        if (Config.enableMountInvincibility) {
            ent.setInvulnerable(true);
        }

        // The name doubles as the owner marker checked by cleanupMount and is hidden from view.
        ent.setCustomName(Component.literal(player.getUUID().toString()));
        ent.setCustomNameVisible(false);

        player.startRiding(ent, true);
        controlledMounts.put(player.getUUID(), ent);

        // The choice is saved at once so it is written out with the player's config.
        cfg.lastSummonedMount = entry.customName;
        PlayerConfigCache.updateConfig(player.getUUID(), cfg);
        PlayerConfigCache.savePlayer(player.getUUID());
        summonCooldowns.put(player.getUUID(), currentTime);
    }
}
