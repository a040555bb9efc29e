/*
 * Debugging item that, used on any living entity, tells the player that entity type's registry ID,
 * such as minecraft:pig, in blue chat text.
 */
package fr.teltavel.epicka.items;

import fr.teltavel.epicka.Config;

import net.minecraft.ChatFormatting;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

import org.jetbrains.annotations.NotNull;

public class ItemNamer extends Item {

    public ItemNamer(Properties properties) {
        super(properties);
    }

    @Override
    public @NotNull InteractionResult interactLivingEntity(ItemStack stack, Player player, LivingEntity target, InteractionHand hand) {
        // Only the server looks up and sends the ID.
        if (!player.level().isClientSide) {
            String id = BuiltInRegistries.ENTITY_TYPE.getKey(target.getType()).toString();
            player.sendSystemMessage(Component.literal("[" + Config.chatPrefixText + "] Entity ID: " + id).withStyle(ChatFormatting.BLUE));
        }

        // Gives SUCCESS on the client, which plays the arm swing, and CONSUME on the server.
        return InteractionResult.sidedSuccess(player.level().isClientSide);
    }
}
