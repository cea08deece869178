// Stand-in for FML's FMLEnvironment (stubs/): the side the host runs as.
package net.neoforged.fml.loading;

import net.neoforged.api.distmarker.Dist;

public class FMLEnvironment {
    /**
     * Mutable and CLIENT by default; FML's field is final.
     */
    public static Dist dist = Dist.CLIENT;
}
