/*
 * Builds a three-column editor screen where the user fills a form describing a cosmetic, places a
 * template item in menu slot 0, and sends save or delete requests to the server, while a
 * searchable list shows the client-side catalog. init lays out the widgets. containerTick watches
 * slot 0 and switches the selected slot type when the item maps to one. saveCurrentCosmetic
 * combines the text boxes, selectedSlot, isDefaultUnlocked and the slot item into one
 * CosmeticDefinition. Clicking a catalog card copies its definition back into the form. renderBg
 * draws the panels and a player preview whose yaw comes from mouse drags that start inside the
 * preview area.
 */
package fr.belretix.eryndorrp.cosmetics.client.gui;

import fr.sunl1nx.eryndorrp.coreui.api.widget.EryndorButton;
import fr.sunl1nx.eryndorrp.coreui.api.widget.EryndorScrollPanel;
import fr.sunl1nx.eryndorrp.coreui.api.widget.EryndorTextBox;
import fr.sunl1nx.eryndorrp.coreui.render.RenderUtils;
import fr.belretix.eryndorrp.cosmetics.catalog.ClientCosmeticCatalog;
import fr.belretix.eryndorrp.cosmetics.catalog.CosmeticDefinition;
import fr.belretix.eryndorrp.cosmetics.compat.aw.AWCompatHelper;
import fr.belretix.eryndorrp.cosmetics.data.CosmeticSlotType;
import fr.belretix.eryndorrp.cosmetics.menu.CosmeticConfigMenu;
import fr.belretix.eryndorrp.cosmetics.network.payload.C2SDeleteCosmeticPayload;
import fr.belretix.eryndorrp.cosmetics.network.payload.C2SSaveCosmeticPayload;

import java.util.List;
import java.util.Locale;
import java.util.Optional;

import moe.plushie.armourers_workshop.core.menu.SkinSlotType;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphics;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.narration.NarrationElementOutput;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.client.gui.screens.inventory.InventoryScreen;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.neoforged.neoforge.network.PacketDistributor;

import org.joml.Quaternionf;
import org.joml.Vector3f;

/**
 * Studio de Création Graphique des Cosmétiques Eryndor
 * 3 Colonnes, Preview 3D Perso, Slot d'injection d'Item AW, et Catalogue Stateful.
 */
public class CosmeticCreatorScreen extends AbstractContainerScreen<CosmeticConfigMenu> {

    /**
     * Form fields read by saveCurrentCosmetic and filled by loadCosmeticIntoForm. Each init call
     * creates them again with the default text set there, so any typed values are reset.
     */
    private EryndorTextBox inputId;
    private EryndorTextBox inputName;
    private EryndorTextBox inputDescription;
    private EryndorTextBox inputCategory;
    private EryndorTextBox inputPermission;
    /**
     * Its responder writes catalogSearchQuery and rebuilds the list on every text change.
     */
    private EryndorTextBox searchCatalogBox;

    /**
     * Slot type used by the next save. It changes through the cycle button, slot-0 detection and
     * card loading. init does not reset it, so it survives a rebuild of the widgets.
     */
    private CosmeticSlotType selectedSlot = CosmeticSlotType.HEAD;
    private boolean isDefaultUnlocked = true;

    /**
     * Copy of the slot 0 stack seen on the last tick. Comparing against it makes detection run
     * only when the slot content changes, so a slot picked by hand is not overwritten on every
     * tick.
     */
    private ItemStack lastSlot0Item = ItemStack.EMPTY;

    private EryndorButton btnSlot;
    private EryndorButton btnDefaultUnlocked;
    private EryndorButton btnSave;
    private EryndorButton btnDelete;
    private EryndorButton btnClear;

    /**
     * Null until the first init, and refreshCatalogList does nothing while it is null.
     */
    private EryndorScrollPanel catalogScrollPanel;

    // Contrôles de la Preview 3D Perso
    private float previewYaw = 0.0f;

