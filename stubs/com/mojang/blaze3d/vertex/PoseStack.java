// Stand-in for Minecraft's PoseStack: the renderer is not rebuilt; it carries the frame's record of what is drawn.
package com.mojang.blaze3d.vertex;

import java.util.List;

import org.joml.Quaternionf;

public class PoseStack {
    public final List<String> drawn;

    public PoseStack(List<String> drawn) {
        this.drawn = drawn;
    }

    public void pushPose() {
    }

    public void popPose() {
    }

    public void translate(float x, float y, float z) {
    }

    public void scale(float x, float y, float z) {
    }

    public void mulPose(Quaternionf rotation) {
    }
}
