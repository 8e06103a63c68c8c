// Stand-in for nymmd's MmdPmdModelMc: a PMD model named by its resource location; no file is read, so it has no bones.
package jp.nyatla.nymmd;

import java.io.IOException;
import java.util.List;

import net.minecraft.resources.ResourceLocation;

public class MmdPmdModelMc {
    private final ResourceLocation location;
    private final List<String> boneNames = List.of();

    public MmdPmdModelMc(ResourceLocation location) throws MmdException, IOException {
        this.location = location;
    }

    List<String> getBoneNames() {
        return boneNames;
    }
}
