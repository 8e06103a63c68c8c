// Stand-in for nymmd's MmdMotionPlayerGL2: binds a model and a motion and keeps one skinning matrix per bone (identity; no animation is evaluated).
package jp.nyatla.nymmd;

import jp.nyatla.nymmd.types.MmdMatrix;

public class MmdMotionPlayerGL2 {
    public MmdMatrix[] _skinning_mat = new MmdMatrix[0];
    private MmdPmdModelMc pmd;
    private MmdVmdMotionMc vmd;
    private float time;

    public void setPmd(MmdPmdModelMc pmd) throws MmdException {
        this.pmd = pmd;
        this._skinning_mat = new MmdMatrix[pmd.getBoneNames().size()];
        for (int i = 0; i < _skinning_mat.length; i++) {
            _skinning_mat[i] = new MmdMatrix();
        }
    }

    public void setVmd(MmdVmdMotionMc vmd) throws MmdException {
        this.vmd = vmd;
    }

    public void updateMotion(float timeMs) throws MmdException {
        if (pmd == null) {
            throw new MmdException("No model bound");
        }
        this.time = timeMs;
    }

    public int getBoneIndexByName(String name) {
        return pmd == null ? -1 : pmd.getBoneNames().indexOf(name);
    }
}
