/*
 * Mixin that post-processes SlashBlade's two target queries at their return. When the attacker, or
 * a projectile's shooter, implements ISlashBladeMob, that mob's processTargetList rewrites the
 * targets found. Both injections pass the world, attacker, box and reach to the mob and remove
 * duplicates from its answer. They then copy the result back into the returned list in place
 * rather than replacing the return value.
 */
package com.lormetia.illusory_essence.mixin;

import com.lormetia.illusory_essence.entity.living_entity.ISlashBladeMob;

import java.util.List;

import mods.flammpfeil.slashblade.entity.IShootable;
import mods.flammpfeil.slashblade.util.TargetSelector;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(TargetSelector.class)
public abstract class TargetSelectorMixin {


    /**
     * 实体挥刀目标过滤
     */
    @Inject(
            method = "getTargettableEntitiesWithinAABB(Lnet/minecraft/world/level/Level;Lnet/minecraft/world/entity/LivingEntity;Lnet/minecraft/world/phys/AABB;D)Ljava/util/List;",
            at = @At("RETURN"),
            remap = false  // mixin 中禁止再映射
    )
    private static void filterSlashBladeMob(
            Level world,
            LivingEntity attacker,
            AABB aabb,
            double reach,
            CallbackInfoReturnable<List<Entity>> cir
    ) {
        // 只处理实现了 ISlashBladeMob 的攻击者，由其对目标列表进行自定义过滤
        if (attacker instanceof ISlashBladeMob mob) {
            List<Entity> list = cir.getReturnValue();

            // distinct uses equals, so an entity listed twice is kept once, at its first position.
            List<Entity> filtered = mob.processTargetList(world,attacker,aabb,reach,list)
                    .stream()
                    .distinct()       // 去重
                    .toList();        // Java 16+，不可变列表

            // filtered was already copied into its own list by toList. Clearing here therefore
            // cannot empty it, even if processTargetList handed back the original list.
            cir.getReturnValue().clear();
            cir.getReturnValue().addAll(filtered);
        }
    }

    /**
     * 弹道目标过滤
     * @param world 此世界，index=0
     * @param reach 攻击范围，可同默认值
     * @param owner 弹道实体，投射物，index=2
     */
    @Inject(
            method = "getTargettableEntitiesWithinAABB(Lnet/minecraft/world/level/Level;DLnet/minecraft/world/entity/Entity;)Ljava/util/List;",
            at = @At("RETURN"),
            remap = false
    )
    private static <E extends Entity & IShootable>
    void filterSlashBladeProjectile(
            Level world,
            double reach,
            E owner,
            CallbackInfoReturnable<List<Entity>> cir
    ) {
        // The mob interface supplies processTargetList and the LivingEntity test supplies the
        // attacker argument. A null shooter fails both tests and leaves the list unchanged.
        if(owner.getShooter() instanceof ISlashBladeMob mob && owner.getShooter() instanceof LivingEntity attacker){
            List<Entity> list = cir.getReturnValue();

            // This overload has no box parameter, so one is rebuilt from the projectile's box
            // grown by reach on every side. For example, reach 3 widens each axis by 6.
            AABB aabb = owner.getBoundingBox().inflate(reach);
            List<Entity> filtered = mob.processTargetList(world,attacker, aabb,reach,list)
                    .stream()
                    .distinct()       // 去重
                    .toList();        // Java 16+，不可变列表

            list.clear();
            list.addAll(filtered);
        }
    }
}
