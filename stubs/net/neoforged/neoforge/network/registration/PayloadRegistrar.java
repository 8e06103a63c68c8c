// Stand-in for NeoForge's PayloadRegistrar: records each payload type's codec and handler per direction
// (to client, to server); PacketDistributor looks them up.
package net.neoforged.neoforge.network.registration;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.handling.IPayloadHandler;

/**
 * Records each payload's codec and handler in static maps by id, one map per direction, for
 * PacketDistributor to look up.
 */
public class PayloadRegistrar {
    /** A registered payload: its codec and handler. */
    public static final class Registration<T extends CustomPacketPayload> {
        public final StreamCodec<? super FriendlyByteBuf, T> codec;
        public final IPayloadHandler<T> handler;

        Registration(StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
            this.codec = codec;
            this.handler = handler;
        }
    }

    private static final Map<ResourceLocation, Registration<?>> TO_CLIENT = new HashMap<>();
    private static final Map<ResourceLocation, Registration<?>> TO_SERVER = new HashMap<>();

    /**
     * Stored but never read in this stub, whereas NeoForge checks the version during connection
     * negotiation.
     */
    private final String version;

    public PayloadRegistrar(String version) {
        this.version = version;
    }

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super FriendlyByteBuf, T> codec, IPayloadHandler<T> handler) {
        put(TO_CLIENT, type, new Registration<>(codec, handler));
        return this;
    }

    private static void put(Map<ResourceLocation, Registration<?>> map, CustomPacketPayload.Type<?> type,
                            Registration<?> registration) {
        if (map.putIfAbsent(type.id(), registration) != null) {
            throw new IllegalStateException("Payload " + type.id() + " is already registered for this direction");
        }
    }

    /** The registration for a payload id in one direction, or null. */
    public static Registration<?> lookup(ResourceLocation id, boolean toClient) {
        return (toClient ? TO_CLIENT : TO_SERVER).get(id);
    }
}
