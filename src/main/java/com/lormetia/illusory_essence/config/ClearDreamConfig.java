/*
 * Builds one NeoForge config spec of tuning values for seven ability sections, where every field
 * besides COMMON is a typed handle made by a bounded define call. A single builder is pushed into
 * a named section and given that section's entries, each with a player-facing comment, a default
 * and an inclusive range. It is then popped before the next section opens, and COMMON is built
 * only after every entry exists.
 */
package com.lormetia.illusory_essence.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public class ClearDreamConfig {
    public static final ModConfigSpec COMMON;

    // ── 澄曦 ──
    public static final ModConfigSpec.DoubleValue GLOW_BASE;
    public static final ModConfigSpec.DoubleValue GLOW_PER_LEVEL;
    /**
     * The 0 to 15 range matches the game's light level scale; at 15 no light level lies above the
     * threshold, so the light bonus described for it cannot apply.
     */
    public static final ModConfigSpec.IntValue GLOW_LIGHT_THRESHOLD;
    public static final ModConfigSpec.DoubleValue GLOW_LIGHT_BONUS;
    /**
     * Counted in game ticks at 20 per second, so the default 20 is one settlement per second; the
     * minimum of 1 rules out a zero interval.
     */
    public static final ModConfigSpec.IntValue GLOW_INTERVAL;

    // ── 黎明 ──
    public static final ModConfigSpec.DoubleValue DAWN_CRIT_DAMAGE;
    public static final ModConfigSpec.DoubleValue DAWN_ATTACK;

    // ── 拂晓·裁决 ──
    public static final ModConfigSpec.DoubleValue JUDGEMENT_BASE_CHANCE;
    /**
     * Per the section's descriptions the chance starts at base_chance and rises by chance_step per
     * miss up to max_chance; with the defaults, 0.2 + 8 × 0.05 = 0.6 reaches the cap after eight
     * misses. Each value is bounded on its own, so nothing forces base_chance to stay at or below
     * max_chance.
     */
    public static final ModConfigSpec.DoubleValue JUDGEMENT_CHANCE_STEP;
    public static final ModConfigSpec.DoubleValue JUDGEMENT_MAX_CHANCE;
    public static final ModConfigSpec.DoubleValue JUDGEMENT_RATIO;

    // ── 衔光·灼光 ──
    public static final ModConfigSpec.IntValue GLYPH_MAX;
    public static final ModConfigSpec.DoubleValue GLYPH_BONUS;

    // ── 澄澈之境·晨曦 ──
    public static final ModConfigSpec.IntValue ENERGY_MAX;
    /**
     * Ticks without attacking: the default 100 is five seconds and the upper bound 72000 is one
     * hour.
     */
    public static final ModConfigSpec.IntValue ENERGY_DECAY_TICKS;

    // ── SA 列宿 ──
    public static final ModConfigSpec.DoubleValue ORBIT_RADIUS;
    public static final ModConfigSpec.DoubleValue FALL_HEIGHT;
    public static final ModConfigSpec.IntValue STAGGER_TICKS;
    /**
     * Measured from the last planet, not from the cast; with stagger_ticks at 0 adjacent planets
     * share a fall time, and the star still follows after star_extra_ticks, which is 30 ticks or
     * 1.5 seconds by default.
     */
    public static final ModConfigSpec.IntValue STAR_EXTRA_TICKS;
    public static final ModConfigSpec.DoubleValue PLANET_RATIO;
    public static final ModConfigSpec.DoubleValue STAR_RATIO;
    public static final ModConfigSpec.DoubleValue RING_SCALE;
    public static final ModConfigSpec.DoubleValue RING_RADIUS;
    public static final ModConfigSpec.DoubleValue PLANET_VISUAL_SCALE;
    public static final ModConfigSpec.DoubleValue STAR_VISUAL_SCALE;

    // ── 超SA 予我等以天明 ──
    public static final ModConfigSpec.IntValue DOMAIN_DURATION_SECONDS;
    public static final ModConfigSpec.IntValue DOMAIN_COOLDOWN_SECONDS;
    public static final ModConfigSpec.IntValue DOMAIN_GROW_TICKS;
    public static final ModConfigSpec.DoubleValue DOMAIN_START_SCALE;
    /**
     * The domain scale goes from start_scale to end_scale over grow_ticks; the two scales are
     * validated separately, so no rule keeps end_scale above start_scale.
     */
    public static final ModConfigSpec.DoubleValue DOMAIN_END_SCALE;
    public static final ModConfigSpec.DoubleValue DOMAIN_WIND_RADIUS;
    public static final ModConfigSpec.DoubleValue DOMAIN_WIND_RATIO;
    public static final ModConfigSpec.IntValue DOMAIN_WIND_INTERVAL;
    public static final ModConfigSpec.DoubleValue DOMAIN_WIND_RING_SCALE;
    public static final ModConfigSpec.DoubleValue DOMAIN_PLANET_RATIO;
    public static final ModConfigSpec.IntValue DOMAIN_PLANET_INTERVAL;
    public static final ModConfigSpec.DoubleValue DOMAIN_PLANET_ORBIT;
    public static final ModConfigSpec.DoubleValue DOMAIN_PLANET_RING_SCALE;
    public static final ModConfigSpec.IntValue DOMAIN_DEBUFF_SECONDS;

    static {
        // One builder serves every section; each push must be closed by a pop before the next
        // section, or later entries would land inside the previous section's path.
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();

        b.comment("澄曦。每秒造成目标当前生命值百分比的伤害，光照充足时额外提高")
         .push("clear_glow");
        // defineInRange records the key, default and inclusive bounds; a stored value outside the
        // bounds fails validation and is corrected to the default when the file is loaded.
        GLOW_BASE            = b.comment("I 级每秒伤害 = 目标当前生命 × 该值")
                                .defineInRange("base", 0.001D, 0.0D, 1.0D);
        GLOW_PER_LEVEL       = b.comment("每级附加值（加法叠加）")
                                .defineInRange("per_level", 0.002D, 0.0D, 1.0D);
        GLOW_LIGHT_THRESHOLD = b.comment("光照等级高于该值时触发额外伤害")
                                .defineInRange("light_threshold", 5, 0, 15);
        GLOW_LIGHT_BONUS     = b.comment("每超出一级光照，额外伤害 = 基础伤害 × 该值")
                                .defineInRange("light_bonus", 0.1D, 0.0D, 10.0D);
        GLOW_INTERVAL        = b.comment("结算间隔 tick")
                                .defineInRange("interval", 20, 1, 1200);
        b.pop();

        b.comment("黎明").push("dawn");
        DAWN_CRIT_DAMAGE = b.comment("暴击伤害加成（加法）").defineInRange("crit_damage", 0.8D, 0.0D, 10.0D);
        DAWN_ATTACK      = b.comment("攻击力加成（MU_TOTAL）").defineInRange("attack", 0.24D, 0.0D, 10.0D);
        b.pop();

        b.comment("拂晓·裁决").push("judgement");
        JUDGEMENT_BASE_CHANCE = b.comment("基础触发概率").defineInRange("base_chance", 0.2D, 0.0D, 1.0D);
        JUDGEMENT_CHANCE_STEP = b.comment("每次未触发累加概率").defineInRange("chance_step", 0.05D, 0.0D, 1.0D);
        JUDGEMENT_MAX_CHANCE  = b.comment("概率上限").defineInRange("max_chance", 0.6D, 0.0D, 1.0D);
        JUDGEMENT_RATIO       = b.comment("真实伤害 = 本次伤害 × 该值").defineInRange("ratio", 0.1D, 0.0D, 10.0D);
        b.pop();

        b.comment("衔光·灼光").push("light_bearer");
        GLYPH_MAX   = b.comment("灼光上限").defineInRange("glyph_max", 9, 1, 64);
        GLYPH_BONUS = b.comment("每层灼光提升的伤害倍率").defineInRange("glyph_bonus", 0.2D, 0.0D, 10.0D);
        b.pop();

        b.comment("澄澈之境·晨曦").push("clear_realm");
        ENERGY_MAX        = b.comment("晨曦上限").defineInRange("energy_max", 7, 1, 64);
        ENERGY_DECAY_TICKS = b.comment("未攻击多少 tick 后消退一层").defineInRange("decay_ticks", 100, 1, 72000);
        b.pop();

        b.comment("SA 列宿").push("constellation");
        ORBIT_RADIUS      = b.comment("行星环绕半径").defineInRange("orbit_radius", 12.0D, 1.0D, 64.0D);
        FALL_HEIGHT       = b.comment("行星起始高度（相对地面）").defineInRange("fall_height", 40.0D, 1.0D, 128.0D);
        STAGGER_TICKS     = b.comment("相邻行星坠落的时间差 tick").defineInRange("stagger_ticks", 4, 0, 200);
        STAR_EXTRA_TICKS  = b.comment("恒星相对最后一颗行星的额外延迟 tick").defineInRange("star_extra_ticks", 30, 0, 400);
        PLANET_RATIO      = b.comment("每颗行星伤害 = 攻击力 × 该值").defineInRange("planet_ratio", 0.3D, 0.0D, 100.0D);
        STAR_RATIO        = b.comment("恒星伤害 = 攻击力 × 该值").defineInRange("star_ratio", 1.95D, 0.0D, 100.0D);
        RING_SCALE        = b.comment("明晰气场环最大缩放").defineInRange("ring_scale", 0.5D, 0.01D, 8.0D);
        RING_RADIUS       = b.comment("明晰气场环命中半径").defineInRange("ring_radius", 9.0D, 1.0D, 64.0D);
        PLANET_VISUAL_SCALE = b.comment("行星视觉缩放").defineInRange("planet_scale", 0.08D, 0.01D, 8.0D);
        STAR_VISUAL_SCALE   = b.comment("恒星视觉缩放").defineInRange("star_scale", 0.12D, 0.01D, 8.0D);
        b.pop();

        b.comment("超SA 予我等以天明").push("dawn_domain");
        DOMAIN_DURATION_SECONDS = b.comment("领域持续秒数").defineInRange("duration_seconds", 25, 1, 3600);
        DOMAIN_COOLDOWN_SECONDS = b.comment("冷却秒数").defineInRange("cooldown_seconds", 30, 0, 3600);
        DOMAIN_GROW_TICKS       = b.comment("放大到最大所需 tick").defineInRange("grow_ticks", 60, 1, 400);
        DOMAIN_START_SCALE      = b.comment("起始缩放").defineInRange("start_scale", 0.3D, 0.01D, 8.0D);
        DOMAIN_END_SCALE        = b.comment("最大缩放").defineInRange("end_scale", 1.5D, 0.01D, 8.0D);
        DOMAIN_WIND_RADIUS      = b.comment("风流气场环命中半径").defineInRange("wind_radius", 32.0D, 1.0D, 128.0D);
        DOMAIN_WIND_RATIO       = b.comment("风流伤害 = 攻击力 × 该值").defineInRange("wind_ratio", 0.32D, 0.0D, 100.0D);
        DOMAIN_WIND_INTERVAL    = b.comment("风流脉冲间隔 tick").defineInRange("wind_interval", 20, 1, 400);
        DOMAIN_WIND_RING_SCALE  = b.comment("风流气场环最大缩放").defineInRange("wind_ring_scale", 1.2D, 0.01D, 16.0D);
        // The key planet_ratio also exists under constellation; the full paths
        // dawn_domain.planet_ratio and constellation.planet_ratio differ, so the entries stay
        // distinct.
        DOMAIN_PLANET_RATIO     = b.comment("领域行星霜炎伤害 = 攻击力 × 该值").defineInRange("planet_ratio", 0.1D, 0.0D, 100.0D);
        DOMAIN_PLANET_INTERVAL  = b.comment("领域行星间隔 tick").defineInRange("planet_interval", 20, 1, 400);
        DOMAIN_PLANET_ORBIT     = b.comment("领域行星散布半径").defineInRange("planet_orbit", 24.0D, 1.0D, 128.0D);
        DOMAIN_PLANET_RING_SCALE = b.comment("领域行星气场环最大缩放").defineInRange("planet_ring_scale", 0.5D, 0.01D, 16.0D);
        DOMAIN_DEBUFF_SECONDS   = b.comment("领域行星附加负面效果持续秒数").defineInRange("debuff_seconds", 5, 1, 3600);
        b.pop();

        // Built last so the spec contains every entry above; the handles return values through
        // get() only once a loaded config file backs this spec.
        COMMON = b.build();
    }
}
