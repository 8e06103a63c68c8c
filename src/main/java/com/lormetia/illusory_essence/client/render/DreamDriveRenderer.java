package com.lormetia.illusory_essence.client.render;

import mods.flammpfeil.slashblade.client.renderer.entity.DriveRenderer;
import mods.flammpfeil.slashblade.entity.EntityDrive;

import net.minecraft.client.renderer.entity.EntityRendererProvider;
import net.neoforged.api.distmarker.Dist;
import net.neoforged.api.distmarker.OnlyIn;

/**
 * Draws this mod's drives (wind drive, ice drive, Ark phantom) as SlashBlade draws its own: the
 * drive model in the drive's colour and roll.
 */
@OnlyIn(Dist.CLIENT)
public class DreamDriveRenderer<T extends EntityDrive> extends DriveRenderer<T> {
    public DreamDriveRenderer(EntityRendererProvider.Context context) {
        super(context);
    }
}
