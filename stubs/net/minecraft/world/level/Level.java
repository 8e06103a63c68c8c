// Stand-in for Minecraft's Level: entities, a block map, time, weather, random and the tick.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.function.Predicate;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.util.RandomSource;
import net.minecraft.world.damagesource.DamageSources;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.scores.Scoreboard;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

public abstract class Level implements BlockGetter {
    public static final ResourceKey<Registry<Level>> DIMENSION_REGISTRY =
            ResourceKey.createRegistryKey(ResourceLocation.withDefaultNamespace("dimension"));
    public static final ResourceKey<Level> OVERWORLD = ResourceKey.create(DIMENSION_REGISTRY, ResourceLocation.withDefaultNamespace("overworld"));

    public final RandomSource random = RandomSource.create();
    public final boolean isClientSide;

    private final ResourceKey<Level> dimension;
    private final Map<Integer, Entity> entities = new LinkedHashMap<>();
    private final Map<BlockPos, BlockState> blocks = new HashMap<>();
    private final Scoreboard scoreboard = new Scoreboard();
    private long gameTime;
    private long dayTime;
    private boolean raining;
    private boolean thundering;
    private final List<SoundEvent> playedSounds = new ArrayList<>();

    protected Level(ResourceKey<Level> dimension, boolean isClientSide) {
        this.dimension = dimension;
        this.isClientSide = isClientSide;
    }

    // ---- identity, server, registries ----

    public boolean isClientSide() { return isClientSide; }

    public ResourceKey<Level> dimension() { return dimension; }

    public MinecraftServer getServer() { return null; }

    public RegistryAccess registryAccess() { return RegistryAccess.GLOBAL; }

    public DamageSources damageSources() { return DamageSources.INSTANCE; }

    public RandomSource getRandom() { return random; }

    public Scoreboard getScoreboard() { return scoreboard; }

    // ---- time and weather ----

    public long getGameTime() { return gameTime; }

    public long getDayTime() { return dayTime; }

    public void setDayTime(long time) { this.dayTime = time; }

    /**
     * Daylight here depends only on day time: the first 12000 of every 24000 ticks. Minecraft's
     * isDay instead checks sky darkening, which also depends on weather and dimension.
     */
    public boolean isDay() { return dayTime % 24000L < 12000L; }

    public boolean isRaining() { return raining; }

    public boolean isThundering() { return raining && thundering; }

    public void setRaining(boolean raining) { this.raining = raining; }

    public void setThundering(boolean thundering) { this.thundering = thundering; }

    /** The stand-in world spawns at the origin. */
    public BlockPos getSharedSpawnPos() { return BlockPos.ZERO; }

    // ---- entities ----

    /** Adds the entity unless an EntityJoinLevelEvent handler cancels. */
    public boolean addFreshEntity(Entity entity) {
        if (entity == null || entities.containsKey(entity.getId())) return false;
        if (NeoForge.EVENT_BUS.post(new EntityJoinLevelEvent(entity, this)).isCanceled()) return false;
        if (entity.level() != this) entity.setLevel(this);
        entities.put(entity.getId(), entity);
        return true;
    }

    /** Takes the entity out of this level's list (it is not marked removed). */
    public void removeEntity(Entity entity) {
        entities.remove(entity.getId());
    }

    public Entity getEntity(int id) {
        Entity e = entities.get(id);
        return e == null || e.isRemoved() ? null : e;
    }

    public Entity getEntity(UUID uuid) {
        for (Entity e : entities.values()) {
            if (!e.isRemoved() && e.getUUID().equals(uuid)) return e;
        }
        return null;
    }

    /** Every live entity of the level, in the order they were added. */
    public List<Entity> getAllEntities() {
        List<Entity> list = new ArrayList<>();
        for (Entity e : entities.values()) {
            if (!e.isRemoved()) list.add(e);
        }
        return list;
    }

    public List<? extends Player> players() {
        List<Player> list = new ArrayList<>();
        for (Entity e : entities.values()) {
            if (e instanceof Player && !e.isRemoved()) list.add((Player) e);
        }
        return list;
    }

    public Player getNearestPlayer(Entity from, double distance) {
        return getNearestPlayer(from.getX(), from.getY(), from.getZ(), distance, p -> p != from);
    }

    public Player getNearestPlayer(double x, double y, double z, double distance, Predicate<Entity> filter) {
        Player best = null;
        double bestSq = -1;
        for (Player p : players()) {
            if (filter != null && !filter.test(p)) continue;
            double d = p.distanceToSqr(x, y, z);
            if ((distance < 0 || d < distance * distance) && (bestSq < 0 || d < bestSq)) {
                best = p;
                bestSq = d;
            }
        }
        return best;
    }

    public List<Entity> getEntities(Entity except, AABB box) {
        return getEntities(except, box, e -> true);
    }

    public List<Entity> getEntities(Entity except, AABB box, Predicate<? super Entity> filter) {
        List<Entity> list = new ArrayList<>();
        for (Entity e : entities.values()) {
            if (e != except && !e.isRemoved() && e.getBoundingBox().intersects(box) && filter.test(e)) list.add(e);
        }
        return list;
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box) {
        return getEntitiesOfClass(type, box, e -> true);
    }

    public <T extends Entity> List<T> getEntitiesOfClass(Class<T> type, AABB box, Predicate<? super T> filter) {
        List<T> list = new ArrayList<>();
        for (Entity e : entities.values()) {
            if (type.isInstance(e) && !e.isRemoved() && e.getBoundingBox().intersects(box)) {
                T t = type.cast(e);
                if (filter.test(t)) list.add(t);
            }
        }
        return list;
    }

    public void broadcastEntityEvent(Entity entity, byte event) {
    }

