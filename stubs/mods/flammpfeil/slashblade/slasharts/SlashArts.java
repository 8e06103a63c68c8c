// Stand-in for SlashBlade's SlashArts: a slash art names the combo state its release runs (and a super one).
package mods.flammpfeil.slashblade.slasharts;

import java.util.function.Function;

import mods.flammpfeil.slashblade.SlashBlade;
import mods.flammpfeil.slashblade.registry.ComboStateRegistry;

import net.minecraft.core.Registry;
import net.minecraft.resources.ResourceKey;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;

public class SlashArts {
    public static final ResourceKey<Registry<SlashArts>> REGISTRY_KEY = ResourceKey.createRegistryKey(SlashBlade.prefix("slash_arts"));

    private final Function<LivingEntity, ResourceLocation> comboState;
    private Function<LivingEntity, ResourceLocation> comboStateSuper;

    public SlashArts(Function<LivingEntity, ResourceLocation> comboState) {
        this.comboState = comboState;
        this.comboStateSuper = user -> ComboStateRegistry.JUDGEMENT_CUT_END.getId();
    }

    public SlashArts setComboStateSuper(Function<LivingEntity, ResourceLocation> comboStateSuper) {
        this.comboStateSuper = comboStateSuper;
        return this;
    }

    /** The combo state a normal release runs. */
    public ResourceLocation getComboState(LivingEntity user) {
        return comboState.apply(user);
    }

    /** The combo state a super release runs: Judgement Cut End unless set. */
    public ResourceLocation getComboStateSuper(LivingEntity user) {
        return comboStateSuper.apply(user);
    }
}
