// Stand-in for NeoForge's IClientItemExtensions: an item's client hooks (custom renderer, armour model), looked up per item from what RegisterClientExtensionsEvent registered.
package net.neoforged.neoforge.client.extensions.common;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;
import java.util.function.Consumer;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.Model;
import net.minecraft.client.renderer.BlockEntityWithoutLevelRenderer;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public interface IClientItemExtensions {
    IClientItemExtensions DEFAULT = new IClientItemExtensions() {
    };

    static IClientItemExtensions of(ItemStack stack) {
        return of(stack.getItem());
    }

    /**
     * What RegisterClientExtensionsEvent registered for the item; else what the item's own
     * initializeClient(Consumer) hands over (asked once, as the loader does); else DEFAULT.
     */
    static IClientItemExtensions of(Item item) {
        IClientItemExtensions found = Registered.ITEMS.get(item);
        if (found == null) {
            found = Registered.FROM_ITEM.computeIfAbsent(item, Registered::initializeClient);
        }
        return found;
    }

    default BlockEntityWithoutLevelRenderer getCustomRenderer() {
        return null;
    }

    default HumanoidModel<?> getHumanoidArmorModel(LivingEntity livingEntity, ItemStack itemStack,
                                                   EquipmentSlot equipmentSlot, HumanoidModel<?> original) {
        return original;
    }

    default Model getGenericArmorModel(LivingEntity livingEntity, ItemStack itemStack, EquipmentSlot equipmentSlot,
                                       HumanoidModel<?> original) {
        // NeoForge also copies the original model's pose and part visibility onto a replacement
        // that differs from the original; this stub returns the replacement as it is and falls
        // back to the original only on null.
        HumanoidModel<?> replacement = getHumanoidArmorModel(livingEntity, itemStack, equipmentSlot, original);
        return replacement != null ? replacement : original;
    }

    /** The extensions registered per item (filled by RegisterClientExtensionsEvent). */
    final class Registered {
        static final Map<Item, IClientItemExtensions> ITEMS = new HashMap<>();
        static final Map<Item, IClientItemExtensions> FROM_ITEM = new HashMap<>();

        static IClientItemExtensions initializeClient(Item item) {
            IClientItemExtensions[] out = {DEFAULT};
            try {
                Method method = item.getClass().getMethod("initializeClient", Consumer.class);
                Consumer<IClientItemExtensions> consumer = extensions -> out[0] = extensions;
                method.invoke(item, consumer);
            } catch (NoSuchMethodException e) {
                return DEFAULT;
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("initializeClient failed for " + item, e);
            }
            return out[0];
        }

        private Registered() {
        }
    }
}
