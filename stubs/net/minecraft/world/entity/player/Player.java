// Stand-in for Minecraft's Player: name, inventory, item in hand and use, abilities; chat lines are printed.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends LivingEntity {
    private final String name;
    private final Inventory inventory = new Inventory();
    private final Abilities abilities = new Abilities();
    public final InventoryMenu inventoryMenu = new InventoryMenu();
    private boolean usingItem;

    public Player(Level level, String name, UUID uuid) {
        super(BuiltInRegistries.ENTITY_TYPE.get(ResourceLocation.fromNamespaceAndPath("minecraft", "player")), level);
        this.name = name;
        setUUID(uuid);
    }

    public static class Abilities {
        public boolean instabuild;
    }

    public Component getName() {
        return Component.literal(name);
    }

    public Inventory getInventory() {
        return inventory;
    }

    public Abilities getAbilities() {
        return abilities;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        // Both hands give the first stack; Minecraft gives the off-hand slot for OFF_HAND and the
        // selected hotbar slot otherwise.
        return inventory.getSelected();
    }

    public void startUsingItem(InteractionHand hand) {
        // Only sets a flag; Minecraft also starts the item's use timer.
        usingItem = true;
    }

    public boolean isUsingItem() {
        return usingItem;
    }

    public void stopUsingItem() {
        usingItem = false;
    }

    public void sendSystemMessage(Component message) {
        String color = message.getStyle().color();
        System.out.println("[chat] " + message.getString() + (color != null ? " (" + color + ")" : ""));
    }
}
