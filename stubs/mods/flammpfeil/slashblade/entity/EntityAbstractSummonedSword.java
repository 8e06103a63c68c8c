// Stand-in for SlashBlade's summoned sword: flies by its delta, hits the first living entity or block in its path (posting SummonedSwordOnHitEntityEvent), pierces, sticks in blocks and bursts after its lifetime.
package mods.flammpfeil.slashblade.entity;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import mods.flammpfeil.slashblade.capability.slashblade.BladeStateAccess;
import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.event.SlashBladeEvent;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.EntityHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;

public class EntityAbstractSummonedSword extends Projectile implements IShootable {
    /** Ticks a sword lives, after its delay, before it bursts. */
    protected static final int LIFETIME = 100;
    /** Ticks a sword stays stuck in a block before it bursts. */
    private static final int GROUND_TICKS = 100;

    private double damage = 1.0;
    private int color = 0x3333FF;
    private float roll;
    private int delay;
    private byte pierce;
    private boolean inGround;
    private int groundTicks;
    private final Set<Integer> alreadyHit = new HashSet<>();

    public EntityAbstractSummonedSword(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
        this.setNoGravity(true);
    }

    @Override
    public Entity getShooter() {
        return this.getOwner();
    }

    public double getDamage() {
        return damage;
    }

    public void setDamage(double damage) {
        this.damage = damage;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setRoll(float roll) {
        this.roll = roll;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public void setPierce(byte pierce) {
        this.pierce = pierce;
    }

    @Override
    public void tick() {
        super.tick();
        if (this.level().isClientSide() || this.isRemoved()) {
            return;
        }
        if (inGround) {
            tryDespawn();
            return;
        }
        if (this.isPassenger()) {
            tickRiding();
        } else {
            moveAndHit();
        }
        if (!this.isRemoved() && this.tickCount >= LIFETIME + Math.max(0, delay)) {
            burst();
        }
    }

    /** While riding an entity (ring arts), the subclass places the sword; the base does nothing. */
    protected void tickRiding() {
    }

    /** Stops riding, staying where it is; returns the entity it rode (or null). */
    protected Entity leaveVehicle() {
        Entity vehicle = this.getVehicle();
        Vec3 pos = this.position();
        this.stopRiding();
        this.setPos(pos.x, pos.y, pos.z);
        return vehicle;
    }

    /** Moves by the delta; living entities along the path are hit nearest first, then a block stops the sword. */
    protected void moveAndHit() {
        Vec3 motion = this.getDeltaMovement();
        if (motion.lengthSqr() < 1.0E-8) {
            return;
        }
        Vec3 from = this.position();
        Vec3 to = from.add(motion);
        Vec3 end = to;
        BlockHitResult block = null;
        if (!this.noPhysics) {
            BlockHitResult clip = this.level().clip(new ClipContext(from, to, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, this));
            if (clip != null && clip.getType() != HitResult.Type.MISS) {
                block = clip;
                end = clip.getLocation();
            }
        }

        AABB sweep = this.getBoundingBox().expandTowards(end.subtract(from)).inflate(0.5);
        Entity shooter = this.getShooter();
        Vec3 pathEnd = end;
        List<LivingEntity> targets = new ArrayList<>(this.level().getEntitiesOfClass(LivingEntity.class, sweep,
                e -> e != shooter && e.isAlive() && !alreadyHit.contains(e.getId()) && crosses(e, from, pathEnd)));
        targets.sort(Comparator.comparingDouble(e -> e.distanceToSqr(from)));
        if (!this.hitEntities(targets, alreadyHit)) {
            return;
        }
        this.setPos(end.x, end.y, end.z);
        if (block != null) {
            this.onHitBlock(block);
        }
    }

    /** Whether the segment from..to passes through the entity's box, grown by half a block. */
    private static boolean crosses(Entity entity, Vec3 from, Vec3 to) {
        AABB box = entity.getBoundingBox().inflate(0.5);
        return box.contains(from) || box.clip(from, to).isPresent();
    }

    @Override
    protected void onHitBlock(BlockHitResult result) {
        this.inGround = true;
        this.setDeltaMovement(Vec3.ZERO);
    }

    /** Posts the summoned-sword hit event for the owner's blade, hurts the target, then pierces or bursts. */
    @Override
    protected void onHitEntity(EntityHitResult result) {
        Entity target = result.getEntity();
        Entity shooter = this.getShooter();
        if (shooter instanceof LivingEntity living) {
            ItemStack blade = living.getMainHandItem();
            ISlashBladeState state = BladeStateAccess.of(blade).orElse(null);
            if (state != null) {
                NeoForge.EVENT_BUS.post(new SlashBladeEvent.SummonedSwordOnHitEntityEvent(blade, state, this, target));
            }
        }
        this.hurtAsThrown(target, shooter, (float) this.getDamage());
        if (pierce > 0) {
            pierce--;
        } else {
            burst();
        }
    }

    /** Called every tick the sword is stuck in a block. */
    protected void tryDespawn() {
        if (++groundTicks >= GROUND_TICKS) {
            burst();
        }
    }

    public void burst() {
        this.discard();
    }
}
