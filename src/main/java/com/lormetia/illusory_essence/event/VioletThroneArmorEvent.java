/*
 * Applies a worn armor set's bonuses on the server, driven by how many armor slots hold a
 * VioletThroneArmorItem. Each player tick recounts the pieces and sets or removes transient
 * attribute modifiers: two or more pieces buff the wearer, and four pieces with at least one
 * living ally nearby buff the wearer and every such ally. BUFFED_ALLIES carries each player's ally
 * list to the next tick so that allies who drop out are stripped. Separate handlers let four-piece
 * owners take hits for their pets, give their pets' hits armor piercing, and roll an item drop on
 * some undead kills.
 */
package com.lormetia.illusory_essence.event;

import com.lormetia.illusory_essence.Illusory_essence;
import com.lormetia.illusory_essence.item.armor.VioletThroneArmorItem;
import com.lormetia.illusory_essence.mixin.AttributeMapAccessor;
import com.lormetia.illusory_essence.regsiter.IEItem;
import com.lormetia.legendreliclib.lib.LRAttribute;
import com.lormetia.legendreliclib.lib.LRDamageTypes;
import com.lormetia.legendreliclib.lib.util.ArmorPiercingUtil;
import com.lormetia.legendreliclib.lib.util.FastMakeEntityUtil;

import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.core.Holder;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeMap;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.AABB;
import net.neoforged.bus.api.EventPriority;
import net.neoforged.bus.api.SubscribeEvent;
import net.neoforged.fml.common.EventBusSubscriber;
import net.neoforged.neoforge.event.entity.living.LivingDeathEvent;
import net.neoforged.neoforge.event.entity.living.LivingIncomingDamageEvent;
import net.neoforged.neoforge.event.tick.PlayerTickEvent;

@EventBusSubscriber
public class VioletThroneArmorEvent {

    private static final ResourceLocation TWO_HEALTH_ID = Illusory_essence.prefix("violet_throne_two_health");
    private static final ResourceLocation TWO_DAMAGE_ID = Illusory_essence.prefix("violet_throne_two_damage");
    /**
     * These are ADD_MULTIPLIED_TOTAL amounts, so 0.20 scales the final attribute value by 1.20.
     */
    private static final float TWO_HEALTH = 0.20F;
    private static final float TWO_DAMAGE = 0.15F;

    /**
     * Each bonus has a fixed id so setModifier can find its own modifier; an entity near two
     * wearers holds one copy of each four-piece modifier, set by whichever tick runs last.
     */
    private static final ResourceLocation FOUR_CRIT_DAMAGE_ID = Illusory_essence.prefix("violet_throne_four_crit_damage");
    private static final ResourceLocation FOUR_CRIT_RANGE_ID = Illusory_essence.prefix("violet_throne_four_crit_range");
    private static final ResourceLocation FOUR_DAMAGE_ID = Illusory_essence.prefix("violet_throne_four_damage");
    private static final float FOUR_CRIT_DAMAGE = 0.37F;
    private static final float FOUR_CRIT_RANGE = 0.21F;
    private static final float FOUR_DAMAGE_PER_ALLY = 0.10F;
    private static final double ALLY_SEARCH_RANGE = 64.0;
    private static final int ARMOR_PIERCE_TICKS = 100;
    private static final int TIDE_GLOW_MIN_EFFECTS = 10;
    private static final float TIDE_GLOW_DROP_CHANCE = 0.02F;
    /** The allies each player buffed on its last tick. */
    private static final Map<Player, List<LivingEntity>> BUFFED_ALLIES = new WeakHashMap<>();

