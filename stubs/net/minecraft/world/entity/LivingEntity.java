// Stand-in for Minecraft's LivingEntity: health, damage and death (with their NeoForge events), effects, attributes, equipment, item use.
package net.minecraft.world.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.Tag;
import net.minecraft.network.syncher.EntityDataAccessor;
import net.minecraft.network.syncher.EntityDataSerializers;
import net.minecraft.network.syncher.SynchedEntityData;
import net.minecraft.resources.ResourceKey;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.ai.attributes.DefaultAttributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingHealEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.entity.living.LivingKnockBackEvent;

public abstract class LivingEntity extends Entity {
    private static final EntityDataAccessor<Float> DATA_HEALTH_ID = SynchedEntityData.defineId(LivingEntity.class, EntityDataSerializers.FLOAT);

    /** Damage types whose damage is not reduced by armour (the game's bypasses_armor tag, in short). */
    private static final Set<ResourceKey<DamageType>> BYPASSES_ARMOR = Set.of(
            DamageTypes.MAGIC, DamageTypes.INDIRECT_MAGIC, DamageTypes.WITHER, DamageTypes.FELL_OUT_OF_WORLD,
            DamageTypes.GENERIC_KILL, DamageTypes.STARVE, DamageTypes.FREEZE, DamageTypes.ON_FIRE,
            DamageTypes.GENERIC, DamageTypes.FALL, DamageTypes.DROWN);

    private final AttributeMap attributes;
    private final Map<MobEffect, MobEffectInstance> activeEffects = new LinkedHashMap<>();
    private final Map<EquipmentSlot, ItemStack> equipment = new EnumMap<>(EquipmentSlot.class);
    private final Map<EquipmentSlot, ItemStack> lastEquipment = new EnumMap<>(EquipmentSlot.class);

    public int hurtTime;
    public int hurtDuration;
    public int deathTime;
    public int swingTime;
    public boolean swinging;
    public float yBodyRot;
    public float yBodyRotO;
    public float yHeadRot;
    public float yHeadRotO;
    protected boolean dead;
    protected float lastHurt;
    @Nullable
    private LivingEntity lastHurtByMob;
    private int lastHurtByMobTimestamp;
    @Nullable
    private LivingEntity lastHurtMob;
    private int lastHurtMobTimestamp;
    protected ItemStack useItem = ItemStack.EMPTY;
    protected int useItemRemaining;
    @Nullable
    private InteractionHand usedHand;

    protected LivingEntity(EntityType<? extends LivingEntity> type, Level level) {
        super(type, level);
        AttributeSupplier supplier = DefaultAttributes.getSupplier(type);
        if (supplier == null) {
            supplier = this.fallbackAttributes().build();
        }
        this.attributes = new AttributeMap(supplier);
        this.setHealth(this.getMaxHealth());
        this.yHeadRot = this.getYRot();
        this.yBodyRot = this.getYRot();
    }

    /** Attributes for a type nobody registered a supplier for. */
    private AttributeSupplier.Builder fallbackAttributes() {
        if (this instanceof Player) {
            // Players carry every registered attribute (mods add theirs to players).
            AttributeSupplier.Builder builder = Player.createAttributes();
            net.minecraft.core.registries.BuiltInRegistries.ATTRIBUTE.holders().forEach(holder -> {
                if (!builder.hasAttribute(holder)) {
                    builder.add(holder);
                }
            });
            return builder;
        }
        if (this instanceof Mob) {
            return Mob.createMobAttributes();
        }
        return createLivingAttributes();
    }

    public static AttributeSupplier.Builder createLivingAttributes() {
        return AttributeSupplier.builder()
                .add(Attributes.MAX_HEALTH)
                .add(Attributes.KNOCKBACK_RESISTANCE)
                .add(Attributes.MOVEMENT_SPEED)
                .add(Attributes.ARMOR)
                .add(Attributes.ARMOR_TOUGHNESS);
    }

    @Override
    protected void defineSynchedData(SynchedEntityData.Builder builder) {
        builder.define(DATA_HEALTH_ID, 1.0F);
    }

    // ---- attributes ----

    public AttributeMap getAttributes() {
        return this.attributes;
    }

    @Nullable
    public AttributeInstance getAttribute(Holder<Attribute> attribute) {
        return this.attributes.getInstance(attribute);
    }

    public double getAttributeValue(Holder<Attribute> attribute) {
        return this.attributes.getValue(attribute);
    }

    // ---- health ----

    public float getHealth() {
        return this.entityData.get(DATA_HEALTH_ID);
    }

