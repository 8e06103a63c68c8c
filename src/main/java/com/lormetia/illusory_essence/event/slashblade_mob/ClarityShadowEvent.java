/*
 * Summons or dismisses six clarity shadow variants when the second special type key is released on
 * the server while the main-hand blade has the TimeDrive effect. If any shadow owned by the
 * presser is within range, those owned shadows are discarded; otherwise one of each variant is
 * spawned at a fixed offset around the player. Each summon method follows the same order: build a
 * horizontal offset from the look direction, create, moveTo, finalizeSpawn, setOwner,
 * addFreshEntity, then spawn a zero-damage aura ring above the shadow. Two damage handlers cancel
 * hits between a shadow and its owner.
 */
package com.lormetia.illusory_essence.event.slashblade_mob;

import com.lormetia.illusory_essence.entity.living_entity.ClarityShadowDelusionEntity;
import com.lormetia.illusory_essence.entity.living_entity.ClarityShadowEntity;
import com.lormetia.illusory_essence.entity.living_entity.ClarityShadowMortalEntity;
import com.lormetia.illusory_essence.entity.living_entity.ClarityShadowNightmareEntity;
import com.lormetia.illusory_essence.entity.living_entity.ClarityShadowPrecognitiveEntity;
import com.lormetia.illusory_essence.entity.living_entity.ClarityShadowSakuraEntity;
import com.lormetia.illusory_essence.entity.living_entity.ClarityShadowSamsaraEntity;
import com.lormetia.illusory_essence.entity.projectile.aura_ring.AuraRingEntity;
import com.lormetia.illusory_essence.regsiter.IEEntity;
import com.lormetia.illusory_essence.regsiter.IESe;
import com.lormetia.legendreliclib.lib.key.SpecialTypeKeyEvent;
import com.lormetia.legendreliclib.lib.util.slashblade.SlashBladeUtil;

import java.util.List;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobSpawnType;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;

@EventBusSubscriber
public class ClarityShadowEvent {

    /**
     * One ring colour per variant. RING_ICE and RING_PALE hold the same value, so the Precognitive
     * and Samsara rings look identical.
     */
    private static final int RING_GRAY = 0x808080;
    private static final int RING_PURPLE = 0x8B4DFF;
    private static final int RING_ICE = 0xBFE6FF;
    private static final int RING_SAKURA = 0xFFB7D5;
    private static final int RING_RED = 0xFF2020;
    private static final int RING_PALE = 0xBFE6FF;

    /**
     * Radius in blocks. It is used both to grow the search box and as the exact distance limit.
     */
    private static final double SUMMON_RANGE = 50.0;

    @SubscribeEvent
    public static void onKey(SpecialTypeKeyEvent.SpecialTypeKey2ReleasedEvent event) {
        Player player = event.getEntity();
        // Spawning and discarding happen only on a server level; on the client the handler returns
        // at once.
        if (!(player.level() instanceof ServerLevel level)) return;


        ItemStack blade = player.getMainHandItem();

        boolean hasTimeDrive = SlashBladeUtil.hasSpecialEffect(blade, IESe.TimeDrive.getId());
        if (!hasTimeDrive) return;

        // The inflated box is a cube, so the predicate then keeps only shadows whose squared
        // distance is at most 50 * 50 = 2500, which is a sphere of radius 50.
        AABB box = player.getBoundingBox().inflate(SUMMON_RANGE);

        List<ClarityShadowEntity> nearbyShadows = level.getEntitiesOfClass(
                ClarityShadowEntity.class,
                box,
                clarityShadow -> clarityShadow.distanceToSqr(player) <= SUMMON_RANGE * SUMMON_RANGE
        );

        // A second press while any own shadow is nearby dismisses the shadows instead of summoning more
        boolean hasOwnedShadow = false;
        for (ClarityShadowEntity shadow : nearbyShadows) {
            if (player.getUUID().equals(shadow.getOwnerUUID())) {
                hasOwnedShadow = true;
                break;
            }
        }

        if (hasOwnedShadow) {
            // Dismissal discards the presser's own shadows in the filtered list and summons nothing
            // on that press.
            for (ClarityShadowEntity shadow : nearbyShadows) {
                if (player.getUUID().equals(shadow.getOwnerUUID())) shadow.discard();
            }
            return;
        }

        // Each call stands alone: if one variant's create returns null, only that shadow and its
        // ring are skipped and the others still spawn.
        Mortal(player, level);

        Delusion(player, level);

        Precognitive(player, level);

        Sakura(player, level);

        Nightmare(player, level);

        Samsara(player, level);
    }

