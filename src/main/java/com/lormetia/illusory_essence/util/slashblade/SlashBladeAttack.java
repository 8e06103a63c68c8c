package com.lormetia.illusory_essence.util.slashblade;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Set;
import java.util.function.Supplier;

import mods.flammpfeil.slashblade.capability.slashblade.BladeStateAccess;
import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.registry.ComboStateRegistry;
import mods.flammpfeil.slashblade.registry.combo.ComboState;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;

/**
 * Shared SlashBlade checks and combo pools for the slash-blade mobs' attack goals.
 */
public final class SlashBladeAttack {
    private SlashBladeAttack() {
    }

    /**
     * The held-charge moves of SlashBlade: rapid slashes, the upper slash and the aerial cleave.
     * Built on first use of this class, which happens once a goal runs, after the registries are
     * frozen.
     */
    public static final Set<ComboState> CHARGE_COMBO = comboSet(
            ComboStateRegistry.RAPID_SLASH,
            ComboStateRegistry.RAPID_SLASH_QUICK,
            ComboStateRegistry.UPPERSLASH,
            ComboStateRegistry.AERIAL_CLEAVE);

    /** True when the main hand holds a SlashBlade that carries blade state. */
    public static boolean isHoldingSlashBlade(LivingEntity entity) {
        if (entity == null) return false;
        ItemStack stack = entity.getMainHandItem();
        return !stack.isEmpty()
                && stack.getItem() instanceof ItemSlashBlade
                && BladeStateAccess.of(stack).isPresent();
    }

    /**
     * Whether a new combo may start now. With spareRunning set, a running combo is spared during
     * the first half of its timeout window, its swing; after that, or with no combo running, a new
     * one may start. Without a blade there is nothing to spare.
     *
     * <p>For example, a state with an 800 ms timeout is spared for 8 ticks after its last action.
     */
    public static boolean canInterruptCombo(LivingEntity entity, boolean spareRunning) {
        if (!spareRunning) return true;
        Optional<ISlashBladeState> blade = BladeStateAccess.of(entity.getMainHandItem());
        if (blade.isEmpty()) return true;
        ISlashBladeState state = blade.get();
        ResourceLocation current = state.resolvCurrentComboState(entity);
        if (current == null || current.equals(ComboStateRegistry.NONE.getId())) return true;
        ComboState combo = ComboStateRegistry.REGISTRY.get(current);
        if (combo == null) return true;
        long elapsed = entity.level().getGameTime() - state.getLastActionTime();
        // 50 ms per tick, half the window: timeout / 100, at least 2 ticks.
        long spared = Math.max(2L, combo.getTimeoutMS() / 100L);
        return elapsed >= spared;
    }

    /**
     * An insertion-ordered, unmodifiable set of the given states, skipping any that is not
     * registered.
     */
    @SafeVarargs
    public static Set<ComboState> comboSet(Supplier<? extends ComboState>... states) {
        Set<ComboState> set = new LinkedHashSet<>();
        for (Supplier<? extends ComboState> state : states) {
            ComboState value = state.get();
            if (value != null) set.add(value);
        }
        return Collections.unmodifiableSet(set);
    }
}
