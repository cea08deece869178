// Stand-in for Minecraft's ServerLevel (stubs/): a dimension on the server.
package net.minecraft.server.level;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class ServerLevel extends Level {

    public ServerLevel(ResourceLocation dimension) {
        super(dimension, false);
    }
}
