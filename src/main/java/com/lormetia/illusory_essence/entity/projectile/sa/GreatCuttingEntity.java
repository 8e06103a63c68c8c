/*
 * Runs a timed slash area that plays a sweep sound and hits entities during a configured window of
 * ticks. Its targets are living entities near its bounding box other than the owner and the
 * owner's allies. The configured total hit count is split across the window's ticks. Each hit
 * deals the owner's attack damage times a config ratio times the owner's SlashBlade damage
 * attribute, multiplied again for every active effect on the target. On the first tick after the
 * window, an optional config clears all effects from the same kind of targets, and the entity is
 * discarded once tickCount reaches its synced lifetime.
 */
package com.lormetia.illusory_essence.entity.projectile.sa;

import com.lormetia.illusory_essence.config.MortalDreamConfig;
import com.lormetia.illusory_essence.util.TargetFilter;
import com.lormetia.legendreliclib.lib.util.FastMakeEntityUtil;

import java.util.List;

import mods.flammpfeil.slashblade.entity.Projectile;
import mods.flammpfeil.slashblade.registry.ModAttributes;

import net.minecraft.core.Holder;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;

public class GreatCuttingEntity extends Projectile
{
    /**
     * Added on every side of the bounding box, so the search area spans 18 blocks plus the box's
     * own size.
     */
    private static final double HIT_RADIUS = 9.0D;

    public GreatCuttingEntity(EntityType<? extends Projectile> entityTypeIn, Level worldIn)
    {
        super(entityTypeIn, worldIn);
    }

    private static final EntityDataAccessor<Float> LIFE_TIME = SynchedEntityData.defineId(GreatCuttingEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Integer> Color = SynchedEntityData.defineId(GreatCuttingEntity.class, EntityDataSerializers.INT);
    private static final EntityDataAccessor<Float> ROTATION_ROLL = SynchedEntityData.defineId(GreatCuttingEntity.class, EntityDataSerializers.FLOAT);
    private static final EntityDataAccessor<Float> MAX_SCALE = SynchedEntityData.defineId(GreatCuttingEntity.class, EntityDataSerializers.FLOAT);

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder)
    {
        super.defineSynchedData(builder);
        builder.define(LIFE_TIME, 20f);
        builder.define(Color, 16777215);
        // Each instance gets a random roll from 0 to 359 degrees when its data is defined.
        builder.define(ROTATION_ROLL, (float) random.nextInt(0, 360));
        builder.define(MAX_SCALE, 0.04f);
    }

    public float getRotationRoll()
    {
        return getEntityData().get(ROTATION_ROLL);
    }

    public void setRotationRoll(float value)
    {
        getEntityData().set(ROTATION_ROLL, value);
    }

    public float getMaxScale()
    {
        return getEntityData().get(MAX_SCALE);
    }

    public void setMaxScale(float value)
    {
        getEntityData().set(MAX_SCALE, value);
    }

    public float getLifeTime()
    {
        return getEntityData().get(LIFE_TIME);
    }

    public void setLifeTime(float value)
    {
        // Lifetimes shorter than 20 ticks are raised to 20, the default.
        getEntityData().set(LIFE_TIME, Math.max(20f, value));
    }

    public int getColor()
    {
        return getEntityData().get(Color);
    }

    public void setColor(int value)
    {
        getEntityData().set(Color, value);
    }

    @Override
    public void tick()
    {
        super.tick();

        int hitStartTick = MortalDreamConfig.GREAT_CUTTING_HIT_START_TICK.get();
        int hitTicks = MortalDreamConfig.GREAT_CUTTING_HIT_TICKS.get();
        // The window covers tickCount values from hitStartTick through hitStartTick + hitTicks -
        // 1; a hitTicks of 0 never enters, so the division below is never by zero.
        if (!level().isClientSide() && tickCount >= hitStartTick && tickCount < hitStartTick + hitTicks)
        {
            level().playSound(null, getX(), getY(), getZ(), SoundEvents.PLAYER_ATTACK_SWEEP, SoundSource.PLAYERS, 0.8f + random.nextFloat() * 0.5f, 0.75f + random.nextFloat() * 0.5f);
            // spread the total hits evenly over the hit window, the first ticks take the remainder
            int totalHits = MortalDreamConfig.GREAT_CUTTING_TOTAL_HITS.get();
            int perTick = totalHits / hitTicks;
            int remainder = totalHits % hitTicks;
            int tickIndex = tickCount - hitStartTick;
            // For 10 total hits over 4 ticks, perTick is 2 and remainder is 2, so tick indices 0
            // and 1 deal 3 hits and indices 2 and 3 deal 2, totalling 10.
            int hitsThisTick = perTick + (tickIndex < remainder ? 1 : 0);

            // Hits need the owner to be a living entity; the sound plays regardless.
            if (this.getOwner() instanceof LivingEntity living)
            {
                List<LivingEntity> targets = level().getEntitiesOfClass(LivingEntity.class, this.getBoundingBox().inflate(HIT_RADIUS),
                        e -> e != living && e.isAlive() && !TargetFilter.isAlly(living, e));

                for (LivingEntity target : targets)
                {
                    double slashBladeDamage = 0;
                    Holder<Attribute> slashBladeAttr = ModAttributes.SLASHBLADE_DAMAGE;
                    // If the holder is null or the owner lacks the attribute, the SlashBlade
                    // factor stays 0 and so does the damage.
                    if (slashBladeAttr != null)
                    {
                        AttributeInstance instance = living.getAttribute(slashBladeAttr);
                        if (instance != null) slashBladeDamage = instance.getValue();
                    }

                    float ratio = (float) (MortalDreamConfig.GREAT_CUTTING_DAMAGE_RATIO.get() * slashBladeDamage);
                    // Attack 10, ratio 0.1 and SlashBlade damage 5 give 10 * 0.5 = 5 per hit.
                    float damage = (float) (living.getAttributeValue(Attributes.ATTACK_DAMAGE) * ratio);
                    // every active effect on the target multiplies the damage
                    int effectCount = target.getActiveEffects().size();
                    // A bonus of 0.2 with three active effects multiplies damage by 1.2^3 = 1.728.
                    damage *= (float) Math.pow(1.0D + MortalDreamConfig.GREAT_CUTTING_EFFECT_BONUS.get(), effectCount);
                    // Each hit in this tick's share is dealt separately with the same damage
                    // value.
                    for (int i = 0; i < hitsThisTick; i++) FastMakeEntityUtil.FastHurt(target, living, damage, DamageTypes.PLAYER_ATTACK);
                }
            }
        }

        // Runs on exactly one tick, the first one after the hit window closes.
        if (!level().isClientSide() && MortalDreamConfig.GREAT_CUTTING_CLEAR_EFFECTS.get() && tickCount == hitStartTick + hitTicks)
        {
            // Unlike the hit step, this runs even without a living owner, passing null to the ally
            // filter.
            LivingEntity owner = this.getOwner() instanceof LivingEntity living ? living : null;
            List<LivingEntity> targets = level().getEntitiesOfClass(LivingEntity.class, this.getBoundingBox().inflate(HIT_RADIUS),
                    e -> e != owner && e.isAlive() && !TargetFilter.isAlly(owner, e));

            for (LivingEntity target : targets) target.removeAllEffects();
        }

        // Lifetime is checked separately from the window, so a lifetime ending earlier cuts the
        // window short.
        if (tickCount >= this.getLifeTime()) this.discard();
    }
}