    /**
     * Set by a press inside the preview rectangle and cleared by any release. While it is set,
     * horizontal drags change previewYaw.
     */
    private boolean isDraggingPreview = false;

    /**
     * Trimmed and lower-cased copy of the search text. When it is empty, the list shows every
     * entry.
     */
    private String catalogSearchQuery = "";

    /**
     * All layout offsets below are relative to a fixed 464×246 window placed at leftPos and
     * topPos.
     */
    public CosmeticCreatorScreen(CosmeticConfigMenu menu, Inventory playerInventory, Component title) {
        super(menu, playerInventory, title);
        this.imageWidth = 464;
        this.imageHeight = 246;
    }

    @Override
    protected void init() {
        super.init();
        // These bounds are reused by mouseClicked to decide where a drag on the 3D preview begins.
        // They are set after super.init(), which centers the window without the clamp.
        this.leftPos = Math.max(2, (this.width - this.imageWidth) / 2);
        this.topPos = Math.max(2, (this.height - this.imageHeight) / 2);

        // Removes the widgets from any earlier init, so a rebuild does not stack duplicates.
        this.clearWidgets();

        // 1. Bouton Fermer
        this.addRenderableWidget(new EryndorButton(leftPos + imageWidth - 19, topPos + 3, 16, 16, Component.literal("X"),
                btn -> onClose()));

        // Form widgets sit 4 px inside the 152-wide configuration panel drawn at offset 173, with
        // one row every 18 px.
        int formX = leftPos + 177;
        int formW = 144;
        int formY = topPos + 38;

        // 2. Champs de texte du formulaire
        this.inputId = new EryndorTextBox(font, formX, formY, formW, 15, Component.literal("ID"));
        this.inputId.setValue("eryndor_cosmetics:nouveau_skin");
        this.addRenderableWidget(this.inputId);

        this.inputName = new EryndorTextBox(font, formX, formY + 18, formW, 15, Component.literal("Nom"));
        this.inputName.setValue("Nouveau Cosmétique");
        this.addRenderableWidget(this.inputName);

        this.inputDescription = new EryndorTextBox(font, formX, formY + 36, formW, 15, Component.literal("Description"));
        this.inputDescription.setValue("Description de l'équipement.");
        this.addRenderableWidget(this.inputDescription);

        this.inputCategory = new EryndorTextBox(font, formX, formY + 54, formW, 15, Component.literal("Catégorie"));
        this.inputCategory.setValue("Cyber");
        this.addRenderableWidget(this.inputCategory);

        // 3. Boutons de bascule Slot & Déblocage
        this.btnSlot = new EryndorButton(formX, formY + 72, formW, 16, 
                Component.literal("SLOT : " + selectedSlot.getName().toUpperCase(Locale.ROOT)), 
                btn -> {
                    // Adding one and taking the remainder by the number of values wraps the last
                    // slot type back to the first.
                    int nextIdx = (selectedSlot.ordinal() + 1) % CosmeticSlotType.values().length;
                    selectedSlot = CosmeticSlotType.values()[nextIdx];
                    btnSlot.setMessage(Component.literal("SLOT : " + selectedSlot.getName().toUpperCase(Locale.ROOT)));
                });
        this.addRenderableWidget(this.btnSlot);

        this.btnDefaultUnlocked = new EryndorButton(formX, formY + 90, formW, 16, 
                Component.literal(isDefaultUnlocked ? "DÉBLOQUÉ : OUI" : "DÉBLOQUÉ : NON"), 
                btn -> {
                    isDefaultUnlocked = !isDefaultUnlocked;
                    btnDefaultUnlocked.setMessage(Component.literal(isDefaultUnlocked ? "DÉBLOQUÉ : OUI" : "DÉBLOQUÉ : NON"));
                });
        this.addRenderableWidget(this.btnDefaultUnlocked);

        this.inputPermission = new EryndorTextBox(font, formX, formY + 108, formW, 15, Component.literal("Permission"));
        this.inputPermission.setValue("");
        this.addRenderableWidget(this.inputPermission);

        // 4. Action (Save / Delete / Clear) sous la configuration
        this.btnSave = new EryndorButton(formX, formY + 126, formW, 20, 
                Component.literal("+ ENREGISTRER & PUBLIER"), 
                btn -> saveCurrentCosmetic());
        this.addRenderableWidget(this.btnSave);

        // (144 - 4) / 2 = 70, so Delete and Clear are each 70 px wide with a 4 px gap, filling the
        // 144 px column.
        int halfBtnW = (formW - 4) / 2;
        this.btnDelete = new EryndorButton(formX, formY + 148, halfBtnW, 16, 
                Component.literal("SUPPRIMER"), 
                btn -> deleteCurrentCosmetic());
        this.addRenderableWidget(this.btnDelete);

        this.btnClear = new EryndorButton(formX + halfBtnW + 4, formY + 148, halfBtnW, 16, 
                Component.literal("EFFACER"), 
                btn -> clearForm());
        this.addRenderableWidget(this.btnClear);

        // 5. Barre de recherche pour le catalogue
        int catX = leftPos + 332;
        int catW = 126;
        this.searchCatalogBox = new EryndorTextBox(font, catX, topPos + 38, catW, 15, Component.literal("Chercher..."));
        // The list is rebuilt on each keystroke, not on submit.
        this.searchCatalogBox.setResponder(query -> {
            this.catalogSearchQuery = query.trim().toLowerCase(Locale.ROOT);
            refreshCatalogList();
        });
        this.addRenderableWidget(this.searchCatalogBox);

        // 6. Panneau de défilement du catalogue
        this.catalogScrollPanel = new EryndorScrollPanel(catX, topPos + 56, catW, 180);
        this.addRenderableWidget(this.catalogScrollPanel);

        // Initialiser la liste au chargement
        refreshCatalogList();
    }

