package com.lormetia.illusory_essence.regsiter;

import com.lormetia.illusory_essence.Illusory_essence;
import com.lormetia.illusory_essence.config.MortalDreamConfig;
import com.lormetia.illusory_essence.config.SakuraDreamConfig;
import com.lormetia.illusory_essence.entity.projectile.sa.GreatCuttingEntity;
import com.lormetia.illusory_essence.entity.projectile.sa.SakuraJudgementCutEntity;
import com.lormetia.illusory_essence.sa.ark_dream.CeaseBreath;
import com.lormetia.illusory_essence.sa.ark_dream.MyriadSelf;
import com.lormetia.illusory_essence.sa.ark_dream.ReturnSilence;
import com.lormetia.illusory_essence.sa.clear_dream.Constellation;
import com.lormetia.illusory_essence.sa.clear_dream.DawnDomain;
import com.lormetia.illusory_essence.sa.delusion_dream.DelusionBlackHole;
import com.lormetia.illusory_essence.sa.nightmare_dream.Curse;
import com.lormetia.illusory_essence.sa.nightmare_dream.NamelessFear;
import com.lormetia.illusory_essence.sa.precognitive_dream.ColdDawn;
import com.lormetia.illusory_essence.sa.sakura_dream.BloomingBlizzard;
import com.lormetia.illusory_essence.sa.samsara_dream.ReturnDomain;
import com.lormetia.illusory_essence.sa.samsara_dream.ShatterCage;
import com.lormetia.illusory_essence.util.TargetFilter;
import com.lormetia.legendreliclib.lib.util.slashblade.SlashBladeUtil;

import java.util.List;
import java.util.function.Consumer;

import mods.flammpfeil.slashblade.init.DefaultResources;
import mods.flammpfeil.slashblade.registry.ComboStateRegistry;
import mods.flammpfeil.slashblade.registry.combo.ComboState;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.MobCategory;
import net.minecraft.world.phys.Vec3;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Registers this mod's combo states. IESa maps every slash art to one of them, and Overexposed
 * turns combo steps into SakuraJudgementCuts.
 *
 * <p>Each slash-art state runs its sa/* method on the state's first tick, on the server. Those
 * methods may swap the running state for a SlashBlade fallback (judgement cut, judgement cut end,
 * wave edge) through updateComboSeq, so they have to act at the start. ColdDawn also has to fire
 * within 5 ticks of the release, before MakeEyesToIce spends the heart eyes.
 *
 * <p>Every state leads to NONE, so the chain ends and the next swing starts from the combo root.
 */
public class IECombo {
    /**
     * Every name registered below is a path under the "illusory_essence" namespace.
     */
    public static final DeferredRegister<ComboState> COMBO_STATES =
            DeferredRegister.create(ComboState.REGISTRY_KEY, Illusory_essence.MODID);

    /** Frames of SlashBlade's extra motion used by the slash-art states. */
    private static final int SA_START = 400;
    private static final int SA_END = 459;

    /** Great Cutting. Spawns the cutting field around the user. */
    public static final DeferredHolder<ComboState, ComboState> GreatCuttings =
            COMBO_STATES.register("great_cuttings", () -> slashArt(IECombo::spawnGreatCutting));

    public static final DeferredHolder<ComboState, ComboState> ColdDawnSA =
            COMBO_STATES.register("cold_dawn_sa", () -> slashArt(ColdDawn::doSlash));

    public static final DeferredHolder<ComboState, ComboState> ColdDawnSAEX =
            COMBO_STATES.register("cold_dawn_sa_ex", () -> slashArt(ColdDawn::doSlashSuper));

    public static final DeferredHolder<ComboState, ComboState> DelusionBlackHoleSa =
            COMBO_STATES.register("delusion_black_hole_sa", () -> slashArt(DelusionBlackHole::doSlash));

    public static final DeferredHolder<ComboState, ComboState> BloomingBlizzardSa =
            COMBO_STATES.register("blooming_blizzard_sa", () -> slashArt(BloomingBlizzard::doSlash));

    public static final DeferredHolder<ComboState, ComboState> BloomingBlizzardSaEx =
            COMBO_STATES.register("blooming_blizzard_sa_ex", () -> slashArt(BloomingBlizzard::doSlashSuper));

    public static final DeferredHolder<ComboState, ComboState> ShatterCageSa =
            COMBO_STATES.register("shatter_cage_sa", () -> slashArt(ShatterCage::doSlash));

    public static final DeferredHolder<ComboState, ComboState> ReturnDomainSa =
            COMBO_STATES.register("return_domain_sa", () -> slashArt(ReturnDomain::doSlash));

    public static final DeferredHolder<ComboState, ComboState> NamelessFearSa =
            COMBO_STATES.register("nameless_fear_sa", () -> slashArt(NamelessFear::doSlash));

    public static final DeferredHolder<ComboState, ComboState> CurseSa =
            COMBO_STATES.register("curse_sa", () -> slashArt(Curse::doSlash));

    public static final DeferredHolder<ComboState, ComboState> ReturnSilenceSa =
            COMBO_STATES.register("return_silence_sa", () -> slashArt(ReturnSilence::doSlash));

    public static final DeferredHolder<ComboState, ComboState> CeaseBreathSa =
            COMBO_STATES.register("cease_breath_sa", () -> slashArt(CeaseBreath::doSlash));

    public static final DeferredHolder<ComboState, ComboState> MyriadSelfSa =
            COMBO_STATES.register("myriad_self_sa", () -> slashArt(MyriadSelf::doSlash));

