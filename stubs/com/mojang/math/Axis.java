// Stand-in for Minecraft's Axis: only what Epicka calls.
package com.mojang.math;

import org.joml.Quaternionf;

@FunctionalInterface
public interface Axis {
    Axis ZP = degrees -> new Quaternionf().rotationZ((float) Math.toRadians(degrees));

    Quaternionf rotationDegrees(float degrees);
}
