/*
 * Builds a full-window wardrobe screen that lists catalog cosmetics filtered by slot and search
 * text, shows the selected one in a detail card, and draws the local player in a rotatable 3D
 * preview above a tile summary of every slot. init sizes a three-column layout from the screen
 * size, creates the widgets, then selects a cosmetic and fills the grid. Category buttons, grid
 * slots, loadout tiles and the search box all write to selectedSlotFilter, searchQuery or
 * selectedCosmetic, and each change is followed by rebuilding widgets through rebuildNavButtons,
 * autoSelectFirstCosmetic and refreshGrid. Equipping sends a request to the server and at once
 * applies the same change to local player data, ClientCosmeticStore and AWCompatHelper, so the
 * screen updates without waiting for a reply.
 */
package fr.belretix.eryndorrp.cosmetics.client.gui;

import fr.sunl1nx.eryndorrp.coreui.api.screen.EryndorScreen;
import fr.sunl1nx.eryndorrp.coreui.api.widget.EryndorButton;
import fr.sunl1nx.eryndorrp.coreui.api.widget.EryndorInventorySideTabsWidget;
import fr.sunl1nx.eryndorrp.coreui.api.widget.EryndorScrollPanel;
import fr.sunl1nx.eryndorrp.coreui.api.widget.EryndorTextBox;
import fr.sunl1nx.eryndorrp.coreui.render.RenderUtils;
import fr.belretix.eryndorrp.cosmetics.catalog.ClientCosmeticCatalog;
import fr.belretix.eryndorrp.cosmetics.catalog.CosmeticDefinition;
import fr.belretix.eryndorrp.cosmetics.client.ClientCosmeticStore;
import fr.belretix.eryndorrp.cosmetics.compat.aw.AWCompatHelper;
import fr.belretix.eryndorrp.cosmetics.data.CosmeticSlotType;
import fr.belretix.eryndorrp.cosmetics.data.CosmeticsHelper;
import fr.belretix.eryndorrp.cosmetics.data.PlayerCosmetics;
import fr.belretix.eryndorrp.cosmetics.network.payload.C2SEquipCosmeticPayload;
import fr.belretix.eryndorrp.cosmetics.network.payload.C2SUnequipCosmeticPayload;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Renderable;
import net.minecraft.client.gui.components.Tooltip;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.util.FormattedCharSequence;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Wardrobe screen: filterable cosmetic grid, detail card and a rotatable 3D
 * player preview with the currently equipped loadout.
 */
public class CosmeticsScreen extends EryndorScreen {

    /**
     * Holds one DungeonsMatrixSlotWidget per filtered cosmetic; refreshGrid empties and refills
     * it. Null until init runs, which refreshGrid checks before touching it.
     */
    private EryndorScrollPanel gridScrollPanel;
    private EryndorTextBox searchBox;
    /**
     * Kept so the current category buttons can be removed before rebuilding; each button's
     * selected look is fixed at construction, so a filter change replaces them instead of updating
     * them.
     */
    private final List<CategoryIconButtonWidget> categoryNavButtons = new ArrayList<>();

    private CosmeticSlotType selectedSlotFilter = null; // null means "Tous"
    /**
     * Trimmed, lowercased search text; an empty value turns text filtering off in getFilteredList.
     */
    private String searchQuery = "";
    /**
     * Cosmetic shown in the detail card and acted on by the equip button; autoSelectFirstCosmetic
     * replaces it whenever it drops out of the filtered list.
     */
    private CosmeticDefinition selectedCosmetic = null;
    /**
     * Degrees added to 180 when posing the preview player. The reset and arrow buttons set it to 0
     * or move it by 45, and dragging adds 1.8 per pixel; it is never wrapped to a range.
     */
    private float previewYaw = 0.0f;
    /**
     * Set when a click lands on free space in the preview stage and cleared on any mouse release;
     * while set, drags rotate the preview instead of reaching widgets.
     */
    private boolean isDraggingHero = false;
    private EryndorButton btnEquipAction;

    /**
     * Screen width minus the 26-pixel strip on the right where the side tabs sit.
     */
    private int mainWidth = 0;
    /**
     * Starting values only; init overwrites the vertical and column geometry from the real screen
     * size.
     */
    private int contentY = 34;
    private int contentHeight = 300;

    private int leftGridX = 8;
    private int leftGridW = 180;

    private int centerCardX = 196;
    private int centerCardW = 240;

    private int rightHeroX = 444;
    private int rightHeroW = 200;

    public CosmeticsScreen() {
        super(Component.literal("Garde-Robe du Perso"));
    }

