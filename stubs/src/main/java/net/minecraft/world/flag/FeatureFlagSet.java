// Stand-in for Minecraft's FeatureFlagSet (stubs/): there are no experimental features here, so it holds nothing.
package net.minecraft.world.flag;

public final class FeatureFlagSet {
    FeatureFlagSet() {
    }
}
