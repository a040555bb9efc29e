// Stand-in for Minecraft's Level: a flat ground at y = 0, a map of blocks (stone, water, ladder) and the entities.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.minecraft.core.BlockPos;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.AABB;

public class Level {
    public final boolean isClientSide;
    public final Map<BlockPos, String> blocks = new HashMap<>();
    public final List<Entity> entities = new ArrayList<>();

    public Level(boolean clientSide) {
        this.isClientSide = clientSide;
    }

    public boolean isClientSide() {
        return isClientSide;
    }

    public String getBlock(BlockPos pos) {
        return blocks.getOrDefault(pos, "air");
    }

    // false where the box touches a stone block
    public boolean noCollision(Entity entity, AABB box) {
        for (int x = (int) Math.floor(box.minX); x < box.maxX; x++)
            for (int y = (int) Math.floor(box.minY); y < box.maxY; y++)
                for (int z = (int) Math.floor(box.minZ); z < box.maxZ; z++)
                    if (getBlock(new BlockPos(x, y, z)).equals("stone")) return false;
        return true;
    }

    public boolean addFreshEntity(Entity entity) {
        // The same entity can be added twice here; Minecraft refuses an entity whose UUID is
        // already in the world.
        return entities.add(entity);
    }

    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) {
        return new DifficultyInstance();
    }
}
