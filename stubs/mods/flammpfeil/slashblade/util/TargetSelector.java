// Stand-in for SlashBlade's TargetSelector: who a slash can hit; hands each result to the mod's TargetSelectorMixin handlers at RETURN, as the injection would.
package mods.flammpfeil.slashblade.util;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import mods.flammpfeil.slashblade.entity.IShootable;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

public class TargetSelector {
    private static final String MIXIN = "com.lormetia.illusory_essence.mixin.TargetSelectorMixin";
    private static final double DEFAULT_REACH = 3.0;

    /** The attacker's reach: its entity interaction range (3 without one). */
    public static double getResolvedReach(LivingEntity attacker) {
        AttributeInstance range = attacker.getAttribute(Attributes.ENTITY_INTERACTION_RANGE);
        return range == null ? DEFAULT_REACH : range.getValue();
    }

    /** The box a slash of the attacker covers. */
    public static AABB getResolvedAxisAligned(LivingEntity attacker) {
        return attacker.getBoundingBox().inflate(getResolvedReach(attacker));
    }

    /** Living, non-allied entities within the attacker's reach (a mutable list). */
    public static List<Entity> getTargettableEntitiesWithinAABB(Level world, LivingEntity attacker) {
        double reach = getResolvedReach(attacker);
        return getTargettableEntitiesWithinAABB(world, attacker, getResolvedAxisAligned(attacker), reach);
    }

    public static List<Entity> getTargettableEntitiesWithinAABB(Level world, LivingEntity attacker, AABB aabb, double reach) {
        List<Entity> list = new ArrayList<>(world.getEntities(attacker, aabb,
                e -> isTargettable(attacker, e) && e.distanceTo(attacker) <= reach + e.getBbWidth()));
        CallbackInfoReturnable<List<Entity>> cir = new CallbackInfoReturnable<>("getTargettableEntitiesWithinAABB", false, list);
        callMixin("filterSlashBladeMob",
                new Class<?>[] {Level.class, LivingEntity.class, AABB.class, double.class, CallbackInfoReturnable.class},
                world, attacker, aabb, reach, cir);
        return cir.getReturnValue();
    }

    /** Targets around a projectile, for its shooter. */
    public static <E extends Entity & IShootable> List<Entity> getTargettableEntitiesWithinAABB(Level world, double reach, E owner) {
        AABB aabb = owner.getBoundingBox().inflate(reach);
        Entity shooter = owner.getShooter();
        List<Entity> list = new ArrayList<>(world.getEntities(owner, aabb,
                e -> e != shooter && isTargettable(shooter, e)));
        CallbackInfoReturnable<List<Entity>> cir = new CallbackInfoReturnable<>("getTargettableEntitiesWithinAABB", false, list);
        callMixin("filterSlashBladeProjectile",
                new Class<?>[] {Level.class, double.class, Entity.class, CallbackInfoReturnable.class},
                world, reach, owner, cir);
        return cir.getReturnValue();
    }

    private static boolean isTargettable(Entity attacker, Entity e) {
        if (!(e instanceof LivingEntity living) || !living.isAlive() || e == attacker) return false;
        if (attacker == null) return true;
        if (attacker.isAlliedTo(e)) return false;
        return e.getVehicle() != attacker && attacker.getVehicle() != e;
    }

    private static void callMixin(String name, Class<?>[] types, Object... args) {
        Method method;
        try {
            method = Class.forName(MIXIN).getDeclaredMethod(name, types);
            method.setAccessible(true);
        } catch (ReflectiveOperationException | LinkageError e) {
            return;
        }
        try {
            method.invoke(null, args);
        } catch (ReflectiveOperationException e) {
            Throwable cause = e.getCause() != null ? e.getCause() : e;
            if (cause instanceof RuntimeException re) throw re;
            throw new IllegalStateException(cause);
        }
    }
}
