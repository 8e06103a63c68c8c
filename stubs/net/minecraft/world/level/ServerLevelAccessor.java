// Stand-in for Minecraft's ServerLevelAccessor: a level view that can hand out its ServerLevel.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

public interface ServerLevelAccessor {
    ServerLevel getLevel();

    net.minecraft.util.RandomSource getRandom();
}
