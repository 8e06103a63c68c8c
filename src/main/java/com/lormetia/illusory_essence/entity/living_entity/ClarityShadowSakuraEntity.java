/*
 * Shadow variant that fights through SakuraAttackGoal, spawns with the SakuraDream blade and a
 * full set of sakura armour, and knocks back what it hits. The blade comes from the level's
 * SlashBlade definition registry and the armour from the mod's item registry. Every equipped slot
 * gets a zero drop chance, so none of the gear drops.
 */
package com.lormetia.illusory_essence.entity.living_entity;

import com.lormetia.illusory_essence.data.IEBuiltInRegsitry;
import com.lormetia.illusory_essence.entity.living_entity.ai.SakuraAttackGoal;
import com.lormetia.illusory_essence.regsiter.IEItem;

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
import net.minecraft.world.phys.Vec3;

public class ClarityShadowSakuraEntity extends ClarityShadowEntity {

    public ClarityShadowSakuraEntity(EntityType<? extends PathfinderMob> type, Level level) {
        super(type, level);
    }

    @Override
    protected void addAttackGoal() {
        this.goalSelector.addGoal(2, new SakuraAttackGoal<>(this));
    }

    @Override
    protected void populateDefaultEquipmentSlots(RandomSource random, DifficultyInstance difficulty) {
        var blades = SlashBlade.getSlashBladeDefinitionRegistry(this.level());
        SlashBladeDefinition blade = blades.get(IEBuiltInRegsitry.SakuraDream.location());
        // requireNonNull throws if the registry has no SakuraDream definition, so spawning fails
        // loudly rather than equipping nothing.
        this.setItemSlot(EquipmentSlot.MAINHAND, Objects.requireNonNull(blade).getBlade());
        this.setItemSlot(EquipmentSlot.HEAD, new ItemStack(IEItem.IEArmor.SAKURA_HELMET.get()));
        this.setItemSlot(EquipmentSlot.CHEST, new ItemStack(IEItem.IEArmor.SAKURA_CHESTPLATE.get()));
        this.setItemSlot(EquipmentSlot.LEGS, new ItemStack(IEItem.IEArmor.SAKURA_LEGGINGS.get()));
        this.setItemSlot(EquipmentSlot.FEET, new ItemStack(IEItem.IEArmor.SAKURA_BOOTS.get()));
        // Each of the five slots filled above gets its own zero drop chance, so adding a slot
        // needs a matching line here.
        this.setDropChance(EquipmentSlot.MAINHAND, 0f);
        this.setDropChance(EquipmentSlot.HEAD, 0f);
        this.setDropChance(EquipmentSlot.CHEST, 0f);
        this.setDropChance(EquipmentSlot.LEGS, 0f);
        this.setDropChance(EquipmentSlot.FEET, 0f);
    }

    @Override
    public void hitEffect(LivingEntity enemy) {
        Vec3 look = this.getLookAngle();
        // The push follows the shadow's horizontal look and ignores its pitch. Facing straight
        // along +X gives a push of (0.4, 0.08, 0).
        enemy.push(look.x * 0.4, 0.08, look.z * 0.4);
        // This flags the velocity change so it is sent to clients.
        enemy.hurtMarked = true;
    }
}
