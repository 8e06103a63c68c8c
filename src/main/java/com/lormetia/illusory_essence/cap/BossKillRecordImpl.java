/*
 * Keeps kill flags in an EnumSet of Boss, so marking twice has no extra effect. copyFrom clears
 * first and then asks the other record about each boss, so the result is an exact copy rather than
 * a union, whatever the other record's implementation.
 */
package com.lormetia.illusory_essence.cap;

import java.util.EnumSet;

public class BossKillRecordImpl implements BossKillRecord {
    private final EnumSet<Boss> killed = EnumSet.noneOf(Boss.class);

    @Override
    public boolean hasKilled(Boss boss) {
        return this.killed.contains(boss);
    }

    @Override
    public void markKilled(Boss boss) {
        this.killed.add(boss);
    }

    @Override
    public void setKilled(Boss boss, boolean killed) {
        if (killed) {
            this.killed.add(boss);
        } else {
            this.killed.remove(boss);
        }
    }

    @Override
    public void copyFrom(BossKillRecord other) {
        this.killed.clear();
        for (Boss boss : Boss.values()) {
            if (other.hasKilled(boss)) {
                this.killed.add(boss);
            }
        }
    }
}
