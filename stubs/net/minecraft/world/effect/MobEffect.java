// Stand-in for Minecraft's MobEffect: category, colour, attribute modifiers per amplifier and the per-tick hook.
package net.minecraft.world.effect;

import java.util.LinkedHashMap;
import java.util.Map;

import it.unimi.dsi.fastutil.ints.Int2DoubleFunction;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;

/**
 * Has only part of the game's MobEffect: there is no getColor for the stored colour and no
 * applyInstantenousEffect.
 */
public class MobEffect {
    private final MobEffectCategory category;
    private final int color;
    private final Map<Holder<Attribute>, AttributeTemplate> attributeModifiers = new LinkedHashMap<>();

    protected MobEffect(MobEffectCategory category, int color) {
        this.category = category;
        this.color = color;
    }

    /** Returns false to remove the effect (as the game does). */
    public boolean applyEffectTick(LivingEntity entity, int amplifier) {
        return true;
    }

    public boolean shouldApplyEffectTickThisTick(int duration, int amplifier) {
        return false;
    }

    public void onEffectStarted(LivingEntity entity, int amplifier) {
    }

    public MobEffectCategory getCategory() {
        return this.category;
    }

    public boolean isBeneficial() {
        return this.category == MobEffectCategory.BENEFICIAL;
    }

    public MobEffect addAttributeModifier(Holder<Attribute> attribute, ResourceLocation id, double amount, AttributeModifier.Operation operation) {
        return this.addAttributeModifier(attribute, id, operation, amplifier -> amount * (amplifier + 1));
    }

    public MobEffect addAttributeModifier(Holder<Attribute> attribute, ResourceLocation id, AttributeModifier.Operation operation, Int2DoubleFunction curve) {
        this.attributeModifiers.put(attribute, new AttributeTemplate(id, operation, curve));
        return this;
    }

    public void addAttributeModifiers(AttributeMap map, int amplifier) {
        for (Map.Entry<Holder<Attribute>, AttributeTemplate> entry : this.attributeModifiers.entrySet()) {
            AttributeInstance instance = map.getInstance(entry.getKey());
            if (instance != null) {
                instance.removeModifier(entry.getValue().id);
                instance.addPermanentModifier(entry.getValue().create(amplifier));
            }
        }
    }

    public void removeAttributeModifiers(AttributeMap map) {
        for (Map.Entry<Holder<Attribute>, AttributeTemplate> entry : this.attributeModifiers.entrySet()) {
            AttributeInstance instance = map.getInstance(entry.getKey());
            if (instance != null) {
                instance.removeModifier(entry.getValue().id);
            }
        }
    }

    private static final class AttributeTemplate {
        final ResourceLocation id;
        final AttributeModifier.Operation operation;
        final Int2DoubleFunction curve;

        AttributeTemplate(ResourceLocation id, AttributeModifier.Operation operation, Int2DoubleFunction curve) {
            this.id = id;
            this.operation = operation;
            this.curve = curve;
        }

        AttributeModifier create(int amplifier) {
            return new AttributeModifier(this.id, this.curve.get(amplifier), this.operation);
        }
    }
}
