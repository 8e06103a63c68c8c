/*
 * Base for owner-bound clone mobs that wield a slash blade, copy their owner's attributes and
 * fight whatever the owner is fighting. A subclass supplies the attack goal through addAttackGoal,
 * which registerGoals calls, and supplies its gear through populateDefaultEquipmentSlots, which
 * finalizeSpawn calls. setOwner binds the owner: it stores the UUID, which is saved under "Owner",
 * and copies the owner's attributes at that moment. Each tick the clone ticks and repairs its
 * blade, regenerates health and retargets from the owner's recent combat. Damage, targeting and
 * alliance checks all go through isOwnerEntity.
 */
package com.lormetia.illusory_essence.entity.living_entity;

import com.lormetia.illusory_essence.entity.living_entity.ai.ClarityShadowFollowGoal;
import com.lormetia.illusory_essence.mixin.AttributeMapAccessor;
import com.lormetia.illusory_essence.util.slashblade.BladeAnimation;
import com.lormetia.legendreliclib.lib.LRAttribute;
import com.google.common.util.concurrent.AtomicDouble;

import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import mods.flammpfeil.slashblade.capability.slashblade.BladeStateAccess;
import mods.flammpfeil.slashblade.entity.IShootable;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.util.TargetSelector;

import net.minecraft.core.Holder;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.entity.SpawnGroupData;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.goal.FloatGoal;
import net.minecraft.world.entity.ai.goal.LookAtPlayerGoal;
import net.minecraft.world.entity.ai.goal.RandomLookAroundGoal;
import net.minecraft.world.entity.ai.goal.WaterAvoidingRandomStrollGoal;
import net.minecraft.world.entity.ai.goal.target.HurtByTargetGoal;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.ServerLevelAccessor;

public abstract class ClarityShadowEntity extends PathfinderMob implements ISlashBladeMob, OwnableEntity {
    /**
     * Advanced and cleared only on the client in tick; on the server it stays as last set.
     */
    @Nullable
    private BladeAnimation currentAnimation;

    protected ClarityShadowEntity(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
    }

    /**
     * These defaults hold only until inheritOwnerAttributes overwrites every attribute the owner
     * also has. Movement speed is the exception and keeps 0.3.
     */
    public static AttributeSupplier.Builder createAttributes() {
        return Mob.createMobAttributes()
                .add(Attributes.MAX_HEALTH, 40.0)
                .add(Attributes.FOLLOW_RANGE, 32.0)
                .add(Attributes.MOVEMENT_SPEED, 0.3)
                .add(Attributes.ATTACK_DAMAGE, 0.0)
                .add(Attributes.ARMOR, 0.0)
                .add(Attributes.SWEEPING_DAMAGE_RATIO, 1.0)
                .add(LRAttribute.DAMAGE_FILTER, 5.0D);
    }

    /**
     * Null until setOwner runs or a save containing "Owner" is loaded. While it is null, getOwner
     * returns null, followOwner does nothing and isOwnerEntity is always false.
     */
    @Nullable
    private UUID ownerUUID;

    @Override
    protected void registerGoals() {
        this.goalSelector.addGoal(0, new FloatGoal(this));
        // Each subclass adds its attack goal at priority 2, between floating and following.
        this.addAttackGoal();
        this.goalSelector.addGoal(6, new ClarityShadowFollowGoal(this, 1.1, 8.0F, 3.0F));
        this.goalSelector.addGoal(7, new WaterAvoidingRandomStrollGoal(this, 1.0));
        this.goalSelector.addGoal(8, new LookAtPlayerGoal(this, Player.class, 8.0F));
        this.goalSelector.addGoal(8, new RandomLookAroundGoal(this));
        // Retaliates against whoever hurt the clone. The setTarget override silently refuses the
        // owner and anything the owner owns.
        this.targetSelector.addGoal(1, new HurtByTargetGoal(this));
    }

    protected abstract void addAttackGoal();

    @Override
    public SpawnGroupData finalizeSpawn(ServerLevelAccessor serverLevelAccessor, DifficultyInstance difficulty, MobSpawnType reason, @Nullable SpawnGroupData groupData) {
        SpawnGroupData data = super.finalizeSpawn(serverLevelAccessor, difficulty, reason, groupData);
        // Vanilla Mob.finalizeSpawn does not fill equipment, so this call is what gives a spawned
        // clone its subclass gear.
        this.populateDefaultEquipmentSlots(serverLevelAccessor.getRandom(), difficulty);
        return data;
    }

    @Override
    public boolean canReplaceCurrentItem(ItemStack candidate, ItemStack existing) {
        // The clone never swaps its fixed gear for items it picks up.
        return false;
    }