    /**
     * Places the shadow one block from the player along the horizontal perpendicular of the look
     * direction.
     */
    public static void Mortal(Player player, ServerLevel level){

        Vec3 look = player.getLookAngle();
        // Swapping the horizontal look components gives a perpendicular. Example: look (0, 0, 1)
        // gives (1, 0, 0), so the shadow lands at player x + 1.
        Vec3 right = new Vec3(look.z, 0.0D, -look.x);
        // Looking straight up or down leaves look.x and look.z near zero, so the perpendicular has
        // no usable direction and a fixed axis is used instead.
        if (right.lengthSqr() < 1.0E-4) {
            right = new Vec3(1.0D, 0.0D, 0.0D);
        }
        right = right.normalize();

        ClarityShadowMortalEntity shadow = IEEntity.ClarityShadowMortal.get().create(level);
        if (shadow == null) return;

        // The shadow stands at the player's height, takes the player's yaw, and has its pitch set
        // to zero.
        shadow.moveTo(
                player.getX() + right.x,
                player.getY(),
                player.getZ() + right.z,
                player.getYRot(),
                0.0F
        );

        // Spawn preparation runs with MOB_SUMMONED and no group data before the shadow joins the
        // level.
        shadow.finalizeSpawn(
                level,
                level.getCurrentDifficultyAt(shadow.blockPosition()),
                MobSpawnType.MOB_SUMMONED,
                null
        );

        // The owner is set before addFreshEntity, so the shadow already has an owner when it
        // enters the level. onKey and the damage handlers both rely on that owner.
        shadow.setOwner(player);

        level.addFreshEntity(shadow);

        // The ring is a visual marker: one block above the shadow's feet, max scale 0.15, damage
        // 0, owned by the player.
        AuraRingEntity ring = new AuraRingEntity(IEEntity.AuraRing.get(), level);
        ring.setPos(shadow.getX(), shadow.getY() + 1.0D, shadow.getZ());
        ring.setMaxScale(0.15F);
        ring.setOwner(player);
        ring.setColor(RING_GRAY);
        ring.setRingDamage(0.0F);
        level.addFreshEntity(ring);

    }

    /**
     * Mirror of Mortal: the perpendicular is negated, so look (0, 0, 1) gives (-1, 0, 0) and the
     * shadow lands at player x - 1.
     */
    public static void Delusion(Player player, ServerLevel level){
        Vec3 look = player.getLookAngle();
        Vec3 left = new Vec3(-look.z, 0.0D, look.x);
        if (left.lengthSqr() < 1.0E-4) {
            left = new Vec3(-1.0D, 0.0D, 0.0D);
        }
        left = left.normalize();

        ClarityShadowDelusionEntity shadow = IEEntity.ClarityShadowDelusion.get().create(level);
        if (shadow == null) return;

        shadow.moveTo(
                player.getX() + left.x,
                player.getY(),
                player.getZ() + left.z,
                player.getYRot(),
                0.0F
        );

        shadow.finalizeSpawn(
                level,
                level.getCurrentDifficultyAt(shadow.blockPosition()),
                MobSpawnType.MOB_SUMMONED,
                null
        );

        shadow.setOwner(player);

        level.addFreshEntity(shadow);

        AuraRingEntity ring = new AuraRingEntity(IEEntity.AuraRing.get(), level);
        ring.setPos(shadow.getX(), shadow.getY() + 1.0D, shadow.getZ());
        ring.setMaxScale(0.15F);
        ring.setOwner(player);
        ring.setColor(RING_PURPLE);
        ring.setRingDamage(0.0F);
        level.addFreshEntity(ring);
    }

