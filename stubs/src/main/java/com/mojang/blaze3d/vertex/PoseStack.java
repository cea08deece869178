// Stand-in for Mojang's PoseStack (stubs/): only passed along by this mod, so it holds nothing.
package com.mojang.blaze3d.vertex;

public class PoseStack {
}
