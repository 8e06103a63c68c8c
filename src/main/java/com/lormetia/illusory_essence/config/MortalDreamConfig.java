/*
 * Builds one NeoForge common config spec that holds the tunable numbers for several abilities and
 * buffs, and exposes each one as a static typed value handle. The static block runs once at class
 * load. It opens a two-level section path with push, defines each key with a default (numeric keys
 * also get an allowed range), and closes the path with two pops. It then freezes everything into
 * COMMON with build. Other code reads these handles once the spec has been registered and loaded.
 */
package com.lormetia.illusory_essence.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public class MortalDreamConfig {

    /**
     * Assigned last in the static block, after every handle below has been defined on the same
     * builder, so the built spec contains all of them.
     */
    public static final ModConfigSpec COMMON;

    // ===== sa.great_cutting =====
    public static final ModConfigSpec.IntValue GREAT_CUTTING_TOTAL_HITS;
    public static final ModConfigSpec.IntValue GREAT_CUTTING_HIT_TICKS;
    public static final ModConfigSpec.DoubleValue GREAT_CUTTING_DAMAGE_RATIO;
    public static final ModConfigSpec.DoubleValue GREAT_CUTTING_EFFECT_BONUS;
    public static final ModConfigSpec.BooleanValue GREAT_CUTTING_CLEAR_EFFECTS;
    public static final ModConfigSpec.IntValue GREAT_CUTTING_HIT_START_TICK;

    // ===== se.azure_drip =====
    public static final ModConfigSpec.IntValue AZURE_DRIP_BASE_LEVEL;
    public static final ModConfigSpec.IntValue AZURE_DRIP_MAX_LEVEL;
    public static final ModConfigSpec.IntValue AZURE_DRIP_DURATION_SECONDS;

    // ===== se.floating_life =====
    public static final ModConfigSpec.IntValue FLOATING_SMOKE_MAX;
    public static final ModConfigSpec.IntValue FLOATING_INK_MAX;
    public static final ModConfigSpec.IntValue FLOATING_COOLDOWN_TICKS;
    public static final ModConfigSpec.DoubleValue FLOATING_GAIN_CHANCE;

    // ===== se.rain_of_dust =====
    public static final ModConfigSpec.IntValue RAIN_DUST_INK_MARK_MAX;
    public static final ModConfigSpec.DoubleValue RAIN_DUST_BONUS_PER_MARK;
    public static final ModConfigSpec.IntValue RAIN_DUST_INK_RAIN_DURATION_SECONDS;

    // ===== buff.inkveil =====
    public static final ModConfigSpec.DoubleValue INKVEIL_ARMOR_REDUCTION;
    public static final ModConfigSpec.DoubleValue INKVEIL_DAMAGE_TO_ME_BONUS;

    // ===== buff.ink_dyed_mountains =====
    public static final ModConfigSpec.DoubleValue DYE_DAMAGE_BONUS;
    public static final ModConfigSpec.DoubleValue DYE_EXTRA_DAMAGE_RATIO;
    public static final ModConfigSpec.IntValue DYE_EXTRA_COOLDOWN_TICKS;

    // ===== buff.misty_rain_return =====
    public static final ModConfigSpec.DoubleValue MISTY_CUTTING_BONUS;
    public static final ModConfigSpec.DoubleValue MISTY_LIFESTEAL_RATIO;

    // ===== buff.ink_rain =====
    public static final ModConfigSpec.DoubleValue INK_RAIN_CUTTING_BONUS;
    public static final ModConfigSpec.BooleanValue INK_RAIN_CONVERT_MELEE;

    static {
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();

        // ============================================================
        // 能力 sa.great_cutting
        // ============================================================
        b.push("sa").push("great_cutting");
        // Defines attach to whatever path is currently pushed, so this key resolves to
        // sa.great_cutting.total_hits. The range 1 to 1000 keeps the hit count positive.
        GREAT_CUTTING_TOTAL_HITS = b.comment("斩击总次数")
                .defineInRange("total_hits", 100, 1, 1000);
        // With the defaults, 100 hits across a 10-tick window is 100 / 10 = 10 hits per tick. The
        // lower bound of 1 keeps the window from being zero ticks.
        GREAT_CUTTING_HIT_TICKS = b.comment("伤害窗口持续 tick 数，总次数按该窗口均匀分配")
                .defineInRange("hit_ticks", 10, 1, 200);
        // The floor is 0.0001 rather than 0, so the per-hit factor stays positive. Following the
        // define's formula, the default 0.012 over 100 hits sums to 1.2 times the owner's attack.
        GREAT_CUTTING_DAMAGE_RATIO = b.comment("每击伤害 = 所有者攻击力 × 该值")
                .defineInRange("damage_ratio", 0.012, 0.0001, 1.0);
        // Zero is allowed, which gives no per-effect bonus.
        GREAT_CUTTING_EFFECT_BONUS = b.comment("目标每种药水效果提供的额外伤害（乘法叠加）")
                .defineInRange("effect_bonus", 0.05, 0.0, 10.0);
        GREAT_CUTTING_CLEAR_EFFECTS = b.comment("全部伤害结算后清空目标药水效果")
                .define("clear_effects_after", true);
        // A delay of 0 lets damage start on the first tick; the cap is 100 ticks.
        GREAT_CUTTING_HIT_START_TICK = b.comment("出生后开始伤害的延迟 tick")
                .defineInRange("hit_start_tick", 3, 0, 100);
        // Both pops are needed so the next group starts from the root instead of nesting under
        // sa.great_cutting.
        b.pop().pop();

        // ============================================================
        // 能力 se.azure_drip
        // ============================================================
        b.push("se").push("azure_drip");
        // The se and azure_drip levels are pushed fresh from the root, so this key is
        // se.azure_drip.inkveil_base_level.
        AZURE_DRIP_BASE_LEVEL = b.comment("施加墨念的基础等级")
                .defineInRange("inkveil_base_level", 1, 1, 99);
        AZURE_DRIP_MAX_LEVEL = b.comment("墨念可被叠到的最高等级")
                .defineInRange("inkveil_max_level", 10, 1, 99);
        // The value is in seconds; at 20 ticks per second the default 10 is 200 ticks.
        AZURE_DRIP_DURATION_SECONDS = b.comment("施加时长（秒）")
                .defineInRange("inkveil_duration_seconds", 10, 1, 3600);
        b.pop().pop();

        // ============================================================
        // 能力 se.floating_life
        // ============================================================
        b.push("se").push("floating_life");
        // Separate caps for the two stack kinds under se.floating_life, both defaulting to 5.
        FLOATING_SMOKE_MAX = b.comment("「烟华」层数上限")
                .defineInRange("smoke_blossom_max", 5, 1, 99);
        FLOATING_INK_MAX = b.comment("「墨韵」层数上限")
                .defineInRange("ink_charm_max", 5, 1, 99);
        // The limit is 72000 ticks; at 20 ticks per second the default 700 is 35 seconds.
        FLOATING_COOLDOWN_TICKS = b.comment("双色共享冷却（tick）")
                .defineInRange("cooldown_ticks", 700, 0, 72000);
        // A probability from 0 to 1: 0 never grants a point, 1 always does, and the default 0.33
        // is about one gain in three.
        FLOATING_GAIN_CHANCE = b.comment("每次对应伤害获得能量点的概率")
                .defineInRange("gain_chance", 0.33, 0.0, 1.0);
        b.pop().pop();

        // ============================================================
        // 能力 se.rain_of_dust
        // ============================================================
        b.push("se").push("rain_of_dust");
        // The range 1 to 999 keeps the full-stack threshold positive.
        RAIN_DUST_INK_MARK_MAX = b.comment("「墨迹」上限，满层触发墨如雨下")
                .defineInRange("ink_mark_max", 50, 1, 999);
        // With the default cap of 50 and 0.01 per mark, a full stack gives 50 × 0.01 = 0.5 bonus.
        RAIN_DUST_BONUS_PER_MARK = b.comment("每点墨迹提供的切割伤害加成")
                .defineInRange("damage_bonus_per_mark", 0.01, 0.0, 10.0);
        // The default 60 seconds is 1200 ticks at 20 ticks per second.
        RAIN_DUST_INK_RAIN_DURATION_SECONDS = b.comment("满层后墨如雨下持续时长（秒）")
                .defineInRange("ink_rain_duration_seconds", 60, 1, 3600);
        b.pop().pop();

        // ============================================================
        // buff.inkveil
        // ============================================================
        b.push("buff").push("inkveil");
        // The range -10 to 0 admits only zero or negative values, so this per-level entry can
        // never be positive.
        INKVEIL_ARMOR_REDUCTION = b.comment("每级护甲乘区（MU_TOTAL）")
                .defineInRange("armor_reduction_per_level", -1.0, -10.0, 0.0);
        INKVEIL_DAMAGE_TO_ME_BONUS = b.comment("每级受伤加成（MU_TOTAL）")
                .defineInRange("damage_to_me_bonus_per_level", 0.05, 0.0, 10.0);
        b.pop().pop();

        // ============================================================
        // buff.ink_dyed_mountains
        // ============================================================
        b.push("buff").push("ink_dyed_mountains");
        DYE_DAMAGE_BONUS = b.comment("每级全伤害加成（MU_TOTAL）")
                .defineInRange("damage_bonus_per_level", 0.12, 0.0, 10.0);
        DYE_EXTRA_DAMAGE_RATIO = b.comment("近战附伤比例")
                .defineInRange("extra_damage_ratio", 0.2, 0.0, 10.0);
        // A value of 0 allows the extra hit with no gap; the upper bound of 1200 ticks is 60
        // seconds.
        DYE_EXTRA_COOLDOWN_TICKS = b.comment("附伤内置冷却（tick）")
                .defineInRange("extra_damage_cooldown_ticks", 10, 0, 1200);
        b.pop().pop();

        // ============================================================
        // buff.misty_rain_return
        // ============================================================
        b.push("buff").push("misty_rain_return");
        MISTY_CUTTING_BONUS = b.comment("每级切割伤害加成（MU_TOTAL）")
                .defineInRange("cutting_bonus_per_level", 0.25, 0.0, 10.0);
        // A fraction of the target's maximum health, held within 0 to 1. The default 0.03 on a
        // 20-health target is 0.6.
        MISTY_LIFESTEAL_RATIO = b.comment("切割伤害汲取目标最大生命的比例")
                .defineInRange("lifesteal_ratio", 0.03, 0.0, 1.0);
        b.pop().pop();

        // ============================================================
        // buff.ink_rain
        // ============================================================
        b.push("buff").push("ink_rain");
        INK_RAIN_CUTTING_BONUS = b.comment("每级切割伤害加成（MU_TOTAL）")
                .defineInRange("cutting_bonus_per_level", 1.0, 0.0, 10.0);
        // A boolean toggle with no range, defaulting to true.
        INK_RAIN_CONVERT_MELEE = b.comment("近战伤害是否转化为切割伤害")
                .define("convert_melee_to_cutting", true);
        b.pop().pop();

        // Must follow every define, since only keys defined on the builder before build belong to
        // COMMON.
        COMMON = b.build();
    }
}
