// Stand-in for FML's ModContainer (stubs/): the loaded mod, handed to its constructor.
package net.neoforged.fml;

/**
 * The accessor is modId() here; FML's ModContainer has getModId().
 */
public record ModContainer(String modId) {
}
