/*
 * Declares every tunable number for a set of combat effects and an item drop as one NeoForge
 * ModConfigSpec. All of it is built in a single static block. Each effect gets its own subsection
 * under a top-level group (buff, se, sa or item), and every entry gets a default and an inclusive
 * range. The public fields are live handles, so callers read the current value through them when
 * they use it, not at class load. The finished spec is exposed as COMMON so it can be registered
 * and loaded.
 */
package com.lormetia.illusory_essence.config;

import net.neoforged.neoforge.common.ModConfigSpec;

/**
 * Holds only static state. The first access to any field runs the static block, which fills every
 * handle and builds COMMON in one pass.
 */
public class SamsaraDreamConfig {

    /**
     * Assigned last, after every define call, so the built spec contains all the entries declared
     * above it.
     */
    public static final ModConfigSpec COMMON;

    // iris_feather
    public static final ModConfigSpec.DoubleValue IRIS_LIFESTEAL;
    /**
     * The three extra-damage ratios share the range 0 to 10, so a value can exceed the base damage
     * by up to ten times.
     */
    public static final ModConfigSpec.DoubleValue IRIS_CUTTING;
    public static final ModConfigSpec.DoubleValue IRIS_WIND;
    public static final ModConfigSpec.DoubleValue IRIS_FROST;

    // kite_eye
    public static final ModConfigSpec.DoubleValue KITE_EYE_CRIT_CHANCE;
    public static final ModConfigSpec.DoubleValue KITE_EYE_CRIT_DAMAGE;
    public static final ModConfigSpec.DoubleValue KITE_EYE_TRUE_CHANCE;
    public static final ModConfigSpec.DoubleValue KITE_EYE_TRUE_RATIO;

    // azure_remnant
    public static final ModConfigSpec.IntValue FEATHER_MAX;
    public static final ModConfigSpec.IntValue FEATHER_TRIGGER_MIN;
    public static final ModConfigSpec.IntValue FEATHER_DURATION_SECONDS;
    public static final ModConfigSpec.IntValue FEATHER_COOLDOWN_TICKS;
    public static final ModConfigSpec.DoubleValue FEATHER_RING_RATIO;
    public static final ModConfigSpec.DoubleValue FEATHER_CLOUD_SCALE;
    public static final ModConfigSpec.DoubleValue FEATHER_SILK_SCALE;

    // phantom_glide
    public static final ModConfigSpec.DoubleValue PHANTOM_RATIO;
    public static final ModConfigSpec.DoubleValue KILL_BONUS_PER;
    public static final ModConfigSpec.DoubleValue ZERO_KILL_BONUS;

    // dust_return
    public static final ModConfigSpec.IntValue DODGE_DEATHS_PER;
    public static final ModConfigSpec.DoubleValue DODGE_PER_STEP;
    public static final ModConfigSpec.DoubleValue DODGE_CAP;
    public static final ModConfigSpec.IntValue DUST_ATTACK_DEATHS;
    public static final ModConfigSpec.DoubleValue DUST_ATTACK_BONUS;
    public static final ModConfigSpec.IntValue DUST_SLASH_DEATHS;
    public static final ModConfigSpec.DoubleValue DUST_SLASH_RATIO;
    public static final ModConfigSpec.IntValue DUST_TRUE_DEATHS;
    public static final ModConfigSpec.DoubleValue DUST_TRUE_RATIO;

    // shatter_cage
    public static final ModConfigSpec.IntValue CAGE_RANGE;
    public static final ModConfigSpec.IntValue CAGE_CAP;
    public static final ModConfigSpec.DoubleValue CAGE_TOTAL_RATIO;
    public static final ModConfigSpec.DoubleValue CAGE_CUT_SCALE;

    // return_domain
    public static final ModConfigSpec.IntValue DOMAIN_COOLDOWN_TICKS;
    public static final ModConfigSpec.IntValue DOMAIN_EYE_SECONDS;
    public static final ModConfigSpec.IntValue DOMAIN_GROW_TICKS;
    public static final ModConfigSpec.IntValue DOMAIN_LIFE_TICKS;
    public static final ModConfigSpec.DoubleValue DOMAIN_START_SCALE;
    public static final ModConfigSpec.DoubleValue DOMAIN_END_SCALE;
    public static final ModConfigSpec.DoubleValue DOMAIN_RADIUS;
    public static final ModConfigSpec.IntValue DOMAIN_PULSE_TICKS;
    public static final ModConfigSpec.DoubleValue DOMAIN_GOLD_RATIO;
    public static final ModConfigSpec.DoubleValue DOMAIN_CYAN_RATIO;
    public static final ModConfigSpec.DoubleValue DOMAIN_BLUE_RATIO;
    public static final ModConfigSpec.DoubleValue DOMAIN_END_RATIO;
    public static final ModConfigSpec.DoubleValue DOMAIN_END_RING_SCALE;

