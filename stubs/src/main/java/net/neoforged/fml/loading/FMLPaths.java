// Stand-in for NeoForge's FMLPaths (stubs/): only what this mod and the host call.
package net.neoforged.fml.loading;

import java.nio.file.Path;
import java.nio.file.Paths;

public enum FMLPaths {
    CONFIGDIR;

    private static volatile Path gameDir = Paths.get("run");

    public Path get() {
        return gameDir.resolve("config");
    }

    /** Called by the host; the default is run/ under the working directory. */
    public static void setGameDir(Path dir) {
        gameDir = dir;
    }
}
