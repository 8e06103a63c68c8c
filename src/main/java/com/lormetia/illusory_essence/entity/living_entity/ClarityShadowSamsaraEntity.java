/*
 * Shadow variant that fights through SamsaraAttackGoal and spawns with the SamsaraDream blade from
 * the level's SlashBlade definition registry. Its slash art key is cleared to NONE at spawn and
 * again on every server tick, so the blade keeps no art even if one is set later. Hits lift
 * grounded enemies slightly upward and drive airborne ones down.
 */
package com.lormetia.illusory_essence.entity.living_entity;

import com.lormetia.illusory_essence.data.IEBuiltInRegsitry;
import com.lormetia.illusory_essence.entity.living_entity.ai.SamsaraAttackGoal;

import java.util.Objects;

import mods.flammpfeil.slashblade.SlashBlade;
import mods.flammpfeil.slashblade.capability.slashblade.BladeStateAccess;
import mods.flammpfeil.slashblade.registry.SlashArtsRegistry;
import mods.flammpfeil.slashblade.registry.slashblade.SlashBladeDefinition;

import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.PathfinderMob;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public class ClarityShadowSamsaraEntity extends ClarityShadowEntity {

    public ClarityShadowSamsaraEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    @Override
    protected void addAttackGoal() {
        this.goalSelector.addGoal(2, new SamsaraAttackGoal<>(this));
    }

    @Override
    protected void populateDefaultEquipmentSlots(RandomSource random, DifficultyInstance difficulty) {
        var blades = SlashBlade.getSlashBladeDefinitionRegistry(this.level());
        SlashBladeDefinition blade = blades.get(IEBuiltInRegsitry.SamsaraDream.location());
        // requireNonNull throws if the registry has no SamsaraDream definition, so spawning fails
        // instead of leaving the hand empty.
        this.setItemSlot(EquipmentSlot.MAINHAND, Objects.requireNonNull(blade).getBlade());
        this.setDropChance(EquipmentSlot.MAINHAND, 0f);
        this.stripArts();
    }

    @Override
    public void tick() {
        super.tick();
        // This runs on the server only. Clearing every tick reverts any art key assigned since the
        // previous tick.
        if (!this.level().isClientSide()) {
            this.stripArts();
        }
    }

    @Override
    public void hitEffect(LivingEntity enemy) {
        if (enemy.onGround()) {
            Vec3 motion = enemy.getDeltaMovement();
            // Downward speed is floored at zero before adding 0.16. So y = -0.08 becomes 0.16, and
            // an enemy already rising at 0.1 becomes 0.26.
            enemy.setDeltaMovement(motion.x, Math.max(motion.y, 0.0) + 0.16, motion.z);
            enemy.hurtMarked = true;
        } else {
            Vec3 motion = enemy.getDeltaMovement();
            // Horizontal speed drops to 55%, and vertical speed is forced to at least 0.35
            // downward. So y = 0.2 becomes -0.35, while y = -0.5 stays -0.5.
            enemy.setDeltaMovement(motion.x * 0.55, Math.min(motion.y, -0.35), motion.z * 0.55);
            enemy.hurtMarked = true;
        }
    }

    // Removes the blade's slash art so this shadow never uses one.
    private void stripArts() {
        ItemStack blade = this.getMainHandItem();
        if (blade.isEmpty()) {
            return;
        }

        // Stacks without a blade state are left untouched.
        BladeStateAccess.of(blade).ifPresent(state -> state.setSlashArtsKey(SlashArtsRegistry.NONE.getId()));
    }
}
