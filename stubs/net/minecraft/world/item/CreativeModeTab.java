// Stand-in for Minecraft's CreativeModeTab: a title, an icon and the items it lists, built as the client opens it.
package net.minecraft.world.item;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.level.ItemLike;
import net.neoforged.bus.api.IEventBus;
import net.neoforged.neoforge.event.BuildCreativeModeTabContentsEvent;

public class CreativeModeTab {
    private final Component title;
    private final Supplier<ItemStack> iconGenerator;
    private final DisplayItemsGenerator displayItemsGenerator;

    /**
     * The item keeps the Properties' own map rather than a copy, so later calls on that Properties
     * change this item's defaults; Minecraft builds a fixed component map from the properties.
     */
    private CreativeModeTab(Builder b) {
        this.title = b.title;
        this.iconGenerator = b.icon;
        this.displayItemsGenerator = b.displayItems;
    }

    public static Builder builder() { return new Builder(); }

    public ItemStack getIconItem() { return iconGenerator.get(); }

    /** The tab's own items, then what mods add on the mod bus for this tab's key. */
    public List<ItemStack> buildContents(ResourceKey<CreativeModeTab> key, IEventBus modBus) {
        List<ItemStack> contents = new ArrayList<>();
        // Every stack lands in one list whatever its visibility; Minecraft sorts stacks into the
        // tab list and the search list by visibility.
        displayItemsGenerator.accept(new ItemDisplayParameters(), (stack, visibility) -> contents.add(stack));
        modBus.post(new BuildCreativeModeTabContentsEvent(key, contents));
        return contents;
    }

    public enum TabVisibility { PARENT_AND_SEARCH_TABS, PARENT_TAB_ONLY, SEARCH_TAB_ONLY }

    public static class ItemDisplayParameters {
    }

    public interface Output {
        void accept(ItemStack stack, TabVisibility visibility);

        default void accept(ItemStack stack) { accept(stack, TabVisibility.PARENT_AND_SEARCH_TABS); }

        default void accept(ItemLike item) { accept(new ItemStack(item)); }
    }

    @FunctionalInterface
    public interface DisplayItemsGenerator {
        void accept(ItemDisplayParameters parameters, Output output);
    }

    public static class Builder {
        private Component title = Component.empty();
        private Supplier<ItemStack> icon = () -> ItemStack.EMPTY;
        private DisplayItemsGenerator displayItems = (p, o) -> { };

        public Builder title(Component title) { this.title = title; return this; }

        public Builder icon(Supplier<ItemStack> icon) { this.icon = icon; return this; }

        public Builder displayItems(DisplayItemsGenerator generator) { this.displayItems = generator; return this; }

        /**
         * Changes nothing in this stub; in Minecraft it gives the tab a search bar.
         */
        public Builder withSearchBar() { return this; }

        public CreativeModeTab build() { return new CreativeModeTab(this); }
    }
}
