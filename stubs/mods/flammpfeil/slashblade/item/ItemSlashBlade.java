// Stand-in for SlashBlade's ItemSlashBlade: the blade item; its tick posts UpdateEvent and runs the combo, and it holds the act API (swing, charge, release).
package mods.flammpfeil.slashblade.item;

import java.util.List;

import javax.annotation.Nullable;

import mods.flammpfeil.slashblade.SlashBlade;
import mods.flammpfeil.slashblade.capability.slashblade.BladeStateAccess;
import mods.flammpfeil.slashblade.capability.slashblade.ISlashBladeState;
import mods.flammpfeil.slashblade.event.SlashBladeEvent;
import mods.flammpfeil.slashblade.slasharts.SlashArts;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResultHolder;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlotGroup;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Tier;
import net.minecraft.world.item.TooltipFlag;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.ItemAttributeModifierEvent;
import net.neoforged.neoforge.event.tick.EntityTickEvent;

/**
 * How a player or mob acts with the blade in its main hand (server side; tick the level between calls):
 * <ul>
 *   <li>{@link #swing(LivingEntity)}: one click. The combo advances (NextComboEvent, then BladeMotionEvent);
 *       the new state's timeline runs on the following ticks; standard states slash on their tick 2
 *       (DoSlashEvent, then HitEvent and damage for each target in reach).</li>
 *   <li>{@link #chargeTick(LivingEntity)}: one tick of holding use (ChargeActionEvent).</li>
 *   <li>{@link #release(LivingEntity, boolean)}: letting use go; after {@link #FULL_CHARGE_TICKS} ticks of
 *       holding, PerformSlashArtEvent, then the blade's slash art state (super one if asked) starts.</li>
 *   <li>{@link #performSlashArt(LivingEntity, boolean)}: the full charge and the release in one call.</li>
 * </ul>
 * The game's own item use starts holding, and each use tick charges.
 */
public class ItemSlashBlade extends Item {
    /** Ticks of holding use that make a full charge. */
    public static final int FULL_CHARGE_TICKS = 10;
    private static final ResourceLocation BASE_ATTACK_ID = SlashBlade.prefix("base_attack");
    private static boolean listenersRegistered;

    private final Tier tier;
    private final int attackDamage;
    private final float attackSpeed;

    public ItemSlashBlade(Tier tier, int attackDamage, float attackSpeed, Item.Properties properties) {
        super(properties);
        this.tier = tier;
        this.attackDamage = attackDamage;
        this.attackSpeed = attackSpeed;
        registerGameListeners();
    }

    @Override
    public void inventoryTick(ItemStack stack, Level level, Entity entity, int itemSlot, boolean isSelected) {
        super.inventoryTick(stack, level, entity, itemSlot, isSelected);
        updateBlade(stack, level, entity, itemSlot, isSelected);
    }

    /** The blade's tick: posts UpdateEvent (both sides), then runs the held blade's combo on the server. */
    public static void updateBlade(ItemStack stack, Level level, Entity entity, int itemSlot, boolean isSelected) {
        ISlashBladeState state = BladeStateAccess.of(stack).orElse(null);
        if (state == null) return;
        NeoForge.EVENT_BUS.post(new SlashBladeEvent.UpdateEvent(stack, state, level, entity, itemSlot, isSelected));
        if (!level.isClientSide() && entity instanceof LivingEntity living && living.getMainHandItem() == stack) {
            state.tickCombo(living);
        }
    }

    /**
     * Game-bus hooks: mobs have no inventory tick, so their main-hand blade is ticked from
     * EntityTickEvent.Pre; a blade in the main hand adds its base attack (none when broken) to
     * ATTACK_DAMAGE through ItemAttributeModifierEvent.
     */
    public static void registerGameListeners() {
        if (listenersRegistered) return;
        listenersRegistered = true;
        NeoForge.EVENT_BUS.addListener(ItemAttributeModifierEvent.class, event -> {
            ItemStack stack = event.getItemStack();
            BladeStateAccess.of(stack).ifPresent(state -> {
                float attack = state.isBroken() ? 0.0f : state.getBaseAttackModifier();
                event.addModifier(Attributes.ATTACK_DAMAGE,
                        new AttributeModifier(BASE_ATTACK_ID, attack, AttributeModifier.Operation.ADD_VALUE),
                        EquipmentSlotGroup.MAINHAND);
            });
        });
        NeoForge.EVENT_BUS.addListener(EntityTickEvent.Pre.class, event -> {
            Entity entity = event.getEntity();
            if (entity instanceof LivingEntity living && !(entity instanceof Player)) {
                ItemStack stack = living.getMainHandItem();
                if (stack.getItem() instanceof ItemSlashBlade) {
                    updateBlade(stack, living.level(), living, 0, true);
                }
            }
        });
    }