    /**
     * Places the shadow one block opposite the look direction plus half a block along the same
     * perpendicular as Mortal. Example: look (0, 0, 1) gives back (0, 0, -1) and side (0.5, 0, 0),
     * so the shadow lands at x + 0.5, z - 1.
     */
    public static void Precognitive(Player player, ServerLevel level){

        Vec3 look = player.getLookAngle();

        Vec3 back = new Vec3(-look.x, 0.0D, -look.z);
        if (back.lengthSqr() < 1.0E-4) {
            back = new Vec3(0.0D, 0.0D, -1.0D);
        }
        // Normalizing restores unit length when the look is pitched. Example: look (0, -0.866,
        // 0.5) flattens to (0, 0, -0.5) and normalizes to (0, 0, -1).
        back = back.normalize();

        Vec3 right = new Vec3(look.z, 0.0D, -look.x);
        if (right.lengthSqr() < 1.0E-4) {
            right = new Vec3(1.0D, 0.0D, 0.0D);
        }
        // Scaled after normalizing, so the sideways offset is always 0.5 blocks, half of Mortal's.
        right = right.normalize().scale(0.5D);

        ClarityShadowPrecognitiveEntity shadow = IEEntity.ClarityShadowPrecognitive.get().create(level);
        if (shadow == null) return;

        shadow.moveTo(
                player.getX() + back.x + right.x,
                player.getY(),
                player.getZ() + back.z + right.z,
                player.getYRot(),
                0.0F
        );

        shadow.finalizeSpawn(
                level,
                level.getCurrentDifficultyAt(shadow.blockPosition()),
                MobSpawnType.MOB_SUMMONED,
                null
        );

        shadow.setOwner(player);

        level.addFreshEntity(shadow);

        AuraRingEntity ring = new AuraRingEntity(IEEntity.AuraRing.get(), level);
        ring.setPos(shadow.getX(), shadow.getY() + 1.0D, shadow.getZ());
        ring.setMaxScale(0.15F);
        ring.setOwner(player);
        ring.setColor(RING_ICE);
        ring.setRingDamage(0.0F);
        level.addFreshEntity(ring);

    }

    /**
     * Same as Precognitive but on the opposite side. Example: look (0, 0, 1) gives back (0, 0, -1)
     * and side (-0.5, 0, 0), so the shadow lands at x - 0.5, z - 1.
     */
    public static void Sakura(Player player, ServerLevel level){
        Vec3 look = player.getLookAngle();

        Vec3 back = new Vec3(-look.x, 0.0D, -look.z);
        if (back.lengthSqr() < 1.0E-4) {
            back = new Vec3(0.0D, 0.0D, -1.0D);
        }
        back = back.normalize();

        Vec3 left = new Vec3(-look.z, 0.0D, look.x);
        if (left.lengthSqr() < 1.0E-4) {
            left = new Vec3(-1.0D, 0.0D, 0.0D);
        }
        left = left.normalize().scale(0.5D);

        ClarityShadowSakuraEntity shadow = IEEntity.ClarityShadowSakura.get().create(level);
        if (shadow == null) return;

        shadow.moveTo(
                player.getX() + back.x + left.x,
                player.getY(),
                player.getZ() + back.z + left.z,
                player.getYRot(),
                0.0F
        );

        shadow.finalizeSpawn(
                level,
                level.getCurrentDifficultyAt(shadow.blockPosition()),
                MobSpawnType.MOB_SUMMONED,
                null
        );

        shadow.setOwner(player);

        level.addFreshEntity(shadow);

        AuraRingEntity ring = new AuraRingEntity(IEEntity.AuraRing.get(), level);
        ring.setPos(shadow.getX(), shadow.getY() + 1.0D, shadow.getZ());
        ring.setMaxScale(0.15F);
        ring.setOwner(player);
        ring.setColor(RING_SAKURA);
        ring.setRingDamage(0.0F);
        level.addFreshEntity(ring);

    }