    /**
     * Builds a definition from the form and slot 0 and sends it to the server. A blank ID sends
     * nothing.
     */
    private void saveCurrentCosmetic() {
        String idStr = inputId.getValue().trim();
        if (idStr.isEmpty()) return;

        // Text that is not a valid resource location is put under the eryndor_cosmetics namespace,
        // lower-cased, with every character a path cannot hold turned into an underscore. For
        // example, "Mon Skin" becomes eryndor_cosmetics:mon_skin.
        ResourceLocation id = ResourceLocation.tryParse(idStr);
        if (id == null) {
            id = ResourceLocation.fromNamespaceAndPath("eryndor_cosmetics", idStr.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9/._-]", "_"));
        }

        // Name and description may be empty and are sent as empty literals. Only category and
        // permission get fallbacks below.
        String name = inputName.getValue().trim();
        String desc = inputDescription.getValue().trim();
        String category = inputCategory.getValue().trim();
        String perm = inputPermission.getValue().trim();

        // Récupérer le Slot 0 (Gabarit AW)
        ItemStack slotItem = this.menu.getSlot(0).getItem();

        // Détection du type de slot AW si le slot choisi est resté sur HEAD
        CosmeticSlotType effectiveSlot = selectedSlot;
        // Detection only replaces HEAD, which is treated as the untouched choice. An item that
        // maps to CHEST saves as CHEST if HEAD is selected, but a manual LEGS stays LEGS.
        CosmeticSlotType autoDetected = detectSlotFromItem(slotItem);
        if (autoDetected != null && selectedSlot == CosmeticSlotType.HEAD && autoDetected != CosmeticSlotType.HEAD) {
            effectiveSlot = autoDetected;
        }

        // Récupérer l'identifiant d'item et le nbt
        ResourceLocation iconItem = slotItem.isEmpty() ? 
                ResourceLocation.withDefaultNamespace("iron_helmet") : 
                BuiltInRegistries.ITEM.getKey(slotItem.getItem());

        // The whole stack is serialised with the level's registry access. The data stays empty
        // when the slot is empty or no level is loaded.
        Optional<CompoundTag> itemData = Optional.empty();
        if (!slotItem.isEmpty() && this.minecraft != null && this.minecraft.level != null) {
            itemData = Optional.of((CompoundTag) slotItem.save(this.minecraft.level.registryAccess()));
        }

        CosmeticDefinition def = new CosmeticDefinition(
                id,
                Component.literal(name),
                Component.literal(desc),
                effectiveSlot,
                category.isEmpty() ? "General" : category,
                false,
                -1,
                perm.isEmpty() ? Optional.empty() : Optional.of(perm),
                iconItem,
                id, // Réutilise l'identifiant du cosmétique
                isDefaultUnlocked,
                itemData
        );

        // Envoi au serveur via Payload
        PacketDistributor.sendToServer(new C2SSaveCosmeticPayload(def));

        // Actualiser le catalogue local
        refreshCatalogList();
    }

