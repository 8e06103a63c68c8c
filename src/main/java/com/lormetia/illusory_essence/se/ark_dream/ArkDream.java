/*
 * Shared helpers for the two ark_dream blade forms. They tell the forms apart by the blade state's
 * translation key, measure the holder's lost-health fraction and keep per-blade counters in
 * RelicStackNbt under the key constants here. setModifier is idempotent, so callers such as
 * MyriadKarma can push the current value on every update without stacking. clearHoldModifiers
 * zeroes five bonuses through setModifier. The ResourceLocation constants are modifier IDs, so
 * whatever is added under one of them is the modifier later replaced or removed.
 */
package com.lormetia.illusory_essence.se.ark_dream;

import com.lormetia.illusory_essence.Illusory_essence;
import com.lormetia.illusory_essence.config.ArkDreamConfig;
import com.lormetia.illusory_essence.util.RelicStackNbt;
import com.lormetia.legendreliclib.lib.LRAttribute;
import com.lormetia.legendreliclib.lib.util.slashblade.SlashBladeUtil;

import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;

/**
 * 箭狱天堂的共享常量与判定、属性修饰工具。
 *
 * 约定：
 *  - 能量与因果存于刀上的 int 值（RelicStackNbt）。
 *  - 临时属性（废墟/彼岸时的加成）用 transient AttributeModifier，由 clearHoldModifiers 撤销。
 */
public final class ArkDream {
    /**
     * The private constructor leaves only the static members usable.
     */
    private ArkDream() {}

    // ==================== 持有能量 / 标记键(NBT) ====================
    public static final String KEY_RUIN = "ark_ruin";
    public static final String KEY_FERRY = "ark_ferry";
    public static final String KEY_KARMA = "ark_karma";          // 因果累积，上限 KARMA_MAX
    public static final String KEY_COOLDOWN = "ark_phase_cooldown";
    public static final String KEY_NO_AI = "ark_no_ai_until";

    // ==================== 临时属性修改器 ID ====================
    public static final ResourceLocation RUIN_HEALTH = Illusory_essence.prefix("ark_ruin_health");
    public static final ResourceLocation RUIN_ATTACK = Illusory_essence.prefix("ark_ruin_attack");
    public static final ResourceLocation FERRY_HEALTH = Illusory_essence.prefix("ark_ferry_health");
    public static final ResourceLocation FERRY_ATTACK = Illusory_essence.prefix("ark_ferry_attack");
    public static final ResourceLocation KARMA_DAMAGE = Illusory_essence.prefix("ark_karma_damage");
    /** Calamity 的暴击率修改器 ID。 */
    public static final ResourceLocation CALAMITY_CRIT = Illusory_essence.prefix("ark_calamity_crit");
    public static final ResourceLocation DOMAIN_SLOW = Illusory_essence.prefix("ark_domain_slow");

    // ==================== 判定 ====================
    public static boolean isRuin(ItemStack stack) {
        // Anything that is not a SlashBlade item fails before the state lookup.
        if (!(stack.getItem() instanceof ItemSlashBlade)) return false;
        ISlashBladeState state = SlashBladeUtil.getState(stack);
        // A blade whose state is missing or carries any other translation key counts as neither
        // form.
        return state != null && "item.illusory_essence.ark_dream_ruin".equals(state.getTranslationKey());
    }

    public static boolean isFerry(ItemStack stack) {
        if (!(stack.getItem() instanceof ItemSlashBlade)) return false;
        ISlashBladeState state = SlashBladeUtil.getState(stack);
        return state != null && "item.illusory_essence.ark_dream_ferry".equals(state.getTranslationKey());
    }

    public static boolean isArk(ItemStack stack) {
        return isRuin(stack) || isFerry(stack);
    }

    // ==================== 生命阈值 ====================
    /** 已损失生命比例，[0,1]。 */
    public static float missing(LivingEntity living) {
        // Zero or negative max health returns 0 instead of dividing by it.
        float max = living.getMaxHealth();
        if (max <= 0) return 0f;
        // The clamp covers health above max or below zero. For example, max 40 and health 30 give
        // 0.25.
        return Mth.clamp((max - living.getHealth()) / max, 0f, 1f);
    }

    // ==================== 属性修改器工具（按需增删，幂等） ====================
    /** 设置/移除一个 transient 修改器。amount 为 0 则移除；数值未变则跳过；否则重建。 */
    public static void setModifier(LivingEntity living, Holder<Attribute> attribute, ResourceLocation id, String name,
                                   double amount, AttributeModifier.Operation operation) {
        // An entity without this attribute is skipped without error.
        AttributeInstance inst = living.getAttribute(attribute);
        if (inst == null) return;
        AttributeModifier existing = inst.getModifier(id);
        // Zero means removal, so clearing a bonus is just a call with amount 0.
        if (amount == 0) {
            if (existing != null) inst.removeModifier(id);
            return;
        }
        // Exact double comparison lets per-tick callers pass the same value without rebuilding.
        // Only the amount is compared, not the operation.
        if (existing != null && existing.amount() == amount) return; // 已是目标值，无需重建
        // The old modifier must be removed first, because the attribute instance rejects adding an
        // ID that is already present.
        if (existing != null) inst.removeModifier(id);
        // Transient modifiers are not saved with the entity, so the bonus must be set again after
        // reload.
        inst.addTransientModifier(new AttributeModifier(id, amount, operation));
    }

    /** 清除废墟/彼岸相关的全部临时修改器。 */
    public static void clearHoldModifiers(LivingEntity living) {
        // The operations here do not matter, since amount 0 only removes.
        setModifier(living, Attributes.MAX_HEALTH, RUIN_HEALTH, "ark_ruin_health", 0, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
        setModifier(living, Attributes.ATTACK_DAMAGE, RUIN_ATTACK, "ark_ruin_attack", 0, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
        setModifier(living, Attributes.MAX_HEALTH, FERRY_HEALTH, "ark_ferry_health", 0, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
        setModifier(living, Attributes.ATTACK_DAMAGE, FERRY_ATTACK, "ark_ferry_attack", 0, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL);
        setModifier(living, LRAttribute.INDEPENDENT_DAMAGE_BONUS, KARMA_DAMAGE, "ark_karma_damage", 0, AttributeModifier.Operation.ADD_VALUE);
    }

    // ==================== 能量累积 ====================
    /** 给刀上某项能量 +1（上限 ENERGY_MAX）。 */
    public static void addEnergy(ItemStack stack, String key) {
        int max = ArkDreamConfig.ENERGY_MAX.get();
        // This is a read, increment and write: the raw sum is handed to setInt with ENERGY_MAX as
        // the cap argument.
        RelicStackNbt.setInt(stack, key, RelicStackNbt.getInt(stack, key) + 1, max);
    }

    public static void addKarma(ItemStack stack, int amount) {
        int max = ArkDreamConfig.KARMA_MAX.get();
        // This follows the same pattern with a caller-chosen amount and KARMA_MAX as the cap.
        RelicStackNbt.setInt(stack, KEY_KARMA, RelicStackNbt.getInt(stack, KEY_KARMA) + amount, max);
    }
}