    @Override
    public void tick() {
        super.tick();
        if (this.level().isClientSide() && this.currentAnimation != null) {
            this.currentAnimation.tick();
            // The getCurrentTick() > 0 check keeps an animation that is not yet active because it
            // has not started, and clears it only once it has run and finished.
            if (!this.currentAnimation.isActive() && this.currentAnimation.getCurrentTick() > 0) {
                this.currentAnimation = null;
            }
        }

        ItemStack main = this.getItemInHand(InteractionHand.MAIN_HAND);
        if (main.getItem() instanceof ItemSlashBlade) {
            // 像玩家背包一样 tick 主手刀，之后复原其损耗与破碎状态
            main.inventoryTick(this.level(), this, 0, true);
            keepBladeIntact(main);
        }

        // 生命恢复：每 10 tick 回 2% 最大血量
        if (!this.level().isClientSide() && this.isAlive() && this.tickCount % 10 == 0 && this.getHealth() < this.getMaxHealth()) {
            // At 40 max health this heals 0.8 per pulse, or 1.6 per second at 20 ticks per second.
            // Clones at full health are skipped.
            this.heal(this.getMaxHealth() * 0.02f);
        }

        // 跟随主人索敌
        this.followOwner();
    }

    /**
     * 服务端上把分身刀的损耗(Damage)归零并清除破碎(Broken)标记。
     */
    private void keepBladeIntact(ItemStack blade) {
        // The repair runs only on the server, so the authoritative stack is what gets reset.
        if (this.level().isClientSide()) return;
        // Both the vanilla item damage and the blade state's own damage are zeroed, because the
        // blade keeps its wear and broken flag in separate state.
        blade.setDamageValue(0);
        BladeStateAccess.of(blade).ifPresent(state -> {
            state.setDamage(0);
            state.setBroken(false);
        });
    }

    /**
     * Attributes are copied once, here. Later changes to the owner's stats are not followed unless
     * inheritOwnerAttributes is called again.
     */
    public void setOwner(LivingEntity owner) {
        this.ownerUUID = owner.getUUID();
        this.inheritOwnerAttributes(owner);
    }

    /**
     * Walks every registered attribute and, for each one the owner has, sets the clone's base to
     * the owner's final value. Attack damage is the exception and is scaled by 0.3, so an owner
     * with 10 attack damage gives the clone 3. Finally the clone is healed to its new max.
     */
    public void inheritOwnerAttributes(LivingEntity owner) {
        AttributeMap attributeMap = this.getAttributes();
        AttributeMapAccessor accessor = (AttributeMapAccessor) attributeMap;
        for (Attribute attribute : BuiltInRegistries.ATTRIBUTE) {
            // For a registered attribute, wrapAsHolder returns its reference holder, which is the
            // same object as the Attributes constants, so == comparison identifies them.
            Holder<Attribute> holder = BuiltInRegistries.ATTRIBUTE.wrapAsHolder(attribute);
            // Movement speed is skipped so the clone keeps its own speed for its movement goals.
            if (holder == Attributes.MOVEMENT_SPEED) continue;
            if (!owner.getAttributes().hasAttribute(holder)) continue;

            // getInstance only creates instances for attributes in the supplier, so attributes
            // outside it come back missing and are added by hand below.
            AttributeInstance instance = attributeMap.hasAttribute(holder)
                    ? attributeMap.getInstance(holder) : null;
            if (instance == null) {
                // The new instance uses the map's modification callback, so it reports changes the
                // same way instances built by the map do.
                instance = new AttributeInstance(holder, accessor::illusory_essence$onAttributeModified);
                accessor.illusory_essence$getAttributes().put(holder, instance);
            }

            // Clearing modifiers first lets the base value alone carry the copied total, instead
            // of stacking the clone's own modifiers on top of it.
            instance.removeModifiers();
            // This is the owner's final value with all modifiers applied, so those modifiers end
            // up baked into the clone's base.
            double value = owner.getAttributeValue(holder);
            if (holder == Attributes.ATTACK_DAMAGE) value *= 0.3;
            instance.setBaseValue(value);
        }
        // Runs after max health has been replaced, so the clone starts full at the inherited
        // maximum; an owner with 20 max health gives a clone at 20/20.
        this.setHealth(this.getMaxHealth());
    }

    @Override
    @Nullable
    public UUID getOwnerUUID() {
        return this.ownerUUID;
    }

