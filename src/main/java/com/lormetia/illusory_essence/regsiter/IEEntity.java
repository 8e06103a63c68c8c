/*
 * Declares every entity type of the mod in one DeferredRegister under the illusory_essence
 * namespace. Each holder lazily builds an EntityType from a constructor reference, a hitbox width
 * and height in blocks, a client tracking range in chunks, and, for the MISC entries, an update
 * interval. The 25 MISC entries cover slash effects, drives, rings, rifts and area skills, and all
 * of them send updates every tick. The six ClarityShadow entries are CREATURE-category,
 * player-sized mobs that keep the builder's default interval. Nothing is built until ENTITIES is
 * attached to the mod event bus and the entity type registry fires, so no holder can be read
 * before then.
 */
package com.lormetia.illusory_essence.regsiter;

import com.lormetia.illusory_essence.entity.living_entity.ClarityShadowDelusionEntity;
import com.lormetia.illusory_essence.entity.living_entity.ClarityShadowMortalEntity;
import com.lormetia.illusory_essence.entity.living_entity.ClarityShadowNightmareEntity;
import com.lormetia.illusory_essence.entity.living_entity.ClarityShadowPrecognitiveEntity;
import com.lormetia.illusory_essence.entity.living_entity.ClarityShadowSakuraEntity;
import com.lormetia.illusory_essence.entity.living_entity.ClarityShadowSamsaraEntity;
import com.lormetia.illusory_essence.entity.projectile.aura_ring.AuraRingEntity;
import com.lormetia.illusory_essence.entity.projectile.aura_ring.CeaseBreathRingEntity;
import com.lormetia.illusory_essence.entity.projectile.aura_ring.ClearAuraRingEntity;
import com.lormetia.illusory_essence.entity.projectile.aura_ring.CrimsonStrikeRingEntity;
import com.lormetia.illusory_essence.entity.projectile.aura_ring.ShinningRingEntity;
import com.lormetia.illusory_essence.entity.projectile.aura_ring.TypedAuraRingEntity;
import com.lormetia.illusory_essence.entity.projectile.blade_rift.BladeRiftEntity;
import com.lormetia.illusory_essence.entity.projectile.blade_rift.CalamityRiftEntity;
import com.lormetia.illusory_essence.entity.projectile.blade_rift.SamsaraRiftEntity;
import com.lormetia.illusory_essence.entity.projectile.bullet.PhantomButterflyEntity;
import com.lormetia.illusory_essence.entity.projectile.drive.ArkPhantomEntity;
import com.lormetia.illusory_essence.entity.projectile.drive.EntityIceDrive;
import com.lormetia.illusory_essence.entity.projectile.drive.WindDriveEntity;
import com.lormetia.illusory_essence.entity.projectile.sa.CalamityEyeEntity;
import com.lormetia.illusory_essence.entity.projectile.sa.DawnDomainEntity;
import com.lormetia.illusory_essence.entity.projectile.sa.DelusionBlackHoleEntity;
import com.lormetia.illusory_essence.entity.projectile.sa.DemonEyeBarrierEntity;
import com.lormetia.illusory_essence.entity.projectile.sa.GreatCuttingEntity;
import com.lormetia.illusory_essence.entity.projectile.sa.IceSwordRain;
import com.lormetia.illusory_essence.entity.projectile.sa.PlanetEntity;
import com.lormetia.illusory_essence.entity.projectile.sa.SakuraJudgementCutEntity;
import com.lormetia.illusory_essence.entity.projectile.sa.SamsaraDomainEntity;
import com.lormetia.illusory_essence.entity.projectile.sa.SamsaraJudgementCutEntity;
import com.lormetia.illusory_essence.entity.projectile.slash_effect.DreamSlashEffectEntity;
import com.lormetia.illusory_essence.entity.projectile.slash_effect.WindSlashEffectEntity;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class IEEntity {
    /**
     * The hard-coded namespace must match the mod id, the same way the effect register does, so
     * ids read illusory_essence:wind_slash_effect and so on.
     */
    public static final DeferredRegister<EntityType<?>> ENTITIES =
            DeferredRegister.create(BuiltInRegistries.ENTITY_TYPE,"illusory_essence");

    /**
     * sized(5,5) gives a 5-block-wide, 5-block-tall hitbox. clientTrackingRange(4) is in chunks,
     * about 64 blocks, capped by the server view distance. updateInterval(1) sends position and
     * motion every tick so fast slashes render without lag.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<WindSlashEffectEntity>> WindSlashEffect = ENTITIES.register("wind_slash_effect",
            () ->EntityType.Builder.of(WindSlashEffectEntity::new, MobCategory.MISC)
                    .sized(5.0F, 5.0F)
                    .clientTrackingRange(4)
                    .updateInterval(1)
                    .build("wind_slash_effect"));

    /**
     * At 0.5 by 0.5 blocks this hitbox is small, so collision happens only on near-direct contact.
     * The short 4-chunk range keeps it from being sent to distant players.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<WindDriveEntity>> WindDrive = ENTITIES.register("wind_drive",
            () ->EntityType.Builder.of(WindDriveEntity::new, MobCategory.MISC)
                    .sized(0.5F, 0.5F)
                    .clientTrackingRange(4)
                    .updateInterval(1)
                    .build("wind_drive"));

    /**
     * A 1-by-1 hitbox is used here and by most of the ring and rift entities that follow.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<CrimsonStrikeRingEntity>> CrimsonStrikeRing = ENTITIES.register("crimson_strike_ring",
            () ->EntityType.Builder.of(CrimsonStrikeRingEntity::new, MobCategory.MISC)
                    .sized(1f,1f)
                    .clientTrackingRange(4)
                    .updateInterval(1)
                    .build("crimson_strike_ring"));

    /**
     * This shares the 5-block hitbox and 4-chunk range of WindSlashEffect, so both slash visuals
     * cover the same area.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<DreamSlashEffectEntity>> DreamSlashEffect = ENTITIES.register("dream_slash_effect",
            () ->EntityType.Builder.of(DreamSlashEffectEntity::new, MobCategory.MISC)
                    .sized(5f,5f)
                    .clientTrackingRange(4)
                    .updateInterval(1)
                    .build("dream_slash_effect"));

    /**
     * At 5 by 5 with a 4-chunk range, this is the same footprint as the slash effects even though
     * it sits in the sa package.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<GreatCuttingEntity>> GreatCutting = ENTITIES.register("great_cutting",
            () ->EntityType.Builder.of(GreatCuttingEntity::new, MobCategory.MISC)
                    .sized(5f,5f)
                    .clientTrackingRange(4)
                    .updateInterval(1)
                    .build("great_cutting"));

    /**
     * The 1-block hitbox with a 4-chunk range makes this the smaller base rift. CalamityRift and
     * SamsaraRift below use wider ranges.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<BladeRiftEntity>> BladeRift = ENTITIES.register("blade_rift",
            () ->EntityType.Builder.of(BladeRiftEntity::new, MobCategory.MISC)
                    .sized(1f,1f)
                    .clientTrackingRange(4)
                    .updateInterval(1)
                    .build("blade_rift"));

    /**
     * The holder is named IceDrive while the class is EntityIceDrive, so code refers to
     * IEEntity.IceDrive. Its size and range equal those of WindDrive.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<EntityIceDrive>> IceDrive = ENTITIES.register("ice_drive",
            () ->EntityType.Builder.of(EntityIceDrive::new, MobCategory.MISC)
                    .sized(0.5F, 0.5F)
                    .clientTrackingRange(4)
                    .updateInterval(1)
                    .build("ice_drive"));

    /**
     * The holder shares its name with the entity class IceSwordRain, and IceSwordRain::new still
     * resolves to that class constructor. The 0.5-block hitbox matches the drives.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<IceSwordRain>> IceSwordRain = ENTITIES.register("ice_sword_rain",
            () -> EntityType.Builder.of(IceSwordRain::new, MobCategory.MISC)
                    .sized(0.5f, 0.5f)
                    .clientTrackingRange(4)
                    .updateInterval(1)
                    .build("ice_sword_rain"));

    /**
     * This base aura ring and the other ring entities use a 1-block hitbox. Only the range differs
     * among them, at 4 or 8 chunks.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<AuraRingEntity>> AuraRing = ENTITIES.register("aura_ring",
            () -> EntityType.Builder.of(AuraRingEntity::new, MobCategory.MISC)
                    .sized(1f,1f)
                    .clientTrackingRange(4)
                    .updateInterval(1)
                    .build("aura_ring"));

    /**
     * The registry path repeats the class spelling shinning, so the id is
     * illusory_essence:shinning_ring and any lookup must use that exact path.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<ShinningRingEntity>> ShinningRing = ENTITIES.register("shinning_ring",
            () -> EntityType.Builder.of(ShinningRingEntity::new, MobCategory.MISC)
                    .sized(1f,1f)
                    .clientTrackingRange(4)
                    .updateInterval(1)
                    .build("shinning_ring"));

        /**
         * clientTrackingRange(8) doubles the reach to about 128 blocks, so players farther away
         * than the 4-chunk entities still see it.
         */
        public static final DeferredHolder<EntityType<?>, EntityType<DelusionBlackHoleEntity>> DelusionBlackHole = ENTITIES.register("delusion_black_hole",
            () -> EntityType.Builder.of(DelusionBlackHoleEntity::new, MobCategory.MISC)
                    .sized(1f,1f)
                    .clientTrackingRange(8)
                    .updateInterval(1)
                    .build("delusion_black_hole"));

    /**
     * This uses the same 1-block hitbox and 8-chunk range as the other judgement-cut entry below.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<SakuraJudgementCutEntity>> SakuraJudgementCut = ENTITIES.register("sakura_judgement_cut",
            () -> EntityType.Builder.of(SakuraJudgementCutEntity::new, MobCategory.MISC)
                    .sized(1f, 1f)
                    .clientTrackingRange(8)
                    .updateInterval(1)
                    .build("sakura_judgement_cut"));

    /**
     * The 4-chunk range and 1-block hitbox put it with the base aura rings rather than the 8-chunk
     * ones.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<TypedAuraRingEntity>> TypedAuraRing = ENTITIES.register("typed_aura_ring",
            () -> EntityType.Builder.of(TypedAuraRingEntity::new, MobCategory.MISC)
                    .sized(1f, 1f)
                    .clientTrackingRange(4)
                    .updateInterval(1)
                    .build("typed_aura_ring"));


    /**
     * Its settings are identical to SakuraJudgementCut, so both judgement cuts are visible at the
     * same distance.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<SamsaraJudgementCutEntity>> SamsaraJudgementCut = ENTITIES.register("samsara_judgement_cut",
            () -> EntityType.Builder.of(SamsaraJudgementCutEntity::new, MobCategory.MISC)
                    .sized(1f, 1f)
                    .clientTrackingRange(8)
                    .updateInterval(1)
                    .build("samsara_judgement_cut"));

    /**
     * This is an 8-chunk rift with a 1-block hitbox, unlike BladeRift's 4-chunk range.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<SamsaraRiftEntity>> SamsaraRift = ENTITIES.register("samsara_rift",
            () -> EntityType.Builder.of(SamsaraRiftEntity::new, MobCategory.MISC)
                    .sized(1f, 1f)
                    .clientTrackingRange(8)
                    .updateInterval(1)
                    .build("samsara_rift"));

    /**
     * A 10-by-10 hitbox lets it overlap entities across a wide area. The 16-chunk range, about 256
     * blocks but still capped by view distance, keeps the domain visible from far off.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<SamsaraDomainEntity>> SamsaraDomain = ENTITIES.register("samsara_domain",
            () -> EntityType.Builder.of(SamsaraDomainEntity::new, MobCategory.MISC)
                    .sized(10f, 10f)
                    .clientTrackingRange(16)
                    .updateInterval(1)
                    .build("samsara_domain"));

    /**
     * A 2-block hitbox and an 8-chunk range make this larger and farther-tracked than BladeRift.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<CalamityRiftEntity>> CalamityRift = ENTITIES.register("calamity_rift",
            () -> EntityType.Builder.of(CalamityRiftEntity::new, MobCategory.MISC)
                    .sized(2f, 2f)
                    .clientTrackingRange(8)
                    .updateInterval(1)
                    .build("calamity_rift"));

    /**
     * The small 0.5-block hitbox matches the other drives, but the 8-chunk range is twice theirs.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<ArkPhantomEntity>> ArkPhantom = ENTITIES.register("ark_phantom",
            () -> EntityType.Builder.of(ArkPhantomEntity::new, MobCategory.MISC)
                    .sized(0.5f, 0.5f)
                    .clientTrackingRange(8)
                    .updateInterval(1)
                    .build("ark_phantom"));

    /**
     * At 2 blocks and 16 chunks, this is tracked as far as the domain entities despite its smaller
     * hitbox.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<CalamityEyeEntity>> CalamityEye = ENTITIES.register("calamity_eye",
            () -> EntityType.Builder.of(CalamityEyeEntity::new, MobCategory.MISC)
                    .sized(2f, 2f)
                    .clientTrackingRange(16)
                    .updateInterval(1)
                    .build("calamity_eye"));
    /**
     * The 10-by-10 hitbox with a 16-chunk range is the same footprint as SamsaraDomain and
     * DawnDomain.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<DemonEyeBarrierEntity>> DemonEyeBarrier = ENTITIES.register("demon_eye_barrier",
            () -> EntityType.Builder.of(DemonEyeBarrierEntity::new, MobCategory.MISC)
                    .sized(10f, 10f)
                    .clientTrackingRange(16)
                    .updateInterval(1)
                    .build("demon_eye_barrier"));

    /**
     * This is an 8-chunk ring with a 1-block hitbox, tracked farther than the base aura ring.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<CeaseBreathRingEntity>> CeaseBreathRing = ENTITIES.register("cease_breath_ring",
            () -> EntityType.Builder.of(CeaseBreathRingEntity::new, MobCategory.MISC)
                    .sized(1f, 1f)
                    .clientTrackingRange(8)
                    .updateInterval(1)
                    .build("cease_breath_ring"));
    /**
     * Its settings are identical to CeaseBreathRing.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<ClearAuraRingEntity>> ClearAuraRing = ENTITIES.register("clear_aura_ring",
            () -> EntityType.Builder.of(ClearAuraRingEntity::new, MobCategory.MISC)
                    .sized(1f, 1f)
                    .clientTrackingRange(8)
                    .updateInterval(1)
                    .build("clear_aura_ring"));
    /**
     * A 12-chunk range, about 192 blocks, sits between the 8-chunk skills and the 16-chunk
     * domains. The hitbox is 2 blocks.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<PlanetEntity>> Planet = ENTITIES.register("planet",
            () -> EntityType.Builder.of(PlanetEntity::new, MobCategory.MISC)
                    .sized(2f, 2f)
                    .clientTrackingRange(12)
                    .updateInterval(1)
                    .build("planet"));
    /**
     * This is the third 10-by-10, 16-chunk domain and shares every setting with SamsaraDomain.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<DawnDomainEntity>> DawnDomain = ENTITIES.register("dawn_domain",
            () -> EntityType.Builder.of(DawnDomainEntity::new, MobCategory.MISC)
                    .sized(10f, 10f)
                    .clientTrackingRange(16)
                    .updateInterval(1)
                    .build("dawn_domain"));



    /**
     * The CREATURE category puts this mob in the game's creature grouping instead of MISC. At 0.6
     * by 1.8 it has a standing player's hitbox. With no updateInterval call, the builder's default
     * update interval applies.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<ClarityShadowMortalEntity>> ClarityShadowMortal = ENTITIES.register("clarity_shadow_mortal",
            () -> EntityType.Builder.of(ClarityShadowMortalEntity::new, MobCategory.CREATURE)

                    .sized(0.6f, 1.8f)
                    .clientTrackingRange(10)
                    .build("clarity_shadow_mortal"));
    /**
     * This uses the same creature settings as ClarityShadowMortal: a player-sized hitbox and a
     * 10-chunk range, about 160 blocks.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<ClarityShadowDelusionEntity>> ClarityShadowDelusion = ENTITIES.register("clarity_shadow_delusion",
            () -> EntityType.Builder.of(ClarityShadowDelusionEntity::new, MobCategory.CREATURE)
                    .sized(0.6f, 1.8f)
                    .clientTrackingRange(10)
                    .build("clarity_shadow_delusion"));
    /**
     * These settings are identical to the other ClarityShadow entries, so changing one hitbox
     * means editing each of the six separately.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<ClarityShadowPrecognitiveEntity>> ClarityShadowPrecognitive = ENTITIES.register("clarity_shadow_precognitive",
            () -> EntityType.Builder.of(ClarityShadowPrecognitiveEntity::new, MobCategory.CREATURE)
                    .sized(0.6f, 1.8f)
                    .clientTrackingRange(10)
                    .build("clarity_shadow_precognitive"));
    /**
     * Like every ClarityShadow entry, this relies on the default update interval rather than the
     * every-tick updates of the MISC entities.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<ClarityShadowSakuraEntity>> ClarityShadowSakura = ENTITIES.register("clarity_shadow_sakura",
            () -> EntityType.Builder.of(ClarityShadowSakuraEntity::new, MobCategory.CREATURE)
                    .sized(0.6f, 1.8f)
                    .clientTrackingRange(10)
                    .build("clarity_shadow_sakura"));
    /**
     * This uses the same CREATURE category, 0.6-by-1.8 hitbox and 10-chunk range as the other
     * ClarityShadow entries.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<ClarityShadowNightmareEntity>> ClarityShadowNightmare = ENTITIES.register("clarity_shadow_nightmare",
            () -> EntityType.Builder.of(ClarityShadowNightmareEntity::new, MobCategory.CREATURE)
                    .sized(0.6f, 1.8f)
                    .clientTrackingRange(10)
                    .build("clarity_shadow_nightmare"));
    /**
     * This is the last of the six ClarityShadow types and matches the others exactly.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<ClarityShadowSamsaraEntity>> ClarityShadowSamsara = ENTITIES.register("clarity_shadow_samsara",
            () -> EntityType.Builder.of(ClarityShadowSamsaraEntity::new, MobCategory.CREATURE)
                    .sized(0.6f, 1.8f)
                    .clientTrackingRange(10)
                    .build("clarity_shadow_samsara"));

    /**
     * At 0.4 by 0.4 blocks this is the smallest hitbox in the register. It is tracked over 8
     * chunks and updated every tick like the other MISC projectiles.
     */
    public static final DeferredHolder<EntityType<?>, EntityType<PhantomButterflyEntity>> PhantomButterfly = ENTITIES.register("phantom_butterfly",
            () -> EntityType.Builder.of(PhantomButterflyEntity::new, MobCategory.MISC)
                    .sized(0.4f, 0.4f)
                    .clientTrackingRange(8)
                    .updateInterval(1)
                    .build("phantom_butterfly"));



}
