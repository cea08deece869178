// Stand-in for FML's ModList (stubs/): which mod ids the host has loaded.
package net.neoforged.fml;

import java.util.Set;

public class ModList {
    /**
     * Until set is called, isLoaded is false for every id.
     */
    private static ModList instance = new ModList(Set.of());

    private final Set<String> loaded;

    public ModList(Set<String> loaded) {
        this.loaded = Set.copyOf(loaded);
    }

    public static ModList get() {
        return instance;
    }

    public static void set(ModList list) {
        instance = list;
    }

    public boolean isLoaded(String modId) {
        return loaded.contains(modId);
    }
}
