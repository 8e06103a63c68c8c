// Stand-in for SlashBlade's blade-state implementation: reads and writes the "bladeState" compound of the stack's custom data.
package mods.flammpfeil.slashblade.capability.slashblade;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import mods.flammpfeil.slashblade.event.BladeMotionEvent;
import mods.flammpfeil.slashblade.event.SlashBladeEvent;
import mods.flammpfeil.slashblade.item.ItemSlashBlade;
import mods.flammpfeil.slashblade.registry.ComboStateRegistry;
import mods.flammpfeil.slashblade.registry.SlashArtsRegistry;
import mods.flammpfeil.slashblade.registry.combo.ComboState;
import mods.flammpfeil.slashblade.slasharts.SlashArts;

import net.minecraft.core.component.DataComponents;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.nbt.ListTag;
import net.minecraft.nbt.StringTag;
import net.minecraft.nbt.Tag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.component.CustomData;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;

/** A view of one stack's blade state; every write puts a fresh CUSTOM_DATA on the stack, so it sticks. */
public class SlashBladeState implements ISlashBladeState {
    public static final String KEY = "bladeState";
    /** Ticks after a motion ends during which a click still continues the chain. */
    private static final int CHAIN_WINDOW = 20;

    private final ItemStack stack;

    public SlashBladeState(ItemStack stack) {
        this.stack = stack;
    }

    private CompoundTag read() {
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        if (data == null) return new CompoundTag();
        return data.copyTag().getCompound(KEY);
    }

    private void write(Consumer<CompoundTag> edit) {
        CustomData data = stack.get(DataComponents.CUSTOM_DATA);
        CompoundTag root = data == null ? new CompoundTag() : data.copyTag();
        CompoundTag state = root.getCompound(KEY);
        edit.accept(state);
        root.put(KEY, state);
        stack.set(DataComponents.CUSTOM_DATA, CustomData.of(root));
    }

    private static ResourceLocation parse(String s, ResourceLocation fallback) {
        if (s == null || s.isEmpty()) return fallback;
        ResourceLocation id = ResourceLocation.tryParse(s);
        return id == null ? fallback : id;
    }

    @Override
    public String getTranslationKey() {
        return read().getString("translationKey");
    }

    @Override
    public void setTranslationKey(String key) {
        // A null key is stored as an empty string, so the getter then falls back to judgement
        // cut's id.
        write(t -> t.putString("translationKey", key == null ? "" : key));
    }

    @Override
    public ResourceLocation getSlashArtsKey() {
        return parse(read().getString("slashArts"), SlashArtsRegistry.JUDGEMENT_CUT.getId());
    }

    @Override
    public void setSlashArtsKey(ResourceLocation key) {
        write(t -> t.putString("slashArts", key == null ? "" : key.toString()));
    }

    @Override
    public SlashArts getSlashArts() {
        SlashArts arts = SlashArtsRegistry.REGISTRY.get(getSlashArtsKey());
        if (arts == null) arts = SlashArtsRegistry.REGISTRY.get(SlashArtsRegistry.JUDGEMENT_CUT.getId());
        return arts;
    }

    @Override
    public List<ResourceLocation> getSpecialEffects() {
        List<ResourceLocation> list = new ArrayList<>();
        ListTag tags = read().getList("specialEffects", Tag.TAG_STRING);
        for (int i = 0; i < tags.size(); i++) {
            ResourceLocation id = ResourceLocation.tryParse(tags.getString(i));
            if (id != null) list.add(id);
        }
        return list;
    }

    private void putSpecialEffects(List<ResourceLocation> list) {
        write(t -> {
            ListTag tags = new ListTag();
            for (ResourceLocation id : list) tags.add(StringTag.valueOf(id.toString()));
            t.put("specialEffects", tags);
        });
    }

    @Override
    public boolean addSpecialEffect(ResourceLocation id) {
        List<ResourceLocation> list = getSpecialEffects();
        if (id == null || list.contains(id)) return false;
        list.add(id);
        putSpecialEffects(list);
        return true;
    }

    @Override
    public boolean removeSpecialEffect(ResourceLocation id) {
        List<ResourceLocation> list = getSpecialEffects();
        boolean removed = list.remove(id);
        if (removed) putSpecialEffects(list);
        return removed;
    }

