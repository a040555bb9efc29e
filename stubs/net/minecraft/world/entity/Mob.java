// Stand-in for Minecraft's Mob: AI switch and navigation.
package net.minecraft.world.entity;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.ai.navigation.PathNavigation;
import net.minecraft.world.level.Level;

public class Mob extends LivingEntity {
    private final PathNavigation navigation = new PathNavigation();

    public Mob(EntityType<? extends Mob> type, Level level) {
        super(type, level);
    }

    // mobs have no AI in the stand-in
    public void setNoAi(boolean noAi) {
    }

    public PathNavigation getNavigation() {
        return navigation;
    }

    /**
     * Only returns the data; Minecraft also randomizes spawn traits such as left-handedness.
     */
    public Object finalizeSpawn(ServerLevel level, DifficultyInstance difficulty, MobSpawnType spawnType, Object spawnGroupData) {
        return spawnGroupData;
    }
}