    // item
    public static final ModConfigSpec.IntValue SAMSARA_DEATHS;
    public static final ModConfigSpec.DoubleValue SAMSARA_DROP_CHANCE;

    static {
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();

        // Each block pushes two path levels and pops both. Without the matching pops, the next
        // group would nest inside this one. Pushing buff again for kite_eye reopens the same
        // section, giving keys such as buff.iris_feather.lifesteal and buff.kite_eye.crit_chance.
        b.push("buff"); b.push("iris_feather");
        // Capped at 1.0 because it is a fraction of the target's current health. The default 0.01
        // takes 1 percent per hit.
        IRIS_LIFESTEAL = b.comment("每次攻击汲取目标当前生命比例").defineInRange("lifesteal", 0.01, 0.0, 1.0);
        IRIS_CUTTING = b.comment("附加切割伤害比例").defineInRange("cutting", 0.1, 0.0, 10.0);
        IRIS_WIND = b.comment("附加风流伤害比例").defineInRange("wind", 0.1, 0.0, 10.0);
        IRIS_FROST = b.comment("附加霜炎伤害比例").defineInRange("frost", 0.1, 0.0, 10.0);
        b.pop(); b.pop();

        b.push("buff"); b.push("kite_eye");
        KITE_EYE_CRIT_CHANCE = b.comment("暴击率加成").defineInRange("crit_chance", 0.35, 0.0, 10.0);
        KITE_EYE_CRIT_DAMAGE = b.comment("暴击伤害加成").defineInRange("crit_damage", 0.2, 0.0, 10.0);
        KITE_EYE_TRUE_CHANCE = b.comment("无效果目标真实伤害概率").defineInRange("true_chance", 0.12, 0.0, 1.0);
        // Worked example: with 20 maximum health and the default 0.01, the bonus is 20 × 0.01 =
        // 0.2 true damage.
        KITE_EYE_TRUE_RATIO = b.comment("真实伤害 = 玩家最大生命 × 该值").defineInRange("true_ratio", 0.01, 0.0, 10.0);
        b.pop(); b.pop();

        b.push("se"); b.push("azure_remnant");
        FEATHER_MAX = b.comment("流云羽/牵丝羽上限").defineInRange("feather_max", 4, 1, 16);
        // Checked only against its own range of 1 to 16, separately from feather_max.
        FEATHER_TRIGGER_MIN = b.comment("触发虹鸢羽所需层数").defineInRange("trigger_min", 2, 1, 16);
        FEATHER_DURATION_SECONDS = b.comment("虹鸢羽持续秒数").defineInRange("duration_seconds", 30, 1, 3600);
        // Mixes units with the duration above: at 20 ticks per second, the default 300 ticks is 15
        // seconds, against a 30 second duration.
        FEATHER_COOLDOWN_TICKS = b.comment("内置冷却 tick").defineInRange("cooldown_ticks", 300, 0, 72000);
        // Worked example: at attack 10 and the default 0.5, each layer's ring deals 5.
        FEATHER_RING_RATIO = b.comment("每层光环伤害 = 攻击力 × 该值").defineInRange("ring_ratio", 0.5, 0.0, 10.0);
        FEATHER_CLOUD_SCALE = b.comment("流云羽光环最大缩放").defineInRange("cloud_scale", 0.4, 0.01, 8.0);
        FEATHER_SILK_SCALE = b.comment("牵丝羽光环最大缩放").defineInRange("silk_scale", 0.5, 0.01, 8.0);
        b.pop(); b.pop();

        b.push("se"); b.push("phantom_glide");
        PHANTOM_RATIO = b.comment("幻影刃风流伤害 = 攻击力 × 该值").defineInRange("phantom_ratio", 0.81, 0.0, 10.0);
        KILL_BONUS_PER = b.comment("每条击杀记录伤害加成").defineInRange("kill_bonus_per", 0.02, 0.0, 10.0);
        ZERO_KILL_BONUS = b.comment("零击杀记录固定伤害加成").defineInRange("zero_kill_bonus", 0.81, 0.0, 10.0);
        b.pop(); b.pop();

        b.push("se"); b.push("dust_return");
        // Together with the two entries below, the dodge chance grows one step per 5 deaths at
        // 0.01 per step. It reaches the 0.6 cap after 60 steps, which is 300 deaths.
        DODGE_DEATHS_PER = b.comment("每多少次死亡增加一档闪避").defineInRange("dodge_deaths_per", 5, 1, 100);
        DODGE_PER_STEP = b.comment("每档闪避几率").defineInRange("dodge_per_step", 0.01, 0.0, 1.0);
        DODGE_CAP = b.comment("闪避上限").defineInRange("dodge_cap", 0.6, 0.0, 1.0);
        // Each death threshold has a minimum of 0. Since the bonus applies only below the
        // threshold, 0 switches that bonus off. The default true_deaths of 1 grants true damage
        // only at zero deaths.
        DUST_ATTACK_DEATHS = b.comment("死亡次数低于该值时攻击伤害加成").defineInRange("attack_deaths", 25, 0, 1000);
        DUST_ATTACK_BONUS = b.comment("攻击伤害加成").defineInRange("attack_bonus", 0.25, 0.0, 10.0);
        DUST_SLASH_DEATHS = b.comment("死亡次数低于该值时附带刀光").defineInRange("slash_deaths", 15, 0, 1000);
        DUST_SLASH_RATIO = b.comment("刀光风流伤害 = 攻击力 × 该值").defineInRange("slash_ratio", 0.81, 0.0, 10.0);
        DUST_TRUE_DEATHS = b.comment("死亡次数低于该值时附带真实伤害").defineInRange("true_deaths", 1, 0, 1000);
        DUST_TRUE_RATIO = b.comment("真实伤害 = 自身最大生命 × 该值").defineInRange("true_ratio", 0.1, 0.0, 10.0);
        b.pop(); b.pop();

        b.push("sa"); b.push("shatter_cage");
        CAGE_RANGE = b.comment("检索敌人半径").defineInRange("range", 60, 1, 128);
        CAGE_CAP = b.comment("次元斩上限").defineInRange("cap", 99, 1, 256);
        // Split evenly across the cuts. For example, 7.5 over 3 cuts gives 2.5 each.
        CAGE_TOTAL_RATIO = b.comment("总倍率（均分）").defineInRange("total_ratio", 7.5, 0.0, 100.0);
        // The minimum of 0.0001 keeps the scale above zero.
        CAGE_CUT_SCALE = b.comment("次元斩缩放").defineInRange("cut_scale", 0.0045, 0.0001, 1.0);
        b.pop(); b.pop();

        b.push("sa"); b.push("return_domain");
        // The default 700 ticks is 35 seconds at 20 ticks per second.
        DOMAIN_COOLDOWN_TICKS = b.comment("独立冷却 tick").defineInRange("cooldown_ticks", 700, 0, 72000);
        DOMAIN_EYE_SECONDS = b.comment("鸢眼持续秒数").defineInRange("eye_seconds", 40, 1, 3600);
        DOMAIN_GROW_TICKS = b.comment("放大阶段 tick").defineInRange("grow_ticks", 60, 1, 400);
        // Has a minimum of 20 ticks, so the domain lasts at least one second. The grow phase's own
        // range is checked separately.
        DOMAIN_LIFE_TICKS = b.comment("领域存活 tick").defineInRange("life_ticks", 800, 20, 72000);
        DOMAIN_START_SCALE = b.comment("起始缩放").defineInRange("start_scale", 0.3, 0.01, 8.0);
        DOMAIN_END_SCALE = b.comment("结束缩放").defineInRange("end_scale", 1.5, 0.01, 8.0);
        DOMAIN_RADIUS = b.comment("遍历半径").defineInRange("radius", 20.0, 1.0, 64.0);
        // The minimum of 1 tick means a pulse can never be scheduled at a zero interval.
        DOMAIN_PULSE_TICKS = b.comment("斩痕脉冲间隔 tick").defineInRange("pulse_ticks", 10, 1, 200);
        DOMAIN_GOLD_RATIO = b.comment("金色切割倍率").defineInRange("gold_ratio", 0.1, 0.0, 10.0);
        DOMAIN_CYAN_RATIO = b.comment("青色风流倍率").defineInRange("cyan_ratio", 0.13, 0.0, 10.0);
        DOMAIN_BLUE_RATIO = b.comment("蓝色霜炎倍率").defineInRange("blue_ratio", 0.1, 0.0, 10.0);
        // Has a wider upper bound (20) than the other domain ratios (10).
        DOMAIN_END_RATIO = b.comment("结束风流倍率").defineInRange("end_ratio", 1.219, 0.0, 20.0);
        DOMAIN_END_RING_SCALE = b.comment("结束光环最大缩放").defineInRange("end_ring_scale", 0.5, 0.01, 8.0);
        b.pop(); b.pop();

        b.push("item");
        // With the defaults, each death from the 35th on has a 0.035 chance to drop the item.
        // Setting the count to 0 applies the chance from the first death.
        SAMSARA_DEATHS = b.comment("轮回梦掉落所需死亡次数").defineInRange("samsara_deaths", 35, 0, 10000);
        SAMSARA_DROP_CHANCE = b.comment("达到次数后每次死亡掉落概率").defineInRange("samsara_drop_chance", 0.035, 0.0, 1.0);
        b.pop();

        // Anything defined on the builder after this call would not be part of COMMON.
        COMMON = b.build();
    }
}
