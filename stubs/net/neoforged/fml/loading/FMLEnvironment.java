// Stand-in for FML's FMLEnvironment: the physical side; one JVM plays client and server, so CLIENT.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
    public static Dist dist = Dist.CLIENT;
}
