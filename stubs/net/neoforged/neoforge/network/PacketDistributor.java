// Stand-in for NeoForge's PacketDistributor: each payload is encoded through its registered StreamCodec into a
// FriendlyByteBuf, decoded again and handed to the handler registered for its direction, at once.
package net.neoforged.neoforge.network;

import java.util.ArrayList;
import java.util.List;

import io.netty.buffer.Unpooled;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.network.handling.IPayloadContext;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

public final class PacketDistributor {
    private PacketDistributor() {
    }

    public static void sendToPlayer(ServerPlayer player, CustomPacketPayload payload, CustomPacketPayload... payloads) {
        deliver(player, true, payload);
        for (CustomPacketPayload p : payloads) {
            deliver(player, true, p);
        }
    }

    /** Sends to every player in the entity's level (all track it here) and to the entity itself when a player. */
    public static void sendToPlayersTrackingEntityAndSelf(Entity entity, CustomPacketPayload payload,
                                                          CustomPacketPayload... payloads) {
        List<ServerPlayer> targets = new ArrayList<>();
        if (entity instanceof ServerPlayer) {
            targets.add((ServerPlayer) entity);
        }
        for (Player p : entity.level().players()) {
            if (p instanceof ServerPlayer && !targets.contains(p)) {
                targets.add((ServerPlayer) p);
            }
        }
        for (ServerPlayer target : targets) {
            sendToPlayer(target, payload, payloads);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void deliver(Player player, boolean toClient, CustomPacketPayload payload) {
        PayloadRegistrar.Registration registration = PayloadRegistrar.lookup(payload.type().id(), toClient);
        if (registration == null) {
            throw new IllegalStateException("No " + (toClient ? "clientbound" : "serverbound")
                    + " handler registered for payload " + payload.type().id());
        }
        FriendlyByteBuf buf = new FriendlyByteBuf(Unpooled.buffer());
        registration.codec.encode(buf, payload);
        CustomPacketPayload decoded = (CustomPacketPayload) registration.codec.decode(buf);
        IPayloadContext context = () -> player;
        registration.handler.handle(decoded, context);
    }
}