    /**
     * Unlike saving, this applies no namespace fallback. Text that does not parse as a resource
     * location, such as "Mon Skin", sends nothing and leaves the form as it is.
     */
    private void deleteCurrentCosmetic() {
        String idStr = inputId.getValue().trim();
        ResourceLocation id = ResourceLocation.tryParse(idStr);
        if (id != null) {
            PacketDistributor.sendToServer(new C2SDeleteCosmeticPayload(id));
            clearForm();
            refreshCatalogList();
        }
    }

    /**
     * Resets only the text boxes, with category set to "General". Slot type, unlock flag and slot
     * 0 stay as they were. With the ID blank, Save is ignored until an ID is typed.
     */
    private void clearForm() {
        inputId.setValue("");
        inputName.setValue("");
        inputDescription.setValue("");
        inputCategory.setValue("General");
        inputPermission.setValue("");
    }

    /**
     * Returns null for an empty stack, when the AW helper reports the mod absent, when AW gives no
     * type, or for unmapped types. Any Throwable from the AW call, including linkage errors, also
     * becomes null.
     */
    private CosmeticSlotType detectSlotFromItem(ItemStack stack) {
        if (stack == null || stack.isEmpty()) return null;
        if (AWCompatHelper.isAwLoaded()) {
            try {
                SkinSlotType awType = SkinSlotType.byItem(stack);
                if (awType == null) return null;
                return switch (awType) {
                    case HEAD -> CosmeticSlotType.HEAD;
                    case CHEST -> CosmeticSlotType.CHEST;
                    case LEGS -> CosmeticSlotType.LEGS;
                    case FEET -> CosmeticSlotType.FEET;
                    case WINGS -> CosmeticSlotType.WINGS;
                    // Every tool and weapon type maps to MAIN_HAND, and the shield maps to
                    // OFF_HAND.
                    case SWORD, BOW, TRIDENT, PICKAXE, AXE, SHOVEL, HOE -> CosmeticSlotType.MAIN_HAND;
                    case SHIELD -> CosmeticSlotType.OFF_HAND;
                    default -> null;
                };
            } catch (Throwable t) {
                return null;
            }
        }
        return null;
    }

    @Override
    protected void containerTick() {
        super.containerTick();
        // Auto-détection du type de slot quand l'item du Slot 0 change
        ItemStack current = this.menu.getSlot(0).getItem();
        // ItemStack.matches compares item, count and components. A copy is stored so that later
        // changes to the live slot stack do not change the snapshot.
        if (!ItemStack.matches(current, lastSlot0Item)) {
            lastSlot0Item = current.copy();
            if (!current.isEmpty()) {
                CosmeticSlotType autoSlot = detectSlotFromItem(current);
                // Unlike the rule in saveCurrentCosmetic, a changed slot item with a mapped type
                // replaces any selected slot, not only HEAD.
                if (autoSlot != null) {
                    selectedSlot = autoSlot;
                    // btnSlot is null until init has run.
                    if (btnSlot != null) {
                        btnSlot.setMessage(Component.literal("SLOT : " + selectedSlot.getName().toUpperCase(Locale.ROOT)));
                    }
                }
            }
        }
    }

