// Stand-in for Minecraft's CreativeModeTabs: only what Epicka calls.
package net.minecraft.world.item;

import net.minecraft.resources.ResourceLocation;

public class CreativeModeTabs {
    public static final ResourceLocation COMBAT = ResourceLocation.fromNamespaceAndPath("minecraft", "combat");
}
