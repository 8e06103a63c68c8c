// Stand-in for SlashBlade's ComboStateRegistry: the combo-state registry and SlashBlade's standard states.
package mods.flammpfeil.slashblade.registry;

import java.util.function.Consumer;
import java.util.function.Function;

import mods.flammpfeil.slashblade.SlashBlade;
import mods.flammpfeil.slashblade.init.DefaultResources;
import mods.flammpfeil.slashblade.registry.combo.ComboState;
import mods.flammpfeil.slashblade.util.AttackManager;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

/**
 * Standard chains (a click during a motion, or within 20 ticks after it, leads to the next state;
 * otherwise the next click starts again from STANDBY's opener):
 * STANDBY → combo_a1 (ground), combo_b1 (ground, sneaking), aerial_rave_a1 (air);
 * a1 → a2 → a3 (sprinting at a2: combo_c) → a4; sneaking at a3: a4_ex → a5ex (COMBO_A5); b1 → … → b7;
 * aerial_rave_a1 → a2 → a3 (sneaking at a2: aerial_rave_b3 → b4). Charge and art states lead to NONE.
 * Every slash state slashes (AttackManager.doSlash) on its tick 2, server side.
 */
public class ComboStateRegistry {
    public static final Registry<ComboState> REGISTRY = registry();
    public static final DeferredRegister<ComboState> COMBO_STATE = DeferredRegister.create(ComboState.REGISTRY_KEY, SlashBlade.MODID);

    public static final DeferredHolder<ComboState, ComboState> NONE = COMBO_STATE.register("none",
            () -> ComboState.Builder.newInstance().startAndEnd(0, 1).next(e -> null).build());

    public static final DeferredHolder<ComboState, ComboState> STANDBY = COMBO_STATE.register("standby",
            () -> ComboState.Builder.newInstance().startAndEnd(0, 1).motionLoc(DefaultResources.DefaultMotionLocation)
                    .next(ComboStateRegistry::opener).build());

    public static final DeferredHolder<ComboState, ComboState> COMBO_A1 = slash("combo_a1", 0, 30, -10f, e -> id("combo_a2"));
    public static final DeferredHolder<ComboState, ComboState> COMBO_A2 = slash("combo_a2", 30, 60, 190f,
            e -> e.isSprinting() ? id("combo_c") : id("combo_a3"));
    public static final DeferredHolder<ComboState, ComboState> COMBO_A3 = slash("combo_a3", 60, 90, -30f,
            e -> e.isShiftKeyDown() ? id("combo_a4_ex") : id("combo_a4"));
    public static final DeferredHolder<ComboState, ComboState> COMBO_A4 = slash("combo_a4", 90, 120, 10f, e -> null);
    public static final DeferredHolder<ComboState, ComboState> COMBO_A4_EX = slash("combo_a4_ex", 90, 120, 45f, e -> id("combo_a5ex"));
    public static final DeferredHolder<ComboState, ComboState> COMBO_A5 = slash("combo_a5ex", 120, 160, -45f, e -> null);
    public static final DeferredHolder<ComboState, ComboState> COMBO_C = slash("combo_c", 160, 200, 90f, e -> null);

    public static final DeferredHolder<ComboState, ComboState> COMBO_B1 = slash("combo_b1", 200, 220, 0f, e -> id("combo_b2"));
    public static final DeferredHolder<ComboState, ComboState> COMBO_B2 = slash("combo_b2", 220, 240, 180f, e -> id("combo_b3"));
    public static final DeferredHolder<ComboState, ComboState> COMBO_B3 = slash("combo_b3", 240, 260, 20f, e -> id("combo_b4"));
    public static final DeferredHolder<ComboState, ComboState> COMBO_B4 = slash("combo_b4", 260, 280, 200f, e -> id("combo_b5"));
    public static final DeferredHolder<ComboState, ComboState> COMBO_B5 = slash("combo_b5", 280, 300, -20f, e -> id("combo_b6"));
    public static final DeferredHolder<ComboState, ComboState> COMBO_B6 = slash("combo_b6", 300, 320, 160f, e -> id("combo_b7"));
    public static final DeferredHolder<ComboState, ComboState> COMBO_B7 = slash("combo_b7", 320, 360, 90f, e -> null);

