// Stand-in for Minecraft's FoodProperties: only what Epicka calls.
package net.minecraft.world.food;

/**
 * Only nutrition and always-edible; Minecraft's also holds saturation.
 */
public record FoodProperties(int nutrition, boolean canAlwaysEat) {
    public static class Builder {
        private int nutrition;
        private boolean canAlwaysEat;

        public Builder nutrition(int nutrition) {
            this.nutrition = nutrition;
            return this;
        }

        public Builder alwaysEdible() {
            this.canAlwaysEat = true;
            return this;
        }

        public FoodProperties build() {
            return new FoodProperties(nutrition, canAlwaysEat);
        }
    }
}
