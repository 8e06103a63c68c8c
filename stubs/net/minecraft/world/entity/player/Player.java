// Stand-in for Minecraft's Player: inventory (ticked), abilities, experience, sleeping, messages and permissions.
package net.minecraft.world.entity.player;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeSupplier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.item.ItemEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.entity.player.PlayerWakeUpEvent;

/**
 * Keeps equipment inside its Inventory, ticks that inventory after the living tick, and holds
 * experience and the bed position as plain fields.
 */
public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private final Abilities abilities = new Abilities();
    private final String name;
    public int experienceLevel;
    public int totalExperience;
    public float experienceProgress;
    @Nullable
    private BlockPos sleepingPos;

    protected Player(Level level, String name) {
        super(EntityType.PLAYER, level);
        this.name = name;
    }

    public static AttributeSupplier.Builder createAttributes() {
        return LivingEntity.createLivingAttributes()
                .add(Attributes.ATTACK_DAMAGE, 1.0)
                .add(Attributes.MOVEMENT_SPEED, 0.1)
                .add(Attributes.ATTACK_SPEED)
                .add(Attributes.LUCK)
                .add(Attributes.BLOCK_INTERACTION_RANGE)
                .add(Attributes.ENTITY_INTERACTION_RANGE)
                .add(Attributes.SWEEPING_DAMAGE_RATIO);
    }

    public Inventory getInventory() {
        return this.inventory;
    }

    public Abilities getAbilities() {
        return this.abilities;
    }

    public boolean isCreative() {
        // Reads the instabuild ability, where Minecraft's player asks its game mode.
        return this.abilities.instabuild;
    }

    @Override
    public Component getName() {
        return Component.literal(this.name);
    }

    public String getScoreboardName() {
        return this.name;
    }

    // ---- equipment through the inventory ----

    @Override
    public ItemStack getItemBySlot(EquipmentSlot slot) {
        switch (slot) {
            case MAINHAND:
                return this.inventory.getSelected();
            case OFFHAND:
                return this.inventory.offhand.get(0);
            case FEET:
            case LEGS:
            case CHEST:
            case HEAD:
                return this.inventory.armor.get(slot.getIndex());
            default:
                return ItemStack.EMPTY;
        }
    }

    @Override
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        switch (slot) {
            case MAINHAND:
                this.inventory.items.set(this.inventory.selected, stack);
                break;
            case OFFHAND:
                this.inventory.offhand.set(0, stack);
                break;
            case FEET:
            case LEGS:
            case CHEST:
            case HEAD:
                this.inventory.armor.set(slot.getIndex(), stack);
                break;
            default:
                break;
        }
        this.detectEquipmentUpdates();
    }

    /** Puts the stack into the inventory; false when it did not all fit. */
    public boolean addItem(ItemStack stack) {
        return this.inventory.add(stack);
    }

    public boolean drop(ItemStack stack, boolean throwRandomly) {
        if (stack.isEmpty()) {
            return false;
        }
        // Ignores throwRandomly and gives the item no motion or pickup delay, where Minecraft's
        // sets a 40-tick delay.
        ItemEntity item = new ItemEntity(this.level(), this.getX(), this.getEyeY() - 0.3, this.getZ(), stack);
        return this.level().addFreshEntity(item);
    }

    // ---- experience ----

    public void giveExperienceLevels(int levels) {
        this.experienceLevel = Math.max(0, this.experienceLevel + levels);
        // Resets progress and total at exactly level 0 too, while Minecraft's resets them only
        // when the sum goes below zero.
        if (this.experienceLevel == 0) {
            this.experienceProgress = 0.0F;
            this.totalExperience = 0;
        }
    }

    // ---- sleeping ----

    public boolean isSleeping() {
        return this.sleepingPos != null;
    }

    public void startSleeping(BlockPos pos) {
        this.sleepingPos = pos;
        // Pose and bed occupancy stay unchanged, unlike Minecraft's.
        this.setPos(pos.getX() + 0.5, pos.getY() + 0.6875, pos.getZ() + 0.5);
        this.setDeltaMovement(0.0, 0.0, 0.0);
    }

    /** Leaves the bed: posts PlayerWakeUpEvent, then clears the sleeping state. */
    public void stopSleepInBed(boolean wakeImmediately, boolean updateLevelForSleepingPlayers) {
        NeoForge.EVENT_BUS.post(new PlayerWakeUpEvent(this));
        this.stopSleeping();
    }

    public void stopSleeping() {
        this.sleepingPos = null;
    }

    // ---- tick ----

    @Override
    public void tick() {
        super.tick();
        this.inventory.tick();
    }

    @Override
    protected void addAdditionalSaveData(CompoundTag tag) {
        super.addAdditionalSaveData(tag);
        // No inventory stacks are saved, only the selected slot and experience.
        tag.putInt("SelectedItemSlot", this.inventory.selected);
        tag.putInt("XpLevel", this.experienceLevel);
        tag.putInt("XpTotal", this.totalExperience);
        tag.putFloat("XpP", this.experienceProgress);
    }

    @Override
    protected void readAdditionalSaveData(CompoundTag tag) {
        super.readAdditionalSaveData(tag);
        this.inventory.selected = tag.getInt("SelectedItemSlot");
        this.experienceLevel = tag.getInt("XpLevel");
        this.totalExperience = tag.getInt("XpTotal");
        this.experienceProgress = tag.getFloat("XpP");
    }
}
