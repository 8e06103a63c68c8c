// Stand-in for SlashBlade's RegistryEvents: the entity types of SlashBlade's projectiles, made and registered at class load.
package mods.flammpfeil.slashblade;

import mods.flammpfeil.slashblade.entity.EntityAbstractSummonedSword;
import mods.flammpfeil.slashblade.entity.EntityBlisteringSwords;
import mods.flammpfeil.slashblade.entity.EntityHeavyRainSwords;
import mods.flammpfeil.slashblade.entity.EntityJudgementCut;
import mods.flammpfeil.slashblade.entity.EntitySlashEffect;
import mods.flammpfeil.slashblade.entity.EntitySpiralSwords;
import mods.flammpfeil.slashblade.entity.EntityStormSwords;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.MobCategory;

/**
 * Class loading runs each register call in field order, so every type goes into
 * BuiltInRegistries.ENTITY_TYPE under SlashBlade.prefix(name), with that name passed to build; the
 * slash-effect and judgement-cut types get larger hitboxes than the five sword types.
 */
public class RegistryEvents {
    public static final EntityType<EntityAbstractSummonedSword> SummonedSword =
            register("summoned_sword", EntityType.Builder.<EntityAbstractSummonedSword>of(EntityAbstractSummonedSword::new, MobCategory.MISC).sized(0.5F, 0.5F));
    public static final EntityType<EntitySpiralSwords> SpiralSwords =
            register("spiral_swords", EntityType.Builder.<EntitySpiralSwords>of(EntitySpiralSwords::new, MobCategory.MISC).sized(0.5F, 0.5F));
    public static final EntityType<EntityStormSwords> StormSwords =
            register("storm_swords", EntityType.Builder.<EntityStormSwords>of(EntityStormSwords::new, MobCategory.MISC).sized(0.5F, 0.5F));
    public static final EntityType<EntityBlisteringSwords> BlisteringSwords =
            register("blistering_swords", EntityType.Builder.<EntityBlisteringSwords>of(EntityBlisteringSwords::new, MobCategory.MISC).sized(0.5F, 0.5F));
    public static final EntityType<EntityHeavyRainSwords> HeavyRainSwords =
            register("heavy_rain_swords", EntityType.Builder.<EntityHeavyRainSwords>of(EntityHeavyRainSwords::new, MobCategory.MISC).sized(0.5F, 0.5F));
    public static final EntityType<EntityJudgementCut> JudgementCut =
            register("judgement_cut", EntityType.Builder.<EntityJudgementCut>of(EntityJudgementCut::new, MobCategory.MISC).sized(2.5F, 2.5F));
    public static final EntityType<EntitySlashEffect> SlashEffect =
            register("slash_effect", EntityType.Builder.<EntitySlashEffect>of(EntitySlashEffect::new, MobCategory.MISC).sized(3.0F, 3.0F));

    private static <T extends Entity> EntityType<T> register(String name, EntityType.Builder<T> builder) {
        return Registry.register(BuiltInRegistries.ENTITY_TYPE, SlashBlade.prefix(name), builder.build(name));
    }
}
