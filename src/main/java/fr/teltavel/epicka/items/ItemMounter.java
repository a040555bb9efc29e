/*
 * Lets a player right-click a horse-family entity or a pig to ride it at once. It refuses if the
 * player already rides something or if the target is any other kind of entity, reporting the
 * reason in red chat text.
 */
package fr.teltavel.epicka.items;

import fr.teltavel.epicka.Config;

import net.minecraft.ChatFormatting;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.animal.Pig;
import net.minecraft.world.entity.animal.horse.AbstractHorse;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

public class ItemMounter extends Item {

    public ItemMounter(Properties properties) {
        super(properties);
    }

    @Override
    public @NotNull InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        // AbstractHorse covers horses, donkeys, mules, llamas and camels; pigs are accepted
        // separately.
        if (target instanceof AbstractHorse || target instanceof Pig) {
            if (player.getVehicle() != null) {
                player.sendSystemMessage(Component.literal("[" + Config.chatPrefixText + "] You are already riding an entity.").withStyle(ChatFormatting.RED));
                return InteractionResult.FAIL;
            }

            // There is no side check, so the ride request and any chat message are issued on
            // whichever side calls this method.
            player.startRiding(target);
            return InteractionResult.SUCCESS;
        }
        player.sendSystemMessage(Component.literal("[" + Config.chatPrefixText + "] This entity cannot be mounted.").withStyle(ChatFormatting.RED));
        return InteractionResult.FAIL;
    }
}
