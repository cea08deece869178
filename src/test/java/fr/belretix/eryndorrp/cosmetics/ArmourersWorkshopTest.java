/*
 * Checks the bridge between cosmetic slots and the Armourer's Workshop wardrobe. It tests how a
 * cosmetic slot and a skin item pick a wardrobe slot index. It also tests that equip, unequip, a
 * full sync and a respawn keep the local player's wardrobe inventory in step with the stored
 * cosmetics. Payloads are sent through PacketDistributor and take effect after a host tick.
 */
package fr.belretix.eryndorrp.cosmetics;

import static fr.belretix.eryndorrp.cosmetics.TestGame.id;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.belretix.eryndorrp.cosmetics.compat.aw.AWCompatHelper;
import fr.belretix.eryndorrp.cosmetics.data.CosmeticSlotType;
import fr.belretix.eryndorrp.cosmetics.data.CosmeticsHelper;
import fr.belretix.eryndorrp.cosmetics.data.PlayerCosmetics;
import fr.belretix.eryndorrp.cosmetics.network.payload.C2SEquipCosmeticPayload;
import fr.belretix.eryndorrp.cosmetics.network.payload.C2SUnequipCosmeticPayload;

import host.GameHost;

import java.util.Map;
import java.util.Set;

import moe.plushie.armourers_workshop.core.capability.SkinWardrobe;
import moe.plushie.armourers_workshop.core.menu.SkinSlotType;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

class ArmourersWorkshopTest extends TestGame {
    /**
     * The last wings slot: index is the type's first slot and maxSize its slot count, so first
     * plus count minus one.
     */
    static final int WINGS = SkinSlotType.WINGS.index() + SkinSlotType.WINGS.maxSize() - 1;
    static final int MAIN_HAND = SkinSlotType.DEFAULT.index();

    static SimpleContainer wardrobe() {
        return SkinWardrobe.of(host.player(GameHost.LOCAL_NAME)).inventory();
    }

    @Test
    void hiddenSlotsSeparateTheHandsAndUseTheLastSlotOfArmourTypes() {
        assertEquals(SkinSlotType.HEAD.index() + SkinSlotType.HEAD.maxSize() - 1, AWCompatHelper.getHiddenSlotIndex(SkinSlotType.HEAD, CosmeticSlotType.HEAD));
        // Hand-held types take their slot from the cosmetic slot. Main hand gets the first default
        // slot and off hand the next. Any other cosmetic slot, here HEAD with BOW, gets the one
        // after that.
        assertEquals(MAIN_HAND, AWCompatHelper.getHiddenSlotIndex(SkinSlotType.SHIELD, CosmeticSlotType.MAIN_HAND));
        assertEquals(MAIN_HAND + 1, AWCompatHelper.getHiddenSlotIndex(SkinSlotType.SHIELD, CosmeticSlotType.OFF_HAND));
        assertEquals(MAIN_HAND + 1, AWCompatHelper.getHiddenSlotIndex(SkinSlotType.SWORD, CosmeticSlotType.OFF_HAND));
        assertEquals(MAIN_HAND + 2, AWCompatHelper.getHiddenSlotIndex(SkinSlotType.BOW, CosmeticSlotType.HEAD));
        // The skin item's own type wins over the cosmetic slot.
        assertEquals(SkinSlotType.SWORD, AWCompatHelper.resolveAwSlot(CosmeticSlotType.HEAD, new ItemStack(Items.IRON_SWORD)));
        // An item that gives no hand type of its own falls back to the cosmetic slot, here HEAD.
        assertEquals(SkinSlotType.HEAD, AWCompatHelper.resolveAwSlot(CosmeticSlotType.HEAD, new ItemStack(Items.ARMOR_STAND)));
    }

    @Test
    void equipWritesTheSkinItemUnequipClearsItAndSyncRebuilds() {
        PacketDistributor.sendToServer(new C2SEquipCosmeticPayload(CosmeticSlotType.WINGS, id("cape")));
        host.tick();
        // The cape's skin item is an elytra, and it lands in the last wings slot.
        assertEquals(Items.ELYTRA, wardrobe().getItem(WINGS).getItem());
        PacketDistributor.sendToServer(new C2SUnequipCosmeticPayload(CosmeticSlotType.WINGS));
        host.tick();
        assertTrue(wardrobe().getItem(WINGS).isEmpty());

        ServerPlayer dev = host.player(GameHost.LOCAL_NAME);
        // The elytra placed by hand matches no equipped cosmetic, so the sync must clear it while
        // it writes the sword into the main-hand slot.
        wardrobe().setItem(WINGS, new ItemStack(Items.ELYTRA));
        CosmeticsHelper.setCosmetics(dev, new PlayerCosmetics(Map.of(CosmeticSlotType.MAIN_HAND, id("sword")), Map.of(), Set.of()));
        AWCompatHelper.syncAllToWardrobe(dev);
        assertTrue(wardrobe().getItem(WINGS).isEmpty());
        assertEquals(Items.IRON_SWORD, wardrobe().getItem(MAIN_HAND).getItem());

        // A respawn makes a new player whose wardrobe is rebuilt from the kept cosmetics.
        host.respawn(GameHost.LOCAL_NAME);
        // The tick lets the respawn be handled before the new player's wardrobe is read.
        host.tick();
        assertEquals(Items.IRON_SWORD, wardrobe().getItem(MAIN_HAND).getItem());
    }
}
