// Replacement for com.lormetia.legendreliclib's BaseSwordRainEntity: a summoned sword that hovers for its delay, then falls straight down.
package com.lormetia.legendreliclib.lib.compat.slashblade.entity.swordrain;

import mods.flammpfeil.slashblade.entity.EntityAbstractSummonedSword;
import mods.flammpfeil.slashblade.entity.Projectile;

import net.minecraft.world.entity.EntityType;
import net.minecraft.world.level.Level;

public class BaseSwordRainEntity extends EntityAbstractSummonedSword {
    private static final float FALL_SPEED = 3.0F;

    private boolean fired;

    public BaseSwordRainEntity(EntityType<? extends Projectile> type, Level level) {
        super(type, level);
    }

    @Override
    public void tick() {
        if (!this.fired) {
            this.setDeltaMovement(0, 0, 0);
            if (this.tickCount >= this.getDelay()) {
                this.fired = true;
                this.shoot(0, -1.0, 0, FALL_SPEED, 0.0F);
            }
        }
        super.tick();
    }
}
