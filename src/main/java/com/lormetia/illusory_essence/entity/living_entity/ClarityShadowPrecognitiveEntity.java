/*
 * Shadow variant that fights through PrecognitiveAttackGoal, spawns holding the PrecognitiveDream
 * blade from the level's SlashBlade definition registry, and freezes whatever it hits. It rewrites
 * two relic stack values on that blade at spawn and again on every server tick, so they stay at
 * HEART_EYE and ICE_ME.
 */
package com.lormetia.illusory_essence.entity.living_entity;

import com.lormetia.illusory_essence.data.IEBuiltInRegsitry;
import com.lormetia.illusory_essence.entity.living_entity.ai.PrecognitiveAttackGoal;
import com.lormetia.illusory_essence.util.RelicStackNbt;

import java.util.Objects;

import mods.flammpfeil.slashblade.SlashBlade;
import mods.flammpfeil.slashblade.registry.slashblade.SlashBladeDefinition;

import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class ClarityShadowPrecognitiveEntity extends ClarityShadowEntity {

    /**
     * Each constant is passed twice to RelicStackNbt.setInt for its key.
     */
    private static final int HEART_EYE = 6;
    private static final int ICE_ME = 4;

    public ClarityShadowPrecognitiveEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    @Override
    protected void addAttackGoal() {
        this.goalSelector.addGoal(2, new PrecognitiveAttackGoal<>(this));
    }

    @Override
    protected void populateDefaultEquipmentSlots(RandomSource random, DifficultyInstance difficulty) {
        var blades = SlashBlade.getSlashBladeDefinitionRegistry(this.level());
        SlashBladeDefinition blade = blades.get(IEBuiltInRegsitry.PrecognitiveDream.location());
        // requireNonNull throws if the registry has no PrecognitiveDream definition, so spawning
        // fails instead of leaving the hand empty.
        this.setItemSlot(EquipmentSlot.MAINHAND, Objects.requireNonNull(blade).getBlade());
        // A zero drop chance means the blade is never dropped.
        this.setDropChance(EquipmentSlot.MAINHAND, 0f);
        this.lockBladeStacks();
    }

    @Override
    public void tick() {
        super.tick();
        // This runs on the server only. Pinning again each tick undoes any change made to the
        // stack since the last tick.
        if (!this.level().isClientSide()) {
            this.lockBladeStacks();
        }
    }

    @Override
    public void hitEffect(LivingEntity enemy) {
        // This never shortens an existing freeze: 30 frozen ticks become 80, and 120 stay 120.
        enemy.setTicksFrozen(Math.max(enemy.getTicksFrozen(), 80));
    }

    // Keeps the blade's relic stack counts pinned at fixed values.
    private void lockBladeStacks() {
        ItemStack blade = this.getMainHandItem();
        // There is nothing to pin when the hand is empty.
        if (blade.isEmpty()) {
            return;
        }

        RelicStackNbt.setInt(blade, "heart_eye", HEART_EYE, HEART_EYE);
        RelicStackNbt.setInt(blade, "ice_me", ICE_ME, ICE_ME);
    }
}
