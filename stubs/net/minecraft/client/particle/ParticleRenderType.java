// Stand-in for Minecraft's ParticleRenderType: the particle sheet kinds, plain values.
package net.minecraft.client.particle;

public interface ParticleRenderType {
    ParticleRenderType PARTICLE_SHEET_TRANSLUCENT = new ParticleRenderType() {
    };
}
