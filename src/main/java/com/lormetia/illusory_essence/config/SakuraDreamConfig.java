/*
 * Declares tunable numbers for several buffs, effects, a skill with its super form and two items
 * as a NeoForge ModConfigSpec, all in one static initializer. Each value has a default and an
 * inclusive range. Values are filed into two-level sections by paired push/pop calls, except the
 * item section, which has one level. Repeated top-level names reuse the same section, and short
 * key names repeat safely across sections because each key's full path differs. COMMON is built
 * only after every handle is assigned.
 */
package com.lormetia.illusory_essence.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public class SakuraDreamConfig {

    /**
     * Assigned last, once every definition below is on the builder.
     */
    public static final ModConfigSpec COMMON;

    // ===== RecordedBuff =====
    public static final ModConfigSpec.DoubleValue RECORDED_DAMAGE_REDUCTION;
    public static final ModConfigSpec.DoubleValue RECORDED_HEAL_BONUS;
    public static final ModConfigSpec.DoubleValue RECORDED_REGEN_RATIO;
    public static final ModConfigSpec.IntValue RECORDED_REGEN_INTERVAL;

    // ===== FocusBuff =====
    public static final ModConfigSpec.DoubleValue FOCUS_DAMAGE_TO_ME;
    public static final ModConfigSpec.DoubleValue FOCUS_DAMAGE_DEBUFF;
    public static final ModConfigSpec.IntValue FOCUS_DURATION_SECONDS;

    // ===== RadishBuff =====
    public static final ModConfigSpec.DoubleValue RADISH_HEALTH_RATIO;
    public static final ModConfigSpec.DoubleValue RADISH_PROUD_SOUL_LUCK;

    // ===== FilmLoaded =====
    public static final ModConfigSpec.IntValue FILM_MAX;
    public static final ModConfigSpec.DoubleValue FILM_BONUS_PER_STACK;

    // ===== TakeThisShot =====
    public static final ModConfigSpec.IntValue TAKE_SHOT_DURATION_SECONDS;
    public static final ModConfigSpec.IntValue TAKE_SHOT_ARMOR_LEVEL;

    // ===== Overexposed =====
    public static final ModConfigSpec.DoubleValue OVEREXPOSED_HEALTH_RATIO;
    public static final ModConfigSpec.DoubleValue OVEREXPOSED_CUT_SCALE;

    // ===== BloomingBlizzard (SA) =====
    public static final ModConfigSpec.IntValue BLIZZARD_COUNT;
    public static final ModConfigSpec.IntValue BLIZZARD_BATCH;
    public static final ModConfigSpec.IntValue BLIZZARD_BATCH_INTERVAL;
    public static final ModConfigSpec.DoubleValue BLIZZARD_DAMAGE;
    public static final ModConfigSpec.DoubleValue BLIZZARD_SPEED;
    public static final ModConfigSpec.IntValue BLIZZARD_LIFETIME;
    public static final ModConfigSpec.DoubleValue BLIZZARD_HOMING;
    public static final ModConfigSpec.DoubleValue BLIZZARD_FLUTTER;
    public static final ModConfigSpec.DoubleValue BLIZZARD_SEEK_RANGE;
    public static final ModConfigSpec.DoubleValue BLIZZARD_SPREAD_YAW;
    public static final ModConfigSpec.DoubleValue BLIZZARD_SPREAD_PITCH;

    // ===== BloomingBlizzardSuper =====
    public static final ModConfigSpec.IntValue SUPER_DURATION_SECONDS;
    public static final ModConfigSpec.IntValue SUPER_HERO_LEVEL;
    public static final ModConfigSpec.IntValue SUPER_SPEED_LEVEL;

    // ===== Items =====
    public static final ModConfigSpec.IntValue PEACE_SAKURA_USE_TICKS;
    public static final ModConfigSpec.IntValue WARD_LEVELS_PER_HEALTH;
    public static final ModConfigSpec.DoubleValue WARD_HEALTH_PER_STEP;

    static {
        // Every defineInRange call lands under the section path pushed at that moment.
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        // Three separate push("buff") blocks merge into one buff table with recorded, focus and
        // radish as children.
        builder.push("buff").push("recorded");
        RECORDED_DAMAGE_REDUCTION = builder.comment("伤害减免")
                .defineInRange("damage_reduction", 0.37, 0.0, 1.0);
        RECORDED_HEAL_BONUS = builder.comment("恢复加成（MU_TOTAL）")
                .defineInRange("heal_bonus", 0.21, 0.0, 10.0);
        RECORDED_REGEN_RATIO = builder.comment("每秒回复最大生命比例")
                .defineInRange("regen_ratio", 0.02, 0.0, 1.0);
        RECORDED_REGEN_INTERVAL = builder.comment("回复间隔 tick")
                .defineInRange("regen_interval_ticks", 20, 1, 200);
        builder.pop().pop();

        builder.push("buff").push("focus");
        FOCUS_DAMAGE_TO_ME = builder.comment("受伤加成（MU_TOTAL）")
                .defineInRange("damage_to_me", 0.37, 0.0, 10.0);
        // This is the only range here that lies entirely at or below zero, from -1.0 to 0.0,
        // default -0.21. A positive entry in the file falls outside the range.
        FOCUS_DAMAGE_DEBUFF = builder.comment("造成伤害降低（MU_TOTAL）")
                .defineInRange("damage_debuff", -0.21, -1.0, 0.0);
        // The key duration_seconds is reused in focus, take_this_shot and blooming_blizzard_super.
        // Each copy stays distinct through its section path, for example
        // buff.focus.duration_seconds.
        FOCUS_DURATION_SECONDS = builder.comment("聚焦持续秒数")
                .defineInRange("duration_seconds", 5, 1, 3600);
        builder.pop().pop();

        builder.push("buff").push("radish");
        // The key health_ratio also appears under se.overexposed, with its own default of 0.08.
        RADISH_HEALTH_RATIO = builder.comment("全伤害加成 = 最大生命 × 该值")
                .defineInRange("health_ratio", 0.37, 0.0, 10.0);
        RADISH_PROUD_SOUL_LUCK = builder.comment("每点耀魂提供的幸运")
                .defineInRange("proud_soul_luck", 0.001, 0.0, 1.0);
        builder.pop().pop();

        builder.push("se").push("film_loaded");
        FILM_MAX = builder.comment("底片上限")
                .defineInRange("film_max", 6, 1, 99);
        FILM_BONUS_PER_STACK = builder.comment("每层底片伤害加成")
                .defineInRange("bonus_per_stack", 0.05, 0.0, 10.0);
        builder.pop().pop();

        builder.push("se").push("take_this_shot");
        // This is the second of the three duration_seconds keys, resolving as
        // se.take_this_shot.duration_seconds.
        TAKE_SHOT_DURATION_SECONDS = builder.comment("满层触发增益持续秒数")
                .defineInRange("duration_seconds", 35, 1, 3600);
        TAKE_SHOT_ARMOR_LEVEL = builder.comment("铠装等级")
                .defineInRange("super_armor_level", 10, 1, 99);
        builder.pop().pop();

        builder.push("se").push("overexposed");
        OVEREXPOSED_HEALTH_RATIO = builder.comment("次元斩伤害 = 最大生命 × 该值")
                .defineInRange("health_ratio", 0.08, 0.0, 10.0);
        OVEREXPOSED_CUT_SCALE = builder.comment("次元斩缩放")
                .defineInRange("cut_scale", 0.0045, 0.0001, 1.0);
        builder.pop().pop();

        builder.push("sa").push("blooming_blizzard");
        // Count, batch and interval are independent ranges. Nothing ties count to a multiple of
        // batch, so count 1005 with batch 10 is accepted.
        BLIZZARD_COUNT = builder.comment("幻影蝶总数")
                .defineInRange("count", 1000, 1, 2000);
        BLIZZARD_BATCH = builder.comment("每批发射数量")
                .defineInRange("batch", 10, 1, 200);
        BLIZZARD_BATCH_INTERVAL = builder.comment("批次间隔 tick")
                .defineInRange("batch_interval", 2, 1, 20);
        BLIZZARD_DAMAGE = builder.comment("基础霜炎伤害")
                .defineInRange("damage", 0.1, 0.0, 100.0);
        BLIZZARD_SPEED = builder.comment("飞行速度")
                .defineInRange("speed", 0.85, 0.1, 10.0);
        BLIZZARD_LIFETIME = builder.comment("存在 tick")
                .defineInRange("lifetime", 80, 1, 400);
        // The range includes 0, which the label marks as turning homing off.
        BLIZZARD_HOMING = builder.comment("追踪插值（0关闭）")
                .defineInRange("homing", 0.08, 0.0, 1.0);
        BLIZZARD_FLUTTER = builder.comment("扑翼振幅")
                .defineInRange("flutter", 0.22, 0.0, 1.0);
        BLIZZARD_SEEK_RANGE = builder.comment("寻敌半径")
                .defineInRange("seek_range", 18.0, 1.0, 64.0);
        // Both spreads are labeled in radians. Yaw is capped at 3.14 and pitch at 1.57, and both
        // are floored at 0.
        BLIZZARD_SPREAD_YAW = builder.comment("水平散开弧度")
                .defineInRange("spread_yaw", 1.8, 0.0, 3.14);
        BLIZZARD_SPREAD_PITCH = builder.comment("垂直散开弧度")
                .defineInRange("spread_pitch", 0.7, 0.0, 1.57);
        builder.pop().pop();

        builder.push("sa").push("blooming_blizzard_super");
        // This is the third duration_seconds key, resolving as
        // sa.blooming_blizzard_super.duration_seconds.
        SUPER_DURATION_SECONDS = builder.comment("超SA增益持续秒数")
                .defineInRange("duration_seconds", 37, 1, 3600);
        SUPER_HERO_LEVEL = builder.comment("村庄英雄等级")
                .defineInRange("hero_level", 5, 1, 99);
        SUPER_SPEED_LEVEL = builder.comment("超速等级")
                .defineInRange("super_speed_level", 2, 1, 99);
        builder.pop().pop();

        // The item section is a single level, so one pop below closes it and its keys sit directly
        // at item.<key>.
        builder.push("item");
        PEACE_SAKURA_USE_TICKS = builder.comment("平安樱长按传送所需 tick")
                .defineInRange("peace_sakura_use_ticks", 32, 1, 200);
        WARD_LEVELS_PER_HEALTH = builder.comment("樱守每多少经验等级提供生命")
                .defineInRange("ward_levels_per_health", 15, 1, 100);
        // The range 0.0 to 20.0 allows 0. Separately, ward_levels_per_health starts at 1.
        WARD_HEALTH_PER_STEP = builder.comment("每档最大生命")
                .defineInRange("ward_health_per_step", 1.0, 0.0, 20.0);
        builder.pop();

        // The same builder yields the spec only after every handle above has been assigned.
        COMMON = builder.build();
    }
}
