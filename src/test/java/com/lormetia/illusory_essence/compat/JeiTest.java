/*
 * Feeds JEICompat's subtype registration into a recording registration and checks the interpreters
 * it records. Interpreters are keyed by item: one for the dream blade item and one for the clear
 * blade item. Each interpreter returns a blade's translation key as its subtype, so different
 * named blades on the same item differ, while stacks of the same blade match whatever their damage
 * or the lookup context.
 */
package com.lormetia.illusory_essence.compat;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotEquals;

import com.lormetia.illusory_essence.StartedTest;
import com.lormetia.illusory_essence.compat.jei.JEICompat;
import com.lormetia.illusory_essence.data.IEBuiltInRegsitry;
import com.lormetia.illusory_essence.regsiter.IEItem;

import java.util.List;

import mezz.jei.api.ingredients.subtypes.IIngredientSubtypeInterpreter;
import mezz.jei.api.ingredients.subtypes.UidContext;
import mezz.jei.api.registration.ISubtypeRegistration;

import net.minecraft.world.item.ItemStack;

import org.junit.jupiter.api.Test;

/** JEI tells the named blades apart by their translation key. */
class JeiTest extends StartedTest {

    @Test
    void namedBladesGetOneSubtypeEach() {
        ISubtypeRegistration.Recording registration = new ISubtypeRegistration.Recording();
        new JEICompat().registerItemSubtypes(registration);
        var interpreters = registration.getInterpreters();
        // List.copyOf keeps the key set's iteration order, so both which items are registered and
        // the order they were recorded in are pinned.
        assertEquals(List.of(IEItem.IESlashBlade.DreamSlashBlade.get(), IEItem.IESlashBlade.ClearSlashBlade.get()),
                List.copyOf(interpreters.keySet()));

        ItemStack mortal = blade(IEBuiltInRegsitry.MortalDream);
        ItemStack samsara = blade(IEBuiltInRegsitry.SamsaraDream);
        IIngredientSubtypeInterpreter<ItemStack> dream = interpreters.get(mortal.getItem());
        // Mortal and Samsara share the dream blade item, so this interpreter is the one used for
        // both.
        String key = dream.apply(mortal, UidContext.Ingredient);
        assertEquals("item.illusory_essence.mortal_dream", key);
        // Same item, different named blade, different subtype.
        assertNotEquals(key, interpreters.get(samsara.getItem()).apply(samsara, UidContext.Ingredient));
        // A second stack of the same blade, worn and counted differently, shares the subtype.
        ItemStack other = blade(IEBuiltInRegsitry.MortalDream);
        other.setDamageValue(5);
        // Damage and the recipe context leave the subtype unchanged.
        assertEquals(key, dream.apply(other, UidContext.Recipe));

        ItemStack clear = blade(IEBuiltInRegsitry.ClearDream);
        // The clear blade item's interpreter likewise yields its blade's translation key.
        assertEquals("item.illusory_essence.clear_dream",
                interpreters.get(clear.getItem()).apply(clear, UidContext.Ingredient));
    }
}
