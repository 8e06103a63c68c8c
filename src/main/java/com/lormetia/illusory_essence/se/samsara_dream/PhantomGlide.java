/*
 * Adds a wind slash to each swing made under IrisFeather and scales hit damage by how many
 * entities of the target's type the holder has killed. handleLivingKill fills the shared KILLS
 * table whenever the effect is effective, whether or not the status is active. handleLivingHurt
 * reads the table to choose the multiplier. Nothing here removes entries, so counts only grow.
 */
package com.lormetia.illusory_essence.se.samsara_dream;

import com.lormetia.illusory_essence.config.SamsaraDreamConfig;
import com.lormetia.illusory_essence.regsiter.IEEffect;
import com.lormetia.illusory_essence.util.WindDrive;
import com.lormetia.legendreliclib.lib.util.slashblade.AbstractSpecialEffect;
import com.lormetia.legendreliclib.lib.util.text.AdvancedGradientTextHelper;
import com.lormetia.legendreliclib.lib.util.text.ColorPreset;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import mods.flammpfeil.slashblade.event.SlashBladeEvent;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

/**
 * 【幻梦·游心】{@link IEEffect#IrisFeather Iris} 状态下挥刀附带风刃；
 * 按持有者对该类实体的击杀数提升伤害，未击杀过的实体类型享有单独加成。
 */
public class PhantomGlide extends AbstractSpecialEffect {

    /** 持有者 UUID → 实体类型 → 击杀数。 */
    public static final Map<UUID, Map<ResourceLocation, Integer>> KILLS = new HashMap<>();

    public PhantomGlide() { super(0); }

    public void handleDoSlash(SlashBladeEvent.DoSlashEvent event, LivingEntity entity) {
        if (!this.isEffective(entity) || !entity.hasEffect(IEEffect.IrisFeather)) return;
        double atk = entity.getAttributeValue(Attributes.ATTACK_DAMAGE);
        // The slash copies the swing's roll so it follows the blade, and its damage is attack
        // damage times PHANTOM_RATIO.
        WindDrive.doSlash(entity, event.getRoll(), 12, 0x3EC6C6, Vec3.ZERO,
                atk * SamsaraDreamConfig.PHANTOM_RATIO.get(), 1.2f);
    }

    public void handleLivingHurt(LivingIncomingDamageEvent event, LivingEntity attacker) {
        if (!this.isEffective(attacker) || !attacker.hasEffect(IEEffect.IrisFeather) || event.getAmount() <= 0) return;
        EntityType<?> type = event.getEntity().getType();
        ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(type);
        int kills = 0;
        if (id != null) {
            // The Map.of() default keeps reads from creating table entries. Types without a
            // registry key count as never killed.
            kills = KILLS.getOrDefault(attacker.getUUID(), Map.of()).getOrDefault(id, 0);
        }
        // Example: a never-killed type gets the flat zero-kill bonus, while 5 kills at 0.02 each
        // give 0.10, a ×1.1 multiplier. The per-kill bonus has no cap, so it grows linearly with
        // kills.
        float bonus = kills <= 0 ? SamsaraDreamConfig.ZERO_KILL_BONUS.get().floatValue()
                : kills * SamsaraDreamConfig.KILL_BONUS_PER.get().floatValue();
        event.setAmount(event.getAmount() * (1.0f + bonus));
    }

    public void handleLivingKill(LivingDeathEvent event, LivingEntity attacker) {
        if (!this.isEffective(attacker)) return;
        ResourceLocation id = BuiltInRegistries.ENTITY_TYPE.getKey(event.getEntity().getType());
        if (id == null) return;
        // computeIfAbsent creates the holder's map on the first kill, and merge then adds 1 to the
        // count for that type.
        KILLS.computeIfAbsent(attacker.getUUID(), key -> new HashMap<>()).merge(id, 1, Integer::sum);
    }

    @Override
    public Component getDescription() {
        return AdvancedGradientTextHelper.createGradientText(super.getDescription().getString(),
                ColorPreset.BLUE_CYAN, AdvancedGradientTextHelper.GradientMode.FLOW_REVERSE);
    }
}
