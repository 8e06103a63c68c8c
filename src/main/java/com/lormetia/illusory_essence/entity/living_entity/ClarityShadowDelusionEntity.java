/*
 * A clone variant that plugs its own attack goal, weapon and on-hit behaviour into the shared
 * clone base. The base calls addAttackGoal while registering goals, and calls
 * populateDefaultEquipmentSlots from finalizeSpawn.
 */
package com.lormetia.illusory_essence.entity.living_entity;

import com.lormetia.illusory_essence.data.IEBuiltInRegsitry;
import com.lormetia.illusory_essence.entity.living_entity.ai.DelusionAttackGoal;

import java.util.Objects;

import mods.flammpfeil.slashblade.SlashBlade;

import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

/**
 * 分身：手持 DelusionDream，使用 DelusionAttackGoal 攻击，命中时移除目标的漂浮效果。
 */
public class ClarityShadowDelusionEntity extends ClarityShadowEntity {

    public ClarityShadowDelusionEntity(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void addAttackGoal() {
        // Priority 2 sits below floating (0) and above following the owner (6), so attacking
        // outranks following.
        this.goalSelector.addGoal(2, new DelusionAttackGoal<>(this));
    }

    @Override
    protected void populateDefaultEquipmentSlots(RandomSource random, DifficultyInstance difficulty) {
        var registry = SlashBlade.getSlashBladeDefinitionRegistry(this.level());
        var delusion = registry.get(IEBuiltInRegsitry.DelusionDream.location());
        // requireNonNull throws if the blade definition is absent from the registry, instead of
        // spawning the clone empty-handed.
        this.setItemSlot(EquipmentSlot.MAINHAND, Objects.requireNonNull(delusion).getBlade());

        // A zero drop chance means the blade never drops when the clone dies.
        this.setDropChance(EquipmentSlot.MAINHAND, 0f);
    }

    @Override
    public void hitEffect(LivingEntity entity) {
        entity.removeEffect(MobEffects.LEVITATION);
    }

}
