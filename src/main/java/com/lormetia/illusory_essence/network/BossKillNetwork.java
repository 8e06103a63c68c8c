/*
 * Sends a player's four boss-kill flags from the server to that player's client and writes them
 * into the client-side copy of the record. syncToClient snapshots the server record into a
 * BossKillSyncPacket through of(). STREAM_CODEC turns the packet into four booleans and back, and
 * handle applies the result on the client main thread. register must run during payload
 * registration so that this payload type and its codec are known when packets are sent.
 */
package com.lormetia.illusory_essence.network;

import com.lormetia.illusory_essence.Illusory_essence;
import com.lormetia.illusory_essence.cap.BossKillRecord;
import com.lormetia.illusory_essence.cap.BossKillRecordProvider;

import net.minecraft.client.Minecraft;
import net.minecraft.network.FriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.server.level.ServerPlayer;
import net.neoforged.neoforge.network.PacketDistributor;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.handling.IPayloadContext;

/**
 * 只负责客户端，服务端只负责发包
 */
public class BossKillNetwork {

    public static void register(RegisterPayloadHandlersEvent event) {
        // The "1" is the network version for this registrar, so client and server must report the
        // same string to connect. playToClient registers the payload for the server-to-client
        // direction only.
        event.registrar("1")
                .playToClient(
                        BossKillSyncPacket.TYPE,
                        BossKillSyncPacket.STREAM_CODEC,
                        BossKillSyncPacket::handle
                );
    }

    /**
     * 提供给服务端主动下发
     * @param player 玩家
     */
    public static void syncToClient(ServerPlayer player) {
        // This is the only entry point for a sync, and every call sends all four flags. Callers
        // must invoke it after each change to the server record, or the client copy stays stale.
        PacketDistributor.sendToPlayer(
                player,
                BossKillSyncPacket.of(BossKillRecordProvider.get(player))
        );
    }


    /**
     * The component order (wither, enderDragon, warden, elderGuardian) is what encode writes and
     * decode's constructor call reads, so reordering it changes the wire format.
     */
    public record BossKillSyncPacket(
            boolean wither,
            boolean enderDragon,
            boolean warden,
            boolean elderGuardian
    ) implements CustomPacketPayload {

        public static final Type<BossKillSyncPacket> TYPE =
                new Type<>(Illusory_essence.prefix("boss_kill_record"));

        /**
         * StreamCodec.of takes the encoder first and the decoder second, matching the static
         * encode and decode below.
         */
        public static final StreamCodec<FriendlyByteBuf, BossKillSyncPacket> STREAM_CODEC =
                StreamCodec.of(
                        BossKillSyncPacket::encode,
                        BossKillSyncPacket::decode
                );

        @Override
        public Type<BossKillSyncPacket> type() {
            return TYPE;
        }

        /* ---------- 构造 ---------- */

        public static BossKillSyncPacket of(BossKillRecord record) {
            // Reads each boss through hasKilled, so the packet is a snapshot that later changes to
            // the record do not affect.
            return new BossKillSyncPacket(
                    record.hasKilled(BossKillRecord.Boss.WITHER),
                    record.hasKilled(BossKillRecord.Boss.ENDER_DRAGON),
                    record.hasKilled(BossKillRecord.Boss.WARDEN),
                    record.hasKilled(BossKillRecord.Boss.ELDER_GUARDIAN)
            );
        }

        /* ---------- 编解码 ---------- */

        public static void encode(FriendlyByteBuf buf, BossKillSyncPacket packet) {
            // Write order must stay identical to the read order in decode, because the four
            // booleans carry no tags and are matched purely by position.
            buf.writeBoolean(packet.wither());
            buf.writeBoolean(packet.enderDragon());
            buf.writeBoolean(packet.warden());
            buf.writeBoolean(packet.elderGuardian());
        }

        public static BossKillSyncPacket decode(FriendlyByteBuf buf) {
            // Java evaluates these arguments left to right, so the first boolean read fills wither
            // and the fourth fills elderGuardian, mirroring encode.
            return new BossKillSyncPacket(
                    buf.readBoolean(),
                    buf.readBoolean(),
                    buf.readBoolean(),
                    buf.readBoolean()
            );
        }

        /* ---------- 客户端处理 ---------- */

        public static void handle(BossKillSyncPacket packet, IPayloadContext context) {
            // enqueueWork defers the update to the client main thread, so the capability is never
            // touched from the network thread.
            context.enqueueWork(() -> {
                var mc = Minecraft.getInstance();
                // If no local player exists yet, the packet is dropped rather than queued, and the
                // client keeps whatever flags it had until the next sync.
                if (mc.player == null) return;

                BossKillRecord cap = BossKillRecordProvider.get(mc.player);

                // Every flag is written, including false values, so a sync fully replaces the
                // client state instead of only adding kills.
                cap.setKilled(BossKillRecord.Boss.WITHER, packet.wither);
                cap.setKilled(BossKillRecord.Boss.ENDER_DRAGON, packet.enderDragon);
                cap.setKilled(BossKillRecord.Boss.WARDEN, packet.warden);
                cap.setKilled(BossKillRecord.Boss.ELDER_GUARDIAN, packet.elderGuardian);
            });
        }
    }
}