    /**
     * Copies the text fields, slot type, unlock flag and permission. Icon item and item data are
     * not loaded back, and slot 0 is not touched.
     */
    private void loadCosmeticIntoForm(CosmeticDefinition def) {
        if (def == null) return;
        inputId.setValue(def.id().toString());
        inputName.setValue(def.displayName().getString());
        inputDescription.setValue(def.description().getString());
        inputCategory.setValue(def.category());
        selectedSlot = def.slotType();
        // Marks the current slot 0 item as already seen, so the next tick does not override the
        // loaded slot type.
        lastSlot0Item = this.menu.getSlot(0).getItem().copy();
        btnSlot.setMessage(Component.literal("SLOT : " + selectedSlot.getName().toUpperCase(Locale.ROOT)));
        isDefaultUnlocked = def.defaultUnlocked();
        btnDefaultUnlocked.setMessage(Component.literal(isDefaultUnlocked ? "DÉBLOQUÉ : OUI" : "DÉBLOQUÉ : NON"));
        inputPermission.setValue(def.requiredPermission().orElse(""));
    }

    /**
     * Adds one card per matching entry, each 30 px tall with 3 px spacing, so the nth card
     * (counting from 0) sits at panel y + 33n. For example, the third card is at +66. Cards are 4
     * px narrower than the panel.
     */
    public void refreshCatalogList() {
        if (catalogScrollPanel == null) return;
        catalogScrollPanel.clearWidgets();

        int itemX = catalogScrollPanel.getX();
        int itemY = catalogScrollPanel.getY();
        int itemWidth = catalogScrollPanel.getWidth() - 4;
        int itemHeight = 30;
        int spacing = 3;

        List<CosmeticDefinition> list = ClientCosmeticCatalog.getAll().stream().toList();

        for (CosmeticDefinition def : list) {
            // A definition matches if its lower-cased display name or its ID string contains the
            // query.
            if (!catalogSearchQuery.isEmpty()) {
                String name = def.displayName().getString().toLowerCase(Locale.ROOT);
                if (!name.contains(catalogSearchQuery) && !def.id().toString().contains(catalogSearchQuery)) {
                    continue;
                }
            }
            // Each lambda captures its own definition, so every card loads the entry it shows.
            ServerCatalogCardWidget card = new ServerCatalogCardWidget(itemX, itemY, itemWidth, itemHeight, def, () -> loadCosmeticIntoForm(def));
            catalogScrollPanel.addWidget(card);
            itemY += itemHeight + spacing;
        }
    }

    /**
     * Left empty so the default title and inventory labels are not drawn over the custom header.
     */
    @Override
    protected void renderLabels(GuiGraphics guiGraphics, int mouseX, int mouseY) {}

