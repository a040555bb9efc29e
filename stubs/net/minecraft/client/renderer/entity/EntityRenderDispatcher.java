// Stand-in for Minecraft's EntityRenderDispatcher: the renderer is not rebuilt; it records the entity's type id.
package net.minecraft.client.renderer.entity;

import com.mojang.blaze3d.vertex.PoseStack;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;

public class EntityRenderDispatcher {
    /**
     * Ignored here; Minecraft's dispatcher skips shadows while this is false.
     */
    public void setRenderShadow(boolean renderShadow) {
    }

    public void render(Entity entity, double x, double y, double z, float rotationYaw, float partialTick,
                       PoseStack poseStack, MultiBufferSource buffer, int packedLight) {
        poseStack.drawn.add("entity " + BuiltInRegistries.ENTITY_TYPE.getKey(entity.getType()));
    }
}
