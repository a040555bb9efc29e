// Stand-in for Minecraft's ItemStack: an item and a count.
package net.minecraft.world.item;

public class ItemStack {
    public static final ItemStack EMPTY = new ItemStack(null, 0);
    private final Item item;
    private int count;

    public ItemStack(Item item, int count) {
        this.item = item;
        this.count = count;
    }

    public Item getItem() {
        return item;
    }

    public int getCount() {
        return count;
    }

    public boolean isEmpty() {
        // An air stack is not empty here, unlike Minecraft.
        return item == null || count <= 0;
    }

    public boolean is(Item item) {
        return this.item == item;
    }

    public void shrink(int amount) {
        count -= amount;
    }
}