    @Override
    @Nullable
    public LivingEntity getOwner() {
        // The owner is resolved only on the server and only while loaded in this level; on the
        // client, or when the owner is absent, the result is null.
        if (this.ownerUUID != null && this.level() instanceof ServerLevel serverLevel) {
            Entity entity = serverLevel.getEntity(this.ownerUUID);
            return entity instanceof LivingEntity living ? living : null;
        }
        return null;
    }

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Damage caused by the owner, the owner's projectiles or other entities it owns is ignored
        // entirely.
        if (isOwnerDamage(source)) return false;
        return super.hurt(source, amount);
    }

    public boolean isOwnerDamage(DamageSource source) {
        // Checks both the responsible entity and the direct one, such as a projectile.
        return isOwnerEntity(source.getEntity()) || isOwnerEntity(source.getDirectEntity());
    }

    @Override
    public boolean isAlliedTo(Entity entity) {
        // Other clones with the same owner count as allies too, since they are OwnableEntity with
        // a matching owner UUID.
        return isOwnerEntity(entity) || super.isAlliedTo(entity);
    }

    @Override
    public void setTarget(@Nullable LivingEntity target) {
        // A refused target leaves the previous target in place. This covers HurtByTargetGoal and
        // followOwner alike.
        if (target != null && isOwnerEntity(target)) return;
        super.setTarget(target);
    }

    @Override
    public void addAdditionalSaveData(CompoundTag compoundTag) {
        super.addAdditionalSaveData(compoundTag);
        // The owner is written only when set; a clone loaded without it stays unowned.
        if (this.ownerUUID != null) {
            compoundTag.putUUID("Owner", this.ownerUUID);
        }
    }

    @Override
    public void readAdditionalSaveData(CompoundTag compoundTag) {
        super.readAdditionalSaveData(compoundTag);
        if (compoundTag.hasUUID("Owner")) {
            this.ownerUUID = compoundTag.getUUID("Owner");
        }
    }

    /**
     * Returns a squared distance. Without blade state, (2w)² + target width, so width 0.6 against a
     * 0.6-wide target gives 1.44 + 0.6 = 2.04. With blade state, the blade's resolved reach squared.
     */
    public double getMeleeAttackRangeSqr(LivingEntity target) {
        double base = this.getBbWidth() * 2.0F;
        // AtomicDouble serves as a mutable holder the lambda can write to.
        AtomicDouble results = new AtomicDouble(base * base + target.getBbWidth());
        BladeStateAccess.of(this.getMainHandItem()).ifPresent(state ->
                results.set(TargetSelector.getResolvedReach(this) * TargetSelector.getResolvedReach(this))
        );
        return results.get();
    }

    @Override
    public boolean canProgressCombo(@Nullable LivingEntity entity, ResourceLocation current, ResourceLocation next) {
        // The clone is never restricted in which combos it may start or continue.
        return true;
    }

    @Override
    public boolean canUseCombo(ResourceLocation comboRoot) {
        return true;
    }

    @Override
    public Set<Class<? extends Entity>> getAttackableEntities() {
        // Every living entity is attackable; the owner is excluded separately by setTarget and
        // isAlliedTo.
        return Set.of(LivingEntity.class);
    }

    @Override
    public void setCurrentAnimation(@Nullable BladeAnimation animation) {
        this.currentAnimation = animation;
        // Setting an animation starts it immediately; passing null just clears it.
        if (this.currentAnimation != null) {
            this.currentAnimation.play();
        }
    }

    @Override
    @Nullable
    public BladeAnimation getCurrentAnimation() {
        return this.currentAnimation;
    }

    /**
     * Keeps any live target that is not the owner's. Otherwise it takes the owner's last attacker
     * if the owner was hit within 200 ticks, else the owner's last victim if the owner struck it
     * within 80 ticks. For example, if the owner was hit at owner tick 1000, the attacker is
     * picked up until tick 1199.
     */
    private void followOwner() {
        // Unowned clones skip this and fall back on HurtByTargetGoal alone.
        if (this.level().isClientSide() || this.ownerUUID == null) return;
        LivingEntity owner = this.getOwner();
        if (owner == null) return;

        LivingEntity currentTarget = this.getTarget();
        if (currentTarget != null && currentTarget.isAlive() && !this.isOwnerEntity(currentTarget)) return;

        LivingEntity lastAttacker = owner.getLastHurtByMob();
        if (lastAttacker != null
                && lastAttacker.isAlive()
                && !this.isOwnerEntity(lastAttacker)
                && owner.tickCount - owner.getLastHurtByMobTimestamp() < 200) {
            this.setTarget(lastAttacker);
            return;
        }

        LivingEntity lastHurt = owner.getLastHurtMob();
        if (lastHurt != null
                && lastHurt.isAlive()
                && !this.isOwnerEntity(lastHurt)
                && owner.tickCount - owner.getLastHurtMobTimestamp() < 80) {
            this.setTarget(lastHurt);
        }
    }

    /**
     * Matches the owner itself, and any entity carrying the same owner UUID, including this clone
     * and its siblings. Projectiles match when their shooter or owner matches, resolved
     * recursively until a null shooter or owner stops the recursion.
     */
    private boolean isOwnerEntity(@Nullable Entity entity) {
        if (entity == null || this.ownerUUID == null) return false;
        if (this.ownerUUID.equals(entity.getUUID())) return true;
        if (entity instanceof IShootable shootable && this.isOwnerEntity(shootable.getShooter())) return true;
        if (entity instanceof Projectile projectile && this.isOwnerEntity(projectile.getOwner())) return true;
        return entity instanceof OwnableEntity ownable && this.ownerUUID.equals(ownable.getOwnerUUID());
    }
}
