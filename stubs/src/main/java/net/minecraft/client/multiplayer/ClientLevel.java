// Stand-in for Minecraft's ClientLevel (stubs/): the dimension the client sees, with its client players.
package net.minecraft.client.multiplayer;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {

    public ClientLevel(ResourceLocation dimension) {
        super(dimension, true);
    }
}