    // ---- blocks ----

    @Override
    public BlockState getBlockState(BlockPos pos) {
        BlockState state = blocks.get(pos);
        return state == null ? Blocks.AIR.defaultBlockState() : state;
    }

    /**
     * Ignores the flags, sends no block updates and always returns true for any position.
     * Minecraft can return false, for example outside the build height.
     */
    public boolean setBlock(BlockPos pos, BlockState state, int flags) {
        if (state == null || state.isAir()) {
            blocks.remove(pos);
        } else {
            blocks.put(pos.immutable(), state);
        }
        return true;
    }

    public boolean setBlockAndUpdate(BlockPos pos, BlockState state) { return setBlock(pos, state, 3); }

    public boolean removeBlock(BlockPos pos, boolean isMoving) { return setBlock(pos, Blocks.AIR.defaultBlockState(), 3); }

    /** Walks the segment through the block map; the first solid block stops it, else a MISS at the end. */
    public BlockHitResult clip(ClipContext context) {
        Vec3 from = context.getFrom();
        Vec3 to = context.getTo();
        Vec3 delta = to.subtract(from);
        double length = delta.length();
        // Samples eight points per block of length instead of stepping exactly across block
        // boundaries, so a ray can miss a block whose corner it grazes. The fluid and block modes
        // are not applied.
        int steps = Math.max(1, Mth.ceil(length * 8.0));
        BlockPos last = null;
        for (int i = 0; i <= steps; i++) {
            Vec3 p = from.add(delta.scale((double) i / steps));
            BlockPos pos = BlockPos.containing(p);
            if (pos.equals(last)) continue;
            last = pos;
            BlockState state = getBlockState(pos);
            if (state.blocksMotion()) {
                Vec3 hit = new AABB(pos).clip(from, to).orElse(p);
                return new BlockHitResult(hit, faceOf(hit, pos), pos, false);
            }
        }
        // The miss face looks only at x and z, so a straight vertical ray gets SOUTH. Minecraft
        // picks the direction nearest the reversed ray over all three axes.
        Vec3 dir = delta.normalize();
        Direction face = Math.abs(dir.x) > Math.abs(dir.z)
                ? (dir.x > 0 ? Direction.WEST : Direction.EAST)
                : (dir.z > 0 ? Direction.NORTH : Direction.SOUTH);
        return BlockHitResult.miss(to, face, BlockPos.containing(to));
    }

    /**
     * Picks the face nearest the hit point, with d in Direction.values() order (down, up, north,
     * south, west, east). On a tie, the earlier face wins.
     */
    private static Direction faceOf(Vec3 hit, BlockPos pos) {
        double dx = hit.x - pos.getX(), dy = hit.y - pos.getY(), dz = hit.z - pos.getZ();
        double[] d = {dy, 1 - dy, dz, 1 - dz, dx, 1 - dx};
        Direction[] faces = Direction.values();
        int best = 0;
        for (int i = 1; i < 6; i++) {
            if (d[i] < d[best]) best = i;
        }
        return faces[best];
    }

    /** True when no solid block of the block map overlaps the box (entities are not counted). */
    public boolean noCollision(Entity entity, AABB box) {
        for (BlockPos pos : BlockPos.betweenClosed(BlockPos.containing(box.minX, box.minY, box.minZ),
                BlockPos.containing(box.maxX, box.maxY, box.maxZ))) {
            if (getBlockState(pos).blocksMotion() && new AABB(pos).intersects(box)) return false;
        }
        return true;
    }

    public boolean noCollision(AABB box) { return noCollision(null, box); }

    /** No lighting is simulated: full daylight by day, dark by night. */
    public int getMaxLocalRawBrightness(BlockPos pos) { return isDay() ? 15 : 4; }

    // ---- sound and particles (not rendered; the sounds played are recorded) ----

    /** Every sound event played in this level, oldest first. */
    public List<SoundEvent> playedSounds() { return playedSounds; }

    public void playSound(Player except, BlockPos pos, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playedSounds.add(sound);
    }

    public void playSound(Player except, double x, double y, double z, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playedSounds.add(sound);
    }

    public void playSound(Player except, double x, double y, double z, Holder<SoundEvent> sound, SoundSource source, float volume, float pitch) {
        playedSounds.add(sound.value());
    }

    public void playSound(Player except, Entity entity, SoundEvent sound, SoundSource source, float volume, float pitch) {
        playedSounds.add(sound);
    }

    // ---- tick ----

    /** One tick: each live entity ticks between EntityTickEvent.Pre/Post (and PlayerTickEvent for players). */
    public void tick() {
        // Both clocks advance every tick here. In Minecraft, day time stops when the daylight
        // cycle game rule is off.
        gameTime++;
        dayTime++;
        tickEntities();
    }

    protected void tickEntities() {
        for (Entity e : new ArrayList<>(entities.values())) {
            if (e.isRemoved() || e.isPassenger()) continue;
            tickEntity(e);
        }
        entities.values().removeIf(Entity::isRemoved);
    }

    protected void tickEntity(Entity e) {
        e.setOldPosAndRot();
        e.tickCount++;
        if (NeoForge.EVENT_BUS.post(new EntityTickEvent.Pre(e)).isCanceled()) return;
        if (e instanceof Player) NeoForge.EVENT_BUS.post(new PlayerTickEvent.Pre((Player) e));
        e.tick();
        for (Entity passenger : new ArrayList<>(e.getPassengers())) {
            if (!passenger.isRemoved()) tickEntity(passenger);
        }
        if (e instanceof Player) NeoForge.EVENT_BUS.post(new PlayerTickEvent.Post((Player) e));
        NeoForge.EVENT_BUS.post(new EntityTickEvent.Post(e));
    }
}
