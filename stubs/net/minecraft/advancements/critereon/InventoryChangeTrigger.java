// Stand-in for Minecraft's InventoryChangeTrigger: only the "has these items" trigger instance (data only).
package net.minecraft.advancements.critereon;

import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public class InventoryChangeTrigger {
    public record TriggerInstance(List<Item> items, @Nullable TagKey<Item> tag) {
    }
}
