// Stand-in for Minecraft's RandomSource: a seeded random number source.
package net.minecraft.util;

/**
 * Has fewer members than the game's RandomSource, with no fork, forkPositional,
 * nextIntBetweenInclusive, triangle or consumeCount.
 */
public interface RandomSource {
    static RandomSource create() {
        return new Impl(new java.util.Random());
    }

    static RandomSource create(long seed) {
        return new Impl(new java.util.Random(seed));
    }

    void setSeed(long seed);

    int nextInt();

    int nextInt(int bound);

    default int nextInt(int origin, int bound) {
        if (origin >= bound) throw new IllegalArgumentException("bound - origin is non positive");
        return origin + nextInt(bound - origin);
    }

    long nextLong();

    boolean nextBoolean();

    float nextFloat();

    double nextDouble();

    double nextGaussian();

    final class Impl implements RandomSource {
        private final java.util.Random random;

        Impl(java.util.Random random) {
            this.random = random;
        }

        @Override public void setSeed(long seed) { random.setSeed(seed); }
        @Override public int nextInt() { return random.nextInt(); }
        @Override public int nextInt(int bound) { return random.nextInt(bound); }
        @Override public long nextLong() { return random.nextLong(); }
        @Override public boolean nextBoolean() { return random.nextBoolean(); }
        @Override public float nextFloat() { return random.nextFloat(); }
        @Override public double nextDouble() { return random.nextDouble(); }
        @Override public double nextGaussian() { return random.nextGaussian(); }
    }
}
