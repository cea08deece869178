// Stand-in for Minecraft's FeatureFlags (stubs/): only what this mod calls.
package net.minecraft.world.flag;

public final class FeatureFlags {
    public static final FeatureFlagSet DEFAULT_FLAGS = new FeatureFlagSet();

    private FeatureFlags() {
    }
}
