// Stand-in for Minecraft's InventoryMenu: the player's crafting grid.
package net.minecraft.world.inventory;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.world.item.ItemStack;

public class InventoryMenu {
    private final List<ItemStack> craftSlots = new ArrayList<>();

    public List<ItemStack> getCraftSlots() {
        return craftSlots;
    }
}
