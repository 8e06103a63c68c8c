/*
 * Builds one NeoForge common config spec holding the balance numbers for two opposed blade forms,
 * their energy and buffs, karma, and the eye, aura ring and domain effects. A static initializer
 * defines each entry in order inside named sections, so TOML keys are qualified by section, as in
 * hold.ruin_health or energy.max, and only after every entry exists does it build COMMON. Each
 * public field is a typed handle on one entry whose get() returns the loaded value, which the spec
 * checks against the bounds given to defineInRange.
 */
package com.lormetia.illusory_essence.config;

import net.neoforged.neoforge.common.ModConfigSpec;

public class ArkDreamConfig {
    /**
     * The built spec; as with any ModConfigSpec, it must be registered as a common config and
     * loaded before the handles below can be read.
     */
    public static final ModConfigSpec COMMON;

    /**
     * These are multipliers, not flat amounts: the default -0.333 means -33.3 percent max health,
     * and the lowest allowed value, -1.0, means -100 percent.
     */
    public static final ModConfigSpec.DoubleValue RUIN_HEALTH;
    public static final ModConfigSpec.DoubleValue RUIN_ATTACK;
    public static final ModConfigSpec.DoubleValue FERRY_HEALTH;
    public static final ModConfigSpec.DoubleValue FERRY_ATTACK;

    public static final ModConfigSpec.IntValue ENERGY_MAX;
    public static final ModConfigSpec.IntValue PHASE_CONSUME;
    public static final ModConfigSpec.IntValue BUFF_SECONDS;
    public static final ModConfigSpec.IntValue COOLDOWN_SECONDS;

    public static final ModConfigSpec.DoubleValue CALAMITY_ALL_DAMAGE;
    public static final ModConfigSpec.IntValue CALAMITY_SELF_INTERVAL;
    public static final ModConfigSpec.DoubleValue CALAMITY_SELF_RATIO;
    public static final ModConfigSpec.DoubleValue CALAMITY_MELEE_MAGIC;
    public static final ModConfigSpec.DoubleValue CALAMITY_LOW_HP;
    public static final ModConfigSpec.DoubleValue CALAMITY_MELEE_PER_MISSING;
    public static final ModConfigSpec.DoubleValue CALAMITY_FINAL;
    public static final ModConfigSpec.DoubleValue CALAMITY_CRIT_PER_MISSING;

    public static final ModConfigSpec.DoubleValue GRACE_REDUCTION;
    public static final ModConfigSpec.IntValue GRACE_HEAL_INTERVAL;
    public static final ModConfigSpec.DoubleValue GRACE_HEAL_RATIO;
    public static final ModConfigSpec.DoubleValue GRACE_HEAL_BONUS;
    public static final ModConfigSpec.DoubleValue GRACE_HIGH_HP;
    public static final ModConfigSpec.IntValue GRACE_SOUL_PER_DAMAGE;

    public static final ModConfigSpec.DoubleValue PHANTOM_RATIO;
    public static final ModConfigSpec.DoubleValue PHANTOM_HEAL;
    public static final ModConfigSpec.IntValue KARMA_PER_HIT;
    public static final ModConfigSpec.IntValue KARMA_MAX;
    public static final ModConfigSpec.DoubleValue KARMA_DAMAGE;
    public static final ModConfigSpec.DoubleValue KARMA_TAKEN;
    public static final ModConfigSpec.DoubleValue RIFT_RATIO;

    public static final ModConfigSpec.IntValue EYE_SECONDS;
    public static final ModConfigSpec.DoubleValue EYE_PULL;
    public static final ModConfigSpec.DoubleValue EYE_BURST;
    public static final ModConfigSpec.DoubleValue EYE_MISS_RANGE;
    public static final ModConfigSpec.DoubleValue EYE_SCALE;
    public static final ModConfigSpec.DoubleValue GIANT_EYE_SCALE;
    public static final ModConfigSpec.DoubleValue GIANT_EYE_HEIGHT;

    public static final ModConfigSpec.DoubleValue SILENCE_HP;
    public static final ModConfigSpec.IntValue SILENCE_KARMA;

