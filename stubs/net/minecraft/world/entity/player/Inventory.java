// Stand-in for Minecraft's Inventory: a list of stacks; the first is held.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public class Inventory {
    public final List<ItemStack> items = new ArrayList<>();

    public boolean add(ItemStack stack) {
        return items.add(stack);
    }

    public ItemStack getSelected() {
        return items.isEmpty() ? ItemStack.EMPTY : items.get(0);
    }

    public int countItem(Item item) {
        return items.stream().filter(stack -> stack.is(item)).mapToInt(ItemStack::getCount).sum();
    }

    // takes up to maxCount matching items from the inventory and the crafting grid; returns how many were taken
    public int clearOrCountMatchingItems(Predicate<ItemStack> filter, int maxCount, List<ItemStack> craftSlots) {
        int taken = 0;
        List<ItemStack> all = new ArrayList<>(items);
        all.addAll(craftSlots);
        for (ItemStack stack : all) {
            if (taken < maxCount && !stack.isEmpty() && filter.test(stack)) {
                int take = Math.min(stack.getCount(), maxCount - taken);
                stack.shrink(take);
                taken += take;
            }
        }
        return taken;
    }
}
