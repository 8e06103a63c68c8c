// Replacement for com.lormetia.legendreliclib's AbstractSpecialEffect: a SlashBlade SpecialEffect with a level gate and per-event callbacks.
package com.lormetia.legendreliclib.lib.util.slashblade;

import com.lormetia.legendreliclib.LegendRelicLib;

import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.event.SlashBladeEvent;
import mods.flammpfeil.slashblade.registry.specialeffects.SpecialEffect;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

/**
 * Every callback is empty here; {@link SpecialEffectDispatcher} calls each one for every effect on the
 * blade concerned. Subclasses test {@link #isEffective(LivingEntity)} themselves.
 */
public abstract class AbstractSpecialEffect extends SpecialEffect {
    static {
        LegendRelicLib.registerGameListeners();
    }

    public AbstractSpecialEffect(int requiredLevel) {
        super(requiredLevel);
    }

    /** The id this effect is registered under, or null before registration. */
    ResourceLocation getEffectId() {
        return SpecialEffect.REGISTRY.getKey(this);
    }

    /**
     * True when the effect sits on the holder's main-hand blade (or off-hand blade when
     * {@link #offHandEffective()} is TRUE) and a player holder has reached the required XP level.
     * Non-players always meet the level.
     */
    public boolean isEffective(LivingEntity entity) {
        if (entity == null) return false;
        ResourceLocation id = getEffectId();
        if (id == null) return false;
        boolean onBlade = hasEffect(entity.getMainHandItem(), id)
                || (Boolean.TRUE.equals(offHandEffective()) && hasEffect(entity.getOffhandItem(), id));
        if (!onBlade) return false;
        if (entity instanceof Player player) {
            return player.experienceLevel >= getRequestLevel();
        }
        return true;
    }

    private static boolean hasEffect(ItemStack stack, ResourceLocation id) {
        ISlashBladeState state = SlashBladeUtil.getState(stack);
        return state != null && state.hasSpecialEffect(id);
    }

    /** Whether the effect also works from the off hand. */
    public Boolean offHandEffective() {
        return false;
    }

    /** The translated description, key {@code se.<namespace>.<path>.desc}. */
    public Component getDescription() {
        ResourceLocation id = getEffectId();
        if (id == null) return Component.empty();
        return Component.translatable("se." + id.getNamespace() + "." + id.getPath() + ".desc");
    }

    public void handleHitEntity(SlashBladeEvent.HitEvent event, LivingEntity attacker) {
    }

    public void handleSaPerform(SlashBladeEvent.PerformSlashArtEvent event, LivingEntity attacker) {
    }

    public void handleUpdate(SlashBladeEvent.UpdateEvent event, LivingEntity holder) {
    }

    public void handleLivingHurt(LivingIncomingDamageEvent event, LivingEntity attacker) {
    }

    public void handleLivingHurtAttacker(LivingIncomingDamageEvent event, LivingEntity entity) {
    }

    public void handleComboUpdate(SlashBladeEvent.NextComboEvent event, LivingEntity attacker) {
    }

    public void handleDoSlash(SlashBladeEvent.DoSlashEvent event, LivingEntity attacker) {
    }

    public void handleSaCharge(SlashBladeEvent.ChargeActionEvent event, LivingEntity attacker) {
    }

    public void handleSummonedSwordHit(SlashBladeEvent.SummonedSwordOnHitEntityEvent event, LivingEntity attacker) {
    }

    public void handleLivingKill(LivingDeathEvent event, LivingEntity attacker) {
    }
}
