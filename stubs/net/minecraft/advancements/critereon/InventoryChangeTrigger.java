// Stand-in for Minecraft's InventoryChangeTrigger: only the "has these items" trigger instance (data only).
package net.minecraft.advancements.critereon;

import java.util.ArrayList;
import java.util.List;
import javax.annotation.Nullable;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.ItemLike;

public class InventoryChangeTrigger {
    public record TriggerInstance(List<Item> items, @Nullable TagKey<Item> tag) {
        public static TriggerInstance hasItems(ItemLike... items) {
            List<Item> list = new ArrayList<>();
            for (ItemLike i : items) list.add(i.asItem());
            return new TriggerInstance(List.copyOf(list), null);
        }
    }
}
