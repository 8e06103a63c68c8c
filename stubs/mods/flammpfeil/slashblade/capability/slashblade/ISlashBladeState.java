// Stand-in for SlashBlade's ISlashBladeState: the blade state living in the stack's custom data ("bladeState"), plus the combo engine.
package mods.flammpfeil.slashblade.capability.slashblade;

import java.util.List;
import java.util.Optional;

import mods.flammpfeil.slashblade.slasharts.SlashArts;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public interface ISlashBladeState {
    String getTranslationKey();

    void setTranslationKey(String key);

    ResourceLocation getSlashArtsKey();

    void setSlashArtsKey(ResourceLocation key);

    /** The registered slash art of {@link #getSlashArtsKey()}, else SlashBlade's judgement cut. */
    SlashArts getSlashArts();

    List<ResourceLocation> getSpecialEffects();

    boolean addSpecialEffect(ResourceLocation id);

    boolean removeSpecialEffect(ResourceLocation id);

    boolean hasSpecialEffect(ResourceLocation id);

    int getRefine();

    void setRefine(int refine);

    int getKillCount();

    void setKillCount(int killCount);

    int getProudSoulCount();

    void setProudSoulCount(int proudSoul);

    int getColorCode();

    void setColorCode(int color);

    Optional<ResourceLocation> getModel();

    void setModel(ResourceLocation model);

    Optional<ResourceLocation> getTexture();

    void setTexture(ResourceLocation texture);

    float getBaseAttackModifier();

    void setBaseAttackModifier(float modifier);

    int getMaxDamage();

    void setMaxDamage(int maxDamage);

    /** The blade's wear: the stack's damage value. */
    int getDamage();

    void setDamage(int damage);

    boolean isBroken();

    void setBroken(boolean broken);

    boolean isSealed();

    void setSealed(boolean sealed);

    /** Names of the SwordTypes the definition gives (e.g. BEWITCHED). */
    List<String> getDefaultSwordTypes();

    void setDefaultSwordTypes(List<String> types);

    // ---- combo engine ----

    /** The last started combo state (NONE when none). */
    ResourceLocation getComboSeq();

    /** The state whose next() picks the opener of a fresh chain (STANDBY). */
    ResourceLocation getComboRoot();

    long getLastActionTime();

    /** The tick of the current motion whose actions run now (0 = start). */
    int getComboTick();

    /** The running state: the last started one while its motion lasts, else NONE. */
    ResourceLocation resolvCurrentComboState(LivingEntity entity);

    /** Starts a state: posts BladeMotionEvent (cancel = nothing happens), then runs its tick 0 on the server. */
    void updateComboSeq(LivingEntity entity, ResourceLocation comboId);

    /** One click: the running state's next (or STANDBY's opener), through NextComboEvent, then started. */
    ResourceLocation progressCombo(LivingEntity entity);

    /** Runs the current state's actions for the ticks elapsed since the last run (blade tick, server). */
    void tickCombo(LivingEntity entity);

    void setTargetEntityId(Entity target);

    int getTargetEntityId();

    Entity getTargetEntity(Level level);

    // ---- charge (holding use) ----

    int getUseTicks();

    void setUseTicks(int ticks);

    /** True once use has been held for the full charge. */
    boolean isCharged(LivingEntity entity);

    CompoundTag serializeNBT();

    void deserializeNBT(CompoundTag tag);
}
