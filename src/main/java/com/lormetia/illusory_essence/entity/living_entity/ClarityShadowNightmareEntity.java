/*
 * A clone variant whose blade hits drive airborne targets toward the ground. It supplies only its
 * attack goal, its blade with zero drop chance and this on-hit push.
 */
package com.lormetia.illusory_essence.entity.living_entity;

import com.lormetia.illusory_essence.data.IEBuiltInRegsitry;
import com.lormetia.illusory_essence.entity.living_entity.ai.NightmareAttackGoal;

import java.util.Objects;

import mods.flammpfeil.slashblade.SlashBlade;

import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.level.Level;

/**
 * 分身：手持 NightmareDream，使用 NightmareAttackGoal 攻击，命中空中目标时将其向下压。
 */
public class ClarityShadowNightmareEntity extends ClarityShadowEntity {

    public ClarityShadowNightmareEntity(EntityType<? extends PathfinderMob> entityType, Level level) {
        super(entityType, level);
    }

    @Override
    protected void addAttackGoal() {
        // Uses priority 2, the same attack slot as the other clone variants.
        this.goalSelector.addGoal(2, new NightmareAttackGoal<>(this));
    }

    @Override
    protected void populateDefaultEquipmentSlots(RandomSource random, DifficultyInstance difficulty) {
        var registry = SlashBlade.getSlashBladeDefinitionRegistry(this.level());
        var nightmare = registry.get(IEBuiltInRegsitry.NightmareDream.location());
        // Throws if the blade definition is not registered.
        this.setItemSlot(EquipmentSlot.MAINHAND, Objects.requireNonNull(nightmare).getBlade());

        this.setDropChance(EquipmentSlot.MAINHAND, 0f);
    }

    @Override
    public void hitEffect(LivingEntity entity) {
        // Targets standing on the ground are left untouched.
        if(entity.onGround()) return;
        var motion = entity.getDeltaMovement();
        // Horizontal speed drops to 40%, and vertical speed becomes at least 0.65 downward. A
        // target rising at 0.3 ends at -0.65, while one already falling at -1.0 keeps -1.0.
        entity.setDeltaMovement(motion.x * 0.4, Math.min(motion.y, -0.65), motion.z * 0.4);
        // hurtMarked makes the server push the new velocity to clients.
        entity.hurtMarked = true;
    }
}
