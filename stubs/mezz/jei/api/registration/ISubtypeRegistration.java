// Stand-in for JEI's ISubtypeRegistration: records the subtype interpreter of each item; the standard implementation is a plain map.
package mezz.jei.api.registration;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import mezz.jei.api.ingredients.subtypes.IIngredientSubtypeInterpreter;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

public interface ISubtypeRegistration {
    void registerSubtypeInterpreter(Item item, IIngredientSubtypeInterpreter<ItemStack> interpreter);

    /** A registration that keeps the interpreters by item (for the host and tests). */
    class Recording implements ISubtypeRegistration {
        private final Map<Item, IIngredientSubtypeInterpreter<ItemStack>> interpreters = new LinkedHashMap<>();

        @Override
        public void registerSubtypeInterpreter(Item item, IIngredientSubtypeInterpreter<ItemStack> interpreter) {
            if (interpreters.containsKey(item)) {
                throw new IllegalArgumentException("An interpreter is already registered for " + item);
            }
            interpreters.put(item, interpreter);
        }

        public Map<Item, IIngredientSubtypeInterpreter<ItemStack>> getInterpreters() {
            return Collections.unmodifiableMap(interpreters);
        }
    }
}