    @Override
    protected void init() {
        // The 26 pixels taken off here match the side tab widget placed at width - 26 below.
        this.mainWidth = this.width - 26;
        this.windowWidth = mainWidth;
        this.windowHeight = this.height;
        this.startX = 0;
        this.startY = 0;

        // The window size and origin are set first so the base screen's init sees them.
        super.init();

        // Push the equipped cosmetics to the AW wardrobe when the screen opens
        if (this.minecraft != null && this.minecraft.player != null) {
            AWCompatHelper.syncAllToWardrobe(this.minecraft.player);
        }

        // Drops anything already registered, including widgets from an earlier init when the
        // screen is resized, so every widget below is created exactly once per layout.
        this.clearWidgets();

        // Side vertical nav tabs
        this.sideTabsWidget = new EryndorInventorySideTabsWidget(this.width - 26, 6, this);
        // Also used by render, which draws this widget's tooltips last.
        this.addRenderableWidget(sideTabsWidget);

        // Close button
        int closeBtnX = mainWidth - 24;
        this.addRenderableWidget(new EryndorButton(closeBtnX, 5, 20, 20, Component.literal("X"), btn -> {
            this.onClose();
        }));

        // Search box, left of the close button
        int searchWidth = 80;
        // Example: a screen 400 wide gives mainWidth 374, closeBtnX 350 and searchX 350 - 80 - 6 =
        // 264.
        int searchX = closeBtnX - searchWidth - 6;
        this.searchBox = new EryndorTextBox(this.font, searchX, 6, searchWidth, 18, Component.literal("Chercher..."));
        // Each keystroke rebuilds the grid with the new query; the selection is not re-checked
        // here, so the detail card keeps the current cosmetic even when the search hides it.
        this.searchBox.setResponder(text -> {
            this.searchQuery = text.trim().toLowerCase(Locale.ROOT);
            this.refreshGrid();
        });
        this.addRenderableWidget(searchBox);

        // Category filter icon bar
        this.categoryNavButtons.clear();
        // Places the category buttons in the header, starting right of the title.
        rebuildNavButtons();

        this.contentY = 32;
        // The 20 pixels left below cover the 18-pixel footer drawn in render plus a 2-pixel gap.
        this.contentHeight = this.height - contentY - 20; // leaves space for the footer

        // Three-column layout
        int availableWidth = mainWidth - 16;

        // Hero preview width: 28% of the available width, clamped to 160..220
        this.rightHeroW = Math.max(160, Math.min(220, (int) (availableWidth * 0.28f)));

        // Remaining space divided between Center Details and Left Grid
        int remainingWidth = availableWidth - this.rightHeroW - 12;
        // The 12 subtracted above is the two 6-pixel gaps between columns. Example at width 400:
        // available 358, hero 358 * 0.28 = 100 clamped up to 160, remaining 186, left grid 78 and
        // center card 108, giving x positions 8, 92 and 206.
        this.leftGridW = (int) (remainingWidth * 0.42f);
        this.centerCardW = remainingWidth - this.leftGridW;

        this.leftGridX = 8;
        this.centerCardX = leftGridX + leftGridW + 6;
        this.rightHeroX = centerCardX + centerCardW + 6;

        // Scrollable grid inside the left panel
        this.gridScrollPanel = new EryndorScrollPanel(leftGridX + 3, contentY + 20, this.leftGridW - 6, this.contentHeight - 24);
        // Inset 3 pixels from the panel sides and 20 from its top, leaving room for the ARSENAL
        // badge and item count.
        this.addRenderableWidget(gridScrollPanel);

        // Hero preview controls (positioned in hero stage)
        int heroStageH = this.contentHeight - 124;
        // heroStageH uses the same height - 124 as renderHeroStage and mouseClicked, so these
        // buttons sit at the bottom edge of the stage, inside the drag area; mouseClicked
        // therefore offers clicks there to widgets first.
        this.addRenderableWidget(new EryndorButton(rightHeroX + 6, contentY + heroStageH - 18, 30, 16, Component.literal("0°"), btn -> this.previewYaw = 0.0f));
        this.addRenderableWidget(new EryndorButton(rightHeroX + 40, contentY + heroStageH - 18, 22, 16, Component.literal("<"), btn -> this.previewYaw -= 45.0f));
        this.addRenderableWidget(new EryndorButton(rightHeroX + 66, contentY + heroStageH - 18, 22, 16, Component.literal(">"), btn -> this.previewYaw += 45.0f));

        // Equip button at the bottom of the center card
        int cardActionY = contentY + this.contentHeight - 28;
        // One button toggles: it unequips when the selected cosmetic's id is the one equipped in
        // its slot, otherwise it equips it, replacing whatever that slot held.
        this.btnEquipAction = new EryndorButton(centerCardX + 12, cardActionY, this.centerCardW - 24, 22, Component.literal("ÉQUIPER"), btn -> {
            if (selectedCosmetic != null) {
                Player player = minecraft.player;
                PlayerCosmetics cosmetics = CosmeticsHelper.getCosmetics(player);
                boolean isEquipped = selectedCosmetic.id().equals(cosmetics.getEquipped(selectedCosmetic.slotType()));
                if (isEquipped) {
                    // Unequip
                    PacketDistributor.sendToServer(new C2SUnequipCosmeticPayload(selectedCosmetic.slotType()));
                    // Mirrors the server request locally: the updated PlayerCosmetics goes onto
                    // the player and into ClientCosmeticStore under the player's UUID, and
                    // AWCompatHelper drops the slot's skin.
                    if (player != null) {
                        PlayerCosmetics updated = cosmetics.withUnequipped(selectedCosmetic.slotType());
                        CosmeticsHelper.setCosmetics(player, updated);
                        ClientCosmeticStore.setCosmetics(player.getUUID(), updated);
                        AWCompatHelper.removeSkin(player, selectedCosmetic.slotType());
                    }
                } else {
                    // Equip
                    PacketDistributor.sendToServer(new C2SEquipCosmeticPayload(selectedCosmetic.slotType(), selectedCosmetic.id()));
                    // Same local mirroring for equip, ending with AWCompatHelper applying the
                    // selected definition's skin to the slot.
                    if (player != null) {
                        PlayerCosmetics updated = cosmetics.withEquipped(selectedCosmetic.slotType(), selectedCosmetic.id());
                        CosmeticsHelper.setCosmetics(player, updated);
                        ClientCosmeticStore.setCosmetics(player.getUUID(), updated);
                        AWCompatHelper.applySkin(player, selectedCosmetic.slotType(), selectedCosmetic);
                    }
                }
                // The grid is rebuilt so equipped markers move, and the button is relabelled for
                // the new state.
                this.refreshGrid();
                this.updateDetailButtons();
            }
        });
        this.addRenderableWidget(btnEquipAction);

        // Runs before refreshGrid, so the grid highlights the selection it makes.
        this.autoSelectFirstCosmetic();
        this.refreshGrid();
    }

