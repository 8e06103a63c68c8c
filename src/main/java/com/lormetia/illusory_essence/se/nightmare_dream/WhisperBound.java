/*
 * Keeps a stack count on the holder's main-hand blade, which grows by chance on damage events and
 * feeds the other nightmare effects. Each stack adds to a multiplied-total attack modifier. Adding
 * stacks pushes back an expiry time, stored as game time in the holder's persistent data, and the
 * update handler drops all stacks once that time passes. LostSanity spends the stacks through
 * clear, and Madness reads them through getStacks.
 */
package com.lormetia.illusory_essence.se.nightmare_dream;

import com.lormetia.illusory_essence.Illusory_essence;
import com.lormetia.illusory_essence.config.NightmareDreamConfig;
import com.lormetia.illusory_essence.util.RelicStackNbt;
import com.lormetia.legendreliclib.lib.util.slashblade.AbstractSpecialEffect;
import com.lormetia.legendreliclib.lib.util.text.AdvancedGradientTextHelper;
import com.lormetia.legendreliclib.lib.util.text.ColorPreset;

import mods.flammpfeil.slashblade.event.SlashBladeEvent;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

public class WhisperBound extends AbstractSpecialEffect {
    public static final String KEY_WHISPER = "nightmare_whisper";
    /**
     * The expiry is stored on the entity while the count is stored on the item. A different blade
     * in hand is therefore checked against the same expiry.
     */
    public static final String KEY_UNTIL = "nightmare_whisper_until";

    private static final ResourceLocation ATTACK_ID = Illusory_essence.prefix("whisper_bound_attack");

    public WhisperBound() {
        super(1);
    }

    @Override
    public void handleLivingHurtAttacker(LivingIncomingDamageEvent event, LivingEntity holder) {
        if (!isEffective(holder)) {
            return;
        }
        // Each handled damage event adds one stack, at the configured chance, and refreshes the
        // expiry.
        if (holder.getRandom().nextDouble() < NightmareDreamConfig.WHISPER_CHANCE.get()) {
            addStacks(holder, 1);
        }
    }

    @Override
    public void handleUpdate(SlashBladeEvent.UpdateEvent event, LivingEntity holder) {
        if (event.getLevel().isClientSide() || !isEffective(holder)) {
            return;
        }
        ItemStack stack = holder.getMainHandItem();
        int stacks = getStacks(holder);

        // 超过持续时间未刷新则清空层数
        if (stacks > 0 && holder.level().getGameTime() > holder.getPersistentData().getLong(KEY_UNTIL)) {
            stacks = 0;
            setStacks(stack, 0);
        }
        // applyAttack runs on every update, keeping the modifier in line with the blade now in
        // hand. This includes removing it once the stacks expire.
        applyAttack(holder, stacks);
    }

    public static int getStacks(LivingEntity holder) {
        return RelicStackNbt.getInt(holder.getMainHandItem(), KEY_WHISPER);
    }

    public static void addStacks(LivingEntity holder, int amount) {
        ItemStack stack = holder.getMainHandItem();
        int max = NightmareDreamConfig.WHISPER_MAX.get();
        int stacks = Math.min(max, RelicStackNbt.getInt(stack, KEY_WHISPER) + amount);
        setStacks(stack, stacks);
        // Seconds become ticks at 20 per second, so a 10-second duration set at game time 1000
        // expires after 1200. The count is capped before it is stored, so hits at the cap still
        // push back the expiry.
        holder.getPersistentData().putLong(KEY_UNTIL, holder.level().getGameTime() + NightmareDreamConfig.WHISPER_DURATION_SECONDS.get() * 20L);
        applyAttack(holder, stacks);
    }

    public static void clear(LivingEntity holder) {
        setStacks(holder.getMainHandItem(), 0);
        holder.getPersistentData().putLong(KEY_UNTIL, 0L);
        applyAttack(holder, 0);
    }

    private static void setStacks(ItemStack stack, int stacks) {
        RelicStackNbt.setInt(stack, KEY_WHISPER, stacks, NightmareDreamConfig.WHISPER_MAX.get());
    }

    /**
     * 按层数给予攻击力倍率加成, 每层由 {@link NightmareDreamConfig#WHISPER_ATTACK_PER} 决定;
     * 层数为 0 时移除加成。
     */
    private static void applyAttack(LivingEntity holder, int stacks) {
        AttributeInstance attack = holder.getAttribute(Attributes.ATTACK_DAMAGE);
        if (attack == null) {
            return;
        }
        AttributeModifier existing = attack.getModifier(ATTACK_ID);
        if (stacks <= 0) {
            if (existing != null) {
                attack.removeModifier(ATTACK_ID);
            }
            return;
        }
        // Three stacks at 0.05 each give 0.15, which under ADD_MULTIPLIED_TOTAL raises the final
        // attack by 15 percent.
        double amount = stacks * NightmareDreamConfig.WHISPER_ATTACK_PER.get();
        // An attribute holds one modifier per id, so the old one is removed before the new amount
        // is added under the same id.
        if (existing == null || existing.amount() != amount) {
            if (existing != null) {
                attack.removeModifier(ATTACK_ID);
            }
            attack.addTransientModifier(new AttributeModifier(ATTACK_ID, amount, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL));
        }
    }

    @Override
    public Component getDescription() {
        return AdvancedGradientTextHelper.createGradientText(super.getDescription().getString(), ColorPreset.RED_BLOOD, AdvancedGradientTextHelper.GradientMode.FLOW_REVERSE);
    }
}
