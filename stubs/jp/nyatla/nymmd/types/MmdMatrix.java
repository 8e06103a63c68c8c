// Stand-in for nymmd's MmdMatrix: a 4x4 matrix (identity until set) copied out as 16 floats.
package jp.nyatla.nymmd.types;

public class MmdMatrix {
    private final float[] values = {1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1};

    public void getValue(float[] out) {
        System.arraycopy(values, 0, out, 0, 16);
    }
}
