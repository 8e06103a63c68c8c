// Replacement for com.lormetia.legendreliclib's special-effect event hub: hands each game event to the AbstractSpecialEffects concerned.
package com.lormetia.legendreliclib.lib.util.slashblade;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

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

    private static void forHolder(Entity entity, Consumer<AbstractSpecialEffect> call) {
        if (!(entity instanceof LivingEntity holder)) return;
        for (AbstractSpecialEffect effect : effectsOf(holder)) {
            call.accept(effect);
        }
    }

    @SubscribeEvent
    public static void onHit(SlashBladeEvent.HitEvent event) {
        LivingEntity user = event.getUser();
        forHolder(user, e -> e.handleHitEntity(event, user));
    }

    @SubscribeEvent
    public static void onPerformSlashArt(SlashBladeEvent.PerformSlashArtEvent event) {
        LivingEntity user = event.getEntity();
        forHolder(user, e -> e.handleSaPerform(event, user));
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
        LivingEntity user = event.getEntity();
        forHolder(user, e -> e.handleComboUpdate(event, user));
    }

    @SubscribeEvent
    public static void onDoSlash(SlashBladeEvent.DoSlashEvent event) {
        LivingEntity user = event.getUser();
        forHolder(user, e -> e.handleDoSlash(event, user));
    }

    @SubscribeEvent
    public static void onCharge(SlashBladeEvent.ChargeActionEvent event) {
        LivingEntity user = event.getEntity();
        forHolder(user, e -> e.handleSaCharge(event, user));
    }

    @SubscribeEvent
    public static void onSummonedSwordHit(SlashBladeEvent.SummonedSwordOnHitEntityEvent event) {
        EntityAbstractSummonedSword sword = event.getBullet();
        if (sword == null || !(sword.getOwner() instanceof LivingEntity owner)) return;
        forHolder(owner, e -> e.handleSummonedSwordHit(event, owner));
    }

    /** The attacker (causing entity) gets handleLivingHurt, then the hurt entity handleLivingHurtAttacker. */
    @SubscribeEvent
    public static void onIncomingDamage(LivingIncomingDamageEvent event) {
        Entity source = event.getSource().getEntity();
        if (source instanceof LivingEntity attacker) {
            for (AbstractSpecialEffect effect : effectsOf(attacker)) {
                if (event.isCanceled()) return;
                effect.handleLivingHurt(event, attacker);
            }
        }
        LivingEntity victim = event.getEntity();
        for (AbstractSpecialEffect effect : effectsOf(victim)) {
            if (event.isCanceled()) return;
            effect.handleLivingHurtAttacker(event, victim);
        }
    }

    @SubscribeEvent
    public static void onDeath(LivingDeathEvent event) {
        Entity source = event.getSource().getEntity();
        if (source instanceof LivingEntity killer) {
            forHolder(killer, e -> e.handleLivingKill(event, killer));
        }
    }
}
