/*
 * Slash effect entity with no behaviour of its own: the constructor passes the type and level
 * straight to EntitySlashEffect, which does all the work.
 */
package com.lormetia.illusory_essence.entity.projectile.slash_effect;

import mods.flammpfeil.slashblade.entity.EntitySlashEffect;
import mods.flammpfeil.slashblade.entity.Projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class DreamSlashEffectEntity extends EntitySlashEffect {
    public DreamSlashEffectEntity(EntityType<? extends Projectile> entityTypeIn, Level worldIn) {
        super(entityTypeIn, worldIn);
    }

}
