// Stand-in for SlashBlade's SlashArtsRegistry: the slash-art registry and SlashBlade's own arts.
package mods.flammpfeil.slashblade.registry;

import mods.flammpfeil.slashblade.SlashBlade;
import mods.flammpfeil.slashblade.slasharts.SlashArts;

import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.neoforged.neoforge.registries.DeferredHolder;
import net.neoforged.neoforge.registries.DeferredRegister;

public class SlashArtsRegistry {
    public static final Registry<SlashArts> REGISTRY = RegistryAccess.GLOBAL.registryOrThrow(SlashArts.REGISTRY_KEY);
    public static final DeferredRegister<SlashArts> SLASH_ARTS = DeferredRegister.create(SlashArts.REGISTRY_KEY, SlashBlade.MODID);

    public static final DeferredHolder<SlashArts, SlashArts> NONE = SLASH_ARTS.register("none",
            () -> new SlashArts(e -> ComboStateRegistry.NONE.getId()));

    public static final DeferredHolder<SlashArts, SlashArts> JUDGEMENT_CUT = SLASH_ARTS.register("judgement_cut",
            () -> new SlashArts(e -> ComboStateRegistry.JUDGEMENT_CUT.getId())
                    .setComboStateSuper(e -> ComboStateRegistry.JUDGEMENT_CUT_END.getId()));
}