    public void setHealth(float health) {
        this.entityData.set(DATA_HEALTH_ID, Mth.clamp(health, 0.0F, this.getMaxHealth()));
    }

    public final float getMaxHealth() {
        return (float) this.getAttributeValue(Attributes.MAX_HEALTH);
    }

    public boolean isDeadOrDying() {
        return this.getHealth() <= 0.0F;
    }

    @Override
    public boolean isAlive() {
        return !this.isRemoved() && this.getHealth() > 0.0F;
    }

    public void heal(float amount) {
        LivingHealEvent event = new LivingHealEvent(this, amount);
        if (NeoForge.EVENT_BUS.post(event).isCanceled()) {
            return;
        }
        amount = event.getAmount();
        if (amount <= 0.0F) {
            return;
        }
        float health = this.getHealth();
        if (health > 0.0F) {
            this.setHealth(health + amount);
        }
    }

    public boolean isInvertedHealAndHarm() {
        return false;
    }

    // ---- damage and death ----

    @Override
    public boolean hurt(DamageSource source, float amount) {
        // Unlike the game, this skips the fire-resistance check, shield blocking, and the helmet's
        // damage cut and wear.
        if (this.isInvulnerableTo(source)) {
            return false;
        }
        if (this.level().isClientSide()) {
            return false;
        }
        if (this.isDeadOrDying()) {
            return false;
        }
        LivingIncomingDamageEvent event = new LivingIncomingDamageEvent(this, source, amount);
        if (NeoForge.EVENT_BUS.post(event).isCanceled()) {
            return false;
        }
        amount = Math.max(0.0F, event.getAmount());
        if (this instanceof Player player && player.isSleeping()) {
            player.stopSleeping();
        }

        boolean fresh = true;
        if (this.invulnerableTime > 10 && !source.is(DamageTypes.GENERIC_KILL) && !source.is(DamageTypes.FELL_OUT_OF_WORLD)) {
            if (amount <= this.lastHurt) {
                return false;
            }
            this.actuallyHurt(source, amount - this.lastHurt);
            this.lastHurt = amount;
            fresh = false;
        } else {
            this.lastHurt = amount;
            this.invulnerableTime = 20;
            this.actuallyHurt(source, amount);
            this.hurtDuration = 10;
            this.hurtTime = this.hurtDuration;
        }

        Entity attacker = source.getEntity();
        if (attacker instanceof LivingEntity livingAttacker && livingAttacker != this) {
            this.setLastHurtByMob(livingAttacker);
            livingAttacker.setLastHurtMob(this);
        }

        if (fresh) {
            this.hurtMarked = true;
            Entity direct = source.getDirectEntity();
            if (direct != null && direct != this && !source.is(DamageTypes.MAGIC) && !source.is(DamageTypes.INDIRECT_MAGIC)) {
                double dx = direct.getX() - this.getX();
                double dz = direct.getZ() - this.getZ();
                while (dx * dx + dz * dz < 1.0E-4) {
                    dx = (Math.random() - Math.random()) * 0.01;
                    dz = (Math.random() - Math.random()) * 0.01;
                }
                this.knockback(0.4F, dx, dz);
            }
        }

        if (this.isDeadOrDying()) {
            this.die(source);
        }
        return true;
    }

    protected void actuallyHurt(DamageSource source, float amount) {
        // Only armour reduces the damage here; the game also applies the resistance effect,
        // protection enchantments and absorption hearts, and posts NeoForge's damage events.
        if (this.isInvulnerableTo(source)) {
            return;
        }
        amount = this.getDamageAfterArmorAbsorb(source, amount);
        if (amount != 0.0F) {
            this.setHealth(this.getHealth() - amount);
        }
    }

    protected float getDamageAfterArmorAbsorb(DamageSource source, float damage) {
        for (ResourceKey<DamageType> key : BYPASSES_ARMOR) {
            if (source.is(key)) {
                return damage;
            }
        }
        // Armour pieces lose no durability here, and enchantments do not change armour
        // effectiveness, unlike the game.
        float armor = (float) this.getAttributeValue(Attributes.ARMOR);
        float toughness = (float) this.getAttributeValue(Attributes.ARMOR_TOUGHNESS);
        float toughnessFactor = 2.0F + toughness / 4.0F;
        float effective = Mth.clamp(armor - damage / toughnessFactor, armor * 0.2F, 20.0F);
        return damage * (1.0F - effective / 25.0F);
    }

