/*
 * A clone variant that wears a full armour set alongside its blade and launches targets upward on
 * hit. The blade and all four armour pieces are fixed items with zero drop chance, set when the
 * base's finalizeSpawn fills equipment.
 */
package com.lormetia.illusory_essence.entity.living_entity;

import com.lormetia.illusory_essence.data.IEBuiltInRegsitry;
import com.lormetia.illusory_essence.entity.living_entity.ai.MortalAttackGoal;
import com.lormetia.illusory_essence.regsiter.IEItem;

import java.util.Objects;

import mods.flammpfeil.slashblade.SlashBlade;

import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

/**
 * 分身：手持 MortalDream 并穿戴整套盔甲，使用 MortalAttackGoal 攻击，命中时把目标向上击起。
 */
public class ClarityShadowMortalEntity extends ClarityShadowEntity {

    public ClarityShadowMortalEntity(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void addAttackGoal() {
        // Same priority 2 slot as the other variants, ahead of following at 6.
        this.goalSelector.addGoal(2, new MortalAttackGoal<>(this));
    }

    @Override
    protected void populateDefaultEquipmentSlots(RandomSource random, DifficultyInstance difficulty) {
        var registry = SlashBlade.getSlashBladeDefinitionRegistry(this.level());
        var mortal = registry.get(IEBuiltInRegsitry.MortalDream.location());
        // Throws if the blade definition is missing instead of leaving the main hand empty.
        this.setItemSlot(EquipmentSlot.MAINHAND, Objects.requireNonNull(mortal).getBlade());

        this.setItemSlot(EquipmentSlot.HEAD, new ItemStack(IEItem.IEArmor.MORTAL_HELMET.get()));
        this.setItemSlot(EquipmentSlot.CHEST, new ItemStack(IEItem.IEArmor.INK_ROBE.get()));
        this.setItemSlot(EquipmentSlot.LEGS, new ItemStack(IEItem.IEArmor.INK_TROUSERS.get()));
        this.setItemSlot(EquipmentSlot.FEET, new ItemStack(IEItem.IEArmor.WORLD_BOOTS.get()));

        // Zeroing all five slots keeps the clone's blade and armour from ever dropping.
        this.setDropChance(EquipmentSlot.MAINHAND, 0f);
        this.setDropChance(EquipmentSlot.HEAD, 0f);
        this.setDropChance(EquipmentSlot.CHEST, 0f);
        this.setDropChance(EquipmentSlot.LEGS, 0f);
        this.setDropChance(EquipmentSlot.FEET, 0f);
    }

    @Override
    public void hitEffect(LivingEntity entity) {
        // Only applied on the server, and only to targets still alive.
        if (!this.level().isClientSide() && entity.isAlive()) {
            var motion = entity.getDeltaMovement();
            // Downward motion is cancelled before the lift is added: a target falling at -0.5 ends
            // at 0.28, while one rising at 0.1 ends at 0.38.
            entity.setDeltaMovement(motion.x, Math.max(motion.y, 0.0) + 0.28, motion.z);
            // hurtMarked makes the server send the changed velocity to clients.
            entity.hurtMarked = true;
        }
    }
}