    @Override
    public boolean hasSpecialEffect(ResourceLocation id) {
        return getSpecialEffects().contains(id);
    }

    @Override
    public int getRefine() {
        return read().getInt("refine");
    }

    @Override
    public void setRefine(int refine) {
        write(t -> t.putInt("refine", refine));
    }

    @Override
    public int getKillCount() {
        return read().getInt("killCount");
    }

    @Override
    public void setKillCount(int killCount) {
        write(t -> t.putInt("killCount", killCount));
    }

    @Override
    public int getProudSoulCount() {
        return read().getInt("proudSoul");
    }

    @Override
    public void setProudSoulCount(int proudSoul) {
        write(t -> t.putInt("proudSoul", Math.max(0, proudSoul)));
    }

    @Override
    public int getColorCode() {
        CompoundTag t = read();
        return t.contains("colorCode") ? t.getInt("colorCode") : 0x3333FF;
    }

    @Override
    public void setColorCode(int color) {
        write(t -> t.putInt("colorCode", color));
    }

    @Override
    public Optional<ResourceLocation> getModel() {
        return Optional.ofNullable(parse(read().getString("model"), null));
    }

    @Override
    public void setModel(ResourceLocation model) {
        write(t -> t.putString("model", model == null ? "" : model.toString()));
    }

    @Override
    public Optional<ResourceLocation> getTexture() {
        return Optional.ofNullable(parse(read().getString("texture"), null));
    }

    @Override
    public void setTexture(ResourceLocation texture) {
        write(t -> t.putString("texture", texture == null ? "" : texture.toString()));
    }

    @Override
    public float getBaseAttackModifier() {
        CompoundTag t = read();
        return t.contains("baseAttackModifier") ? t.getFloat("baseAttackModifier") : 4.0f;
    }

    @Override
    public void setBaseAttackModifier(float modifier) {
        write(t -> t.putFloat("baseAttackModifier", modifier));
    }

    @Override
    public int getMaxDamage() {
        CompoundTag t = read();
        return t.contains("maxDamage") ? t.getInt("maxDamage") : 40;
    }

    @Override
    public void setMaxDamage(int maxDamage) {
        write(t -> t.putInt("maxDamage", maxDamage));
    }

    @Override
    public int getDamage() {
        return stack.getDamageValue();
    }

    @Override
    public void setDamage(int damage) {
        stack.setDamageValue(damage);
    }

    @Override
    public boolean isBroken() {
        return read().getBoolean("isBroken");
    }

    @Override
    public void setBroken(boolean broken) {
        write(t -> t.putBoolean("isBroken", broken));
    }

    @Override
    public boolean isSealed() {
        return read().getBoolean("isSealed");
    }

    @Override
    public void setSealed(boolean sealed) {
        write(t -> t.putBoolean("isSealed", sealed));
    }

    @Override
    public List<String> getDefaultSwordTypes() {
        List<String> list = new ArrayList<>();
        ListTag tags = read().getList("swordTypes", Tag.TAG_STRING);
        for (int i = 0; i < tags.size(); i++) list.add(tags.getString(i));
        return list;
    }

    @Override
    public void setDefaultSwordTypes(List<String> types) {
        write(t -> {
            ListTag tags = new ListTag();
            for (String type : types) tags.add(StringTag.valueOf(type));
            t.put("swordTypes", tags);
        });
    }

    // ---- combo engine ----

    @Override
    public ResourceLocation getComboSeq() {
        return parse(read().getString("comboSeq"), ComboStateRegistry.NONE.getId());
    }

    @Override
    public ResourceLocation getComboRoot() {
        return ComboStateRegistry.STANDBY.getId();
    }

    @Override
    public long getLastActionTime() {
        return read().getLong("lastActionTime");
    }

    @Override
    public int getComboTick() {
        CompoundTag t = read();
        return t.contains("comboTick") ? t.getInt("comboTick") : -1;
    }

    private void setComboTick(int tick) {
        write(t -> t.putInt("comboTick", tick));
    }

    private int getComboGen() {
        return read().getInt("comboGen");
    }

    @Override
    public ResourceLocation resolvCurrentComboState(LivingEntity entity) {
        ResourceLocation id = getComboSeq();
        ComboState state = ComboStateRegistry.REGISTRY.get(id);
        if (state == null) return ComboStateRegistry.NONE.getId();
        long elapsed = entity.level().getGameTime() - getLastActionTime();
        return elapsed <= state.getTimeoutTicks() ? id : ComboStateRegistry.NONE.getId();
    }

