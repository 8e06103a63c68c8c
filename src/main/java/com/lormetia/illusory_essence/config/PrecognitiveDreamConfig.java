/*
 * Declares tunable numbers for a set of skill, entity and buff effects as a NeoForge
 * ModConfigSpec, all inside one static initializer. Each value gets a default and an inclusive
 * min/max range. Values are grouped into nested sections by pushing two path segments before their
 * definitions and popping both afterwards. The public static handles hold only the definitions,
 * and the numbers are read through them once the spec is loaded as a config. COMMON is built last,
 * so every handle is assigned before the finished spec exists.
 */
package com.lormetia.illusory_essence.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public class PrecognitiveDreamConfig {

    /**
     * Assigned only after every value below is defined, because build() takes in the definitions
     * made on the builder up to that point.
     */
    public static final ModConfigSpec COMMON;

    // ===== MakeMeToIce =====
    public static final ModConfigSpec.IntValue CONVERSION_RATIO;

    // ===== IceMaker =====
    public static final ModConfigSpec.IntValue ICE_MAKER_TRIGGER_MIN;
    public static final ModConfigSpec.IntValue ICE_MAKER_DRIVE_LIFETIME;
    public static final ModConfigSpec.DoubleValue ICE_MAKER_DRIVE_DAMAGE;
    public static final ModConfigSpec.DoubleValue ICE_MAKER_DRIVE_SPEED;

    // ===== SilentAbyss =====
    public static final ModConfigSpec.IntValue SILENT_ABYSS_SWORD_RAIN_DAMAGE;
    public static final ModConfigSpec.IntValue SILENT_ABYSS_HOARFROST_MAX_LEVEL;
    public static final ModConfigSpec.IntValue SILENT_ABYSS_HOARFROST_DURATION;

    // ===== ColdDawn =====
    public static final ModConfigSpec.IntValue COLD_DAWN_HEART_EYE_REQUIRED;
    public static final ModConfigSpec.DoubleValue COLD_DAWN_DASH_DISTANCE;
    public static final ModConfigSpec.IntValue COLD_DAWN_HIT_COUNT;
    public static final ModConfigSpec.DoubleValue COLD_DAWN_BASE_RATIO;
    public static final ModConfigSpec.DoubleValue COLD_DAWN_BONUS_PER_LEVEL;
    public static final ModConfigSpec.IntValue COLD_DAWN_RIFTS_PER_TARGET;
    public static final ModConfigSpec.IntValue COLD_DAWN_RIFT_LIFETIME;
    public static final ModConfigSpec.DoubleValue COLD_DAWN_RIFT_MAX_SCALE;

    // ===== ColdDawnSuper =====
    public static final ModConfigSpec.IntValue COLD_DAWN_SUPER_ICE_ME_REQUIRED;
    public static final ModConfigSpec.DoubleValue COLD_DAWN_SUPER_PULL_RADIUS;
    public static final ModConfigSpec.DoubleValue COLD_DAWN_SUPER_ANCHOR_DISTANCE;
    public static final ModConfigSpec.IntValue COLD_DAWN_SUPER_JC_COUNT;
    public static final ModConfigSpec.DoubleValue COLD_DAWN_SUPER_JC_DAMAGE;
    public static final ModConfigSpec.IntValue COLD_DAWN_SUPER_RAIN_COUNT;
    public static final ModConfigSpec.DoubleValue COLD_DAWN_SUPER_RAIN_DAMAGE;
    public static final ModConfigSpec.DoubleValue COLD_DAWN_SUPER_RAIN_SPREAD;

    // ===== AuraRing =====
    public static final ModConfigSpec.DoubleValue AURA_RING_BASE_SCALE;
    public static final ModConfigSpec.DoubleValue AURA_RING_MAX_SCALE;
    public static final ModConfigSpec.IntValue AURA_RING_LIFETIME;
    public static final ModConfigSpec.DoubleValue AURA_RING_HIT_RADIUS;

    // ===== Hoarfrost =====
    public static final ModConfigSpec.IntValue HOARFROST_PROC_INTERVAL;
    public static final ModConfigSpec.DoubleValue HOARFROST_DAMAGE_RATIO;
    public static final ModConfigSpec.IntValue HOARFROST_NO_AI_TICKS;

    static {
        // One builder collects every definition, and each defineInRange call files its key under
        // whatever section path is pushed at that moment.
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        // Later blocks push "se" again and reuse the same path segment, so make_me_to_ice,
        // ice_maker and silent_abyss end up as sibling tables under one se section.
        builder.push("se").push("make_me_to_ice");
        CONVERSION_RATIO = builder.comment("心眼→凝意转换率")
                .defineInRange("conversion_ratio", 3, 1, 99);
        // Two pops undo the two pushes. With one pop missing, every later section would nest
        // inside this one and all their keys would change.
        builder.pop().pop();

        builder.push("se").push("ice_maker");
        // The trigger amount is bounded to 1 to 4. The cold_dawn_super requirement further down
        // uses the same 1 to 4 range.
        ICE_MAKER_TRIGGER_MIN = builder.comment("触发所需凝意")
                .defineInRange("trigger_ice_me_min", 2, 1, 4);
        ICE_MAKER_DRIVE_LIFETIME = builder.comment("冰幻影刃存在 tick")
                .defineInRange("drive_lifetime", 20, 1, 200);
        ICE_MAKER_DRIVE_DAMAGE = builder.comment("冰幻影刃伤害")
                .defineInRange("drive_damage", 1.0, 0.0, 100.0);
        ICE_MAKER_DRIVE_SPEED = builder.comment("冰幻影刃速度")
                .defineInRange("drive_speed", 2.0, 0.1, 20.0);
        builder.pop().pop();

        builder.push("se").push("silent_abyss");
        // The key sword_rain_damage also appears in cold_dawn_super. The two do not clash because
        // their full paths differ (se.silent_abyss against sa.cold_dawn_super), and this one is an
        // integer while that one is a double.
        SILENT_ABYSS_SWORD_RAIN_DAMAGE = builder.comment("五剑雨每把伤害")
                .defineInRange("sword_rain_damage", 1, 0, 100);
        SILENT_ABYSS_HOARFROST_MAX_LEVEL = builder.comment("命中叠加凌霜上限")
                .defineInRange("hoarfrost_max_level", 5, 1, 99);
        SILENT_ABYSS_HOARFROST_DURATION = builder.comment("凌霜持续秒数")
                .defineInRange("hoarfrost_duration_seconds", 15, 1, 3600);
        builder.pop().pop();

        // The sa sections keep the same two-level layout, so these keys resolve as
        // sa.cold_dawn.<key>.
        builder.push("sa").push("cold_dawn");
        COLD_DAWN_HEART_EYE_REQUIRED = builder.comment("触发所需心眼")
                .defineInRange("dash_heart_eye_required", 3, 1, 6);
        COLD_DAWN_DASH_DISTANCE = builder.comment("突刺距离（格）")
                .defineInRange("dash_distance", 10.0, 1.0, 50.0);
        COLD_DAWN_HIT_COUNT = builder.comment("伤害段数")
                .defineInRange("hit_count", 5, 1, 20);
        // The base ratio and the per-level bonus have separate 0 to 10 ranges, so either can be
        // set to 0 on its own.
        COLD_DAWN_BASE_RATIO = builder.comment("每段基础倍率（攻击力×）")
                .defineInRange("base_damage_ratio", 0.1, 0.0, 10.0);
        COLD_DAWN_BONUS_PER_LEVEL = builder.comment("每层凌霜额外倍率")
                .defineInRange("bonus_per_hoarfrost_level", 0.5, 0.0, 10.0);
        COLD_DAWN_RIFTS_PER_TARGET = builder.comment("每敌人生成 rift 数")
                .defineInRange("rifts_per_target", 5, 0, 20);
        COLD_DAWN_RIFT_LIFETIME = builder.comment("rift 存在 tick")
                .defineInRange("rift_lifetime", 11, 1, 100);
        COLD_DAWN_RIFT_MAX_SCALE = builder.comment("rift 缩放")
                .defineInRange("rift_max_scale", 0.03, 0.001, 1.0);
        builder.pop().pop();

        builder.push("sa").push("cold_dawn_super");
        // The default of 4 sits at the top of the 1 to 4 range, so a config file can only lower
        // this requirement, never raise it.
        COLD_DAWN_SUPER_ICE_ME_REQUIRED = builder.comment("触发所需凝意")
                .defineInRange("super_ice_me_required", 4, 1, 4);
        COLD_DAWN_SUPER_PULL_RADIUS = builder.comment("牵引半径（格）")
                .defineInRange("super_pull_radius", 5.0, 1.0, 20.0);
        COLD_DAWN_SUPER_ANCHOR_DISTANCE = builder.comment("锚点距离（面前格）")
                .defineInRange("super_anchor_distance", 5.0, 1.0, 20.0);
        COLD_DAWN_SUPER_JC_COUNT = builder.comment("次元斩数量")
                .defineInRange("judgement_cut_count", 5, 0, 20);
        COLD_DAWN_SUPER_JC_DAMAGE = builder.comment("次元斩伤害")
                .defineInRange("judgement_cut_damage", 5.0, 0.0, 100.0);
        // The lower bound here is 1, unlike judgement_cut_count above, which accepts 0.
        COLD_DAWN_SUPER_RAIN_COUNT = builder.comment("剑雨数量")
                .defineInRange("sword_rain_count", 300, 1, 500);
        COLD_DAWN_SUPER_RAIN_DAMAGE = builder.comment("剑雨伤害")
                .defineInRange("sword_rain_damage", 5.0, 0.0, 100.0);
        COLD_DAWN_SUPER_RAIN_SPREAD = builder.comment("剑雨散布半径")
                .defineInRange("sword_rain_spread", 12.0, 0.0, 50.0);
        builder.pop().pop();

        // Each range is checked on its own, so the spec does not enforce base_scale being below
        // max_scale; for example, base 0.5 with max 0.03 passes.
        builder.push("entity").push("aura_ring");
        AURA_RING_BASE_SCALE = builder.comment("初始缩放")
                .defineInRange("base_scale", 0.01, 0.001, 1.0);
        AURA_RING_MAX_SCALE = builder.comment("最大缩放")
                .defineInRange("max_scale", 0.03, 0.001, 1.0);
        AURA_RING_LIFETIME = builder.comment("存在 tick")
                .defineInRange("lifetime", 10, 1, 100);
        AURA_RING_HIT_RADIUS = builder.comment("伤害半径")
                .defineInRange("hit_radius", 3.0, 0.0, 20.0);
        builder.pop().pop();

        // The interval and the pause are both counted in ticks. no_ai_ticks accepts 0, while
        // proc_interval_ticks starts at 1.
        builder.push("buff").push("hoarfrost");
        HOARFROST_PROC_INTERVAL = builder.comment("结算间隔（tick）")
                .defineInRange("proc_interval_ticks", 60, 1, 1200);
        HOARFROST_DAMAGE_RATIO = builder.comment("每级伤害倍率（目标攻击力×）")
                .defineInRange("damage_ratio_per_level", 0.2, 0.0, 10.0);
        HOARFROST_NO_AI_TICKS = builder.comment("AI 暂停时长（tick）")
                .defineInRange("no_ai_ticks", 30, 0, 200);
        builder.pop().pop();

        // Once the spec is built, the handles above can be read after it is loaded as a config. In
        // NeoForge, calling get() on a handle before loading throws.
        COMMON = builder.build();
    }
}
