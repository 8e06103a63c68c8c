/*
 * Builds a second, independent NeoForge common config spec. It holds defaults and ranges for a
 * frenzy buff, three stack-driven se sections and two sa sections. The static block defines every
 * handle on one builder under a pushed two-level path, pops back to the root after each group, and
 * ends by building COMMON. Different groups can reuse a leaf name such as attack, because the
 * pushed path keeps the keys apart.
 */
package com.lormetia.illusory_essence.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public class NightmareDreamConfig {

    /**
     * Built last, so every handle below must be defined before it to be included.
     */
    public static final ModConfigSpec COMMON;

    /**
     * The frenzy values all share the range 0 to 20.
     */
    public static final ModConfigSpec.DoubleValue FRENZY_ATTACK;
    public static final ModConfigSpec.DoubleValue FRENZY_ATTACK_SPEED;
    public static final ModConfigSpec.DoubleValue FRENZY_MOVE_SPEED;
    public static final ModConfigSpec.DoubleValue FRENZY_VOID_RATIO;

    /**
     * WHISPER_DRAIN_4 through WHISPER_DRAIN_8 are five separate keys rather than a list, one per
     * stack count.
     */
    public static final ModConfigSpec.IntValue WHISPER_MAX;
    public static final ModConfigSpec.IntValue WHISPER_DURATION_SECONDS;
    public static final ModConfigSpec.DoubleValue WHISPER_CHANCE;
    public static final ModConfigSpec.DoubleValue WHISPER_ATTACK_PER;
    public static final ModConfigSpec.IntValue WHISPER_DRAIN_MIN;
    public static final ModConfigSpec.DoubleValue WHISPER_DRAIN_4;
    public static final ModConfigSpec.DoubleValue WHISPER_DRAIN_5;
    public static final ModConfigSpec.DoubleValue WHISPER_DRAIN_6;
    public static final ModConfigSpec.DoubleValue WHISPER_DRAIN_7;
    public static final ModConfigSpec.DoubleValue WHISPER_DRAIN_8;

    public static final ModConfigSpec.IntValue MADNESS_MIN;
    public static final ModConfigSpec.DoubleValue MADNESS_ATTACK;
    public static final ModConfigSpec.DoubleValue MADNESS_HEALTH_BOUNS;
    public static final ModConfigSpec.DoubleValue MADNESS_KNOCKBACK;

    public static final ModConfigSpec.IntValue SANITY_STACKS;
    public static final ModConfigSpec.DoubleValue SANITY_RANGE;
    public static final ModConfigSpec.DoubleValue SANITY_RATIO;
    public static final ModConfigSpec.DoubleValue SANITY_MAGIC_RATIO;
    public static final ModConfigSpec.IntValue SANITY_WITHER_LEVEL;
    public static final ModConfigSpec.IntValue SANITY_WITHER_SECONDS;
    public static final ModConfigSpec.IntValue SANITY_DEBUFF_SECONDS;

    public static final ModConfigSpec.DoubleValue FEAR_DASH;
    public static final ModConfigSpec.DoubleValue FEAR_RADIUS;
    public static final ModConfigSpec.DoubleValue FEAR_BASE_RATIO;
    public static final ModConfigSpec.DoubleValue FEAR_FLAT_MAGIC;
    public static final ModConfigSpec.IntValue FEAR_STACK_MIN;
    public static final ModConfigSpec.DoubleValue FEAR_STACK_BONUS;
    public static final ModConfigSpec.IntValue FEAR_INSTANT_STACKS;
    public static final ModConfigSpec.IntValue FEAR_GAIN_STACKS;
    public static final ModConfigSpec.DoubleValue FEAR_RING_SCALE;

    public static final ModConfigSpec.IntValue CURSE_BASE_SECONDS;
    public static final ModConfigSpec.IntValue CURSE_SECONDS_PER_STACK;

    static {
        // Each group below pushes two levels and pops two; an unbalanced pop would nest the
        // following keys under the wrong path.
        ModConfigSpec.Builder b = new ModConfigSpec.Builder();

        b.push("buff").push("frenzy");
        // This key resolves to buff.frenzy.attack; the same leaf name under se.madness is a
        // different key.
        FRENZY_ATTACK = b.comment("攻击力提升")
                .defineInRange("attack", 1.5, 0.0, 20.0);
        FRENZY_ATTACK_SPEED = b.comment("攻击速度提升")
                .defineInRange("attack_speed", 1.3, 0.0, 20.0);
        FRENZY_MOVE_SPEED = b.comment("移动速度提升")
                .defineInRange("move_speed", 0.4, 0.0, 20.0);
        // Following the define's formula, the default 1.2 on an original hit of 10 gives 12 extra.
        FRENZY_VOID_RATIO = b.comment("额外虚空伤害 = 原伤害 × 该值")
                .defineInRange("void_ratio", 1.2, 0.0, 20.0);
        b.pop().pop();

        b.push("se").push("whisper");
        // The cap is bounded to 1 to 32 stacks, with a default of 8.
        WHISPER_MAX = b.comment("低语上限")
                .defineInRange("max", 8, 1, 32);
        WHISPER_DURATION_SECONDS = b.comment("低语持续秒数")
                .defineInRange("duration_seconds", 10, 1, 3600);
        // The default of 1.0 adds a stack on every hit taken; 0 never adds one.
        WHISPER_CHANCE = b.comment("受击叠加概率")
                .defineInRange("chance", 1.0, 0.0, 1.0);
        WHISPER_ATTACK_PER = b.comment("每层基础攻击力加成")
                .defineInRange("attack_per", 0.1, 0.0, 10.0);
        // With the defaults drain_min 4 and max 8, stack counts 4 through 8 number 8 - 4 + 1 = 5,
        // one for each drain key below.
        WHISPER_DRAIN_MIN = b.comment("开始掉血的层数")
                .defineInRange("drain_min", 4, 1, 32);
        // Each drain is a fraction of current health in 0 to 1. At 4 stacks, the default 0.001
        // takes 0.02 from 20 health.
        WHISPER_DRAIN_4 = b.comment("4层当前生命损失")
                .defineInRange("drain_4", 0.001, 0.0, 1.0);
        WHISPER_DRAIN_5 = b.comment("5层当前生命损失")
                .defineInRange("drain_5", 0.004, 0.0, 1.0);
        WHISPER_DRAIN_6 = b.comment("6层当前生命损失")
                .defineInRange("drain_6", 0.012, 0.0, 1.0);
        WHISPER_DRAIN_7 = b.comment("7层当前生命损失")
                .defineInRange("drain_7", 0.016, 0.0, 1.0);
        // Shares the default 0.016 with drain_7.
        WHISPER_DRAIN_8 = b.comment("8层当前生命损失")
                .defineInRange("drain_8", 0.016, 0.0, 1.0);
        b.pop().pop();

        b.push("se").push("madness");
        // The default of 6 sits below the default whisper cap of 8.
        MADNESS_MIN = b.comment("癫狂所需层数")
                .defineInRange("min_stacks", 6, 1, 32);
        MADNESS_ATTACK = b.comment("额外攻击力")
                .defineInRange("attack", 0.25, 0.0, 10.0);
        // The bounds are written as integers but widen to double because the default 0.25 is a
        // double, so this is a DoubleValue in 0.0 to 10.0.
        MADNESS_HEALTH_BOUNS =b.comment("额外恢复加成")
                .defineInRange("attack_speed",0.25,0,10);
        // The lower bound of 1.0 keeps the multiplier from going below 1.
        MADNESS_KNOCKBACK = b.comment("击退倍率")
                .defineInRange("knockback", 3.0, 1.0, 20.0);
        b.pop().pop();

        b.push("se").push("lost_sanity");
        // The default of 8 equals the default whisper cap, so under the defaults a release needs a
        // full stack.
        SANITY_STACKS = b.comment("释放所需层数")
                .defineInRange("stacks", 8, 1, 32);
        SANITY_RANGE = b.comment("范围")
                .defineInRange("range", 3.0, 0.5, 32.0);
        // Following the define's formula, the default 4.0 on an attack of 10 gives 40.
        SANITY_RATIO = b.comment("伤害 = 攻击力 × 该值")
                .defineInRange("ratio", 4.0, 0.0, 50.0);
        SANITY_MAGIC_RATIO = b.comment("额外魔法伤害比例")
                .defineInRange("magic_ratio", 0.5, 0.0, 10.0);
        SANITY_WITHER_LEVEL = b.comment("凋零等级")
                .defineInRange("wither_level", 3, 1, 10);
        SANITY_WITHER_SECONDS = b.comment("凋零秒数")
                .defineInRange("wither_seconds", 5, 1, 60);
        SANITY_DEBUFF_SECONDS = b.comment("自身负面持续秒数")
                .defineInRange("debuff_seconds", 3, 1, 60);
        b.pop().pop();

        b.push("sa").push("nameless_fear");
        // The dash distance is bounded to 1 to 64, and the radius around the path to 0.5 to 32.
        FEAR_DASH = b.comment("突进距离")
                .defineInRange("dash", 25.0, 1.0, 64.0);
        FEAR_RADIUS = b.comment("路径半径")
                .defineInRange("radius", 5.0, 0.5, 32.0);
        FEAR_BASE_RATIO = b.comment("基础伤害 = 攻击力 × 该值")
                .defineInRange("base_ratio", 2.3, 0.0, 50.0);
        FEAR_FLAT_MAGIC = b.comment("固定魔法伤害")
                .defineInRange("flat_magic", 30.0, 0.0, 1000.0);
        // Both sa stack thresholds allow 0, while the se thresholds start at 1.
        FEAR_STACK_MIN = b.comment("强化所需层数")
                .defineInRange("stack_min", 4, 0, 32);
        FEAR_STACK_BONUS = b.comment("每层额外伤害")
                .defineInRange("stack_bonus", 0.3, 0.0, 10.0);
        FEAR_INSTANT_STACKS = b.comment("瞬间伤害所需层数")
                .defineInRange("instant_stacks", 6, 0, 32);
        FEAR_GAIN_STACKS = b.comment("释放后获得低语层数")
                .defineInRange("gain_stacks", 2, 0, 16);
        // The floor of 0.01 keeps the scale positive.
        FEAR_RING_SCALE = b.comment("深红重击光环缩放")
                .defineInRange("ring_scale", 0.8, 0.01, 8.0);
        b.pop().pop();

        b.push("sa").push("curse");
        // Per the two define comments, clearing 4 stacks gives 8 + 4 × 3 = 20 seconds with the
        // defaults.
        CURSE_BASE_SECONDS = b.comment("狂乱基础秒数")
                .defineInRange("base_seconds", 8, 1, 3600);
        CURSE_SECONDS_PER_STACK = b.comment("每清除一层额外秒数")
                .defineInRange("seconds_per_stack", 3, 0, 600);
        b.pop().pop();

        // Defines after this line would not be part of COMMON.
        COMMON = b.build();
    }
}
