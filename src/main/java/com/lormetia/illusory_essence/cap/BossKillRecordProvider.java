/*
 * Registers the boss kill record as a NeoForge data attachment on players and mirrors kills into
 * the player's persistent NBT under keys such as boss_kill_wither. get fetches the attachment,
 * which is created on first access, and then adds every boss whose persistent flag is true. A kill
 * written by saveToPersistent therefore reappears in the record on every get. A missing or false
 * key never removes a kill from the record.
 */
package com.lormetia.illusory_essence.cap;

import com.lormetia.illusory_essence.Illusory_essence;

import java.util.function.Supplier;

import net.minecraft.world.entity.player.Player;
import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public final class BossKillRecordProvider {
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES = DeferredRegister.create(
            NeoForgeRegistries.Keys.ATTACHMENT_TYPES, Illusory_essence.MODID);

    /**
     * The builder sets no serializer, so the attachment itself is not saved; kills survive only
     * through the persistent NBT keys.
     */
    public static final Supplier<AttachmentType<BossKillRecord>> CAPABILITY = ATTACHMENT_TYPES.register(
            "boss_kill_record",
            () -> AttachmentType.builder(BossKillRecordImpl::new).build());

    private BossKillRecordProvider() {
    }

    private static final String PERSISTENT_KEY_PREFIX = "boss_kill_";

    public static BossKillRecord get(Player player) {
        BossKillRecord record = player.getData(CAPABILITY);
        loadFromPersistent(player, record);
        return record;
    }

    private static void loadFromPersistent(Player player, BossKillRecord record) {
        var data = player.getPersistentData();
        for (BossKillRecord.Boss boss : BossKillRecord.Boss.values()) {
            // For ENDER_DRAGON the key is boss_kill_ender_dragon; getBoolean returns false when
            // the key is missing, so such a boss is just skipped.
            if (data.getBoolean(PERSISTENT_KEY_PREFIX + boss.name().toLowerCase())) {
                record.markKilled(boss);
            }
        }
    }

    /**
     * This only ever writes true; clearPersistent removes a saved kill.
     */
    public static void saveToPersistent(Player player, BossKillRecord.Boss boss) {
        player.getPersistentData().putBoolean(PERSISTENT_KEY_PREFIX + boss.name().toLowerCase(), true);
    }

    /**
     * Removing the key does not clear a kill already held in the attachment; setKilled(boss,
     * false) is also needed, or the record keeps it until the attachment is rebuilt.
     */
    public static void clearPersistent(Player player, BossKillRecord.Boss boss) {
        player.getPersistentData().remove(PERSISTENT_KEY_PREFIX + boss.name().toLowerCase());
    }
}
