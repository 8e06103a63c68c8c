// Stand-in for Minecraft's JumpControl: a jump request carried out on the next tick when on the ground.
package net.minecraft.world.entity.ai.control;

import net.minecraft.world.entity.Mob;

public class JumpControl {
    private final Mob mob;
    protected boolean jump;

    public JumpControl(Mob mob) {
        this.mob = mob;
    }

    public void jump() {
        this.jump = true;
    }

    public void tick() {
        if (this.jump && this.mob.onGround()) {
            this.mob.setDeltaMovement(this.mob.getDeltaMovement().add(0.0, 0.42, 0.0));
        }
        this.jump = false;
    }
}