    /**
     * Creates one category button whose click sets the slot filter, replaces the whole button row
     * so only the clicked button shows as selected, then re-checks the selection and rebuilds the
     * grid.
     */
    private void addNavIconButton(CosmeticSlotType slot, String tooltipName, int x, int y, int width, int height) {
        boolean isSelected = this.selectedSlotFilter == slot;
        CategoryIconButtonWidget btn = new CategoryIconButtonWidget(
                x, y, width, height,
                slot, tooltipName,
                isSelected,
                () -> {
                    this.selectedSlotFilter = slot;
                    // Only buttons tracked in categoryNavButtons are removed, so the clear below
                    // must follow this loop, and rebuildNavButtons must come after both or the row
                    // would be doubled.
                    for (CategoryIconButtonWidget other : categoryNavButtons) {
                        this.removeWidget(other);
                    }
                    categoryNavButtons.clear();
                    rebuildNavButtons();
                    this.autoSelectFirstCosmetic();
                    this.refreshGrid();
                }
        );
        categoryNavButtons.add(btn);
        this.addRenderableWidget(btn);
    }

    /**
     * Lays out eight 22 by 22 buttons 25 pixels apart on one row: the null filter first, then one
     * per slot type. With x starting at 86 the last button starts at 86 + 7 * 25 = 261 and ends at
     * 283.
     */
    private void rebuildNavButtons() {
        int navY = 4;
        int navBtnHeight = 22;
        int navBtnWidth = 22;
        int spacing = 3;

        int currentNavX = 86;

        addNavIconButton(null, "Tous les cosmétiques", currentNavX, navY, navBtnWidth, navBtnHeight);
        currentNavX += navBtnWidth + spacing;

        addNavIconButton(CosmeticSlotType.HEAD, "Tête / Chapeaux", currentNavX, navY, navBtnWidth, navBtnHeight);
        currentNavX += navBtnWidth + spacing;

        addNavIconButton(CosmeticSlotType.CHEST, "Torse / Armures", currentNavX, navY, navBtnWidth, navBtnHeight);
        currentNavX += navBtnWidth + spacing;

        addNavIconButton(CosmeticSlotType.LEGS, "Jambières", currentNavX, navY, navBtnWidth, navBtnHeight);
        currentNavX += navBtnWidth + spacing;

        addNavIconButton(CosmeticSlotType.FEET, "Bottes", currentNavX, navY, navBtnWidth, navBtnHeight);
        currentNavX += navBtnWidth + spacing;

        addNavIconButton(CosmeticSlotType.WINGS, "Ailes & Sacs", currentNavX, navY, navBtnWidth, navBtnHeight);
        currentNavX += navBtnWidth + spacing;

        addNavIconButton(CosmeticSlotType.MAIN_HAND, "Armes", currentNavX, navY, navBtnWidth, navBtnHeight);
        currentNavX += navBtnWidth + spacing;

        addNavIconButton(CosmeticSlotType.OFF_HAND, "Boucliers", currentNavX, navY, navBtnWidth, navBtnHeight);
    }

    /**
     * Keeps the current selection while it is still in the filtered list, otherwise picks the
     * first entry; an empty list clears the selection. The button is refreshed in every case.
     */
    private void autoSelectFirstCosmetic() {
        List<CosmeticDefinition> list = getFilteredList();
        if (!list.isEmpty()) {
            // contains relies on CosmeticDefinition equality, while the grid's inspected check
            // compares ids.
            if (selectedCosmetic == null || !list.contains(selectedCosmetic)) {
                selectedCosmetic = list.get(0);
            }
        } else {
            selectedCosmetic = null;
        }
        updateDetailButtons();
    }

    /**
     * Takes the catalog's list for the current slot filter, passing null through for all slots,
     * and keeps entries whose lowercased display name or description contains the query. Example:
     * query "aile" keeps a cosmetic named "Ailes de feu". With an empty query the list from
     * getBySlot is returned unchanged.
     */
    private List<CosmeticDefinition> getFilteredList() {
        List<CosmeticDefinition> list = ClientCosmeticCatalog.getBySlot(selectedSlotFilter);
        if (searchQuery.isEmpty()) return list;

        List<CosmeticDefinition> filtered = new ArrayList<>();
        for (CosmeticDefinition def : list) {
            String name = def.displayName().getString().toLowerCase(Locale.ROOT);
            String desc = def.description().getString().toLowerCase(Locale.ROOT);
            if (name.contains(searchQuery) || desc.contains(searchQuery)) {
                filtered.add(def);
            }
        }
        return filtered;
    }

    /**
     * The null check covers calls made before init has created the button.
     */
    private void updateDetailButtons() {
        if (btnEquipAction == null) return;

        if (selectedCosmetic == null) {
            btnEquipAction.active = false;
            btnEquipAction.setMessage(Component.literal("AUCUN SÉLECTIONNÉ"));
            return;
        }

        Player player = minecraft.player;
        PlayerCosmetics cosmetics = CosmeticsHelper.getCosmetics(player);

        boolean isEquipped = selectedCosmetic.id().equals(cosmetics.getEquipped(selectedCosmetic.slotType()));
        // A cosmetic counts as usable when it is unlocked by default, unlocked in the player's
        // data, or the player has permission level 2 or higher; the grid and detail card repeat
        // this same rule.
        boolean isUnlocked = selectedCosmetic.defaultUnlocked() ||
                cosmetics.isUnlocked(selectedCosmetic.id()) ||
                (player != null && player.hasPermissions(2));

        // Locked is tested before equipped, so a locked cosmetic that is equipped still shows the
        // disabled locked label.
        if (!isUnlocked) {
            btnEquipAction.active = false;
            btnEquipAction.setMessage(Component.literal("VERROUILLÉ"));
        } else if (isEquipped) {
            btnEquipAction.active = true;
            btnEquipAction.setMessage(Component.literal("- DÉSÉQUIPER DU PERSO"));
        } else {
            btnEquipAction.active = true;
            btnEquipAction.setMessage(Component.literal("+ ÉQUIPER SUR LE PERSO"));
        }
    }

