// Stand-in for SlashBlade's EnchantmentDefinition: an enchantment and its level, as blade definitions and requests hold them.
package mods.flammpfeil.slashblade.registry.slashblade;

import net.minecraft.core.Holder;
import net.minecraft.world.item.enchantment.Enchantment;

public class EnchantmentDefinition {
    private final Holder<Enchantment> enchantment;
    private final int level;

    public EnchantmentDefinition(Holder<Enchantment> enchantment, int level) {
        this.enchantment = enchantment;
        this.level = level;
    }

    public Holder<Enchantment> getEnchantment() {
        return enchantment;
    }

    public int getEnchantmentLevel() {
        return level;
    }

    /** The enchantment's registered id as text. */
    public String getEnchantmentId() {
        return enchantment.getRegisteredName();
    }
}
