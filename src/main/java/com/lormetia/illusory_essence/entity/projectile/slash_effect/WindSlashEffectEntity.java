package com.lormetia.illusory_essence.entity.projectile.slash_effect;

import mods.flammpfeil.slashblade.entity.EntitySlashEffect;
import mods.flammpfeil.slashblade.entity.Projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

/**
 * Dust Return's wind slash. All behaviour comes from EntitySlashEffect; a type of its own keeps
 * SlashEffectEvent from swapping it for a dream slash effect and gives it its own renderer entry.
 */
public class WindSlashEffectEntity extends EntitySlashEffect {
    public WindSlashEffectEntity(EntityType<? extends Projectile> entityTypeIn, Level worldIn) {
        super(entityTypeIn, worldIn);
    }
}
