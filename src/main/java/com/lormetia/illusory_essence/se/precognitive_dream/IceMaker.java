/*
 * Fires an ice drive from the wielder's main-hand blade on each slash once the blade's "ice_me"
 * count reaches a configured minimum. MakeEyesToIce fills that count when a slash art is
 * performed. Here the count is only read, so a stock at or above the minimum fires on every slash
 * until something else lowers it.
 */
package com.lormetia.illusory_essence.se.precognitive_dream;

import com.lormetia.illusory_essence.config.PrecognitiveDreamConfig;
import com.lormetia.illusory_essence.util.IceDrive;
import com.lormetia.illusory_essence.util.RelicStackNbt;
import com.lormetia.legendreliclib.lib.util.slashblade.AbstractSpecialEffect;
import com.lormetia.legendreliclib.lib.util.text.AdvancedGradientTextHelper;
import com.lormetia.legendreliclib.lib.util.text.ColorPreset;

import mods.flammpfeil.slashblade.event.SlashBladeEvent;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.Vec3;

public class IceMaker extends AbstractSpecialEffect {

    public IceMaker() {
        super(15);
    }

    /**
     * Damage, speed and lifetime are read from config on each call, so a changed value applies
     * from the next slash. The event's roll is passed to the drive unchanged.
     */
    public void handleDoSlash(SlashBladeEvent.DoSlashEvent event, LivingEntity attacker) {
        if (!isEffective(attacker)) return;

        ItemStack stack = attacker.getMainHandItem();
        int count = RelicStackNbt.getInt(stack, "ice_me");
        // With a configured minimum of 3, counts 0 to 2 do nothing and any count of 3 or more
        // fires.
        if (count >= PrecognitiveDreamConfig.ICE_MAKER_TRIGGER_MIN.get()) {
            // 有足够层数，发射冰锥
            double damage = PrecognitiveDreamConfig.ICE_MAKER_DRIVE_DAMAGE.get();
            float speed = PrecognitiveDreamConfig.ICE_MAKER_DRIVE_SPEED.get().floatValue();
            IceDrive.doSlash(attacker, event.getRoll(), PrecognitiveDreamConfig.ICE_MAKER_DRIVE_LIFETIME.get(),
                    Vec3.ZERO, false, damage, speed);
        }
    }

    @Override
    public Component getDescription() {
        return AdvancedGradientTextHelper
                .createGradientText(super.getDescription().getString(),
                        ColorPreset.BLUE_ICE, AdvancedGradientTextHelper.GradientMode.FLOW_REVERSE);
    }
}
