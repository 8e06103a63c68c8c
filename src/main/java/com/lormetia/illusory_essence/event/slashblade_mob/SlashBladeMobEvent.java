/*
 * Sets up the mob side of the SlashBlade integration: entity attributes for six shadow entity
 * types, two infinite effects for the mortal shadow, and handlers for blade motion and hits from
 * any ISlashBladeMob. Each blade motion goes through two listeners in a fixed order. At HIGHEST
 * priority a combo the mob may not use is cancelled. At LOWEST priority a motion that was not
 * cancelled and runs on the server is sent to the players tracking the mob, so clients only ever
 * hear about combos that passed the first check. On a hit, the mob's own hitEffect runs against
 * the target.
 */
package com.lormetia.illusory_essence.event.slashblade_mob;

import com.lormetia.illusory_essence.entity.living_entity.ClarityShadowEntity;
import com.lormetia.illusory_essence.entity.living_entity.ClarityShadowMortalEntity;
import com.lormetia.illusory_essence.entity.living_entity.ISlashBladeMob;
import com.lormetia.illusory_essence.network.SlashEntityNetwork;
import com.lormetia.illusory_essence.regsiter.IEEffect;
import com.lormetia.illusory_essence.regsiter.IEEntity;
import com.lormetia.legendreliclib.lib.util.FastMakeEntityUtil;

import mods.flammpfeil.slashblade.capability.concentrationrank.CapabilityConcentrationRank;
import mods.flammpfeil.slashblade.capability.concentrationrank.IConcentrationRank;
import mods.flammpfeil.slashblade.event.BladeMotionEvent;
import mods.flammpfeil.slashblade.event.SlashBladeEvent;

import net.minecraft.world.entity.Entity;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.EntityAttributeCreationEvent;
import net.neoforged.neoforge.event.entity.EntityJoinLevelEvent;
import net.neoforged.neoforge.network.PacketDistributor;

@SuppressWarnings("removal")
@EventBusSubscriber(modid = "illusory_essence")
public class SlashBladeMobEvent {


    /**
     * EntityAttributeCreationEvent is posted on the mod event bus, not the game bus the outer
     * class listens on, so this nested subscriber names Bus.MOD.
     */
    @EventBusSubscriber(modid = "illusory_essence",bus = EventBusSubscriber.Bus.MOD)
    public static class ModBus{
        @SubscribeEvent
        public static void attributes(EntityAttributeCreationEvent event){

            // All six types get the same attribute set from ClarityShadowEntity. Each put builds
            // its own supplier from a fresh builder, so no two types share one instance.
            event.put(IEEntity.ClarityShadowMortal.get(), ClarityShadowEntity.createAttributes().build());
            event.put(IEEntity.ClarityShadowDelusion.get(), ClarityShadowEntity.createAttributes().build());
            event.put(IEEntity.ClarityShadowPrecognitive.get(), ClarityShadowEntity.createAttributes().build());
            event.put(IEEntity.ClarityShadowSakura.get(), ClarityShadowEntity.createAttributes().build());
            event.put(IEEntity.ClarityShadowNightmare.get(), ClarityShadowEntity.createAttributes().build());
            event.put(IEEntity.ClarityShadowSamsara.get(), ClarityShadowEntity.createAttributes().build());
        }


    }


    @SubscribeEvent
    public static void onJoin(EntityJoinLevelEvent event){
        Entity entity = event.getEntity();
        // Only the mortal variant gets these effects. The event fires each time the entity enters
        // a level, so an entity loaded back from a save gets them again.
        if (entity instanceof ClarityShadowMortalEntity original)
        {
            // The effect holder and the 1 are passed through to the library helper unchanged.
            FastMakeEntityUtil.FastEffectByInfinite(original, IEEffect.InkDyedMountains,1);
            FastMakeEntityUtil.FastEffectByInfinite(original, IEEffect.MistyRainReturn,1);
        }
    }

    //没有连招的时候直接取消
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void cancelUnusedCombo(BladeMotionEvent event)
    {
        // The mob's canUseCombo decides. The cancel is made at HIGHEST priority so that every
        // lower-priority listener, syncCombo included, sees the motion as cancelled.
        if (event.getEntity() instanceof ISlashBladeMob mob
                && !mob.canUseCombo(event.getCombo()))
        {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void syncCombo(BladeMotionEvent event)
    {
        // A combo blocked by cancelUnusedCombo or by another listener is never sent to clients.
        if (event.isCanceled()) return;
        // Packets go out from the server only. On the client this handler does nothing.
        if (event.getEntity().level().isClientSide()) return;
        if (event.getEntity() instanceof ISlashBladeMob mob)
        {
            // The rank data is read from the entity's attachment for RANK_POINT.
            IConcentrationRank rank = event.getEntity()
                    .getData(CapabilityConcentrationRank.RANK_POINT.get());
            // The rank point is taken at the current game time and capped at the rank's capacity.
            // For example, a reading of 1200 with a capacity of 1000 sends 1000. The combo travels
            // as its string form and the entity as its network id.
            SlashEntityNetwork.Sync msg = new SlashEntityNetwork.Sync(
                    Math.min(rank.getRankPoint(event.getEntity().level().getGameTime()),rank.getMaxCapacity()),
                    event.getEntity().getId(),
                    event.getCombo().toString()
            );
            // Reaches every player tracking the mob, plus the mob itself when it is a player.
            PacketDistributor.sendToPlayersTrackingEntityAndSelf(event.getEntity(),msg);
        }
    }

    @SubscribeEvent
    public static void onHit(SlashBladeEvent.HitEvent event){
        // Only hits whose user is an ISlashBladeMob are handled, and the mob chooses the effect.
        if (event.getUser() instanceof ISlashBladeMob mob){
            mob.hitEffect(event.getTarget());
        }
    }




}