    /**
     * Places the shadow one block along the flattened look direction plus half a block to Mortal's
     * side. Example: look (0, 0, 1) gives a shadow at x + 0.5, z + 1.
     */
    public static void Nightmare(Player player, ServerLevel level){
        Vec3 look = player.getLookAngle();

        Vec3 front = new Vec3(look.x, 0.0D, look.z);
        if (front.lengthSqr() < 1.0E-4) {
            // The fallback for a vertical look is +Z, the opposite of the back fallback used by
            // Precognitive and Sakura.
            front = new Vec3(0.0D, 0.0D, 1.0D);
        }
        front = front.normalize();

        Vec3 right = new Vec3(look.z, 0.0D, -look.x);
        if (right.lengthSqr() < 1.0E-4) {
            right = new Vec3(1.0D, 0.0D, 0.0D);
        }
        right = right.normalize().scale(0.5D);

        ClarityShadowNightmareEntity shadow = IEEntity.ClarityShadowNightmare.get().create(level);
        if (shadow == null) return;

        shadow.moveTo(
                player.getX() + front.x + right.x,
                player.getY(),
                player.getZ() + front.z + right.z,
                player.getYRot(),
                0.0F
        );

        shadow.finalizeSpawn(
                level,
                level.getCurrentDifficultyAt(shadow.blockPosition()),
                MobSpawnType.MOB_SUMMONED,
                null
        );

        shadow.setOwner(player);

        level.addFreshEntity(shadow);

        AuraRingEntity ring = new AuraRingEntity(IEEntity.AuraRing.get(), level);
        ring.setPos(shadow.getX(), shadow.getY() + 1.0D, shadow.getZ());
        ring.setMaxScale(0.15F);
        ring.setOwner(player);
        ring.setColor(RING_RED);
        ring.setRingDamage(0.0F);
        level.addFreshEntity(ring);
    }

    /**
     * Same as Nightmare but offset to Delusion's side. Example: look (0, 0, 1) gives a shadow at x
     * - 0.5, z + 1.
     */
    public static void Samsara(Player player, ServerLevel level){
        Vec3 look = player.getLookAngle();

        Vec3 front = new Vec3(look.x, 0.0D, look.z);
        if (front.lengthSqr() < 1.0E-4) {
            front = new Vec3(0.0D, 0.0D, 1.0D);
        }
        front = front.normalize();

        Vec3 left = new Vec3(-look.z, 0.0D, look.x);
        if (left.lengthSqr() < 1.0E-4) {
            left = new Vec3(-1.0D, 0.0D, 0.0D);
        }
        left = left.normalize().scale(0.5D);

        ClarityShadowSamsaraEntity shadow = IEEntity.ClarityShadowSamsara.get().create(level);
        if (shadow == null) return;

        shadow.moveTo(
                player.getX() + front.x + left.x,
                player.getY(),
                player.getZ() + front.z + left.z,
                player.getYRot(),
                0.0F
        );

        shadow.finalizeSpawn(
                level,
                level.getCurrentDifficultyAt(shadow.blockPosition()),
                MobSpawnType.MOB_SUMMONED,
                null
        );

        shadow.setOwner(player);

        level.addFreshEntity(shadow);

        AuraRingEntity ring = new AuraRingEntity(IEEntity.AuraRing.get(), level);
        ring.setPos(shadow.getX(), shadow.getY() + 1.0D, shadow.getZ());
        ring.setMaxScale(0.15F);
        ring.setOwner(player);
        ring.setColor(RING_PALE);
        ring.setRingDamage(0.0F);
        level.addFreshEntity(ring);
    }

    /**
     * HIGHEST priority runs before normal-priority listeners. Any damage that isOwnerDamage
     * attributes to the shadow's owner is cancelled before those listeners see it.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onAttack(LivingIncomingDamageEvent event) {
        if (event.getEntity() instanceof ClarityShadowEntity shadow) {
            if (shadow.isOwnerDamage(event.getSource())) {
                event.setCanceled(true);
            }
        }
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onHurt(LivingIncomingDamageEvent event) {
        if (event.getEntity() instanceof ClarityShadowEntity shadow) {
            if (shadow.isOwnerDamage(event.getSource())) {
                event.setCanceled(true);
            }
        }

        // getSource().getEntity() is the entity credited with the damage. The owner is compared by
        // reference, so only that exact entity object counts.
        if (event.getSource().getEntity() instanceof ClarityShadowEntity shadow) {
            if (shadow.getOwner() == event.getEntity()) {
                event.setCanceled(true);
            }
        }
    }

}
