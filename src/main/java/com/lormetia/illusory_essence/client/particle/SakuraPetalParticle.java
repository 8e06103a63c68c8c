/*
 * Defines a falling-petal particle and its provider. The constructor damps the spawn velocity,
 * sets gravity, friction, size and lifetime, and picks a random spin and sway phase. Each tick
 * runs the base movement first, then adds spin and sway while airborne and lowers alpha near the
 * end.
 */
package com.lormetia.illusory_essence.client.particle;

import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.particle.Particle;
import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.client.particle.ParticleRenderType;
import net.minecraft.client.particle.SpriteSet;
import net.minecraft.client.particle.TextureSheetParticle;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.util.Mth;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * A sakura petal drifting down: it keeps a little of the speed it was given, sinks slowly, sways
 * from side to side and spins, and fades over its last quarter. One random sprite of its set.
 */
@OnlyIn(Dist.CLIENT)
public class SakuraPetalParticle extends TextureSheetParticle {
    private final float spin;
    private final float swayPhase;

    protected SakuraPetalParticle(ClientLevel level, double x, double y, double z,
                                  double xd, double yd, double zd, SpriteSet sprites) {
        super(level, x, y, z, xd, yd, zd);
        // Keeps 30% of the given speed plus a random sideways nudge of up to ±0.01.
        this.xd = xd * 0.3 + (this.random.nextFloat() - 0.5F) * 0.02;
        // The extra -0.01 makes a petal spawned with zero vertical speed start sinking at once.
        this.yd = yd * 0.3 - 0.01;
        this.zd = zd * 0.3 + (this.random.nextFloat() - 0.5F) * 0.02;
        this.gravity = 0.02F;
        this.friction = 0.96F;
        // 60 to 99 ticks, so the fade window below is never zero.
        this.lifetime = 60 + this.random.nextInt(40);
        this.quadSize = 0.08F + this.random.nextFloat() * 0.05F;
        // Between -0.1 and 0.1 radians per tick, either direction.
        this.spin = (this.random.nextFloat() - 0.5F) * 0.2F;
        this.swayPhase = this.random.nextFloat() * Mth.TWO_PI;
        this.roll = this.random.nextFloat() * Mth.TWO_PI;
        // Matching oRoll stops the first frame from interpolating from zero roll.
        this.oRoll = this.roll;
        this.hasPhysics = true;
        this.pickSprite(sprites);
    }

    @Override
    public void tick() {
        super.tick();
        // super.tick removes the particle once its age passes its lifetime.
        if (this.removed) return;
        this.oRoll = this.roll;
        // Resting petals stop spinning.
        if (!this.onGround) {
            this.roll += this.spin;
            double sway = Math.sin(this.age * 0.15F + this.swayPhase) * 0.004;
            this.xd += sway;
            // Opposite signs push x and z apart, so the petal sways along a diagonal.
            this.zd -= sway;
        }
        int fade = this.lifetime / 4;
        if (this.age > this.lifetime - fade) {
            // Example: lifetime 80 gives fade 20, so at age 70 alpha is 10 / 20 = 0.5.
            this.alpha = Math.max(0.0F, (this.lifetime - this.age) / (float) fade);
        }
    }

    @Override
    public ParticleRenderType getRenderType() {
        // A translucent sheet is needed for the alpha fade to show.
        return ParticleRenderType.PARTICLE_SHEET_TRANSLUCENT;
    }

    /** One provider per petal type, each with its own sprite set. */
    @OnlyIn(Dist.CLIENT)
    public static class Provider implements ParticleProvider<SimpleParticleType> {
        private final SpriteSet sprites;

        public Provider(SpriteSet sprites) {
            this.sprites = sprites;
        }

        @Override
        public Particle createParticle(SimpleParticleType type, ClientLevel level, double x, double y, double z,
                                       double xd, double yd, double zd) {
            return new SakuraPetalParticle(level, x, y, z, xd, yd, zd, this.sprites);
        }
    }
}