    public static final DeferredHolder<ComboState, ComboState> ConstellationSa =
            COMBO_STATES.register("constellation_sa", () -> slashArt(Constellation::doSlash));

    public static final DeferredHolder<ComboState, ComboState> DawnDomainSa =
            COMBO_STATES.register("dawn_domain_sa", () -> slashArt(DawnDomain::doSlash));

    /**
     * The combo step Overexposed substitutes under Recorded: one sakura judgement cut on what the
     * user looks at.
     */
    public static final DeferredHolder<ComboState, ComboState> SakuraJudgementCuts =
            COMBO_STATES.register("sakura_judgement_cuts", () -> ComboState.Builder.newInstance()
                    .startAndEnd(SA_START, SA_END)
                    .motionLoc(DefaultResources.ExMotionLocation)
                    .next(entity -> ComboStateRegistry.NONE.getId())
                    .nextOfTimeout(entity -> ComboStateRegistry.NONE.getId())
                    .addTickAction(ComboState.TimeLineTickAction.getBuilder()
                            .put(2, serverOnly(IECombo::spawnSakuraJudgementCut))
                            .build())
                    .build());

    /** A slash-art state whose action runs once on its first tick. */
    private static ComboState slashArt(Consumer<LivingEntity> action) {
        return ComboState.Builder.newInstance()
                .startAndEnd(SA_START, SA_END)
                .motionLoc(DefaultResources.ExMotionLocation)
                .next(entity -> ComboStateRegistry.NONE.getId())
                .nextOfTimeout(entity -> ComboStateRegistry.NONE.getId())
                .addTickAction(ComboState.TimeLineTickAction.getBuilder()
                        .put(0, serverOnly(action))
                        .build())
                .build();
    }

    private static Consumer<LivingEntity> serverOnly(Consumer<LivingEntity> action) {
        return entity -> {
            if (!entity.level().isClientSide()) action.accept(entity);
        };
    }

    /** Places one Great Cutting field on the user, tinted with the blade's colour. */
    private static void spawnGreatCutting(LivingEntity user) {
        GreatCuttingEntity cutting = new GreatCuttingEntity(IEEntity.GreatCutting.get(), user.level());
        Vec3 pos = user.position().add(0, user.getBbHeight() * 0.5, 0);
        cutting.setPos(pos.x, pos.y, pos.z);
        cutting.setOwner(user);
        cutting.setRotationRoll(user.getRandom().nextInt(360));
        cutting.setMaxScale(0.04F);
        // The hit window ends at hit_start_tick + hit_ticks (13 by default); the lifetime, 20 at
        // least, keeps the whole window and the effect clearing the tick after.
        cutting.setLifeTime(Math.max(20, MortalDreamConfig.GREAT_CUTTING_HIT_START_TICK.get()
                + MortalDreamConfig.GREAT_CUTTING_HIT_TICKS.get() + 1));
        cutting.setColor(SlashBladeUtil.getColorCode(user.getMainHandItem()));
        user.level().addFreshEntity(cutting);
    }

    /**
     * One cut on the looked-at foe, or 4 blocks ahead when there is none. The cut's total damage
     * is the user's max health × se.overexposed.health_ratio, spread over its 15 hit ticks.
     */
    private static void spawnSakuraJudgementCut(LivingEntity user) {
        LivingEntity target = lookTarget(user, 16.0);
        Vec3 point = target != null
                ? target.position().add(0, target.getBbHeight() * 0.5, 0)
                : user.getEyePosition().add(user.getLookAngle().scale(4.0));
        float total = (float) (user.getMaxHealth() * SakuraDreamConfig.OVEREXPOSED_HEALTH_RATIO.get());

        SakuraJudgementCutEntity cut = new SakuraJudgementCutEntity(IEEntity.SakuraJudgementCut.get(), user.level());
        cut.setPos(point.x, point.y, point.z);
        cut.setOwner(user);
        cut.setDamage(total / 15.0F);
        cut.setScale(SakuraDreamConfig.OVEREXPOSED_CUT_SCALE.get().floatValue());
        cut.setRotationRoll(user.getRandom().nextInt(360));
        user.level().addFreshEntity(cut);
    }

    /**
     * A mob's live target, else the nearest non-allied foe within range whose direction is
     * within about 25 degrees of the user's look.
     */
    private static LivingEntity lookTarget(LivingEntity user, double range) {
        if (user instanceof Mob mob && mob.getTarget() != null && mob.getTarget().isAlive()) {
            return mob.getTarget();
        }
        Vec3 eye = user.getEyePosition();
        Vec3 look = user.getLookAngle().normalize();
        List<LivingEntity> candidates = user.level().getEntitiesOfClass(LivingEntity.class,
                user.getBoundingBox().inflate(range),
                e -> e != user && e.isAlive()
                        && e.getType().getCategory() != MobCategory.MISC
                        && !TargetFilter.isAlly(user, e));
        LivingEntity best = null;
        double bestDist = Double.MAX_VALUE;
        for (LivingEntity e : candidates) {
            Vec3 to = e.position().add(0, e.getBbHeight() * 0.5, 0).subtract(eye);
            double dist = to.length();
            if (dist > range || dist < 1.0E-4) continue;
            // cos 25° ≈ 0.906
            if (to.scale(1.0 / dist).dot(look) < 0.906) continue;
            if (dist < bestDist) {
                bestDist = dist;
                best = e;
            }
        }
        return best;
    }
}
