// Stand-in for SlashBlade's SlashBladeEvent family: blade events posted on the game bus (NeoForge.EVENT_BUS).
package mods.flammpfeil.slashblade.event;

import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.entity.EntityAbstractSummonedSword;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.bus.api.Event;
import net.neoforged.bus.api.ICancellableEvent;

public abstract class SlashBladeEvent extends Event {
    private final ItemStack blade;
    private final ISlashBladeState state;

    public SlashBladeEvent(ItemStack blade, ISlashBladeState state) {
        this.blade = blade;
        this.state = state;
    }

    public ItemStack getBlade() {
        return blade;
    }

    /** Every inventory tick of a blade, both sides; the entity is the one carrying it. */
    public static class UpdateEvent extends SlashBladeEvent {
        private final Level level;
        private final Entity entity;
        private final int itemSlot;
        private final boolean selected;

        public UpdateEvent(ItemStack blade, ISlashBladeState state, Level level, Entity entity, int itemSlot, boolean selected) {
            super(blade, state);
            this.level = level;
            this.entity = entity;
            this.itemSlot = itemSlot;
            this.selected = selected;
        }

        public Level getLevel() {
            return level;
        }

        public Entity getEntity() {
            return entity;
        }
    }

    /** A blade hit by a living user on the server, before the damage is dealt. */
    public static class HitEvent extends SlashBladeEvent implements ICancellableEvent {
        private final LivingEntity target;
        private final LivingEntity user;

        public HitEvent(ItemStack blade, ISlashBladeState state, LivingEntity target, LivingEntity user) {
            super(blade, state);
            this.target = target;
            this.user = user;
        }

        public LivingEntity getTarget() {
            return target;
        }

        public LivingEntity getUser() {
            return user;
        }
    }

    /** Each slash on the server. */
    public static class DoSlashEvent extends SlashBladeEvent implements ICancellableEvent {
        private final LivingEntity user;
        /**
         * Roll, critical and damage have no setters in this stub, and critical has no getter, so
         * handlers can only read roll and damage. SlashBlade's DoSlashEvent lets handlers change
         * these values.
         */
        private float roll;
        private boolean critical;
        private double damage;

        public DoSlashEvent(ItemStack blade, ISlashBladeState state, LivingEntity user, float roll, boolean critical, double damage) {
            super(blade, state);
            this.user = user;
            this.roll = roll;
            this.critical = critical;
            this.damage = damage;
        }

        public LivingEntity getUser() {
            return user;
        }

        public float getRoll() {
            return roll;
        }

        public double getDamage() {
            return damage;
        }
    }

    /** Each combo step; setNextCombo changes the state that runs next. */
    public static class NextComboEvent extends SlashBladeEvent {
        private final LivingEntity entity;
        private final ResourceLocation currentCombo;
        private ResourceLocation nextCombo;

        public NextComboEvent(ItemStack blade, ISlashBladeState state, LivingEntity entity, ResourceLocation currentCombo, ResourceLocation nextCombo) {
            super(blade, state);
            this.entity = entity;
            this.currentCombo = currentCombo;
            this.nextCombo = nextCombo;
        }

        public LivingEntity getEntity() {
            return entity;
        }

        public ResourceLocation getNextCombo() {
            return nextCombo;
        }

        public void setNextCombo(ResourceLocation nextCombo) {
            this.nextCombo = nextCombo;
        }
    }

    /** Slash-art release, before the art's combo state runs; cancel = no art. */
    public static class PerformSlashArtEvent extends SlashBladeEvent implements ICancellableEvent {
        private final LivingEntity entity;
        private ResourceLocation comboState;

        public PerformSlashArtEvent(ItemStack blade, ISlashBladeState state, LivingEntity entity, ResourceLocation comboState) {
            super(blade, state);
            this.entity = entity;
            this.comboState = comboState;
        }

        public LivingEntity getEntity() {
            return entity;
        }

        public ResourceLocation getComboState() {
            return comboState;
        }
    }

    /** Each tick the use key is held with a blade. */
    public static class ChargeActionEvent extends SlashBladeEvent implements ICancellableEvent {
        private final LivingEntity entity;
        private final int elapsed;

        public ChargeActionEvent(ItemStack blade, ISlashBladeState state, LivingEntity entity, int elapsed) {
            super(blade, state);
            this.entity = entity;
            this.elapsed = elapsed;
        }

        public LivingEntity getEntity() {
            return entity;
        }
    }

    /** A summoned sword hits an entity (posted by the sword, helper E2's area). */
    public static class SummonedSwordOnHitEntityEvent extends SlashBladeEvent {
        private final EntityAbstractSummonedSword bullet;
        private final Entity target;

        public SummonedSwordOnHitEntityEvent(ItemStack blade, ISlashBladeState state, EntityAbstractSummonedSword bullet, Entity target) {
            super(blade, state);
            this.bullet = bullet;
            this.target = target;
        }

        public EntityAbstractSummonedSword getBullet() {
            return bullet;
        }

        public Entity getTarget() {
            return target;
        }
    }
}