    @Override
    protected void renderBg(GuiGraphics guiGraphics, float partialTick, int mouseX, int mouseY) {
        // Fond Global Cyber
        RenderUtils.drawFlatRect(guiGraphics, leftPos, topPos, imageWidth, imageHeight, 0xFF0D1017, 0xFF1D2432);

        // Titre Header
        RenderUtils.drawFlatRect(guiGraphics, leftPos, topPos, imageWidth, 22, 0xFF121620, 0xFF1D2432);
        RenderUtils.drawTitleBody(guiGraphics, font, Component.literal("STUDIO DE CRÉATION COSMÉTIQUE"), leftPos + 8, topPos + 6, 0xFF00FF66);

        // ----------------------------------------------------
        // COLONNE 1 : APERÇU 3D, SKIN SLOT & INVENTAIRE JOUEUR
        // ----------------------------------------------------
        int col1X = leftPos + 2;
        int col1Y = topPos + 24;
        int col1W = 168;
        int col1H = 218;
        RenderUtils.drawFlatRect(guiGraphics, col1X, col1Y, col1W, col1H, 0xFF10131B, 0xFF1D2432);

        // 1a. Contenu Aperçu 3D et Gabarit AW (Haut)
        int upperH = 118;
        RenderUtils.drawBadge(guiGraphics, font, "PERSO 3D", col1X + 4, col1Y + 3, 0xFF181D29, 0xFF00FF66);

        // Dessin du joueur local
        Player player = this.minecraft.player;
        if (player != null) {
            int entityCenterX = col1X + 56;
            int entityCenterY = col1Y + upperH - 6;
            float scale = 36.0f;

            // Sauvegarder et redéfinir l'orientation pour le snapshot
            float prevYBodyRot = player.yBodyRot;
            float prevYRot = player.getYRot();
            float prevXRot = player.getXRot();
            float prevYHeadRotO = player.yHeadRotO;
            float prevYHeadRot = player.yHeadRot;

            // A previewYaw of 0 gives 180 degrees. Head yaw and its previous value are both set to
            // the body yaw, so the head neither turns on its own nor interpolates from an older
            // angle.
            player.yBodyRot = 180.0f + previewYaw;
            player.setYRot(180.0f + previewYaw);
            player.setXRot(0.0f);
            player.yHeadRot = player.getYRot();
            player.yHeadRotO = player.getYRot();

            // Rotation Z de 180° pour la vue d'inventaire
            Quaternionf rotation = new Quaternionf().rotateZ((float) Math.PI);
            Quaternionf camera = new Quaternionf();

            // The clip rectangle matches the press area tested in mouseClicked (x from col1X+2 to
            // +112, y from col1Y+14 to +116).
            guiGraphics.enableScissor(col1X + 2, col1Y + 14, col1X + 112, col1Y + upperH - 2);
            InventoryScreen.renderEntityInInventory(
                    guiGraphics,
                    entityCenterX,
                    entityCenterY,
                    scale,
                    new Vector3f(0.0f, 0.0f, 0.0f),
                    rotation,
                    camera,
                    player
            );
            guiGraphics.disableScissor();

            // Restaurer l'état visuel
            player.yBodyRot = prevYBodyRot;
            player.setYRot(prevYRot);
            player.setXRot(prevXRot);
            player.yHeadRotO = prevYHeadRotO;
            player.yHeadRot = prevYHeadRot;
        }

        // Slot Gabarit (Minecraft Slot 0 Emplacement direct)
        int slotAreaX = col1X + 114;
        int slotAreaW = 50;
        int slotAreaH = upperH - 8;
        RenderUtils.drawFlatRect(guiGraphics, slotAreaX, col1Y + 4, slotAreaW, slotAreaH, 0xFF0B0D13, 0xFF1B2230);
        RenderUtils.drawBadge(guiGraphics, font, "ITEM AW", slotAreaX + 3, col1Y + 7, 0xFF141A24, 0xFF00E5FF); 

        // Cadre de l'emplacement Slot 0
        RenderUtils.drawFlatRect(guiGraphics, leftPos + 136 - 1, topPos + 56 - 1, 18, 18, 0xFF171B24, 0xFF00FF66);
        RenderUtils.drawCenteredText(guiGraphics, font, Component.literal("Gabarit"), slotAreaX + slotAreaW / 2, topPos + 80, 0xFF70737C);
        RenderUtils.drawCenteredText(guiGraphics, font, Component.literal("ou Skin"), slotAreaX + slotAreaW / 2, topPos + 90, 0xFF70737C);

        // Inventaire joueur
        int invBoxY = col1Y + upperH + 2;
        RenderUtils.drawLabel(guiGraphics, font, Component.literal("INVENTAIRE DU JOUEUR"), col1X + 4, invBoxY + 3, 0xFF70737C);

        // Dessin des cases d'inventaire du joueur !
        int invStartX = leftPos + 4;
        int invStartY = topPos + 158;
        for (int r = 0; r < 3; r++) {
            for (int c = 0; c < 9; c++) {
                RenderUtils.drawFlatRect(guiGraphics, invStartX + c * 18 - 1, invStartY + r * 18 - 1, 18, 18, 0xFF141720, 0xFF222B3B);
            }
        }
        // Slots de barre rapide
        int hotbarY = topPos + 218;
        for (int c = 0; c < 9; c++) {
            RenderUtils.drawFlatRect(guiGraphics, invStartX + c * 18 - 1, hotbarY - 1, 18, 18, 0xFF141720, 0xFF222B3B);
        }

        // ----------------------------------------------------
        // COLONNE 2 : CONFIGURATION EXHAUSTIVE
        // ----------------------------------------------------
        int formBoxX = leftPos + 173;
        int formBoxW = 152;
        RenderUtils.drawFlatRect(guiGraphics, formBoxX, col1Y, formBoxW, col1H, 0xFF10131B, 0xFF1D2432);
        RenderUtils.drawBadge(guiGraphics, font, "CONFIGURATION", formBoxX + 4, col1Y + 3, 0xFF181D29, 0xFF00FF66);

        // ----------------------------------------------------
        // COLONNE 3 : CATALOGUE
        // ----------------------------------------------------
        int catBoxX = leftPos + 328;
        int catBoxW = 134;
        RenderUtils.drawFlatRect(guiGraphics, catBoxX, col1Y, catBoxW, col1H, 0xFF10131B, 0xFF1D2432);
        RenderUtils.drawBadge(guiGraphics, font, "CATALOGUE", catBoxX + 4, col1Y + 3, 0xFF181D29, 0xFF00FF66);

        // Shows the size of the whole catalog, not the number of entries that pass the search
        // filter.
        int count = ClientCosmeticCatalog.getAll().size();
        RenderUtils.drawLabel(guiGraphics, font, Component.literal(count + " ITEMS"), catBoxX + catBoxW - 48, col1Y + 5, 0xFF70737C);
    }

