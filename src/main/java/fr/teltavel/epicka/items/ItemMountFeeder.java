/*
 * Food-like item that, once eaten while riding the player's active mount, raises that mount's
 * stored speed modifier by a configured amount. use starts the eating animation only when the
 * player's vehicle is the very entity stored for them in MountController.controlledMounts.
 * finishUsingItem repeats that check on the server. It then finds the mount's entry in the
 * player's cached config by a name kept in the mount's persistent data, adds the boost and caps
 * it, writes the result to both the entity and the cache, and queues a save. The item is consumed
 * only after a successful boost.
 */
package fr.teltavel.epicka.items;

import fr.teltavel.epicka.Config;
import fr.teltavel.epicka.entity.MountController;
import fr.teltavel.epicka.json.JsonPlayer;
import fr.teltavel.epicka.json.PlayerConfigCache;

import java.util.Optional;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.UseAnim;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.ModConfigSpec;

import org.jetbrains.annotations.NotNull;

public class ItemMountFeeder extends Item {

    /**
     * Config handle read through get() at each boost rather than copied once at construction.
     */
    private final ModConfigSpec.DoubleValue boostValue;

    public ItemMountFeeder(Properties pProperties, ModConfigSpec.DoubleValue boostValue) {
        super(pProperties);
        this.boostValue = boostValue;
    }

    @Override
    public @NotNull InteractionResultHolder<ItemStack> use(@NotNull Level level, Player player, @NotNull InteractionHand hand) {
        ItemStack stack = player.getItemInHand(hand);

        // Reference equality: the vehicle must be the exact entity recorded for this player. A
        // missing map entry gives null, which never equals the non-null vehicle.
        if (player.getVehicle() != null && MountController.controlledMounts.get(player.getUUID()) == player.getVehicle()) {
            player.startUsingItem(hand);
            return InteractionResultHolder.consume(stack);
        } else {
            // Only the server sends the chat message; both sides return fail so no use starts.
            if (!level.isClientSide()) {
                player.sendSystemMessage(Component.literal("[" + Config.chatPrefixText + "] You must be riding your active mount to use this!").withStyle(ChatFormatting.RED));
            }
            return InteractionResultHolder.fail(stack);
        }
    }

    @Override
    public @NotNull ItemStack finishUsingItem(@NotNull ItemStack stack, @NotNull Level level, @NotNull LivingEntity livingEntity) {
        // Only server players are handled; on the client, or for other living entities, the stack
        // comes back unchanged.
        if (livingEntity instanceof ServerPlayer player) {
            Entity mount = player.getVehicle();

            // Checked again because the player may have dismounted or switched mounts during the
            // 32-tick use.
            if (mount != null && MountController.controlledMounts.get(player.getUUID()) == mount) {
                // An absent key reads as an empty string, so the emptiness check covers mounts
                // never tagged with a config name.
                String configName = mount.getPersistentData().getString("RpgMounts_ConfigName");
                if (configName.isEmpty()) {
                    player.sendSystemMessage(Component.literal("[" + Config.chatPrefixText + "] This mount cannot be boosted (config name missing).").withStyle(ChatFormatting.RED));
                    return stack;
                }

                JsonPlayer.PlayerMountConfig cfg = PlayerConfigCache.getConfig(player.getUUID());
                // No cached config means the player was never loaded or has been unloaded; the
                // item is kept without a message.
                if (cfg == null) return stack;

                Optional<JsonPlayer.MountEntry> entryOpt = Optional.ofNullable(cfg.mounts.get(configName));

                if (entryOpt.isPresent()) {
                    JsonPlayer.MountEntry entry = entryOpt.get();
                    double oldSpeed = entry.speedModifier;
                    // Example: speed 0.20 plus boost 0.05 gives 0.25; with mountMaxSpeed 0.22 it
                    // is clamped to 0.22.
                    double newSpeed = entry.speedModifier + boostValue.get();

                    // A max of zero or less turns the cap off.
                    if (Config.mountMaxSpeed > 0) {
                        newSpeed = Math.min(newSpeed, Config.mountMaxSpeed);
                    }

                    // Both the cached entry and the mount's persistent data are updated so the
                    // live entity and the saved config agree; savePlayer then queues the file
                    // write.
                    entry.speedModifier = newSpeed;
                    mount.getPersistentData().putDouble("RpgMounts_SpeedMod", entry.speedModifier);
                    PlayerConfigCache.savePlayer(player.getUUID());

                    player.sendSystemMessage(Component.literal("[" + Config.chatPrefixText + "] Mount '" + entry.customName + "' speed boosted from " + String.format("%.2f", oldSpeed) + " to " + String.format("%.2f", newSpeed) + "!").withStyle(ChatFormatting.GREEN));

                    // Players with instabuild keep the item.
                    if (!player.getAbilities().instabuild) {
                        stack.shrink(1);
                    }
                } else {
                    player.sendSystemMessage(Component.literal("[" + Config.chatPrefixText + "] Could not find mount config entry '" + configName + "'.").withStyle(ChatFormatting.RED));
                }
            } else {
                player.sendSystemMessage(Component.literal("[" + Config.chatPrefixText + "] You are not riding your mount!").withStyle(ChatFormatting.RED));
            }
        }
        return stack;
    }



    @Override
    public int getUseDuration(@NotNull ItemStack stack, @NotNull LivingEntity entity) {
        // Ticks of eating before finishUsingItem runs.
        return 32;
    }

    @Override
    public @NotNull UseAnim getUseAnimation(@NotNull ItemStack stack) {
        return UseAnim.EAT;
    }
}