    /**
     * Rebuilds every grid slot from scratch: it works out how many 36-pixel slots with 4-pixel
     * gaps fit, centers that block, and places cosmetics row by row. Example: panel width 72 gives
     * inner width 64, one column 36 wide, offset 18; width 200 gives inner 192, four columns 156
     * wide, offset 22.
     */
    public void refreshGrid() {
        if (gridScrollPanel == null) return;
        gridScrollPanel.clearWidgets();

        Player player = minecraft.player;
        PlayerCosmetics cosmetics = CosmeticsHelper.getCosmetics(player);
        List<CosmeticDefinition> list = getFilteredList();

        int panelX = gridScrollPanel.getX();
        int panelY = gridScrollPanel.getY();
        int panelWidth = gridScrollPanel.getWidth();
        int slotSize = 36;
        int spacing = 4;
        // The floor of one slot width, with cols at least 1, keeps a very narrow panel showing a
        // single column instead of dividing into zero columns.
        int availableInnerWidth = Math.max(slotSize, panelWidth - 8);
        int cols = Math.max(1, availableInnerWidth / (slotSize + spacing));
        int totalWidth = cols * slotSize + (cols - 1) * spacing;
        // The offset never drops below 3, so slots keep a margin even when the centered block is
        // wider than the panel.
        int startGridX = panelX + Math.max(3, (panelWidth - totalWidth) / 2);

        for (int i = 0; i < list.size(); i++) {
            CosmeticDefinition def = list.get(i);
            int col = i % cols;
            int row = i / cols;

            int slotX = startGridX + col * (slotSize + spacing);
            int slotY = panelY + 3 + row * (slotSize + spacing);

            boolean isEquipped = def.id().equals(cosmetics.getEquipped(def.slotType()));
            boolean isUnlocked = def.defaultUnlocked() ||
                    cosmetics.isUnlocked(def.id()) ||
                    (player != null && player.hasPermissions(2));

            // Compared by id, so the highlight follows the selected cosmetic even if the catalog
            // hands back a different instance.
            boolean isInspected = selectedCosmetic != null && selectedCosmetic.id().equals(def.id());

            DungeonsMatrixSlotWidget slotWidget = new DungeonsMatrixSlotWidget(
                    slotX, slotY, slotSize, slotSize,
                    def,
                    isEquipped,
                    isUnlocked,
                    isInspected,
                    () -> {
                        // Selecting rebuilds the whole grid because each slot's inspected look is
                        // fixed when it is created.
                        this.selectedCosmetic = def;
                        this.refreshGrid();
                        this.updateDetailButtons();
                    }
            );
            gridScrollPanel.addWidget(slotWidget);
        }
    }

    /**
     * Draws the backgrounds and panels first, then every registered widget, so buttons, the search
     * box and grid slots appear on top.
     */
    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // Dark background overlay
        guiGraphics.fill(0, 0, this.width, this.height, 0xF8090B10);

        // 1. header bar
        RenderUtils.drawFlatRect(guiGraphics, 0, 0, mainWidth, 30, 0xFF10131B, 0xFF1D232F);
        RenderUtils.drawTitleBody(guiGraphics, this.font, Component.literal("GARDE-ROBE"), 10, 8, 0xFF00FF66);

        // 2. left Arsenal inventory grid container background
        RenderUtils.drawFlatRect(guiGraphics, leftGridX, contentY, leftGridW, contentHeight, 0xFF0E1017, 0xFF1D232F);
        RenderUtils.drawBadge(guiGraphics, this.font, "ARSENAL", leftGridX + 6, contentY + 5, 0xFF161A24, 0xFF00FF66);

        // 2.1 items count label
        int itemCount = getFilteredList().size();
        // The count re-runs the filter every frame, so it always matches the grid contents.
        RenderUtils.drawLabel(guiGraphics, this.font, Component.literal(itemCount + " ITEMS"), leftGridX + leftGridW - 48, contentY + 7, 0xFF70737C);

        // 3. center item details card
        renderDetailCard(guiGraphics, centerCardX, contentY, centerCardW, contentHeight, mouseX, mouseY);

        // 4. right 3D hero & equipped loadout panel
        renderHeroStage(guiGraphics, rightHeroX, contentY, rightHeroW, contentHeight, mouseX, mouseY);

        // 5. bottom Footer bar
        RenderUtils.drawFlatRect(guiGraphics, 0, this.height - 18, mainWidth, 18, 0xFF0A0C10, 0xFF1A1F2B);
        RenderUtils.drawLabel(guiGraphics, this.font, Component.literal("Clic : Inspecter • Molette : Défiler • Glisser : Rotation 360°"), 10, this.height - 13, 0xFF70737C);
        RenderUtils.drawLabel(guiGraphics, this.font, Component.literal("ERYNDOR RP"), mainWidth - 75, this.height - 13, 0xFF70737C);

        // Render buttons, widgets and search box, then side tab tooltips
        for (Renderable renderable : this.renderables) {
            renderable.render(guiGraphics, mouseX, mouseY, partialTick);
        }

