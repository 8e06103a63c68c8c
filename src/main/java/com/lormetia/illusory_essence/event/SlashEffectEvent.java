/*
 * Replaces slash effects from tagged blades with a dream slash effect as they join a level. The
 * swap happens when the effect's living owner holds, in the main hand, a stack with blade state
 * that carries the IE slash-effect tag. FastMakeSlashEffect builds a copy, the AzureDrip special
 * effect may strengthen it, and the copy is added to the level. The original's join is then
 * cancelled.
 */
package com.lormetia.illusory_essence.event;

import com.lormetia.illusory_essence.entity.projectile.slash_effect.DreamSlashEffectEntity;
import com.lormetia.illusory_essence.entity.projectile.slash_effect.WindSlashEffectEntity;
import com.lormetia.illusory_essence.regsiter.IEEntity;
import com.lormetia.illusory_essence.regsiter.IESe;
import com.lormetia.illusory_essence.util.IETag;
import com.lormetia.legendreliclib.lib.util.slashblade.SlashBladeUtil;

import mods.flammpfeil.slashblade.capability.slashblade.BladeStateAccess;
import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.entity.EntitySlashEffect;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;

@EventBusSubscriber
public class SlashEffectEvent   {
    @SubscribeEvent
    public static void onJoin(net.neoforged.neoforge.event.entity.EntityJoinLevelEvent event) {
        Entity entity = event.getEntity();
        if (entity instanceof EntitySlashEffect original) {
            // Dream and wind effects pass through untouched; without this check the replacement's
            // own join would be replaced again without end.
            if (original instanceof DreamSlashEffectEntity || original instanceof WindSlashEffectEntity) return;
            if (original.getOwner() instanceof LivingEntity livingEntity) {
                // The main-hand item is checked, not whichever item spawned the effect.
                if (BladeStateAccess.of(livingEntity.getMainHandItem()).isPresent()){
                    ISlashBladeState state = SlashBladeUtil.getState(livingEntity.getMainHandItem());
                    if (livingEntity.getMainHandItem().is(IETag.IE_SLASH_EFFECT)){

                        DreamSlashEffectEntity replacement = FastMakeSlashEffect(original);
                        // On a half chance, adds 0.1 damage and 0.2 base size and sets a new
                        // colour on top of the copied values.
                        if (state.hasSpecialEffect(IESe.AzureDrip.getId()) && Math.random() > 0.5){
                            replacement.setDamage(replacement.getDamage() + 0.1);
                            replacement.setColor(0x000000);
                            replacement.setBaseSize(replacement.getBaseSize() + 0.2f);
                        }
                        original.level().addFreshEntity(replacement);
                        // Cancelling stops the original from joining, so only the replacement
                        // stays in the level.
                        event.setCanceled(true);
                    }
                }
            }
        }
    }
    /**
     * 将原斩击效果复制为 DreamSlashEffectEntity
     */
    public static DreamSlashEffectEntity FastMakeSlashEffect(EntitySlashEffect original) {
        // Builds the entity but does not add it to the level; the caller must add it.
        DreamSlashEffectEntity replacement = new DreamSlashEffectEntity(IEEntity.DreamSlashEffect.get(), original.level());
        // 复制基本位置和旋转信息
        replacement.setPos(original.position());

        replacement.setOwner(original.getOwner());
        replacement.setShooter(original.getShooter());
        replacement.setRotationRoll(original.getRotationRoll());
        replacement.setRotationOffset(original.getRotationOffset());
        replacement.setYRot(original.getYRot());
        replacement.setXRot(original.getXRot());
        // 复制自定义属性
        replacement.setColor(original.getColor());
        replacement.setMute(original.getMute());
        replacement.setIsCritical(original.getIsCritical());
        replacement.setDamage(original.getDamage());
        replacement.setKnockBack(original.getKnockBack());
        replacement.setLifetime(original.getLifetime());
        replacement.setRank(original.getRank());
        replacement.setBaseSize(original.getBaseSize());
        replacement.setNoClip(original.isNoClip());
        replacement.setIndirect(original.getIndirect());
        replacement.setCycleHit(original.doCycleHit());
// 复制速度
        replacement.setDeltaMovement(original.getDeltaMovement());
        return replacement;
    }
}
