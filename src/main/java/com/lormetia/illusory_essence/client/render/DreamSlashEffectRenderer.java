package com.lormetia.illusory_essence.client.render;

import mods.flammpfeil.slashblade.client.renderer.entity.SlashEffectRenderer;
import mods.flammpfeil.slashblade.entity.EntitySlashEffect;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Draws this mod's slash effects (dream and wind slash effects) as SlashBlade draws its own slash
 * arcs, in the effect's colour, roll and size.
 */
@OnlyIn(Dist.CLIENT)
public class DreamSlashEffectRenderer<T extends EntitySlashEffect> extends SlashEffectRenderer<T> {
    public DreamSlashEffectRenderer(EntityRendererProvider.Context context) {
        super(context);
    }
}
