// Stand-in for Minecraft's ServerLevel: a server-side Level of a MinecraftServer; particles and sounds are no-ops.
package net.minecraft.server.level;

import java.util.ArrayList;
import java.util.List;
import net.minecraft.resources.ResourceKey;
import net.minecraft.server.MinecraftServer;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.tick.ServerTickEvent;

public class ServerLevel extends Level implements ServerLevelAccessor {
    private final MinecraftServer server;

    public ServerLevel(MinecraftServer server, ResourceKey<Level> dimension) {
        super(dimension, false);
        this.server = server;
    }

    @Override
    public MinecraftServer getServer() { return server; }

    @Override
    public ServerLevel getLevel() { return this; }

    public List<ServerPlayer> players() {
        List<ServerPlayer> list = new ArrayList<>();
        for (Entity e : getAllEntities()) {
            if (e instanceof ServerPlayer) list.add((ServerPlayer) e);
        }
        return list;
    }

    public void setWeatherParameters(int clearTime, int weatherTime, boolean raining, boolean thundering) {
        // Ignores both durations, whereas Minecraft also stores the clear-weather and rain and
        // thunder times.
        setRaining(raining);
        setThundering(thundering);
    }

    /**
     * Fixed regardless of position, whereas Minecraft derives it from difficulty, time and local
     * inhabited time.
     */
    public DifficultyInstance getCurrentDifficultyAt(BlockPos pos) { return new DifficultyInstance(2.0f); }

    /** The overworld also posts ServerTickEvent.Pre before and ServerTickEvent.Post after its tick. */
    @Override
    public void tick() {
        boolean serverTick = server == null || server.overworld() == this;
        if (serverTick) NeoForge.EVENT_BUS.post(new ServerTickEvent.Pre());
        super.tick();
        if (serverTick) NeoForge.EVENT_BUS.post(new ServerTickEvent.Post());
    }
}
