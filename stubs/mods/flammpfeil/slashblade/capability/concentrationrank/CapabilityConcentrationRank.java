// Stand-in for SlashBlade's CapabilityConcentrationRank: the rank attachment (RANK_POINT) and its plain implementation.
package mods.flammpfeil.slashblade.capability.concentrationrank;

import java.util.function.Supplier;

import mods.flammpfeil.slashblade.SlashBlade;

import net.neoforged.neoforge.attachment.AttachmentType;
import net.neoforged.neoforge.registries.DeferredRegister;
import net.neoforged.neoforge.registries.NeoForgeRegistries;

public class CapabilityConcentrationRank {
    public static final DeferredRegister<AttachmentType<?>> ATTACHMENT_TYPES =
            DeferredRegister.create(NeoForgeRegistries.Keys.ATTACHMENT_TYPES, SlashBlade.MODID);

    public static final Supplier<AttachmentType<IConcentrationRank>> RANK_POINT =
            ATTACHMENT_TYPES.register("rank_point", () -> AttachmentType.<IConcentrationRank>builder(Rank::new).build());

    /** Points per rank level. */
    public static final long POINTS_PER_RANK = 100L;

    public static class Rank implements IConcentrationRank {
        private long rawRankPoint;
        private long lastUpdate;

        @Override
        public void setRawRankPoint(long point) {
            this.rawRankPoint = Math.max(0L, Math.min(point, getMaxCapacity()));
        }

        @Override
        public void setLastUpdte(long time) {
            this.lastUpdate = time;
        }

        @Override
        public long getRankPoint(long time) {
            // The time argument is ignored, so points stay until they are set again, while
            // SlashBlade's own rank loses points as time passes after the last update.
            return rawRankPoint;
        }

        @Override
        public long getMaxCapacity() {
            return ConcentrationRanks.SSS.level * POINTS_PER_RANK;
        }

        @Override
        public ConcentrationRanks getRank(long time) {
            return ConcentrationRanks.fromLevel((int) (getRankPoint(time) / POINTS_PER_RANK));
        }

        @Override
        public float getRankLevel(long time) {
            return getRank(time).level;
        }

        @Override
        public void addRankPoint(long time, long point) {
            setRawRankPoint(rawRankPoint + point);
            setLastUpdte(time);
        }
    }
}