    public void die(DamageSource source) {
        if (NeoForge.EVENT_BUS.post(new LivingDeathEvent(this, source)).isCanceled()) {
            return;
        }
        if (this.isRemoved() || this.dead) {
            return;
        }
        this.dead = true;
        this.onDeath(source);
    }

    /** What happens right after death (the stand-in drops nothing). */
    protected void onDeath(DamageSource source) {
    }

    protected void tickDeath() {
        this.deathTime++;
        if (this.deathTime >= 20 && !this.level().isClientSide() && !this.isRemoved()) {
            this.remove(RemovalReason.KILLED);
        }
    }

    public void knockback(double strength, double x, double z) {
        LivingKnockBackEvent event = new LivingKnockBackEvent(this, (float) strength, x, z);
        if (NeoForge.EVENT_BUS.post(event).isCanceled()) {
            return;
        }
        strength = event.getStrength();
        x = event.getRatioX();
        z = event.getRatioZ();
        strength *= 1.0 - this.getAttributeValue(Attributes.KNOCKBACK_RESISTANCE);
        if (strength > 0.0) {
            this.hasImpulse = true;
            Vec3 motion = this.getDeltaMovement();
            Vec3 push = new Vec3(x, 0.0, z).normalize().scale(strength);
            this.setDeltaMovement(motion.x / 2.0 - push.x,
                    this.onGround() ? Math.min(0.4, motion.y / 2.0 + strength) : motion.y,
                    motion.z / 2.0 - push.z);
        }
    }

    @Nullable
    public LivingEntity getLastHurtByMob() {
        return this.lastHurtByMob;
    }

    public int getLastHurtByMobTimestamp() {
        return this.lastHurtByMobTimestamp;
    }

    public void setLastHurtByMob(@Nullable LivingEntity entity) {
        this.lastHurtByMob = entity;
        this.lastHurtByMobTimestamp = this.tickCount;
    }

    @Nullable
    public LivingEntity getLastHurtMob() {
        return this.lastHurtMob;
    }

    public int getLastHurtMobTimestamp() {
        return this.lastHurtMobTimestamp;
    }

    public void setLastHurtMob(Entity entity) {
        if (entity instanceof LivingEntity living) {
            this.lastHurtMob = living;
        } else {
            this.lastHurtMob = null;
        }
        this.lastHurtMobTimestamp = this.tickCount;
    }

    public boolean hasLineOfSight(Entity other) {
        // Only compares levels; the game casts a ray for blocking blocks and refuses beyond 128
        // blocks.
        return other.level() == this.level();
    }

    public boolean randomTeleport(double x, double y, double z, boolean broadcast) {
        // Always lands exactly on the point and succeeds, with broadcast ignored; the game
        // searches down for ground, fails on collisions and then returns false.
        this.teleportTo(x, y, z);
        return true;
    }

    // ---- effects ----

    public boolean addEffect(MobEffectInstance instance) {
        return this.addEffect(instance, null);
    }

    public boolean addEffect(MobEffectInstance instance, @Nullable Entity source) {
        // The source is ignored, and neither the game's canBeAffected check nor its applicable and
        // added effect events run here.
        MobEffect effect = instance.getEffect().value();
        MobEffectInstance existing = this.activeEffects.get(effect);
        if (existing == null) {
            this.activeEffects.put(effect, instance);
            this.onEffectAdded(instance);
            return true;
        }
        if (existing.update(instance)) {
            effect.removeAttributeModifiers(this.attributes);
            effect.addAttributeModifiers(this.attributes, existing.getAmplifier());
            return true;
        }
        return false;
    }

    protected void onEffectAdded(MobEffectInstance instance) {
        if (!this.level().isClientSide()) {
            MobEffect effect = instance.getEffect().value();
            effect.addAttributeModifiers(this.attributes, instance.getAmplifier());
            effect.onEffectStarted(this, instance.getAmplifier());
        }
    }

    protected void onEffectRemoved(MobEffectInstance instance) {
        if (!this.level().isClientSide()) {
            instance.getEffect().value().removeAttributeModifiers(this.attributes);
        }
    }

    public boolean removeEffect(Holder<MobEffect> effect) {
        // No NeoForge remove event is posted first, so nothing can veto the removal here.
        MobEffectInstance removed = this.activeEffects.remove(effect.value());
        if (removed != null) {
            this.onEffectRemoved(removed);
            return true;
        }
        return false;
    }

    public boolean removeAllEffects() {
        if (this.level().isClientSide() || this.activeEffects.isEmpty()) {
            return false;
        }
        List<MobEffectInstance> removed = new ArrayList<>(this.activeEffects.values());
        this.activeEffects.clear();
        for (MobEffectInstance instance : removed) {
            this.onEffectRemoved(instance);
        }
        return true;
    }

