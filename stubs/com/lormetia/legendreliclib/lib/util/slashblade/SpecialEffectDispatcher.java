// Replacement for com.lormetia.legendreliclib's special-effect event hub: hands each game event to the AbstractSpecialEffects concerned.
package com.lormetia.legendreliclib.lib.util.slashblade;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BiConsumer;
import java.util.function.BooleanSupplier;

import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.entity.EntityAbstractSummonedSword;
import mods.flammpfeil.slashblade.event.SlashBladeEvent;
import mods.flammpfeil.slashblade.registry.specialeffects.SpecialEffect;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

/**
 * Registered on NeoForge.EVENT_BUS by LegendRelicLib.registerGameListeners (run from
 * AbstractSpecialEffect's static init). The holder's effects are those on its main-hand blade plus,
 * for effects whose offHandEffective() is TRUE, those on its off-hand blade; UpdateEvent instead
 * hands over the effects of the ticking blade itself.
 */
public final class SpecialEffectDispatcher {
    private SpecialEffectDispatcher() {
    }

    /** The AbstractSpecialEffects on one blade stack, in the blade's order. */
    static List<AbstractSpecialEffect> effectsOn(ItemStack stack) {
        List<AbstractSpecialEffect> result = new ArrayList<>();
        ISlashBladeState state = SlashBladeUtil.getState(stack);
        if (state == null) return result;
        for (ResourceLocation id : new ArrayList<>(state.getSpecialEffects())) {
            SpecialEffect se = SpecialEffect.REGISTRY.get(id);
            if (se instanceof AbstractSpecialEffect effect && !result.contains(effect)) {
                result.add(effect);
            }
        }
        return result;
    }

    /** Effects of the holder's main-hand blade, then off-hand-capable effects of its off-hand blade. */
    static List<AbstractSpecialEffect> effectsOf(LivingEntity holder) {
        List<AbstractSpecialEffect> result = effectsOn(holder.getMainHandItem());
        for (AbstractSpecialEffect effect : effectsOn(holder.getOffhandItem())) {
            if (Boolean.TRUE.equals(effect.offHandEffective()) && !result.contains(effect)) {
                result.add(effect);
            }
        }
        return result;
    }

    /** Hands each of the holder's effects (none unless it is living) to call, with the holder. */
    private static void forHolder(Entity entity, BiConsumer<AbstractSpecialEffect, LivingEntity> call) {
        forHolder(entity, () -> false, call);
    }

    /** As above, stopping before any effect once stop says so; returns whether it was not stopped. */
    private static boolean forHolder(Entity entity, BooleanSupplier stop, BiConsumer<AbstractSpecialEffect, LivingEntity> call) {
        if (!(entity instanceof LivingEntity holder)) return true;
        for (AbstractSpecialEffect effect : effectsOf(holder)) {
            if (stop.getAsBoolean()) return false;
            call.accept(effect, holder);
        }
        return true;
    }

    @SubscribeEvent
    public static void onHit(SlashBladeEvent.HitEvent event) {
        forHolder(event.getUser(), (e, user) -> e.handleHitEntity(event, user));
    }

    @SubscribeEvent
    public static void onPerformSlashArt(SlashBladeEvent.PerformSlashArtEvent event) {
        forHolder(event.getEntity(), (e, user) -> e.handleSaPerform(event, user));
    }

    @SubscribeEvent
    public static void onUpdate(SlashBladeEvent.UpdateEvent event) {
        if (!(event.getEntity() instanceof LivingEntity holder)) return;
        for (AbstractSpecialEffect effect : effectsOn(event.getBlade())) {
            effect.handleUpdate(event, holder);
        }
    }

    @SubscribeEvent
    public static void onNextCombo(SlashBladeEvent.NextComboEvent event) {
        forHolder(event.getEntity(), (e, user) -> e.handleComboUpdate(event, user));
    }

    @SubscribeEvent
    public static void onDoSlash(SlashBladeEvent.DoSlashEvent event) {
        forHolder(event.getUser(), (e, user) -> e.handleDoSlash(event, user));
    }

    @SubscribeEvent
    public static void onCharge(SlashBladeEvent.ChargeActionEvent event) {
        forHolder(event.getEntity(), (e, user) -> e.handleSaCharge(event, user));
    }

    @SubscribeEvent
    public static void onSummonedSwordHit(SlashBladeEvent.SummonedSwordOnHitEntityEvent event) {
        EntityAbstractSummonedSword sword = event.getBullet();
        if (sword == null) return;
        forHolder(sword.getOwner(), (e, owner) -> e.handleSummonedSwordHit(event, owner));
    }

    /** The attacker (causing entity) gets handleLivingHurt, then the hurt entity handleLivingHurtAttacker. */
    @SubscribeEvent
    public static void onIncomingDamage(LivingIncomingDamageEvent event) {
        if (forHolder(event.getSource().getEntity(), event::isCanceled, (e, attacker) -> e.handleLivingHurt(event, attacker))) {
            forHolder(event.getEntity(), event::isCanceled, (e, victim) -> e.handleLivingHurtAttacker(event, victim));
        }
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        forHolder(event.getSource().getEntity(), (e, killer) -> e.handleLivingKill(event, killer));
    }
}
