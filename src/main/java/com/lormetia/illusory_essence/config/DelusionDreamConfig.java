/*
 * Builds a NeoForge config spec whose entries sit two levels deep, opened by chained pushes such
 * as buff then delusion_mark, giving keys like buff.delusion_mark.proc_chance. The se table is
 * reopened for each of its three subsections, and delusion_black_hole appears under both entity
 * and sa as separate tables. Every field other than COMMON is a bounded handle set in the static
 * initializer, and COMMON is built once all entries exist.
 */
package com.lormetia.illusory_essence.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public class DelusionDreamConfig {
    public static final ModConfigSpec COMMON;

    public static final ModConfigSpec.DoubleValue DELUSION_MARK_DAMAGE_TO_ME_BONUS;
    public static final ModConfigSpec.IntValue    DELUSION_MARK_MIN_AMPLIFIER;
    public static final ModConfigSpec.DoubleValue DELUSION_MARK_PROC_CHANCE;
    /**
     * In seconds; at 20 ticks per second the default 10 is 200 ticks.
     */
    public static final ModConfigSpec.IntValue    DELUSION_MARK_EFFECT_DURATION;

    public static final ModConfigSpec.DoubleValue VIRTUAL_REALM_PROC_CHANCE;
    public static final ModConfigSpec.IntValue    VIRTUAL_REALM_MAX_LEVEL;
    public static final ModConfigSpec.IntValue    VIRTUAL_REALM_DURATION;

    public static final ModConfigSpec.DoubleValue WATER_MOON_PROC_CHANCE;
    public static final ModConfigSpec.IntValue    WATER_MOON_DURATION;

    /**
     * Per their descriptions, a trigger needs this many marked enemies found within search_radius,
     * by default 3 within 32 blocks.
     */
    public static final ModConfigSpec.IntValue    EIGHT_THOUSAND_MARKED_REQUIRED;
    public static final ModConfigSpec.DoubleValue EIGHT_THOUSAND_SEARCH_RADIUS;
    public static final ModConfigSpec.DoubleValue EIGHT_THOUSAND_DAMAGE_RATIO;
    public static final ModConfigSpec.IntValue    EIGHT_THOUSAND_EFFECT_DURATION;

    public static final ModConfigSpec.DoubleValue BLACK_HOLE_ATTRACTION_RADIUS;
    public static final ModConfigSpec.DoubleValue BLACK_HOLE_ATTRACTION_STRENGTH;
    /**
     * max_speed has a floor of 0.1, so a pulled entity's speed cap can never be set to zero.
     */
    public static final ModConfigSpec.DoubleValue BLACK_HOLE_MAX_SPEED;
    public static final ModConfigSpec.IntValue    BLACK_HOLE_LIFETIME;
    /**
     * With the default 300-tick lifetime and 30-tick interval a black hole spans ten intervals, 15
     * seconds in total.
     */
    public static final ModConfigSpec.IntValue    BLACK_HOLE_DAMAGE_INTERVAL;
    public static final ModConfigSpec.DoubleValue BLACK_HOLE_DAMAGE_RATIO;
    public static final ModConfigSpec.IntValue    BLACK_HOLE_EXTRA_EFFECT_COUNT;
    public static final ModConfigSpec.IntValue BLACK_HOLE_EFFECT_DURATION;
    public static final ModConfigSpec.IntValue    BLACK_HOLE_MARK_REFRESH;
    public static final ModConfigSpec.IntValue BLACK_HOLE_EFFECT_MAX_LEVEL;

    /**
     * Stored under sa.delusion_black_hole, apart from the entity table of the same inner name, so
     * its keys never clash with the entity settings.
     */
    public static final ModConfigSpec.DoubleValue BLACK_HOLE_SA_SPAWN_DISTANCE;

    static {
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();

        // The chained pop().pop() after each section closes both pushed levels, so the next
        // section again starts from the root.
        builder.push("buff")
                .push("delusion_mark");
        DELUSION_MARK_DAMAGE_TO_ME_BONUS = builder
                .comment("每层受伤加成（MU_TOTAL）")
                .defineInRange("damage_to_me_bonus_per_level", 0.05D, 0.0D, 10.0D);
        DELUSION_MARK_MIN_AMPLIFIER = builder
                .comment("触发负面附加所需层数-1")
                .defineInRange("mark_min_amplifier", 2, 0, 9);
        DELUSION_MARK_PROC_CHANCE = builder
                .comment("行动触发概率")
                .defineInRange("proc_chance", 0.1D, 0.0D, 1.0D);
        DELUSION_MARK_EFFECT_DURATION = builder
                .comment("随机负面持续秒数")
                .defineInRange("effect_duration_seconds", 10, 1, 3600);
        builder.pop().pop();

        // Pushing se again reopens the same parent path rather than creating a second se table, so
        // the three subsections end up side by side under it.
        builder.push("se")
                .push("virtual_realm");
        VIRTUAL_REALM_PROC_CHANCE = builder
                .comment("叠加虚印概率")
                .defineInRange("proc_chance", 0.33D, 0.0D, 1.0D);
        VIRTUAL_REALM_MAX_LEVEL = builder
                .comment("虚印上限层数")
                .defineInRange("max_level", 6, 1, 99);
        VIRTUAL_REALM_DURATION = builder
                .comment("虚印持续秒数")
                .defineInRange("duration_seconds", 12, 1, 3600);
        builder.pop().pop();

        builder.push("se")
                .push("water_moon");
        // proc_chance and duration_seconds repeat keys from virtual_realm; the full paths differ,
        // so each is its own entry.
        WATER_MOON_PROC_CHANCE = builder
                .comment("附加负面概率")
                .defineInRange("proc_chance", 0.3D, 0.0D, 1.0D);
        WATER_MOON_DURATION = builder
                .comment("负面持续秒数")
                .defineInRange("duration_seconds", 8, 1, 3600);
        builder.pop().pop();

        builder.push("se")
                .push("eight_thousand_days");
        EIGHT_THOUSAND_MARKED_REQUIRED = builder
                .comment("触发所需虚印敌人数")
                .defineInRange("marked_count_required", 3, 1, 20);
        EIGHT_THOUSAND_SEARCH_RADIUS = builder
                .comment("搜索半径")
                .defineInRange("search_radius", 32.0D, 1.0D, 64.0D);
        EIGHT_THOUSAND_DAMAGE_RATIO = builder
                .comment("每负面效果伤害倍率")
                .defineInRange("damage_ratio_per_effect", 0.05D, 0.0D, 10.0D);
        EIGHT_THOUSAND_EFFECT_DURATION = builder
                .comment("附加效果持续秒数")
                .defineInRange("effect_duration_seconds", 10, 1, 3600);
        builder.pop().pop();

        builder.push("entity")
                .push("delusion_black_hole");
        BLACK_HOLE_ATTRACTION_RADIUS = builder
                .comment("牵引半径")
                .defineInRange("attraction_radius", 10.0D, 1.0D, 30.0D);
        BLACK_HOLE_ATTRACTION_STRENGTH = builder
                .comment("引力强度")
                .defineInRange("attraction_strength", 3.0D, 0.0D, 20.0D);
        BLACK_HOLE_MAX_SPEED = builder
                .comment("被牵引实体限速")
                .defineInRange("max_speed", 1.5D, 0.1D, 10.0D);
        // In ticks, unlike the second-based durations below; the default 300 is 15 seconds and the
        // cap 3600 is three minutes.
        BLACK_HOLE_LIFETIME = builder
                .comment("存在时长（tick）")
                .defineInRange("lifetime_ticks", 300, 1, 3600);
        BLACK_HOLE_DAMAGE_INTERVAL = builder
                .comment("伤害间隔（tick）")
                .defineInRange("damage_interval_ticks", 30, 1, 200);
        BLACK_HOLE_DAMAGE_RATIO = builder
                .comment("魔法伤害倍率（攻击力×）")
                .defineInRange("damage_ratio", 0.5D, 0.0D, 10.0D);
        // Bounded 1 to 7, so at least one effect is named for each application.
        BLACK_HOLE_EXTRA_EFFECT_COUNT = builder
                .comment("每次附加效果数")
                .defineInRange("extra_effect_count", 3, 1, 7);
        BLACK_HOLE_EFFECT_DURATION = builder
                .comment("附加效果持续秒数")
                .defineInRange("effect_duration_seconds", 12, 1, 3600);
        BLACK_HOLE_MARK_REFRESH = builder
                .comment("虚印刷新持续秒数")
                .defineInRange("mark_refresh_seconds", 15, 1, 3600);
        BLACK_HOLE_EFFECT_MAX_LEVEL = builder
                .comment("附加效果等级上限")
                .defineInRange("effect_max_level", 10, 1, 99);
        builder.pop().pop();

        builder.push("sa")
                .push("delusion_black_hole");
        BLACK_HOLE_SA_SPAWN_DISTANCE = builder
                .comment("生成距离（视角前方格）")
                .defineInRange("spawn_distance", 5.0D, 1.0D, 20.0D);
        builder.pop();

        COMMON = builder.build();
    }
}