    public static final ModConfigSpec.DoubleValue CEASE_RATIO;
    public static final ModConfigSpec.DoubleValue CEASE_HEAL;
    public static final ModConfigSpec.IntValue CEASE_AI_SECONDS;
    public static final ModConfigSpec.DoubleValue CEASE_RADIUS;
    public static final ModConfigSpec.DoubleValue CEASE_RING_SCALE;
    public static final ModConfigSpec.IntValue CEASE_RING_LIFE;

    public static final ModConfigSpec.DoubleValue DOMAIN_HALF;
    public static final ModConfigSpec.IntValue DOMAIN_SECONDS;
    public static final ModConfigSpec.IntValue DOMAIN_INTERVAL;
    public static final ModConfigSpec.DoubleValue DOMAIN_ATTACK_RATIO;
    public static final ModConfigSpec.DoubleValue DOMAIN_HP_RATIO;
    public static final ModConfigSpec.IntValue DOMAIN_GROW;
    public static final ModConfigSpec.DoubleValue DOMAIN_START_SCALE;
    public static final ModConfigSpec.DoubleValue DOMAIN_END_SCALE;

    static {
        // An entry's path is the section path current when it is defined, so each push is paired
        // with a pop before the next section starts; an unbalanced push would nest every later key
        // under it.
        ModConfigSpec.Builder builder = new ModConfigSpec.Builder();
        builder.comment("持刀属性。倍率修正，-0.333 = -33.3%").push("hold");
        RUIN_HEALTH = builder.comment("祸念·殃：最大生命修正").defineInRange("ruin_health", -0.333, -1.0, 5.0);
        RUIN_ATTACK = builder.comment("祸念·殃：攻击力修正").defineInRange("ruin_attack", 0.666, -1.0, 20.0);
        FERRY_HEALTH = builder.comment("负念·渡：最大生命修正").defineInRange("ferry_health", 0.333, -1.0, 5.0);
        FERRY_ATTACK = builder.comment("负念·渡：攻击力修正").defineInRange("ferry_attack", -0.666, -1.0, 20.0);
        builder.pop();

        builder.comment("殃 / 渡能量与双相").push("energy");
        // Each of the two energies has its own cap; phase_consume defaults to exactly half of it,
        // 4 of 8, but the two ranges are checked separately.
        ENERGY_MAX = builder.comment("殃、渡各自上限").defineInRange("max", 8, 1, 64);
        PHASE_CONSUME = builder.comment("双相消耗层数（满层的一半）").defineInRange("phase_consume", 4, 1, 64);
        BUFF_SECONDS = builder.comment("劫、华持续秒数").defineInRange("buff_seconds", 20, 1, 3600);
        COOLDOWN_SECONDS = builder.comment("触发劫或华后的冷却秒数").defineInRange("cooldown_seconds", 21, 0, 3600);
        builder.pop();

        builder.comment("劫。属性默认值为1，加法0.333 = 全伤害×1.333").push("calamity");
        CALAMITY_ALL_DAMAGE = builder.comment("全伤害加成，加到独立伤害加成").defineInRange("all_damage", 0.333, 0.0, 20.0);
        // Ticks run at 20 per second, so 66 ticks is 3.3 seconds, and with self_ratio 0.066 a
        // holder at 20 health loses 1.32 each time.
        CALAMITY_SELF_INTERVAL = builder.comment("自伤间隔 tick，66 = 3.3秒").defineInRange("self_interval", 66, 1, 1200);
        CALAMITY_SELF_RATIO = builder.comment("自伤 = 当前生命 × 该值").defineInRange("self_ratio", 0.066, 0.0, 1.0);
        CALAMITY_MELEE_MAGIC = builder.comment("近战额外魔法伤害 = 攻击力 × 该值").defineInRange("melee_magic", 0.1665, 0.0, 20.0);
        // Per the entry comments, the per-missing bonuses below count each percent of health lost
        // while under this threshold: at 20 percent health, 80 percent is missing, so 0.005 gives
        // +0.4 melee and 0.01 gives +0.8 crit damage.
        CALAMITY_LOW_HP = builder.comment("低生命阈值，低于该比例触发心跳与增伤").defineInRange("low_hp", 0.33, 0.0, 1.0);
        CALAMITY_MELEE_PER_MISSING = builder.comment("低生命时，每损失1%生命，近战伤害提高该值").defineInRange("melee_per_missing", 0.005, 0.0, 1.0);
        CALAMITY_FINAL = builder.comment("最终伤害加成，加到最终伤害（默认1，加法0.333 = ×1.333）").defineInRange("final_damage", 0.333, 0.0, 20.0);
        CALAMITY_CRIT_PER_MISSING = builder.comment("低生命时，每损失1%生命，爆伤提高该值").defineInRange("crit_per_missing", 0.01, 0.0, 1.0);
        builder.pop();

        builder.comment("华。减伤加到受击伤害倍率，默认1，加法-0.666 = 只受33.4%伤害").push("grace");
        // Subtracted from a base multiplier of 1, so 0.666 leaves 0.334 of incoming damage, and
        // the maximum of 1.0 would leave none.
        GRACE_REDUCTION = builder.comment("受击伤害倍率减少量").defineInRange("reduction", 0.666, 0.0, 1.0);
        // 12 ticks is 0.6 seconds; each heal is 3 percent of max health before heal_bonus, where
        // 1.0 means plus 100 percent.
        GRACE_HEAL_INTERVAL = builder.comment("回血间隔 tick，12 = 0.6秒").defineInRange("heal_interval", 12, 1, 1200);
        GRACE_HEAL_RATIO = builder.comment("每次回复 = 最大生命 × 该值").defineInRange("heal_ratio", 0.03, 0.0, 1.0);
        GRACE_HEAL_BONUS = builder.comment("恢复加成，乘区。1.0 = +100%").defineInRange("heal_bonus", 1.0, 0.0, 20.0);
        GRACE_HIGH_HP = builder.comment("高于该生命比例时给予生命恢复IV").defineInRange("high_hp", 0.333, 0.0, 1.0);
        // Lower values make soul absorb more: at 500, 1500 soul cancels 3 damage; the minimum of 1
        // keeps the rate above zero.
        GRACE_SOUL_PER_DAMAGE = builder.comment("每多少耀魂抵消1点伤害").defineInRange("soul_per_damage", 500, 1, 100000);
        // The phantom blade entries are defined before the pop, so their keys are
        // grace.phantom_ratio and grace.phantom_heal.
        PHANTOM_RATIO = builder.comment("幻影刃魔法伤害 = 最大生命 × 该值").defineInRange("phantom_ratio", 0.1665, 0.0, 20.0);
        PHANTOM_HEAL = builder.comment("幻影刃命中回复 = 最大生命 × 该值").defineInRange("phantom_heal", 0.033, 0.0, 1.0);
        builder.pop();

        builder.comment("业").push("karma");
        // At 2 per hit, karma reaches the default cap of 100 after 50 hits.
        KARMA_PER_HIT = builder.comment("持有劫或华时，每次造成伤害积累的业").defineInRange("per_hit", 2, 0, 100);
        // At the cap of 100 with default rates, damage dealt gains 100 × 0.01 = +1.0 all-damage
        // bonus, while damage taken is multiplied by 1 + 100 × 0.01 = 2.
        KARMA_MAX = builder.comment("业上限").defineInRange("max", 100, 1, 1000);
        KARMA_DAMAGE = builder.comment("每点业的全伤害加成，加到全伤害加成").defineInRange("damage", 0.01, 0.0, 1.0);
        KARMA_TAKEN = builder.comment("每点业的受伤倍率。受伤 × (1 + 业 × 该值)").defineInRange("taken", 0.01, 0.0, 1.0);
        builder.pop();

        builder.comment("劫刀痕").push("rift");
        RIFT_RATIO = builder.comment("刀痕魔法伤害 = 攻击力 × 该值").defineInRange("ratio", 0.15, 0.0, 20.0);
        builder.pop();

        // Scale turns a model about 200 units across into blocks: 0.04 gives about 8 blocks, and
        // the giant eye's 0.1 about 20.
        builder.comment("灾眸。模型约200单位，缩放0.04约8格").push("eye");
        EYE_SECONDS = builder.comment("归寂灾眸持续秒数").defineInRange("seconds", 4, 1, 600);
        EYE_PULL = builder.comment("牵引半径").defineInRange("pull", 10.0, 1.0, 64.0);
        EYE_BURST = builder.comment("消失伤害 = 攻击力 × 该值").defineInRange("burst", 3.33, 0.0, 100.0);
        EYE_MISS_RANGE = builder.comment("准心未命中方块时的生成距离").defineInRange("miss_range", 16.0, 1.0, 64.0);
        EYE_SCALE = builder.comment("归寂灾眸视觉缩放").defineInRange("scale", 0.04, 0.005, 1.0);
        GIANT_EYE_SCALE = builder.comment("万我巨型灾眸视觉缩放").defineInRange("giant_scale", 0.1, 0.005, 1.0);
        GIANT_EYE_HEIGHT = builder.comment("巨型灾眸相对领域中心的高度").defineInRange("giant_height", 12.0, 0.0, 32.0);
        builder.pop();

        builder.comment("归寂").push("silence");
        // The same ratio is both the cost and the gate: with 0.666, the skill does not trigger
        // when health is below that share of max health.
        SILENCE_HP = builder.comment("消耗最大生命比例，低于该比例不触发").defineInRange("hp_cost", 0.666, 0.0, 1.0);
        // Its comment says the cease effect shares this value; 50 is half the default karma cap.
        SILENCE_KARMA = builder.comment("释放后获得的业。止息共用").defineInRange("karma", 50, 0, 1000);
        builder.pop();

        builder.comment("止息气场环").push("cease");
        CEASE_RATIO = builder.comment("魔法伤害 = 自身最大生命 × 该值").defineInRange("ratio", 0.6, 0.0, 50.0);
        CEASE_HEAL = builder.comment("回复 = 最大生命 × 该值").defineInRange("heal", 0.12, 0.0, 1.0);
        CEASE_AI_SECONDS = builder.comment("命中敌人AI暂停秒数").defineInRange("ai_seconds", 5, 1, 60);
        CEASE_RADIUS = builder.comment("气场环命中半径").defineInRange("radius", 6.0, 1.0, 32.0);
        CEASE_RING_SCALE = builder.comment("气场环最大缩放").defineInRange("ring_scale", 0.55, 0.01, 8.0);
        // 16 ticks is 0.8 seconds of visible ring; the minimum of 4 keeps it at least 0.2 seconds.
        CEASE_RING_LIFE = builder.comment("气场环视觉持续 tick").defineInRange("ring_life", 16, 4, 200);
        builder.pop();

        builder.comment("万我。结界前3秒放到最大，领域效果在巨型灾眸上").push("domain");
        // This is half the side length of the square domain, so the default 20 spans 40 by 40
        // blocks.
        DOMAIN_HALF = builder.comment("领域半边长，10 = 20×20").defineInRange("half", 20.0, 1.0, 64.0);
        DOMAIN_SECONDS = builder.comment("结界与巨型灾眸持续秒数").defineInRange("seconds", 33, 1, 600);
        // With 5-tick spacing the domain strikes 4 times a second, so the default 33 seconds, or
        // 660 ticks, gives 132 strikes.
        DOMAIN_INTERVAL = builder.comment("领域伤害间隔 tick，5 = 0.25秒").defineInRange("interval", 5, 1, 200);
        DOMAIN_ATTACK_RATIO = builder.comment("每次魔法伤害 = 攻击力 × 该值").defineInRange("attack_ratio", 0.0333, 0.0, 20.0);
        DOMAIN_HP_RATIO = builder.comment("每次魔法伤害 = 持有者最大生命 × 该值").defineInRange("hp_ratio", 0.01665, 0.0, 20.0);
        // Over 60 ticks, or 3 seconds, the barrier grows from start_scale 0.3 to end_scale 1.5, a
        // fivefold increase; both scales share the 0.01 to 8.0 range and are not checked against
        // each other.
        DOMAIN_GROW = builder.comment("结界放大到最大的 tick，60 = 3秒").defineInRange("grow_ticks", 60, 1, 400);
        DOMAIN_START_SCALE = builder.comment("结界起始缩放").defineInRange("start_scale", 0.3, 0.01, 8.0);
        DOMAIN_END_SCALE = builder.comment("结界最大缩放").defineInRange("end_scale", 1.5, 0.01, 8.0);
        builder.pop();

        // Built last so every entry above is part of COMMON; an entry defined after build would
        // not be included.
        COMMON = builder.build();
    }
}
