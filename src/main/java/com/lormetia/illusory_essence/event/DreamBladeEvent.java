/*
 * Event handlers for blades tagged IE_SLASH_EFFECT and for turning blades into the dream blade.
 * Tagged items gain 2 entity interaction range in the main hand. Each slash-blade hit with a
 * tagged main-hand item spawns a blade rift at the target, coloured like the blade. On the server,
 * when a player wakes up holding a blade that matches the ingredient, one item is removed and a
 * new dream blade is given. The new blade carries over the old one's refine, kill count and proud
 * soul count.
 */
package com.lormetia.illusory_essence.event;

import com.lormetia.illusory_essence.Illusory_essence;
import com.lormetia.illusory_essence.entity.projectile.blade_rift.BladeRiftEntity;
import com.lormetia.illusory_essence.regsiter.IEEntity;
import com.lormetia.illusory_essence.regsiter.IEItem;
import com.lormetia.illusory_essence.util.IETag;
import com.lormetia.legendreliclib.lib.util.slashblade.SlashBladeUtil;

import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.event.SlashBladeEvent;
import mods.flammpfeil.slashblade.recipe.RequestDefinition;
import mods.flammpfeil.slashblade.recipe.SlashBladeIngredient;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.Ingredient;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;
import net.neoforged.neoforge.event.entity.player.PlayerWakeUpEvent;

@EventBusSubscriber
public class DreamBladeEvent {
    /**
     * Fixed modifier id; the attribute event reuses it for every tagged stack.
     */
    private static final ResourceLocation SLASHBLADE_ENTITY_REACH = Illusory_essence.prefix("slashblade_entity_reach");

    // 为带 IE_SLASH_EFFECT 标签的物品增加主手实体交互距离
    @SubscribeEvent
    public static void onItemAttribute(ItemAttributeModifierEvent event) {
        if (!event.getItemStack().is(IETag.IE_SLASH_EFFECT)) return;
        SlashBladeUtil.getState(event.getItemStack());
        // Adds a flat 2 to interaction range, applied only while the item is in the main-hand slot
        // group.
        event.addModifier(Attributes.ENTITY_INTERACTION_RANGE,
                new AttributeModifier(SLASHBLADE_ENTITY_REACH,
                        2, AttributeModifier.Operation.ADD_VALUE),
                EquipmentSlotGroup.MAINHAND);
    }

    @SubscribeEvent
    public static void SlashBladeHit(SlashBladeEvent.HitEvent event) {
        // The tag is checked on the user's main-hand item, not on the blade that reported the hit.
        ItemStack main_hand = event.getUser().getMainHandItem();
        if(!main_hand.is(IETag.IE_SLASH_EFFECT)) return;
        LivingEntity user = event.getUser();
        LivingEntity target = event.getTarget();
        BladeRiftEntity rift = new BladeRiftEntity(IEEntity.BladeRift.get(),user.level());
        // The rift is placed one block above the target's feet.
        rift.setPos(target.getX(),target.getY()+1,target.getZ());
        rift.setLifeTime(11);
        rift.setMaxScale(0.03f);
        rift.setOwner(user);
        // Colour is read from the main-hand blade, so the rift matches the blade's colour.
        rift.setColor(SlashBladeUtil.getColorCode(user.getMainHandItem()));
        user.level().addFreshEntity(rift);
    }




    @SubscribeEvent
    public static void onWakeUp(PlayerWakeUpEvent event) {
        Player player = event.getEntity();
        // The server swaps the blade; the client's inventory follows from it.
        if (player.level().isClientSide()) return;
        ItemStack mainHand = player.getMainHandItem();

        // The ingredient is built from a default RequestDefinition; its test decides which held
        // blades are converted.
        Ingredient in = SlashBladeIngredient.of(RequestDefinition.Builder.newInstance().build());
        if (in.test(mainHand)) {
            // The state is read before shrinking, so the values copied below come from the held
            // blade.
            ISlashBladeState old_state = SlashBladeUtil.getState(mainHand);
            player.getMainHandItem().shrink(1);
            ItemStack stack = new ItemStack(IEItem.IESlashBlade.DreamSlashBlade.get());
            ISlashBladeState new_state = SlashBladeUtil.getState(stack);
            // Only refine, kill count and proud soul count are copied; other state on the old
            // blade is not transferred.
            new_state.setRefine(old_state.getRefine());
            new_state.setKillCount(old_state.getKillCount());
            new_state.setProudSoulCount(old_state.getProudSoulCount());
            // If the inventory has no room, the new blade is dropped in the world instead of being
            // lost.
            if (!player.addItem(stack)) {
                player.drop(stack, true);
            }
        }
    }
}
