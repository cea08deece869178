package fr.belretix.eryndorrp.cosmetics.menu;

import fr.belretix.eryndorrp.cosmetics.registry.CosmeticMenus;

import net.minecraft.world.Container;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

/**
 * Menu du studio : le slot 0 reçoit l'item gabarit, puis viennent l'inventaire et la barre rapide
 * du joueur, aux positions que CosmeticCreatorScreen dessine.
 */
public class CosmeticConfigMenu extends AbstractContainerMenu {
    /**
     * The template container lives only as long as this menu. Its item would be lost if removed()
     * did not hand it back.
     */
    private final Container template = new SimpleContainer(1);

    public CosmeticConfigMenu(int containerId, Inventory playerInventory) {
        super(CosmeticMenus.COSMETIC_CONFIG_MENU.get(), containerId);
        // Slot positions are relative to the window. At 680 x 380 the window starts at (108, 67),
        // which puts this slot at (244, 123).
        this.addSlot(new Slot(template, 0, 136, 56));
        for (int row = 0; row < 3; row++) {
            for (int col = 0; col < 9; col++) {
                // Inventory indices 9 to 35 are the main grid, with rows 18 pixels apart. For
                // example, row 2, column 8 is index 35, drawn at (148, 194).
                this.addSlot(new Slot(playerInventory, 9 + row * 9 + col, 4 + col * 18, 158 + row * 18));
            }
        }
        for (int col = 0; col < 9; col++) {
            // Hotbar indices 0 to 8 sit at y 218, 24 pixels below the last grid row at 194.
            this.addSlot(new Slot(playerInventory, col, 4 + col * 18, 218));
        }
    }

    /**
     * Shift-click moves nothing; items are placed by hand.
     */
    @Override
    public ItemStack quickMoveStack(Player player, int index) {
        // Returning EMPTY tells the caller that nothing moved, so shift-click does nothing in
        // either direction.
        return ItemStack.EMPTY;
    }

    @Override
    public boolean stillValid(Player player) {
        // There is no distance or block check, so the menu stays open until the player closes it.
        return true;
    }

    /**
     * The template item goes back to the player when the studio closes.
     */
    @Override
    public void removed(Player player) {
        super.removed(player);
        // The template item is given back to the player, or dropped if it cannot be given.
        // StudioTest checks that the sword is back in hotbar slot 0.
        this.clearContainer(player, template);
    }
}
