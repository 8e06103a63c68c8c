// Stand-in for SlashBlade's IConcentrationRank: style-rank points of an entity (100 points a rank, stored values).
package mods.flammpfeil.slashblade.capability.concentrationrank;

public interface IConcentrationRank {
    enum ConcentrationRanks {
        NONE(0), D(1), C(2), B(3), A(4), S(5), SS(6), SSS(7);

        public final int level;

        ConcentrationRanks(int level) {
            this.level = level;
        }

        public static ConcentrationRanks fromLevel(int level) {
            ConcentrationRanks[] all = values();
            return all[Math.max(0, Math.min(all.length - 1, level))];
        }
    }

    void setRawRankPoint(long point);

    void setLastUpdte(long time);

    /** The points at the given game time. */
    long getRankPoint(long time);

    long getMaxCapacity();

    ConcentrationRanks getRank(long time);

    float getRankLevel(long time);

    /** Adds points (hits add them), clamped to the capacity. */
    void addRankPoint(long time, long point);
}