    /** Use starts holding (the charge); see {@link #onUseTick}. */
    @Override
    public InteractionResultHolder<ItemStack> use(Level level, Player player, InteractionHand hand) {
        if (hand != InteractionHand.MAIN_HAND) return InteractionResultHolder.pass(player.getItemInHand(hand));
        BladeStateAccess.of(player.getItemInHand(hand)).ifPresent(state -> state.setUseTicks(0));
        player.startUsingItem(hand);
        return InteractionResultHolder.consume(player.getItemInHand(hand));
    }

    @Override
    public int getUseDuration(ItemStack stack, LivingEntity entity) {
        return 72000;
    }

    @Override
    public void onUseTick(Level level, LivingEntity entity, ItemStack stack, int remainingUseDuration) {
        if (entity.getMainHandItem() == stack) chargeTick(entity);
    }

    @Override
    public String getDescriptionId(ItemStack stack) {
        String key = BladeStateAccess.of(stack).map(ISlashBladeState::getTranslationKey).orElse("");
        return key.isEmpty() ? super.getDescriptionId(stack) : key;
    }

    /** The sword-type line of the tooltip. */
    public void appendSwordType(ItemStack stack, @Nullable Level level, List<Component> tooltip, TooltipFlag flag) {
    }

    // ---- acting (host / test API) ----

    /** One click with the main-hand blade: advances the combo. Returns the started state, or null without a blade. */
    public static ResourceLocation swing(LivingEntity user) {
        ISlashBladeState state = BladeStateAccess.of(user.getMainHandItem()).orElse(null);
        if (state == null) return null;
        return state.progressCombo(user);
    }

    /** One tick of holding use with the main-hand blade: counts the charge and posts ChargeActionEvent (server). */
    public static void chargeTick(LivingEntity user) {
        ItemStack stack = user.getMainHandItem();
        ISlashBladeState state = BladeStateAccess.of(stack).orElse(null);
        if (state == null) return;
        int ticks = state.getUseTicks() + 1;
        state.setUseTicks(ticks);
        if (!user.level().isClientSide()) {
            NeoForge.EVENT_BUS.post(new SlashBladeEvent.ChargeActionEvent(stack, state, user, ticks));
        }
    }

    /**
     * Lets use go. At full charge: PerformSlashArtEvent (cancel = no art), then the blade's slash art
     * (super = its super state) starts through updateComboSeq. Returns true when an art started.
     */
    public static boolean release(LivingEntity user, boolean superArt) {
        ItemStack stack = user.getMainHandItem();
        ISlashBladeState state = BladeStateAccess.of(stack).orElse(null);
        if (state == null) return false;
        boolean charged = state.isCharged(user);
        state.setUseTicks(0);
        if (!charged || user.level().isClientSide()) return false;
        SlashArts arts = state.getSlashArts();
        if (arts == null) return false;
        ResourceLocation combo = superArt ? arts.getComboStateSuper(user) : arts.getComboState(user);
        SlashBladeEvent.PerformSlashArtEvent event = NeoForge.EVENT_BUS.post(
                new SlashBladeEvent.PerformSlashArtEvent(stack, state, user, combo));
        if (event.isCanceled()) return false;
        state.updateComboSeq(user, event.getComboState());
        return true;
    }

    /** Holds use for the full charge (a ChargeActionEvent per tick) and releases: the slash art in one call. */
    public static boolean performSlashArt(LivingEntity user, boolean superArt) {
        for (int i = 0; i < FULL_CHARGE_TICKS; i++) {
            chargeTick(user);
        }
        return release(user, superArt);
    }
}