    @Override
    public void updateComboSeq(LivingEntity entity, ResourceLocation comboId) {
        ResourceLocation id = comboId == null ? ComboStateRegistry.NONE.getId() : comboId;
        if (!id.equals(ComboStateRegistry.NONE.getId())) {
            BladeMotionEvent motion = NeoForge.EVENT_BUS.post(new BladeMotionEvent(entity, id));
            if (motion.isCanceled()) return;
        }
        long now = entity.level().getGameTime();
        write(t -> {
            t.putString("comboSeq", id.toString());
            t.putLong("lastActionTime", now);
            t.putInt("comboTick", -1);
            t.putInt("comboGen", t.getInt("comboGen") + 1);
        });
        if (!entity.level().isClientSide()) {
            tickCombo(entity);
        }
    }

    @Override
    public ResourceLocation progressCombo(LivingEntity entity) {
        ResourceLocation current = getComboSeq();
        ComboState state = ComboStateRegistry.REGISTRY.get(current);
        long elapsed = entity.level().getGameTime() - getLastActionTime();
        ResourceLocation next = ComboStateRegistry.NONE.getId();
        if (state != null && !current.equals(ComboStateRegistry.NONE.getId())
                && elapsed <= state.getTimeoutTicks() + CHAIN_WINDOW) {
            next = state.getNext(entity);
        }
        if (next.equals(ComboStateRegistry.NONE.getId())) {
            ComboState root = ComboStateRegistry.REGISTRY.get(getComboRoot());
            if (root != null) next = root.getNext(entity);
        }
        if (!entity.level().isClientSide()) {
            SlashBladeEvent.NextComboEvent event = NeoForge.EVENT_BUS.post(
                    new SlashBladeEvent.NextComboEvent(stack, this, entity, current, next));
            next = event.getNextCombo();
        }
        updateComboSeq(entity, next);
        return next;
    }

    @Override
    public void tickCombo(LivingEntity entity) {
        if (entity.getMainHandItem() != stack) return;
        ResourceLocation id = getComboSeq();
        if (id.equals(ComboStateRegistry.NONE.getId())) return;
        ComboState state = ComboStateRegistry.REGISTRY.get(id);
        if (state == null) return;
        int gen = getComboGen();
        long elapsed = entity.level().getGameTime() - getLastActionTime();
        int timeout = state.getTimeoutTicks();
        int done = getComboTick();
        if (done >= timeout) return;
        long until = Math.min(elapsed, timeout);
        for (int tick = done + 1; tick <= until; tick++) {
            setComboTick(tick);
            state.tickAction(entity);
            if (getComboGen() != gen) return;
        }
        if (elapsed >= timeout) {
            ResourceLocation after = state.getNextOfTimeout(entity);
            if (!after.equals(ComboStateRegistry.NONE.getId())) {
                updateComboSeq(entity, after);
            }
        }
    }

    @Override
    public void setTargetEntityId(Entity target) {
        write(t -> t.putInt("targetEntity", target == null ? -1 : target.getId()));
    }

    @Override
    public int getTargetEntityId() {
        CompoundTag t = read();
        return t.contains("targetEntity") ? t.getInt("targetEntity") : -1;
    }

    @Override
    public Entity getTargetEntity(Level level) {
        int id = getTargetEntityId();
        return id < 0 ? null : level.getEntity(id);
    }

    // ---- charge ----

    @Override
    public int getUseTicks() {
        return read().getInt("useTicks");
    }

    @Override
    public void setUseTicks(int ticks) {
        write(t -> t.putInt("useTicks", ticks));
    }

    @Override
    public boolean isCharged(LivingEntity entity) {
        return getUseTicks() >= ItemSlashBlade.FULL_CHARGE_TICKS;
    }

    @Override
    public CompoundTag serializeNBT() {
        return read();
    }

    @Override
    public void deserializeNBT(CompoundTag tag) {
        CompoundTag copy = tag == null ? new CompoundTag() : tag.copy();
        write(t -> {
            for (String key : new ArrayList<>(t.getAllKeys())) t.remove(key);
            t.merge(copy);
        });
    }
}
