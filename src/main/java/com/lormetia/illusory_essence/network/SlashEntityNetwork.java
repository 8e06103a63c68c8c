package com.lormetia.illusory_essence.network;

import com.lormetia.illusory_essence.Illusory_essence;
import com.lormetia.illusory_essence.client.SlashBladeMobAnimations;
import com.lormetia.illusory_essence.entity.living_entity.ISlashBladeMob;
import com.lormetia.illusory_essence.util.slashblade.BladeAnimation;

import mods.flammpfeil.slashblade.capability.concentrationrank.CapabilityConcentrationRank;
import mods.flammpfeil.slashblade.capability.concentrationrank.IConcentrationRank;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.Entity;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * Carries a slash-blade mob's combo start to the players tracking it, so their copy of the mob
 * shows the same rank and plays the combo's animation. Server to client only; the server sends it
 * from SlashBladeMobEvent.syncCombo.
 */
public class SlashEntityNetwork {

    public static void register(RegisterPayloadHandlersEvent event) {
        // "1" is this channel's protocol version. Change it whenever Sync's byte layout changes.
        event.registrar("1")
                .playToClient(
                        Sync.TYPE,
                        Sync.STREAM_CODEC,
                        Sync::handle
                );
    }

    /**
     * @param rankPoint the mob's rank points at sending time, already capped at its capacity
     * @param entityId  the mob's network id
     * @param combo     the started combo state's id in string form
     */
    public record Sync(long rankPoint, int entityId, String combo) implements CustomPacketPayload {

        public static final Type<Sync> TYPE = new Type<>(Illusory_essence.prefix("slash_entity_sync"));

        public static final StreamCodec<FriendlyByteBuf, Sync> STREAM_CODEC =
                StreamCodec.of(Sync::encode, Sync::decode);

        @Override
        public Type<Sync> type() {
            return TYPE;
        }

        /* ---------- 编解码 ---------- */

        public static void encode(FriendlyByteBuf buf, Sync packet) {
            // Write order is read order: rank points, entity id, combo id.
            buf.writeLong(packet.rankPoint());
            buf.writeInt(packet.entityId());
            buf.writeUtf(packet.combo());
        }

        public static Sync decode(FriendlyByteBuf buf) {
            return new Sync(buf.readLong(), buf.readInt(), buf.readUtf());
        }

        /* ---------- 客户端处理 ---------- */

        public static void handle(Sync packet, IPayloadContext context) {
            // Touches the client level, so it runs on the main client thread.
            context.enqueueWork(() -> {
                Minecraft mc = Minecraft.getInstance();
                // An unknown entity (not yet tracked, or already gone) drops the update.
                if (mc.level == null) return;
                Entity entity = mc.level.getEntity(packet.entityId());
                if (entity == null) return;

                // The points are stored as of the client's current time, so the rank decays from
                // here as it does on the server.
                IConcentrationRank rank = entity.getData(CapabilityConcentrationRank.RANK_POINT);
                rank.setRawRankPoint(packet.rankPoint());
                rank.setLastUpdte(mc.level.getGameTime());

                if (entity instanceof ISlashBladeMob mob) {
                    ResourceLocation id = ResourceLocation.tryParse(packet.combo());
                    // Each mob gets its own copy: the map's entries are shared templates.
                    BladeAnimation animation = id == null ? null : SlashBladeMobAnimations.ANIMATION.get(id);
                    if (animation != null) {
                        mob.setCurrentAnimation(animation.copy());
                    }
                }
            });
        }
    }
}