    @Override
    public void render(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
        // The background goes first and the tooltip last, so the tooltip is drawn above the
        // panels, widgets and slots that super.render draws.
        this.renderBackground(guiGraphics, mouseX, mouseY, partialTick);
        super.render(guiGraphics, mouseX, mouseY, partialTick);
        this.renderTooltip(guiGraphics, mouseX, mouseY);
    }

    @Override
    public boolean mouseClicked(double mouseX, double mouseY, int button) {
        // Test de clic sur la zone de rotation en preview 3D
        int col1X = leftPos + 2;
        int col1Y = topPos + 24;
        // A press with any button inside these inclusive bounds starts a drag and is consumed, so
        // widgets and slots under the preview never receive it.
        if (mouseX >= col1X + 2 && mouseX <= col1X + 112 && mouseY >= col1Y + 14 && mouseY <= col1Y + 116) {
            isDraggingPreview = true;
            return true;
        }
        return super.mouseClicked(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseReleased(double mouseX, double mouseY, int button) {
        // Any release ends the drag, wherever the pointer is.
        isDraggingPreview = false;
        return super.mouseReleased(mouseX, mouseY, button);
    }

    @Override
    public boolean mouseDragged(double mouseX, double mouseY, int button, double dragX, double dragY) {
        if (isDraggingPreview) {
            // 1.8 degrees per horizontal pixel, so a 100 px drag turns the model 180 degrees.
            // Vertical movement is ignored and the yaw is never wrapped.
            previewYaw += (float) dragX * 1.8f;
            return true;
        }
        return super.mouseDragged(mouseX, mouseY, button, dragX, dragY);
    }

    // =========================================================================
    // WIDGET CARTE DU CATALOGUE
    // =========================================================================
    public static class ServerCatalogCardWidget extends AbstractWidget {
        private final CosmeticDefinition definition;
        private final Runnable onEdit;

        public ServerCatalogCardWidget(int x, int y, int width, int height,
                                       CosmeticDefinition definition, Runnable onEdit) {
            super(x, y, width, height, Component.empty());
            this.definition = definition;
            this.onEdit = onEdit;
        }

        @Override
        protected void renderWidget(GuiGraphics guiGraphics, int mouseX, int mouseY, float partialTick) {
            int x = getX();
            int y = getY();
            int w = getWidth();
            int h = getHeight();

            // Hover is computed here with inclusive edges rather than taken from the widget's own
            // hover state.
            boolean isHovered = mouseX >= x && mouseX <= x + w
                    && mouseY >= y && mouseY <= y + h;

            RenderUtils.drawFlatRect(guiGraphics, x, y, w, h,
                    isHovered ? 0xFF181F2C : 0xFF11141B,
                    isHovered ? 0xFF00E5FF : 0xFF222834);

            // Prefers the stack resolved from the skin data while a level exists, and falls back
            // to the icon item when that stack is empty.
            ItemStack icon = ItemStack.EMPTY;
            if (Minecraft.getInstance().level != null) {
                icon = definition.resolveSkinItemStack(Minecraft.getInstance().level.registryAccess());
            }
            if (icon.isEmpty()) {
                icon = definition.getIconItemStack();
            }
            guiGraphics.renderFakeItem(icon, x + 3, y + (h - 16) / 2);

            int btnW = 38;
            int btnH = 14;
            // The button is right-aligned with a 3 px inset and centred vertically. For the 30 px
            // card height, it sits at y + 8.
            int btnX = x + w - btnW - 3;
            int btnY = y + (h - btnH) / 2;
            boolean isBtnHovered = mouseX >= btnX && mouseX <= btnX + btnW
                    && mouseY >= btnY && mouseY <= btnY + btnH;

            RenderUtils.drawFlatRect(guiGraphics, btnX, btnY, btnW, btnH,
                    isBtnHovered ? 0xFF00FF66 : 0xFF1C2433,
                    isBtnHovered ? 0xFF00FF66 : 0xFF35445A);

            RenderUtils.drawCenteredText(guiGraphics, Minecraft.getInstance().font, Component.literal("ÉDITER"),
                    btnX + btnW / 2, btnY + 3, isBtnHovered ? 0xFF000000 : 0xFFFFFFFF);

            int textX = x + 22;
            // Room for the name between the text start and the button. For a 122 px card, btnX is
            // x + 81, giving 81 - 22 - 2 = 57 px.
            int maxTextW = btnX - textX - 2;

            String name = definition.displayName().getString();
            if (Minecraft.getInstance().font.width(name) > maxTextW) {
                // Cuts the name to 6 px less than the room so the added ellipsis still fits.
                name = Minecraft.getInstance().font.plainSubstrByWidth(name, maxTextW - 6) + "…";
            }
            guiGraphics.drawString(Minecraft.getInstance().font, name, textX, y + 3, 0xFFFFFFFF, false);

            String slotBadge = "[" + definition.slotType().getName() + "]";
            guiGraphics.drawString(Minecraft.getInstance().font, slotBadge, textX, y + 14, 0xFF00FF66, false);
        }

        @Override
        protected void updateWidgetNarration(NarrationElementOutput narrationElementOutput) {
        }

        @Override
        public boolean mouseClicked(double mouseX, double mouseY, int button) {
            int x = getX(), y = getY(), w = getWidth(), h = getHeight();
            if (mouseX >= x && mouseX <= x + w && mouseY >= y && mouseY <= y + h) {
                // The click is consumed only when a callback exists. Otherwise the default widget
                // handling runs.
                if (onEdit != null) {
                    onEdit.run();
                    return true;
                }
            }
            return super.mouseClicked(mouseX, mouseY, button);
        }

        @Override
        public void setX(int x) {
            super.setX(x);
        }

        @Override
        public void setY(int y) {
            super.setY(y);
        }
    }
}
