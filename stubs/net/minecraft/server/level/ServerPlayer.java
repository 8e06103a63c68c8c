// Stand-in for Minecraft's ServerPlayer: the server's player; holds stats, advancements, permission level and respawn point.
package net.minecraft.server.level;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.stats.ServerStatsCounter;
import net.minecraft.stats.Stat;
import net.minecraft.stats.Stats;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerEvent;

public class ServerPlayer extends Player {
    public final MinecraftServer server;
    // Kept per UUID by the game's player list, so a respawned player goes on with the same ones.
    private ServerStatsCounter stats = new ServerStatsCounter();
    private PlayerAdvancements advancements = new PlayerAdvancements();
    private int permissionLevel;
    @Nullable
    private BlockPos respawnPosition;
    private ResourceKey<Level> respawnDimension = Level.OVERWORLD;
    private float respawnAngle;
    private boolean respawnForced;

    public ServerPlayer(MinecraftServer server, ServerLevel level, String name) {
        super(level, name);
        this.server = server;
    }

    /**
     * The host's way to make a player: named, with the given permission level (4 = operator), standing at the
     * level's shared spawn. It is not added to the level (call level.addFreshEntity(player)).
     */
    public static ServerPlayer create(ServerLevel level, String name, int permissionLevel) {
        ServerPlayer player = new ServerPlayer(level.getServer(), level, name);
        player.permissionLevel = permissionLevel;
        BlockPos spawn = level.getSharedSpawnPos();
        player.moveTo(spawn.getX() + 0.5, spawn.getY(), spawn.getZ() + 0.5);
        return player;
    }

    public ServerLevel serverLevel() {
        return (ServerLevel) this.level();
    }

    public void playNotifySound(SoundEvent sound, SoundSource source, float volume, float pitch) {
    }

    // ---- stats and advancements ----

    public ServerStatsCounter getStats() {
        return this.stats;
    }

    public PlayerAdvancements getAdvancements() {
        return this.advancements;
    }

    public void awardStat(Stat<?> stat, int amount) {
        this.stats.increment(stat, amount);
    }

    public void awardStat(ResourceLocation stat) {
        this.awardStat(Stats.CUSTOM.get(stat), 1);
    }

    public void resetStat(Stat<?> stat) {
        this.stats.setValue(stat, 0);
    }

    /** Moves the player to the position in the given level (leaving the old level when it differs). */
    public void teleportTo(ServerLevel level, double x, double y, double z, float yRot, float xRot) {
        if (level != this.level()) {
            this.level().removeEntity(this);
            this.setLevel(level);
            this.moveTo(x, y, z, yRot, xRot);
            level.addFreshEntity(this);
        } else {
            this.moveTo(x, y, z, yRot, xRot);
        }
    }

    // ---- respawn ----

    @Nullable
    public BlockPos getRespawnPosition() {
        return this.respawnPosition;
    }

    public ResourceKey<Level> getRespawnDimension() {
        return this.respawnDimension;
    }

    public void setRespawnPosition(ResourceKey<Level> dimension, @Nullable BlockPos position, float angle, boolean forced, boolean sendMessage) {
        this.respawnDimension = position == null ? Level.OVERWORLD : dimension;
        this.respawnPosition = position;
        this.respawnAngle = angle;
        this.respawnForced = forced;
    }

    /** Copies what the game keeps from the old player into this new one (all of it when not a death). */
    public void restoreFrom(ServerPlayer that, boolean keepEverything) {
        if (keepEverything) {
            this.getInventory().replaceWith(that.getInventory());
            this.experienceLevel = that.experienceLevel;
            this.totalExperience = that.totalExperience;
            this.experienceProgress = that.experienceProgress;
            this.setHealth(that.getHealth());
        }
        this.permissionLevel = that.permissionLevel;
        this.respawnPosition = that.respawnPosition;
        this.respawnDimension = that.respawnDimension;
        this.respawnAngle = that.respawnAngle;
        this.respawnForced = that.respawnForced;
    }

    /**
     * The server's respawn (PlayerList.respawn in the game): a new player with this one's UUID, restored from
     * this one, PlayerEvent.Clone posted, placed at the respawn point (or the level spawn) and added to the level
     * in place of this one; stats and advancements carry over.
     */
    public ServerPlayer respawn(boolean wasDeath) {
        ServerLevel level = this.serverLevel();
        ServerPlayer fresh = new ServerPlayer(this.server, level, this.getScoreboardName());
        fresh.setUUID(this.getUUID());
        fresh.setId(this.getId());
        fresh.stats = this.stats;
        fresh.advancements = this.advancements;
        fresh.restoreFrom(this, !wasDeath);
        NeoForge.EVENT_BUS.post(new PlayerEvent.Clone(fresh, this, wasDeath));
        BlockPos spawn = this.respawnPosition != null ? this.respawnPosition : level.getSharedSpawnPos();
        fresh.moveTo(spawn.getX() + 0.5, spawn.getY(), spawn.getZ() + 0.5);
        if (!this.isRemoved()) {
            this.remove(RemovalReason.CHANGED_DIMENSION);
        }
        level.removeEntity(this);
        level.addFreshEntity(fresh);
        return fresh;
    }

    // ---- tick and death ----

    @Override
    public void tick() {
        super.tick();
        if (!this.isSleeping() && this.isAlive()) {
            this.awardStat(Stats.TIME_SINCE_REST);
        }
    }

    @Override
    public void startSleeping(BlockPos pos) {
        super.startSleeping(pos);
        this.resetStat(Stats.CUSTOM.get(Stats.TIME_SINCE_REST));
    }

    @Override
    protected void onDeath(DamageSource source) {
        this.awardStat(Stats.DEATHS);
    }

    @Override
    public boolean isSpectator() {
        return false;
    }
}
