package com.lormetia.illusory_essence.client;

import com.lormetia.illusory_essence.client.animation.VanillaBladeAnimation;
import com.lormetia.illusory_essence.mixin.VmdAnimationAccessor;
import com.lormetia.illusory_essence.util.slashblade.BladeAnimation;
import com.google.common.collect.Maps;

import java.util.Map;
import java.util.function.Supplier;

import mods.flammpfeil.slashblade.compat.playerAnim.PlayerAnimationOverrider;

import net.minecraft.resources.ResourceLocation;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Maps SlashBlade animation ids to {@link BladeAnimation}s, read from
 * {@link mods.flammpfeil.slashblade.compat.playerAnim.PlayerAnimationOverrider} via {@link VmdAnimationAccessor}.
 */
@OnlyIn(Dist.CLIENT)
public final class SlashBladeMobAnimations {

    /**
     * Built once when the class loads; it stays empty if the reflective lookup below fails. Ids
     * absent from it get null from get.
     */
    public static final Map<ResourceLocation, BladeAnimation> ANIMATION = init();

    private SlashBladeMobAnimations() {
    }

    private static Map<ResourceLocation, BladeAnimation> init() {
        Map<ResourceLocation, BladeAnimation> map = Maps.newHashMap();
        try {
            Object instance = PlayerAnimationOverrider.getInstance();
            // getAnimation is looked up by name at runtime. If it is missing or fails, or
            // playerAnimator is absent, the catch leaves the map empty instead of breaking class
            // loading.
            Object raw = instance.getClass().getMethod("getAnimation").invoke(instance);
            // Any result that is not a Map also yields an empty map.
            if (!(raw instanceof Map<?, ?> animationMap)) {
                return map;
            }
            animationMap.forEach((rl, value) -> {
                Object animation = value;
                // Values may be stored as suppliers, so they are unwrapped before the accessor
                // check. Otherwise wrapped animations would be skipped.
                if (animation instanceof Supplier<?> supplier) {
                    animation = supplier.get();
                }
                // Entries are dropped without notice when the key is not a ResourceLocation or the
                // value does not expose VmdAnimationAccessor.
                if (rl instanceof ResourceLocation r && animation instanceof VmdAnimationAccessor access) {
                    map.put(r,
                            new VanillaBladeAnimation(
                                    access.illusory_essence$getLoc(),
                                    access.illusory_essence$getStart(),
                                    access.illusory_essence$getEnd(),
                                    access.illusory_essence$isLoop())
                                    .setBlendArms(access.illusory_essence$isBlendArms())
                                    .setBlendLegs(access.illusory_essence$isBlendLegs()));
                }
            });
        } catch (ReflectiveOperationException | LinkageError ignored) {
            // getAnimation or playerAnimator not available; leave the map empty
        }
        return map;
    }
}