    public boolean hasEffect(Holder<MobEffect> effect) {
        return this.activeEffects.containsKey(effect.value());
    }

    @Nullable
    public MobEffectInstance getEffect(Holder<MobEffect> effect) {
        return this.activeEffects.get(effect.value());
    }

    public Collection<MobEffectInstance> getActiveEffects() {
        return Collections.unmodifiableCollection(this.activeEffects.values());
    }

    protected void tickEffects() {
        Iterator<MobEffectInstance> it = new ArrayList<>(this.activeEffects.values()).iterator();
        while (it.hasNext()) {
            MobEffectInstance instance = it.next();
            MobEffect effect = instance.getEffect().value();
            if (this.activeEffects.get(effect) != instance) {
                continue;
            }
            if (!instance.tick(this) && this.activeEffects.get(effect) == instance) {
                this.activeEffects.remove(effect);
                this.onEffectRemoved(instance);
            }
        }
    }

    // ---- equipment ----

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        return this.equipment.getOrDefault(slot, ItemStack.EMPTY);
    }

    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        // Modifiers are swapped at once here; in the game, setItemSlot only stores the stack and
        // the tick picks up the change.
        this.equipment.put(slot, stack);
        this.detectEquipmentUpdates();
    }

    public ItemStack getMainHandItem() {
        return this.getItemBySlot(EquipmentSlot.MAINHAND);
    }

    public ItemStack getOffhandItem() {
        return this.getItemBySlot(EquipmentSlot.OFFHAND);
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return this.getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public void setItemInHand(InteractionHand hand, ItemStack stack) {
        this.setItemSlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND, stack);
    }

    public Iterable<ItemStack> getArmorSlots() {
        List<ItemStack> armor = new ArrayList<>();
        armor.add(this.getItemBySlot(EquipmentSlot.FEET));
        armor.add(this.getItemBySlot(EquipmentSlot.LEGS));
        armor.add(this.getItemBySlot(EquipmentSlot.CHEST));
        armor.add(this.getItemBySlot(EquipmentSlot.HEAD));
        return armor;
    }

    /** Swaps the attribute modifiers of changed equipment, as the game does each tick. */
    protected void detectEquipmentUpdates() {
        if (this.attributes == null) {
            return;
        }
        // Unlike the game, no LivingEquipmentChangeEvent is posted and no equipment packet is sent
        // for a changed slot.
        for (EquipmentSlot slot : EquipmentSlot.values()) {
            ItemStack last = this.lastEquipment.getOrDefault(slot, ItemStack.EMPTY);
            ItemStack current = this.getItemBySlot(slot);
            if (last == current && ItemStack.matches(last, current)) {
                continue;
            }
            if (!last.isEmpty()) {
                last.forEachModifier(slot, (attribute, modifier) -> {
                    AttributeInstance instance = this.attributes.getInstance(attribute);
                    if (instance != null) {
                        instance.removeModifier(modifier.id());
                    }
                });
            }
            if (!current.isEmpty()) {
                current.forEachModifier(slot, (attribute, modifier) -> {
                    AttributeInstance instance = this.attributes.getInstance(attribute);
                    if (instance != null) {
                        instance.removeModifier(modifier.id());
                        instance.addTransientModifier(modifier);
                    }
                });
            }
            this.lastEquipment.put(slot, current);
        }
    }

    // ---- item use ----

    public void startUsingItem(InteractionHand hand) {
        ItemStack stack = this.getItemInHand(hand);
        // No NeoForge start event is posted, so listeners can neither cancel the use nor change
        // its duration.
        if (!stack.isEmpty() && !this.isUsingItem()) {
            this.useItem = stack;
            this.useItemRemaining = stack.getUseDuration(this);
            this.usedHand = hand;
        }
    }

    public boolean isUsingItem() {
        return !this.useItem.isEmpty();
    }

    public InteractionHand getUsedItemHand() {
        return this.usedHand == null ? InteractionHand.MAIN_HAND : this.usedHand;
    }

    public void stopUsingItem() {
        this.useItem = ItemStack.EMPTY;
        this.useItemRemaining = 0;
        this.usedHand = null;
    }

    private void updatingUsingItem() {
        if (!this.isUsingItem()) {
            return;
        }
        if (this.getItemInHand(this.getUsedItemHand()) != this.useItem) {
            this.stopUsingItem();
            return;
        }
        this.useItem.onUseTick(this.level(), this, this.useItemRemaining);
        // Unlike the game, items used on release are also finished here, and no finish event can
        // replace the result.
        if (--this.useItemRemaining == 0 && !this.level().isClientSide()) {
            InteractionHand hand = this.getUsedItemHand();
            ItemStack result = this.useItem.finishUsingItem(this.level(), this);
            this.stopUsingItem();
            if (result != this.getItemInHand(hand)) {
                this.setItemInHand(hand, result);
            }
        }
    }

    // ---- rotation ----

    @Override
    public float getYHeadRot() {
        return this.yHeadRot;
    }

    @Override
    public void setYHeadRot(float yHeadRot) {
        this.yHeadRot = yHeadRot;
    }

    // ---- tick ----

    @Override
    public void tick() {
        super.tick();
        if (this.invulnerableTime > 0) {
            this.invulnerableTime--;
        }
        this.yBodyRotO = this.yBodyRot;
        this.yHeadRotO = this.yHeadRot;
        if (!this.level().isClientSide()) {
            this.detectEquipmentUpdates();
            this.tickEffects();
            if (this.getHealth() > this.getMaxHealth()) {
                this.setHealth(this.getMaxHealth());
            }
        }
        this.updatingUsingItem();
        if (this.hurtTime > 0) {
            this.hurtTime--;
        }
        if (this.swinging && ++this.swingTime >= 6) {
            this.swingTime = 0;
            this.swinging = false;
        }
        if (this.isDeadOrDying()) {
            this.tickDeath();
        }
        this.aiStep();
    }

    /** Runs the entity's own step, then moves it by its delta (damped; no gravity or collision). */
    public void aiStep() {
        if (!this.isDeadOrDying()) {
            this.serverAiStepIfServer();
        }
        Vec3 motion = this.getDeltaMovement();
        if (motion.lengthSqr() > 1.0E-7) {
            this.move(MoverType.SELF, motion);
            this.setDeltaMovement(motion.x * 0.546, motion.y * 0.98, motion.z * 0.546);
        } else {
            this.setDeltaMovement(Vec3.ZERO);
        }
    }

    private void serverAiStepIfServer() {
        if (!this.level().isClientSide()) {
            this.serverAiStep();
        }
    }

    protected void serverAiStep() {
    }

    public void swing(InteractionHand hand) {
        // The hand is ignored, and each call restarts the swing; the game records the arm and
        // restarts only when no swing is running or the current one is past half.
        this.swinging = true;
        this.swingTime = 0;
    }

    // ---- save and load ----

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        tag.putFloat("Health", this.getHealth());
        tag.putShort("HurtTime", (short) this.hurtTime);
        tag.putShort("DeathTime", (short) this.deathTime);
        // Only id, duration and amplifier are written, and the read below never loads them back,
        // unlike the game, which saves each effect's full state and reloads it.
        ListTag effects = new ListTag();
        for (MobEffectInstance instance : this.activeEffects.values()) {
            CompoundTag e = new CompoundTag();
            e.putString("id", instance.getEffect().getRegisteredName());
            e.putInt("duration", instance.getDuration());
            e.putInt("amplifier", instance.getAmplifier());
            effects.add(e);
        }
        if (!effects.isEmpty()) {
            tag.put("active_effects", effects);
        }
        // Only base values are written; the game also saves each attribute's permanent modifiers.
        ListTag attributeList = new ListTag();
        for (Map.Entry<Holder<Attribute>, AttributeInstance> entry : this.attributes.illusory_essence$getAttributes().entrySet()) {
            CompoundTag a = new CompoundTag();
            a.putString("id", entry.getKey().getRegisteredName());
            a.putDouble("base", entry.getValue().getBaseValue());
            attributeList.add(a);
        }
        tag.put("attributes", attributeList);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        if (tag.contains("attributes", Tag.TAG_LIST)) {
            ListTag attributeList = tag.getList("attributes", Tag.TAG_COMPOUND);
            for (int i = 0; i < attributeList.size(); i++) {
                CompoundTag a = attributeList.getCompound(i);
                for (Map.Entry<Holder<Attribute>, AttributeInstance> entry : this.attributes.illusory_essence$getAttributes().entrySet()) {
                    if (entry.getKey().getRegisteredName().equals(a.getString("id"))) {
                        entry.getValue().setBaseValue(a.getDouble("base"));
                    }
                }
            }
        }
        if (tag.contains("Health", Tag.TAG_ANY_NUMERIC)) {
            this.setHealth(tag.getFloat("Health"));
        }
        this.hurtTime = tag.getShort("HurtTime");
        this.deathTime = tag.getShort("DeathTime");
    }
}
