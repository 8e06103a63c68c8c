// Stand-in for Minecraft's DamageSources: makes damage sources by type key (holders from the damage-type registry, or stand-alone).
package net.minecraft.world.damagesource;

import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.core.Holder;
import net.minecraft.core.Registry;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;

public class DamageSources {
    /** One set of damage sources for the whole JVM (the game keeps one per registry access). */
    public static final DamageSources INSTANCE = new DamageSources();

    private final Map<ResourceKey<DamageType>, Holder<DamageType>> holders = new HashMap<>();

    public DamageSources() {
    }

    /**
     * Falls back to a new unbound holder with a default DamageType when the key is missing or
     * unbound, where the game's DamageSources takes a RegistryAccess in its constructor and looks
     * each type up with getHolderOrThrow, which throws instead.
     */
    private synchronized Holder<DamageType> holder(ResourceKey<DamageType> key) {
        Holder<DamageType> holder = this.holders.get(key);
        if (holder == null) {
            Registry<DamageType> registry = RegistryAccess.GLOBAL.registryOrThrow(Registries.DAMAGE_TYPE);
            Optional<Holder.Reference<DamageType>> registered = registry.getHolder(key);
            holder = registered.isPresent() && registered.get().isBound()
                    ? registered.get()
                    : new Holder.Reference<>(key, new DamageType(key.location().getPath()));
            this.holders.put(key, holder);
        }
        return holder;
    }

    public DamageSource source(ResourceKey<DamageType> key) {
        return new DamageSource(this.holder(key));
    }

    public DamageSource source(ResourceKey<DamageType> key, @Nullable Entity entity) {
        return new DamageSource(this.holder(key), entity);
    }

    public DamageSource source(ResourceKey<DamageType> key, @Nullable Entity directEntity, @Nullable Entity causingEntity) {
        return new DamageSource(this.holder(key), directEntity, causingEntity);
    }

    public DamageSource generic() {
        return this.source(DamageTypes.GENERIC);
    }

    public DamageSource magic() {
        return this.source(DamageTypes.MAGIC);
    }

    public DamageSource wither() {
        return this.source(DamageTypes.WITHER);
    }

    public DamageSource mobAttack(LivingEntity mob) {
        return this.source(DamageTypes.MOB_ATTACK, mob);
    }

    public DamageSource playerAttack(Player player) {
        return this.source(DamageTypes.PLAYER_ATTACK, player);
    }

    public DamageSource thrown(Entity projectile, @Nullable Entity thrower) {
        return this.source(DamageTypes.THROWN, projectile, thrower);
    }

}