    @SubscribeEvent
    public static void onPlayerTick(PlayerTickEvent.Post event) {
        if (event.getEntity().level().isClientSide()) return;

        Player player = event.getEntity();
        int pieces = countPieces(player);
        // A player has four armor slots, so pieces runs from 0 to 4 and the two-piece bonus holds
        // at 2, 3 or 4.
        boolean twoPiece = pieces >= 2;
        boolean fourPiece = pieces >= 4;

        setModifier(player, LRAttribute.HEALTH_BONUS, TWO_HEALTH_ID, "violet_throne_two_health", TWO_HEALTH, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, twoPiece);
        setModifier(player, LRAttribute.INDEPENDENT_DAMAGE_BONUS, TWO_DAMAGE_ID, "violet_throne_two_damage", TWO_DAMAGE, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, twoPiece);

        List<LivingEntity> allies = findAliveAllies(player);
        // allyCount leaves out the player; with three allies the damage modifier is 0.10 * 3 =
        // 0.30, a factor of 1.30.
        int allyCount = allies.size();
        // applyAllyBuff still runs when the buff is off, so the player and the allies in range
        // lose any modifier left from an earlier tick; allies buffed last tick that have left the
        // range or died lose it too.
        boolean allyBuff = fourPiece && allyCount > 0;

        applyAllyBuff(player, allyBuff, allyCount);
        for (LivingEntity ally : allies) {
            applyAllyBuff(ally, allyBuff, allyCount);
        }
        // Allies still in range were set above, so only those missing from this tick's list are
        // cleared.
        for (LivingEntity gone : BUFFED_ALLIES.getOrDefault(player, List.of())) {
            if (!allies.contains(gone)) applyAllyBuff(gone, false, 0);
        }
        BUFFED_ALLIES.put(player, allies);
    }

    @SubscribeEvent
    public static void onAllyDamaged(LivingIncomingDamageEvent event) {
        LivingEntity target = event.getEntity();
        // Players are excluded, so the owner.hurt call below cannot come back through this handler
        // for the owner.
        if (target.level().isClientSide() || event.getAmount() <= 0F || target instanceof Player) return;

        Player owner = getPlayerOwner(target);
        // 仅当拥有者穿满4件且存活时才生效
        if (owner == null || countPieces(owner) < 4 || !owner.isAlive() || owner.isDeadOrDying()) return;

        // 拥有者血量高于随从时，由拥有者代为承受这次伤害
        if (owner.getHealth() > target.getHealth()) {
            // Example: an owner at 30 health shields a pet at 8; at equal health the pet keeps the
            // hit. The owner is hurt with the same source and amount, so the owner's own damage
            // handling applies.
            event.setCanceled(true);
            owner.hurt(event.getSource(), event.getAmount());
        }
    }

    /**
     * HIGHEST priority runs this before normal-priority listeners on the same event, such as
     * onAllyDamaged.
     */
    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onAllyAttack(LivingIncomingDamageEvent event) {
        if (event.getSource().getEntity() instanceof LivingEntity attacker
                && !(attacker instanceof Player)
                && !event.getEntity().level().isClientSide()
                && event.getAmount() > 0F) {
            // Only OwnableEntity owners count here, not allies that FastMakeEntityUtil reports as
            // friendly; the effect lasts 100 ticks, five seconds.
            Player owner = getPlayerOwner(attacker);
            if (owner != null && countPieces(owner) >= 4) {
                ArmorPiercingUtil.addArmorPiercingEffect(
                        event.getEntity(), attacker, ARMOR_PIERCE_TICKS, 1.0F);
            }
        }
    }

    @SubscribeEvent
    public static void onUndeadDeath(LivingDeathEvent event) {
        LivingEntity target = event.getEntity();
        if (target.level().isClientSide()) return;
        if (!(event.getSource().getEntity() instanceof ServerPlayer player)) return;
        // 仅限被 SUPER_SHINE 伤害击杀的亡灵生物
        if (!target.isInvertedHealAndHarm() || !event.getSource().is(LRDamageTypes.SUPER_SHINE)) return;

        // Only beneficial effects count, and more than 10 are needed. Example: with 11 and a roll
        // of 0.015, below 0.02, one item drops at the player's position, not the target's.
        long effectCount = player.getActiveEffects().stream()
                .filter(e -> e.getEffect().value().isBeneficial())
                .count();
        if (effectCount <= TIDE_GLOW_MIN_EFFECTS) return;

        if (player.getRandom().nextFloat() < TIDE_GLOW_DROP_CHANCE) {
            player.spawnAtLocation(new ItemStack(
                    IEItem.IEItems.TIDE_GLOW.get()));
        }
    }

