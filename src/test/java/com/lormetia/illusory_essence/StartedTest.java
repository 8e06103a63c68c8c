package com.lormetia.illusory_essence;

import com.lormetia.illusory_essence.mixin.AttributeMapAccessor;

import host.ExampleHost;

import java.nio.file.Path;
import java.util.List;

import mods.flammpfeil.slashblade.registry.slashblade.SlashBladeDefinition;

import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;

/**
 * Every test starts the mod through the example host (once per JVM) and plays on its level as its
 * operator player. Each test begins with that player restored: empty hands and inventory, no
 * effects, full health, level 100, standing on the ground at the origin facing +z, and no other
 * entity in the level.
 */
public abstract class StartedTest {
    protected static ExampleHost.Started s;

    @BeforeAll
    static void startMod() {
        s = ExampleHost.start(Path.of("target", "test-run"));
    }

    @BeforeEach
    void restorePlayer() {
        // Tasks an earlier test scheduled a few ticks ahead (dashes, delayed spends) run out first.
        s.tick(6);
        for (Entity e : s.level().getAllEntities()) {
            if (e != s.player()) {
                e.discard();
            }
        }
        s.tick(1);
        for (int slot = 0; slot < s.player().getInventory().getContainerSize(); slot++) {
            s.player().getInventory().setItem(slot, ItemStack.EMPTY);
        }
        s.player().removeAllEffects();
        s.tick(1);
        // Bonuses that earlier tests left on the player (held blades, sets, forms) go with their items.
        ((AttributeMapAccessor) (Object) s.player().getAttributes()).illusory_essence$getAttributes()
                .values().forEach(AttributeInstance::removeModifiers);
        s.player().experienceLevel = 100;
        s.player().setHealth(s.player().getMaxHealth());
        s.player().setPos(0, 0, 0);
        s.player().setDeltaMovement(Vec3.ZERO);
        s.player().invulnerableTime = 0;
        s.player().setShiftKeyDown(false);
        s.player().setOnGround(true);
        s.player().setYRot(0);
        s.player().setXRot(0);
    }

    /** Spawns an entity of the type at the position, through the level as the game does. */
    protected static <T extends Entity> T spawn(EntityType<T> type, double x, double y, double z) {
        T e = type.create(s.level());
        e.setPos(x, y, z);
        s.level().addFreshEntity(e);
        return e;
    }

    /** A fresh named blade of the definition, as /ie_ultra makes it. */
    protected static ItemStack blade(ResourceKey<SlashBladeDefinition> key) {
        var access = s.player().level().registryAccess();
        return access.lookupOrThrow(SlashBladeDefinition.REGISTRY_KEY).getOrThrow(key).value().getBlade(access);
    }

    /** The live entities of the class in the level. */
    protected static <T extends Entity> List<T> all(Class<T> type) {
        return s.level().getAllEntities().stream().filter(e -> type.isInstance(e) && !e.isRemoved()).map(type::cast).toList();
    }

    /** Puts the stack in the player's main hand. */
    protected static ItemStack hold(ItemStack stack) {
        s.player().setItemInHand(net.minecraft.world.InteractionHand.MAIN_HAND, stack);
        return s.player().getMainHandItem();
    }

    protected static Vec3 ahead(double distance) {
        return s.player().position().add(s.player().getLookAngle().scale(distance));
    }
}
