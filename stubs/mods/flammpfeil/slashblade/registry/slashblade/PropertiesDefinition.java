// Stand-in for SlashBlade's PropertiesDefinition: a named blade's sword types, special effects, slash art, attack and durability.
package mods.flammpfeil.slashblade.registry.slashblade;

import java.util.ArrayList;
import java.util.List;

import mods.flammpfeil.slashblade.item.SwordType;
import mods.flammpfeil.slashblade.registry.SlashArtsRegistry;

import net.minecraft.resources.ResourceLocation;

public class PropertiesDefinition {
    private final List<SwordType> defaultSwordType;
    private final List<ResourceLocation> specialEffects;
    private final ResourceLocation slashArtsType;
    private final float baseAttackModifier;
    private final int maxDamage;

    private PropertiesDefinition(Builder b) {
        this.defaultSwordType = List.copyOf(b.defaultSwordType);
        this.specialEffects = List.copyOf(b.specialEffects);
        this.slashArtsType = b.slashArtsType;
        this.baseAttackModifier = b.baseAttackModifier;
        this.maxDamage = b.maxDamage;
    }

    public List<SwordType> getDefaultSwordType() {
        return defaultSwordType;
    }

    public List<ResourceLocation> getSpecialEffects() {
        return specialEffects;
    }

    public ResourceLocation getSlashArtsType() {
        return slashArtsType;
    }

    public float getBaseAttackModifier() {
        return baseAttackModifier;
    }

    public int getMaxDamage() {
        return maxDamage;
    }

    public static class Builder {
        private final List<SwordType> defaultSwordType = new ArrayList<>();
        private final List<ResourceLocation> specialEffects = new ArrayList<>();
        private ResourceLocation slashArtsType = SlashArtsRegistry.JUDGEMENT_CUT.getId();
        private float baseAttackModifier = 4.0f;
        private int maxDamage = 40;

        public static Builder newInstance() {
            return new Builder();
        }

        public Builder defaultSwordType(List<SwordType> types) {
            this.defaultSwordType.clear();
            this.defaultSwordType.addAll(types);
            return this;
        }

        public Builder addSpecialEffect(ResourceLocation id) {
            this.specialEffects.add(id);
            return this;
        }

        public Builder slashArtsType(ResourceLocation id) {
            this.slashArtsType = id;
            return this;
        }

        public Builder baseAttackModifier(float modifier) {
            this.baseAttackModifier = modifier;
            return this;
        }

        public Builder maxDamage(int maxDamage) {
            this.maxDamage = maxDamage;
            return this;
        }

        public PropertiesDefinition build() {
            return new PropertiesDefinition(this);
        }
    }
}
