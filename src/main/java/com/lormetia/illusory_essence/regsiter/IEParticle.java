/*
 * Registers two particle types in the particle-type registry under the illusory_essence namespace;
 * both are built identically and differ only by id.
 */
package com.lormetia.illusory_essence.regsiter;

import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class IEParticle {
    public static final DeferredRegister<ParticleType<?>> PARTICLES =
            DeferredRegister.create(BuiltInRegistries.PARTICLE_TYPE, "illusory_essence");

    // 樱花粒子：忽略粒子的最大视距限制
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> SAKURA_PETAL = PARTICLES.register(
            "sakura_petal",
            () -> new SimpleParticleType(true)
    );
    /**
     * Same construction as SAKURA_PETAL, passing true as well; only the id sakura_petal_alt tells
     * the two apart.
     */
    public static final DeferredHolder<ParticleType<?>, SimpleParticleType> SAKURA_PETAL_ALT = PARTICLES.register(
            "sakura_petal_alt",
            () -> new SimpleParticleType(true)
    );
}