        // Side tab tooltips are drawn after all widgets so nothing covers them.
        if (this.sideTabsWidget != null) {
            this.sideTabsWidget.renderTooltips(guiGraphics, mouseX, mouseY);
        }
    }

    /**
     * Shows the category and slot badges, a status badge, the name, a divider and the wrapped
     * description for selectedCosmetic, or a prompt when nothing is selected.
     */
    private void renderDetailCard(GuiGraphics guiGraphics, int x, int y, int width, int height, int mouseX, int mouseY) {
        RenderUtils.drawFlatRect(guiGraphics, x, y, width, height, 0xFF121620, 0xFF242C3C);

        if (selectedCosmetic == null) {
            RenderUtils.drawCenteredText(guiGraphics, this.font, Component.literal("SÉLECTIONNEZ UN COSMÉTIQUE"), x + width / 2, y + height / 2 - 10, 0xFF70737C);
            return;
        }

        Player player = minecraft.player;
        PlayerCosmetics cosmetics = CosmeticsHelper.getCosmetics(player);
        boolean isEquipped = selectedCosmetic.id().equals(cosmetics.getEquipped(selectedCosmetic.slotType()));
        boolean isUnlocked = selectedCosmetic.defaultUnlocked() ||
                cosmetics.isUnlocked(selectedCosmetic.id()) ||
                (player != null && player.hasPermissions(2));

        String catBadge = selectedCosmetic.category().toUpperCase(Locale.ROOT);
        RenderUtils.drawBadge(guiGraphics, this.font, catBadge, x + 12, y + 8, 0xFF3D260E, 0xFFFF9900);

        // The category badge width is estimated as its text width plus 8, so the slot badge starts
        // 6 pixels past its right edge.
        int catBadgeW = this.font.width(catBadge) + 8;
        String slotBadge = selectedCosmetic.slotType().getName().toUpperCase(Locale.ROOT);
        int slotBadgeX = x + 12 + catBadgeW + 6;
        RenderUtils.drawBadge(guiGraphics, this.font, slotBadge, slotBadgeX, y + 8, 0xFF142233, 0xFF00E5FF);

        // Equipped is checked before locked, so at most one status badge is drawn, always 52
        // pixels in from the right edge.
        if (isEquipped) {
            RenderUtils.drawBadge(guiGraphics, this.font, "ÉQUIPÉ", x + width - 52, y + 8, 0xFF0A331A, 0xFF00FF66);
        } else if (!isUnlocked) {
            RenderUtils.drawBadge(guiGraphics, this.font, "BLOQUÉ", x + width - 52, y + 8, 0xFF330A0A, 0xFFFF3344);
        }

        RenderUtils.drawTitleLarge(guiGraphics, this.font, selectedCosmetic.displayName(), x + 12, y + 26, 0xFFFFFFFF);
        RenderUtils.drawFlatRect(guiGraphics, x + 12, y + 44, width - 24, 1, 0xFF222B3B, 0xFF222B3B);

        // Wrapped to the card's inner width; only the first six lines are drawn, 12 pixels apart,
        // and the rest are dropped.
        List<FormattedCharSequence> descLines = this.font.split(selectedCosmetic.description(), width - 24);
        int descY = y + 52;
        for (int i = 0; i < Math.min(6, descLines.size()); i++) {
            guiGraphics.drawString(this.font, descLines.get(i), x + 12, descY + i * 12, 0xFFB0B9C6, false);
        }
    }

    /**
     * Splits the right column into a preview stage of height - 124 pixels and, 2 pixels below it,
     * a 118-pixel box of equipped slot tiles.
     */
    private void renderHeroStage(GuiGraphics guiGraphics, int x, int y, int width, int height, int mouseX, int mouseY) {
        RenderUtils.drawFlatRect(guiGraphics, x, y, width, height, 0xFF10131C, 0xFF1F2635);
        RenderUtils.drawBadge(guiGraphics, this.font, "PERSO 3D", x + 8, y + 5, 0xFF181D29, 0xFF00FF66);

        Player player = minecraft.player;
        int stageHeight = height - 124; // leaves fixed space at bottom of right stage

        if (player != null) {
            int x1 = x + 2;
            int y1 = y + 2;
            int x2 = x + width - 2;
            int y2 = y + stageHeight;

            float centerX = (x1 + x2) / 2.0f;
            float centerY = (y1 + y2) / 2.0f;
            // The scale is capped at 52. Example: a 200-pixel stage gives 200 / 2.6 ≈ 77, so 52 is
            // used; a 100-pixel stage gives about 38.
            float scale = Math.min(52.0f, stageHeight / 2.6f);

            // The player's real rotation fields are saved here and restored after drawing, so
            // posing the preview does not change the player's facing in the world.
            float prevYBodyRot = player.yBodyRot;
            float prevYRot = player.getYRot();
            float prevXRot = player.getXRot();
            float prevYHeadRotO = player.yHeadRotO;
            float prevYHeadRot = player.yHeadRot;

            // Body, head and previous head yaw are all set to the same value so the head is not
            // turned relative to the body; pitch is zeroed.
            player.yBodyRot = 180.0f + previewYaw;
            player.setYRot(180.0f + previewYaw);
            player.setXRot(0.0f);
            player.yHeadRot = player.getYRot();
            player.yHeadRotO = player.getYRot();

            // The Z rotation by pi flips the model to match the GUI's downward y axis; the camera
            // rotation is left at identity.
            Quaternionf rotation = new Quaternionf().rotateZ((float) Math.PI);
            Quaternionf camera = new Quaternionf();

            // The scissor clips the model to the stage so a large model cannot spill onto the
            // loadout box.
            guiGraphics.enableScissor(x1, y1, x2, y2);
            // The anchor sits scale * 0.95 below the stage center, lowering the model so it fills
            // the stage more evenly; at scale 52 that is about 49 pixels.
            InventoryScreen.renderEntityInInventory(
                    guiGraphics,
                    centerX, centerY + scale * 0.95f,
                    scale,
                    new Vector3f(0, 0, 0),
                    rotation,
                    camera,
                    player
            );
            guiGraphics.disableScissor();

            player.yBodyRot = prevYBodyRot;
            player.setYRot(prevYRot);
            player.setXRot(prevXRot);
            player.yHeadRotO = prevYHeadRotO;
            player.yHeadRot = prevYHeadRot;
        }

        int loadoutY = y + stageHeight + 2;
        RenderUtils.drawFlatRect(guiGraphics, x + 4, loadoutY, width - 8, 118, 0xFF0B0D13, 0xFF1A212E);
        RenderUtils.drawLabel(guiGraphics, this.font, Component.literal("ÉQUIPEMENT ACTIF"), x + 8, loadoutY + 4, 0xFF70737C);

        renderEquippedSlotTiles(guiGraphics, x + 6, loadoutY + 16, width - 12, mouseX, mouseY);
    }

    /**
     * Draws one tile per slot type in enum order, two columns of 18-pixel tiles with 3-pixel row
     * gaps. mouseClicked repeats this geometry to hit-test the tiles, so both must change
     * together. Example: a 160-wide column gives tiles (160 - 12 - 4) / 2 = 72 wide.
     */
    private void renderEquippedSlotTiles(GuiGraphics guiGraphics, int x, int y, int width, int mouseX, int mouseY) {
        Player player = minecraft.player;
        PlayerCosmetics cosmetics = CosmeticsHelper.getCosmetics(player);
        CosmeticSlotType[] slots = CosmeticSlotType.values();

        int tileW = (width - 4) / 2;
        int tileH = 18;
        for (int i = 0; i < slots.length; i++) {
            CosmeticSlotType slot = slots[i];
            int col = i % 2;
            int row = i / 2;
            int tileX = x + col * (tileW + 4);
            int tileY = y + row * (tileH + 3);

            boolean isHovered = mouseX >= tileX && mouseX <= tileX + tileW && mouseY >= tileY && mouseY <= tileY + tileH;
            // A null PlayerCosmetics is treated as nothing equipped.
            ResourceLocation equippedId = cosmetics != null ? cosmetics.getEquipped(slot) : null;
            boolean hasEquipped = equippedId != null;

            int bgCol = isHovered ? 0xFF1E232E : 0xFF14171E;
            // The filter match takes priority over the equipped state, both for the border and for
            // the icon color below.
            int borderCol = this.selectedSlotFilter == slot ? 0xFF00FF66 : 
                            (hasEquipped ? 0xFF3F4E60 : 0xFF232731);

            RenderUtils.drawFlatRect(guiGraphics, tileX, tileY, tileW, tileH, bgCol, borderCol);

            // Mini slot icon color override for equipped state
            int iconColor = this.selectedSlotFilter == slot ? 0xFF00FF66 :
                           (hasEquipped ? 0xFF00E5FF : 0xFF707886);
            CategoryIconButtonWidget.drawCategoryIcon(guiGraphics, slot, tileX + 9, tileY + 9, iconColor);

            // Compact text label
            String slotLabel = slot.getName().substring(0, Math.min(3, slot.getName().length())).toUpperCase(Locale.ROOT);
            String itemName = "Vide";
            if (hasEquipped) {
                // If the equipped id is not in the client catalog, the tile keeps the "Vide" text
                // while still showing equipped colors.
                CosmeticDefinition def = ClientCosmeticCatalog.get(equippedId);
                if (def != null) {
                    itemName = def.displayName().getString();
                    // Names longer than six characters are cut to five plus an ellipsis, e.g.
                    // "Couronne" becomes "Couro…".
                    if (itemName.length() > 6) itemName = itemName.substring(0, 5) + "…";
                }
            }

            int textColor = hasEquipped ? 0xFFFFFFFF : 0xFF70737C;
            RenderUtils.drawLabel(guiGraphics, this.font, Component.literal(slotLabel + ": " + itemName), tileX + 18, tileY + 5, textColor);
        }
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Clicks in the preview stage go to widgets first so the rotation buttons work; any other
        // click there starts a drag and is consumed, so it never reaches the screen.
        int heroStageH = this.contentHeight - 124;
        if (mouseX >= rightHeroX && mouseX <= rightHeroX + rightHeroW && mouseY >= contentY && mouseY <= contentY + heroStageH) {
            // Let the rotation buttons inside the stage handle their clicks first
            if (super.mouseClicked(mouseX, mouseY, button)) {
                return true;
            }
            this.isDraggingHero = true;
            return true;
        }

        int loadoutY = contentY + heroStageH + 2;
        int x = rightHeroX + 6;
        int y = loadoutY + 16;
        int width = rightHeroW - 12;

        CosmeticSlotType[] slots = CosmeticSlotType.values();
        int tileW = (width - 4) / 2;
        int tileH = 18;
        for (int i = 0; i < slots.length; i++) {
            CosmeticSlotType slot = slots[i];
            int col = i % 2;
            int row = i / 2;
            int tileX = x + col * (tileW + 4);
            int tileY = y + row * (tileH + 3);

            if (mouseX >= tileX && mouseX <= tileX + tileW && mouseY >= tileY && mouseY <= tileY + tileH) {
                // Clicking the tile of the active filter clears it back to all slots; any other
                // tile switches the filter to its slot, then the category row is rebuilt to match.
                this.selectedSlotFilter = (this.selectedSlotFilter == slot) ? null : slot;
                // Refresh grid and rebuild category nav buttons to select matching active icon
                for (CategoryIconButtonWidget other : categoryNavButtons) {
                    this.removeWidget(other);
                }
                categoryNavButtons.clear();
                rebuildNavButtons();
                this.autoSelectFirstCosmetic();
                this.refreshGrid();
                return true;
            }
        }

        // Clicks outside the stage and tiles go to the normal widget handling.
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        // Dragging stops on any release, wherever the mouse is, before the release is passed on.
        this.isDraggingHero = false;
        return super.mouseReleased(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (isDraggingHero) {
            // Horizontal movement only: 1.8 degrees per pixel, so a 100-pixel drag turns the model
            // 180 degrees.
            this.previewYaw += (float) dragX * 1.8f;
            return true;
        }
        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    // --- Procedural Grid Slots ---
    public static class DungeonsMatrixSlotWidget extends AbstractWidget {
        /**
         * Every state flag is final, so a slot's look changes only when refreshGrid builds new
         * slots.
         */
        private final CosmeticDefinition definition;
        private final boolean isEquipped;
        private final boolean isUnlocked;
        private final boolean isInspected;
        private final Runnable onClick;

        public DungeonsMatrixSlotWidget(int x, int y, int width, int height, CosmeticDefinition definition, boolean isEquipped, boolean isUnlocked, boolean isInspected, Runnable onClick) {
            super(x, y, width, height, Component.empty());
            this.definition = definition;
            this.isEquipped = isEquipped;
            this.isUnlocked = isUnlocked;
            this.isInspected = isInspected;
            this.onClick = onClick;
        }

        @Override
        protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {
        }

        @Override
        protected void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            int x = this.getX();
            int y = this.getY();
            int w = this.getWidth();
            int h = this.getHeight();

            // Hover is computed directly from the mouse position, with both edges inclusive.
            boolean isHovered = mouseX >= x && mouseX <= x + w && mouseY >= y && mouseY <= y + h;

            // Border priority: inspected, equipped, hovered, default
            int bgCol = isInspected ? 0xFF1C2433 : (isHovered ? 0xFF181F2C : 0xFF11141B);
            // A slot that is inspected and equipped shows the inspected border; the equipped state
            // is still marked by the corner square drawn below.
            int borderCol;
            if (isInspected) borderCol = 0xFFFF9900; // Highlight Center Card inspection
            else if (isEquipped) borderCol = 0xFF00FF66;
            else if (isHovered) borderCol = 0xFF00E5FF;
            else borderCol = 0xFF222834;

            RenderUtils.drawFlatRect(guiGraphics, x, y, w, h, bgCol, borderCol);

            if (isInspected) {
                // Inner outline for the inspected slot
                RenderUtils.drawFlatRect(guiGraphics, x + 2, y + 2, w - 4, h - 4, bgCol, 0x55FF9900);
            }

            // Skin item if it resolves, otherwise the definition's icon item, centered
            ItemStack icon = ItemStack.EMPTY;
            // Resolving the skin item needs registry access from the client level; without a level
            // it falls back to the icon item directly.
            if (Minecraft.getInstance().level != null) {
                icon = definition.resolveSkinItemStack(Minecraft.getInstance().level.registryAccess());
            }
            if (icon.isEmpty()) icon = definition.getIconItemStack();

            // Centers a standard 16 by 16 item inside the slot; in a 36-pixel slot that is an
            // offset of 10.
            int iconX = x + (w - 16) / 2;
            int iconY = y + (h - 16) / 2;
            guiGraphics.renderFakeItem(icon, iconX, iconY);

            // Equipped and locked each add a 3 by 3 marker, top-right and bottom-left, so both can
            // show at once.
            if (isEquipped) {
                guiGraphics.fill(x + w - 5, y + 2, x + w - 2, y + 5, 0xFF00FF66);
            }
            if (!isUnlocked) {
                guiGraphics.fill(x + 2, y + h - 5, x + 5, y + h - 2, 0xFFFF3344);
            }
        }

        @Override
        public boolean mouseClicked(double mouseX, double mouseY, int button) {
            int x = this.getX();
            int y = this.getY();
            int w = this.getWidth();
            int h = this.getHeight();

            // Clicks inside with no callback, or outside the bounds, fall through to the default
            // widget handling.
            if (mouseX >= x && mouseX <= x + w && mouseY >= y && mouseY <= y + h) {
                if (this.onClick != null) {
                    this.onClick.run();
                    return true;
                }
            }
            return super.mouseClicked(mouseX, mouseY, button);
        }

        @Override
        public void setX(int x) { super.setX(x); }

        @Override
        public void setY(int y) { super.setY(y); }
    }

    // --- Top Navigation Icon Category Buttons ---
    public static class CategoryIconButtonWidget extends AbstractWidget {
        /**
         * A null slot stands for the all-slots filter and is drawn as four small squares.
         */
        private final CosmeticSlotType slot;
        private final boolean isSelected;
        private final Runnable onClick;

        public CategoryIconButtonWidget(int x, int y, int width, int height, CosmeticSlotType slot, String tooltipName, boolean isSelected, Runnable onClick) {
            // The same text serves as the widget's message and its hover tooltip.
            super(x, y, width, height, Component.literal(tooltipName));
            this.slot = slot;
            this.isSelected = isSelected;
            this.onClick = onClick;
            this.setTooltip(Tooltip.create(Component.literal(tooltipName)));
        }

        @Override
        protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {
        }

        @Override
        protected void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            int x = this.getX();
            int y = this.getY();
            int w = this.getWidth();
            int h = this.getHeight();

            boolean isHovered = mouseX >= x && mouseX <= x + w && mouseY >= y && mouseY <= y + h;

            // Colors by state: selected, hovered, idle
            int bgCol = isSelected ? 0xFF1C2433 : (isHovered ? 0xFF161C26 : 0xFF11141B);
            int borderCol = isSelected ? 0xFF00FF66 : (isHovered ? 0xFF00E5FF : 0xFF222834);

            RenderUtils.drawFlatRect(guiGraphics, x, y, w, h, bgCol, borderCol);

            // Focus glow on bottom edge if selected
            if (isSelected) {
                guiGraphics.fill(x + 2, y + h - 2, x + w - 2, y + h, 0xFF00FF66);
            }

            // Slot glyph centered in the button
            int iconColor = isSelected ? 0xFF00FF66 : (isHovered ? 0xFF00E5FF : 0xFF8E9BAE);
            // The glyph center is raised one pixel, keeping it clear of the selection strip along
            // the bottom edge.
            drawCategoryIcon(guiGraphics, slot, x + w / 2, y + h / 2 - 1, iconColor);
        }

        /**
         * Static so the loadout tiles can draw the same glyphs. Each glyph is built from filled
         * rectangles within roughly 6 pixels of (cx, cy); a slot value with no case below draws
         * nothing.
         */
        public static void drawCategoryIcon(GuiGraphics guiGraphics, CosmeticSlotType slot, int cx, int cy, int color) {
            if (slot == null) {
                // Quadruplet squares (Tous)
                guiGraphics.fill(cx - 5, cy - 5, cx - 1, cy - 1, color);
                guiGraphics.fill(cx + 1, cy - 5, cx + 5, cy - 1, color);
                guiGraphics.fill(cx - 5, cy + 1, cx - 1, cy + 5, color);
                guiGraphics.fill(cx + 1, cy + 1, cx + 5, cy + 5, color);
            } else {
                switch (slot) {
                    case HEAD:
                        guiGraphics.fill(cx - 4, cy - 5, cx + 4, cy - 3, color); // brim top
                        guiGraphics.fill(cx - 5, cy - 3, cx - 3, cy + 4, color); // left wall
                        guiGraphics.fill(cx + 3, cy - 3, cx + 5, cy + 4, color); // right wall
                        guiGraphics.fill(cx - 3, cy - 1, cx + 3, cy + 1, color); // top button
                        guiGraphics.fill(cx - 3, cy + 3, cx + 3, cy + 5, color); // bottom rim
                        break;
                    case CHEST:
                        guiGraphics.fill(cx - 5, cy - 4, cx - 2, cy - 1, color); // left shoulder
                        guiGraphics.fill(cx + 2, cy - 4, cx + 5, cy - 1, color); // right shoulder
                        guiGraphics.fill(cx - 4, cy - 2, cx + 4, cy + 2, color); // main chest core
                        guiGraphics.fill(cx - 3, cy + 2, cx + 3, cy + 5, color); // bottom plate
                        break;
                    case LEGS:
                        guiGraphics.fill(cx - 4, cy - 5, cx + 4, cy - 3, color); // belt
                        guiGraphics.fill(cx - 4, cy - 3, cx - 1, cy + 5, color); // left leg
                        guiGraphics.fill(cx + 1, cy - 3, cx + 4, cy + 5, color); // right leg
                        break;
                    case FEET:
                        guiGraphics.fill(cx - 4, cy - 4, cx - 2, cy + 3, color);
                        guiGraphics.fill(cx - 5, cy + 1, cx - 1, cy + 4, color); // boot base
                        guiGraphics.fill(cx + 2, cy - 4, cx + 4, cy + 3, color);
                        guiGraphics.fill(cx + 1, cy + 1, cx + 5, cy + 4, color); // boot base
                        break;
                    case WINGS:
                        guiGraphics.fill(cx - 1, cy - 4, cx + 1, cy + 4, color); // core stem
                        guiGraphics.fill(cx - 5, cy - 4, cx - 1, cy - 2, color); // top left wing
                        guiGraphics.fill(cx - 6, cy - 2, cx - 1, cy + 1, color); // mid left wing
                        guiGraphics.fill(cx - 4, cy + 1, cx - 1, cy + 4, color); // low left wing
                        guiGraphics.fill(cx + 1, cy - 4, cx + 5, cy - 2, color); // top right wing
                        guiGraphics.fill(cx + 1, cy - 2, cx + 6, cy + 1, color); // mid right wing
                        guiGraphics.fill(cx + 1, cy + 1, cx + 4, cy + 4, color); // low right wing
                        break;
                    case MAIN_HAND:
                        guiGraphics.fill(cx - 1, cy - 6, cx + 1, cy + 1, color); // blade core
                        guiGraphics.fill(cx - 4, cy + 1, cx + 4, cy + 3, color); // crossguard
                        guiGraphics.fill(cx - 1, cy + 3, cx + 1, cy + 6, color); // grip handle
                        guiGraphics.fill(cx - 2, cy + 6, cx + 2, cy + 7, color); // pommel cap
                        break;
                    case OFF_HAND:
                        guiGraphics.fill(cx - 4, cy - 5, cx + 4, cy - 3, color); // rounded top
                        guiGraphics.fill(cx - 5, cy - 3, cx + 5, cy + 1, color); // wide chest
                        guiGraphics.fill(cx - 4, cy + 1, cx + 4, cy + 4, color); // taper middle
                        guiGraphics.fill(cx - 2, cy + 4, cx + 2, cy + 6, color); // pointed bottom
                        break;
                }
            }
        }

        @Override
        public boolean mouseClicked(double mouseX, double mouseY, int button) {
            int x = this.getX();
            int y = this.getY();
            int w = this.getWidth();
            int h = this.getHeight();

            // Hit-testing matches the grid slot widget: inclusive bounds, and a callback is needed
            // to consume the click.
            if (mouseX >= x && mouseX <= x + w && mouseY >= y && mouseY <= y + h) {
                if (this.onClick != null) {
                    this.onClick.run();
                    return true;
                }
            }
            return super.mouseClicked(mouseX, mouseY, button);
        }

        @Override
        public void setX(int x) { super.setX(x); }

        @Override
        public void setY(int y) { super.setY(y); }
    }
}