    public static final DeferredHolder<ComboState, ComboState> AERIAL_RAVE_A1 = slash("aerial_rave_a1", 0, 24, -10f, e -> id("aerial_rave_a2"));
    public static final DeferredHolder<ComboState, ComboState> AERIAL_RAVE_A2 = slash("aerial_rave_a2", 24, 48, 170f,
            e -> e.isShiftKeyDown() ? id("aerial_rave_b3") : id("aerial_rave_a3"));
    public static final DeferredHolder<ComboState, ComboState> AERIAL_RAVE_A3 = slash("aerial_rave_a3", 48, 78, 0f, e -> null);
    public static final DeferredHolder<ComboState, ComboState> AERIAL_RAVE_B3 = slash("aerial_rave_b3", 48, 72, 45f, e -> id("aerial_rave_b4"));
    public static final DeferredHolder<ComboState, ComboState> AERIAL_RAVE_B4 = slash("aerial_rave_b4", 72, 102, -135f, e -> null);
    public static final DeferredHolder<ComboState, ComboState> AERIAL_CLEAVE = slash("aerial_cleave", 0, 40, 90f, e -> null);
    public static final DeferredHolder<ComboState, ComboState> UPPERSLASH = slash("upperslash", 0, 30, -90f, e -> null);
    public static final DeferredHolder<ComboState, ComboState> RAPID_SLASH = slash("rapid_slash", 0, 40, 0f, e -> null);
    public static final DeferredHolder<ComboState, ComboState> RAPID_SLASH_QUICK = slash("rapid_slash_quick", 0, 24, 0f, e -> null);

    public static final DeferredHolder<ComboState, ComboState> JUDGEMENT_CUT = art("judgement_cut", 3, AttackManager::doJudgementCut);
    public static final DeferredHolder<ComboState, ComboState> JUDGEMENT_CUT_SLASH = art("judgement_cut_slash", 2, e -> {
        AttackManager.doSlash(e, 0f);
        AttackManager.doJudgementCut(e);
    });
    public static final DeferredHolder<ComboState, ComboState> JUDGEMENT_CUT_SLASH_AIR = art("judgement_cut_slash_air", 2, e -> {
        AttackManager.doSlash(e, 90f);
        AttackManager.doJudgementCut(e);
    });
    public static final DeferredHolder<ComboState, ComboState> JUDGEMENT_CUT_END = art("judgement_cut_end", 5, AttackManager::doJudgementCutEnd);
    public static final DeferredHolder<ComboState, ComboState> WAVE_EDGE_VERTICAL = art("wave_edge_vertical", 2, AttackManager::doWaveEdge);

    private static Registry<ComboState> registry() {
        return RegistryAccess.GLOBAL.registryOrThrow(ComboState.REGISTRY_KEY);
    }

    private static ResourceLocation id(String path) {
        return SlashBlade.prefix(path);
    }

    private static ResourceLocation opener(LivingEntity entity) {
        if (!entity.onGround()) return id("aerial_rave_a1");
        return entity.isShiftKeyDown() ? id("combo_b1") : id("combo_a1");
    }

    private static Consumer<LivingEntity> serverOnly(Consumer<LivingEntity> action) {
        return e -> {
            if (!e.level().isClientSide()) action.accept(e);
        };
    }

    private static DeferredHolder<ComboState, ComboState> slash(String name, int start, int end, float roll,
                                                                Function<LivingEntity, ResourceLocation> next) {
        return COMBO_STATE.register(name, () -> ComboState.Builder.newInstance()
                .startAndEnd(start, end)
                .motionLoc(DefaultResources.DefaultMotionLocation)
                .next(next)
                .nextOfTimeout(e -> null)
                .addTickAction(ComboState.TimeLineTickAction.getBuilder()
                        .put(2, serverOnly(e -> AttackManager.doSlash(e, roll)))
                        .build())
                .build());
    }

    private static DeferredHolder<ComboState, ComboState> art(String name, int tick, Consumer<LivingEntity> action) {
        return COMBO_STATE.register(name, () -> ComboState.Builder.newInstance()
                .startAndEnd(400, 459)
                .motionLoc(DefaultResources.ExMotionLocation)
                .next(e -> null)
                .nextOfTimeout(e -> null)
                .addTickAction(ComboState.TimeLineTickAction.getBuilder()
                        .put(tick, serverOnly(action))
                        .build())
                .build());
    }
}
