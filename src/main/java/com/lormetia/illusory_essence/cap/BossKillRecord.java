/*
 * Declares a per-player record of which of four fixed bosses have been killed, with query, mark,
 * set and copy operations.
 */
package com.lormetia.illusory_essence.cap;

/**
 * 玩家的 Boss 击杀记录。
 */
public interface BossKillRecord {

    boolean hasKilled(Boss boss);
    void markKilled(Boss boss);
    void setKilled(Boss boss, boolean killed);
    void copyFrom(BossKillRecord other);

    enum Boss {
        WITHER,
        ENDER_DRAGON,
        WARDEN,
        ELDER_GUARDIAN
    }
}
