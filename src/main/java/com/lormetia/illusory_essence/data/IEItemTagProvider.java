/*
 * Writes the mod's item tags. Both SlashBlade items go into SlashBladeCompatTag.CAN_DOUBLE_ATTACK
 * and IETag.IE_SLASH_EFFECT, and SAKURA_WARD goes into the Curios charm tag. addTags runs once the
 * lookup future resolves, and the item holders must already be registered when .get() is called.
 */
package com.lormetia.illusory_essence.data;

import com.lormetia.illusory_essence.regsiter.IEItem;
import com.lormetia.illusory_essence.util.IETag;
import com.lormetia.legendreliclib.lib.tags.CuriosTag;
import com.lormetia.legendreliclib.lib.tags.SlashBladeCompatTag;

import java.util.concurrent.CompletableFuture;

import javax.annotation.Nullable;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.PackOutput;
import net.minecraft.data.tags.ItemTagsProvider;
import net.minecraft.data.tags.TagsProvider;
import net.minecraft.world.level.block.Block;
import net.neoforged.neoforge.common.data.ExistingFileHelper;

public class IEItemTagProvider extends ItemTagsProvider {


    /**
     * blockTags arrives from IEDataGen as a completed future of null, and "illusory_essence" is
     * passed as this provider's mod id.
     */
    public IEItemTagProvider(PackOutput output, CompletableFuture<HolderLookup.Provider> provider, CompletableFuture<TagsProvider.TagLookup<Block>> blockTags, @Nullable ExistingFileHelper fileHelper) {
        super(output, provider, blockTags, "illusory_essence", fileHelper);
    }


    @Override
    protected void addTags(HolderLookup.Provider provider) {
        // The tag builder's add takes the Item itself, not the registry holder.
        tag(SlashBladeCompatTag.CAN_DOUBLE_ATTACK)
                .add(IEItem.IESlashBlade.DreamSlashBlade.get())
                .add(IEItem.IESlashBlade.ClearSlashBlade.get());
        tag(IETag.IE_SLASH_EFFECT)
                .add(IEItem.IESlashBlade.DreamSlashBlade.get())
                .add(IEItem.IESlashBlade.ClearSlashBlade.get());
        // SAKURA_WARD is the only item this provider places in the charm tag.
        tag(CuriosTag.CHARM).add(IEItem.IEItems.SAKURA_WARD.get());


    }
}
