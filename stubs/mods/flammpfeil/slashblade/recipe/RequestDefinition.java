// Stand-in for SlashBlade's RequestDefinition: what a blade must have to count as a recipe input (name, refine, kills, souls, enchantments).
package mods.flammpfeil.slashblade.recipe;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import mods.flammpfeil.slashblade.capability.slashblade.BladeStateAccess;
import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.registry.slashblade.EnchantmentDefinition;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

public class RequestDefinition {
    private static final ResourceLocation NONE = ResourceLocation.fromNamespaceAndPath("slashblade", "none");
    private final ResourceLocation name;
    private final int proudSoulCount;
    private final int killCount;
    private final int refineCount;
    private final List<EnchantmentDefinition> enchantments;

    private RequestDefinition(Builder b) {
        this.name = b.name;
        this.proudSoulCount = b.proudSoulCount;
        this.killCount = b.killCount;
        this.refineCount = b.refineCount;
        this.enchantments = List.copyOf(b.enchantments);
    }

    /** True for a blade meeting every requirement. */
    public boolean test(ItemStack stack) {
        ISlashBladeState state = BladeStateAccess.of(stack).orElse(null);
        if (state == null) return false;
        // No name given stands for the blade slashblade:none, whose translation key is blank.
        String key = state.getTranslationKey();
        if (key.isBlank() ? !name.equals(NONE) : !key.equals("item." + name.getNamespace() + "." + name.getPath())) {
            return false;
        }
        if (state.getProudSoulCount() < proudSoulCount || state.getKillCount() < killCount
                || state.getRefine() < refineCount) {
            return false;
        }
        for (EnchantmentDefinition e : enchantments) {
            if (stack.getEnchantmentLevel(e.getEnchantment()) < e.getEnchantmentLevel()) return false;
        }
        return true;
    }

    /** The request as plain JSON (for the data generator). */
    public Map<String, Object> toJson() {
        Map<String, Object> json = new LinkedHashMap<>();
        json.put("name", name.toString());
        json.put("proud_soul", proudSoulCount);
        json.put("kill", killCount);
        json.put("refine", refineCount);
        List<Object> list = new ArrayList<>();
        for (EnchantmentDefinition e : enchantments) {
            Map<String, Object> ench = new LinkedHashMap<>();
            ench.put("id", e.getEnchantmentId());
            ench.put("lvl", e.getEnchantmentLevel());
            list.add(ench);
        }
        json.put("enchantments", list);
        return json;
    }

    public static class Builder {
        private ResourceLocation name = NONE;
        private int proudSoulCount;
        private int killCount;
        private int refineCount;
        private final List<EnchantmentDefinition> enchantments = new ArrayList<>();

        public static Builder newInstance() {
            return new Builder();
        }

        public Builder name(ResourceLocation name) {
            this.name = name;
            return this;
        }

        public Builder proudSoul(int count) {
            this.proudSoulCount = count;
            return this;
        }

        public Builder killCount(int count) {
            this.killCount = count;
            return this;
        }

        public Builder refineCount(int count) {
            this.refineCount = count;
            return this;
        }

        public Builder addEnchantment(EnchantmentDefinition enchantment) {
            this.enchantments.add(enchantment);
            return this;
        }

        public RequestDefinition build() {
            return new RequestDefinition(this);
        }
    }
}