    private static void applyAllyBuff(LivingEntity entity, boolean active, int allyCount) {
        setModifier(entity, LRAttribute.getCriticalDamage(), FOUR_CRIT_DAMAGE_ID, "violet_throne_four_crit_damage", FOUR_CRIT_DAMAGE, AttributeModifier.Operation.ADD_VALUE, active);
        setModifier(entity, LRAttribute.getCriticalRange(), FOUR_CRIT_RANGE_ID, "violet_throne_four_crit_range", FOUR_CRIT_RANGE, AttributeModifier.Operation.ADD_VALUE, active);
        setModifier(entity, LRAttribute.INDEPENDENT_DAMAGE_BONUS, FOUR_DAMAGE_ID, "violet_throne_four_damage", FOUR_DAMAGE_PER_ALLY * allyCount, AttributeModifier.Operation.ADD_MULTIPLIED_TOTAL, active);
    }

    private static void setModifier(LivingEntity entity, Holder<Attribute> attribute,
                                    ResourceLocation id, String name, float amount,
                                    AttributeModifier.Operation operation, boolean active) {
        AttributeInstance instance = ensureAttribute(entity, attribute);
        if (instance == null) return;

        AttributeModifier current = instance.getModifier(id);
        if (active) {
            // A modifier id cannot be added twice, so a changed amount or operation first removes
            // the old one; an unchanged modifier is left alone rather than removed and re-added
            // every tick.
            if (current == null || current.amount() != amount || current.operation() != operation) {
                if (current != null) instance.removeModifier(id);
                instance.addTransientModifier(new AttributeModifier(id, amount, operation));
            }
        } else if (current != null) {
            instance.removeModifier(id);
        }
    }

    /**
     * 获取属性实例，必要时延迟创建。
     * 实体没有该属性时，自动往 AttributeMap.attributes 挂一个新的 AttributeInstance。
     */
    private static AttributeInstance ensureAttribute(LivingEntity entity, Holder<Attribute> attribute) {
        AttributeMap map = entity.getAttributes();
        if (map.hasAttribute(attribute)) return map.getInstance(attribute);

        // An entity lacking the attribute gets a new instance, wired to the map's change callback
        // and put in its attribute table through the accessor, so the bonus still applies; its
        // base value is the attribute's default.
        AttributeMapAccessor accessor = (AttributeMapAccessor) map;
        AttributeInstance instance = new AttributeInstance(attribute, accessor::illusory_essence$onAttributeModified);
        accessor.illusory_essence$getAttributes().put(attribute, instance);
        return instance;
    }

    private static List<LivingEntity> findAliveAllies(Player player) {
        // inflate grows the box 64 blocks on every side, so the search area is a box and its
        // corners reach farther than 64 blocks.
        AABB box = player.getBoundingBox().inflate(ALLY_SEARCH_RANGE);
        return player.level().getEntitiesOfClass(LivingEntity.class, box, target -> isPlayerAlly(player, target));
    }

    private static boolean isPlayerAlly(Player owner, LivingEntity target) {
        // A pet counts when its stored owner UUID matches; anything else defers to
        // FastMakeEntityUtil.isFriendly.
        if (target == owner || target instanceof Player || !target.isAlive()) return false;
        if (target instanceof OwnableEntity ownable && ownable.getOwnerUUID() != null && ownable.getOwnerUUID().equals(owner.getUUID())) return true;
        return FastMakeEntityUtil.isFriendly(owner, target);
    }

    private static Player getPlayerOwner(LivingEntity target) {
        // getOwner has to resolve the owner entity; when it yields no Player, the result is null
        // and the callers return.
        if (target instanceof OwnableEntity ownable && ownable.getOwner() instanceof Player player) return player;
        return null;
    }

    private static int countPieces(LivingEntity entity) {
        int count = 0;
        for (ItemStack stack : entity.getArmorSlots()) {
            if (stack.getItem() instanceof VioletThroneArmorItem) count++;
        }
        return count;
    }
}
