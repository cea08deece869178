/*
 * Tests the mod's network layer at two levels. The stream codecs are tested by encoding into a
 * buffer and decoding back. The server handlers are tested by sending client-to-server payloads as
 * the local player and ticking the host so they are handled. host.op changes the permission level
 * between sends to show which payloads need level two. Results are read from the server
 * attachment, the client store and catalog, and the catalog file in the game directory.
 */
package fr.belretix.eryndorrp.cosmetics;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import fr.belretix.eryndorrp.cosmetics.catalog.ClientCosmeticCatalog;
import fr.belretix.eryndorrp.cosmetics.catalog.CosmeticCatalog;
import fr.belretix.eryndorrp.cosmetics.catalog.CosmeticDefinition;
import fr.belretix.eryndorrp.cosmetics.client.ClientCosmeticStore;
import fr.belretix.eryndorrp.cosmetics.data.CosmeticSlotType;
import fr.belretix.eryndorrp.cosmetics.data.CosmeticsHelper;
import fr.belretix.eryndorrp.cosmetics.data.PlayerCosmetics;
import fr.belretix.eryndorrp.cosmetics.network.payload.C2SDeleteCosmeticPayload;
import fr.belretix.eryndorrp.cosmetics.network.payload.C2SEquipCosmeticPayload;
import fr.belretix.eryndorrp.cosmetics.network.payload.C2SSaveCosmeticPayload;
import fr.belretix.eryndorrp.cosmetics.network.payload.C2SSetCosmeticColorPayload;
import fr.belretix.eryndorrp.cosmetics.network.payload.C2SUnequipCosmeticPayload;
import fr.belretix.eryndorrp.cosmetics.network.payload.S2CSyncCatalogPayload;

import host.GameHost;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.handler.codec.DecoderException;

import java.nio.file.Files;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.ResourceLocation;
import net.neoforged.neoforge.network.PacketDistributor;

import org.junit.jupiter.api.Test;

class NetworkTest extends TestGame {
    static final ResourceLocation HAT = TestGame.id("hat");
    static final ResourceLocation CAPE = TestGame.id("cape");
    static final ResourceLocation SWORD = TestGame.id("sword");

    /**
     * Encodes and then decodes from the same buffer. Asserting that no readable bytes remain
     * catches a codec that writes more than it reads.
     */
    static <T> T roundTrip(StreamCodec<ByteBuf, T> codec, T value) {
        ByteBuf buf = Unpooled.buffer();
        codec.encode(buf, value);
        T decoded = codec.decode(buf);
        assertEquals(0, buf.readableBytes());
        return decoded;
    }

    static PlayerCosmetics dev() {
        return CosmeticsHelper.getCosmetics(host.player(GameHost.LOCAL_NAME));
    }

    /**
     * Each send is followed by a tick, so the server has handled the payload before the test reads
     * the result.
     */
    static void send(CustomPacketPayload payload) {
        PacketDistributor.sendToServer(payload);
        host.tick();
    }

    @Test
    void handWrittenStreamCodecsRoundTripAndRejectABadSlot() {
        // A small item tag with an id and a count, carried as the optional item of the full
        // definition.
        CompoundTag item = new CompoundTag();
        item.putString("id", "minecraft:elytra");
        item.putInt("count", 1);
        // full sets every optional value and a colour; plain uses the shorter constructor, with
        // empty optionals and -1 as its colour. Together they cover both present and absent values
        // in the codec.
        CosmeticDefinition full = new CosmeticDefinition(CAPE, Component.literal("Cape"), Component.translatableWithFallback("k", "Desc"),
                CosmeticSlotType.WINGS, "Noblesse", true, 0x123456, Optional.of("eryndor.vip"), ResourceLocation.withDefaultNamespace("elytra"),
                CAPE, false, Optional.of(item));
        CosmeticDefinition plain = new CosmeticDefinition(HAT, Component.literal("Chapeau"), Component.empty(), CosmeticSlotType.HEAD,
                "General", false, -1, Optional.empty(), ResourceLocation.withDefaultNamespace("armor_stand"), HAT, true);
        assertEquals(full, roundTrip(CosmeticDefinition.STREAM_CODEC, full));
        assertEquals(plain, roundTrip(CosmeticDefinition.STREAM_CODEC, plain));
        assertEquals(List.of(full, plain), roundTrip(S2CSyncCatalogPayload.STREAM_CODEC, new S2CSyncCatalogPayload(List.of(full, plain))).catalog());
        // A colour with a non-zero top byte, 0x80FF0000, checks that all 32 bits survive the round
        // trip.
        PlayerCosmetics cosmetics = new PlayerCosmetics(Map.of(CosmeticSlotType.OFF_HAND, HAT), Map.of(CosmeticSlotType.WINGS, 0x80FF0000), Set.of(CAPE));
        assertEquals(cosmetics, roundTrip(PlayerCosmetics.STREAM_CODEC, cosmetics));
        var colour = new C2SSetCosmeticColorPayload(CosmeticSlotType.FEET, 0xFF00FF00);
        assertEquals(colour, roundTrip(C2SSetCosmeticColorPayload.STREAM_CODEC, colour));

        // values().length is one past the last ordinal and -1 is below the first. Both are out of
        // range, so each codec that reads a slot must throw DecoderException.
        for (int slot : new int[] {CosmeticSlotType.values().length, -1}) {
            assertThrows(DecoderException.class, () -> C2SUnequipCosmeticPayload.STREAM_CODEC.decode(Unpooled.wrappedBuffer(new byte[] {(byte) slot})));
            assertThrows(DecoderException.class, () -> C2SSetCosmeticColorPayload.STREAM_CODEC.decode(Unpooled.wrappedBuffer(new byte[] {(byte) slot, 0, 0, 0, 0})));
            assertThrows(DecoderException.class, () -> C2SEquipCosmeticPayload.STREAM_CODEC.decode(Unpooled.wrappedBuffer(new byte[] {(byte) slot, 0})));
            assertThrows(DecoderException.class, () -> PlayerCosmetics.STREAM_CODEC.decode(Unpooled.wrappedBuffer(new byte[] {0, 0, 0, 1, (byte) slot})));
        }
    }

    @Test
    void equipChecksTheCatalogTheSlotAndOwnership() {
        host.op(GameHost.LOCAL_NAME, 0);
        // Three refusals: an id not in the catalog, the hat in a slot that is not its own, and the
        // cape, which Dev has not unlocked.
        send(new C2SEquipCosmeticPayload(CosmeticSlotType.HEAD, TestGame.id("none")));
        send(new C2SEquipCosmeticPayload(CosmeticSlotType.CHEST, HAT));
        send(new C2SEquipCosmeticPayload(CosmeticSlotType.WINGS, CAPE));
        assertTrue(dev().equippedSkins().isEmpty());

        // At level 0 the hat equips without an unlock, while the cape only equips after
        // withUnlocked.
        send(new C2SEquipCosmeticPayload(CosmeticSlotType.HEAD, HAT));
        CosmeticsHelper.setCosmetics(host.player(GameHost.LOCAL_NAME), dev().withUnlocked(CAPE));
        send(new C2SEquipCosmeticPayload(CosmeticSlotType.WINGS, CAPE));
        // The sword was never unlocked, so it is refused at level 0. Its equip after op level 2
        // below shows that level two lifts the ownership check.
        send(new C2SEquipCosmeticPayload(CosmeticSlotType.MAIN_HAND, SWORD));
        assertEquals(Map.of(CosmeticSlotType.HEAD, HAT, CosmeticSlotType.WINGS, CAPE), dev().equippedSkins());
        // The handler syncs the result back, so the client store for Dev's UUID equals the server
        // copy.
        assertEquals(dev(), ClientCosmeticStore.getCosmetics(host.player(GameHost.LOCAL_NAME).getUUID()));

        host.op(GameHost.LOCAL_NAME, 2);
        send(new C2SEquipCosmeticPayload(CosmeticSlotType.MAIN_HAND, SWORD));
        assertEquals(SWORD, dev().getEquipped(CosmeticSlotType.MAIN_HAND));
        send(new C2SUnequipCosmeticPayload(CosmeticSlotType.HEAD));
        assertNull(dev().getEquipped(CosmeticSlotType.HEAD));
    }

    @Test
    void colourIsStoredAndSynced() {
        // Colour changes need no unlock or level change and are copied to the client store as
        // well.
        send(new C2SSetCosmeticColorPayload(CosmeticSlotType.WINGS, 0x3366CC));
        assertEquals(0x3366CC, dev().getColor(CosmeticSlotType.WINGS, 0));
        assertEquals(0x3366CC, ClientCosmeticStore.getCosmetics(host.player(GameHost.LOCAL_NAME).getUUID()).getColor(CosmeticSlotType.WINGS, 0));
    }

    @Test
    void saveAndDeleteNeedLevelTwo() throws Exception {
        ResourceLocation boots = TestGame.id("boots");
        CosmeticDefinition def = new CosmeticDefinition(boots, Component.literal("Bottes"), Component.empty(), CosmeticSlotType.FEET,
                "General", false, -1, Optional.empty(), ResourceLocation.withDefaultNamespace("leather_boots"), boots, true);
        // At level 1 the save is refused with a message and the catalog gains no boots.
        host.op(GameHost.LOCAL_NAME, 1);
        String out = TestGame.output(host, () -> send(new C2SSaveCosmeticPayload(def)));
        assertTrue(out.contains("Permission refusée"), out);
        assertNull(CosmeticCatalog.get(boots));

        host.op(GameHost.LOCAL_NAME, 2);
        // At level 2 the save reaches the server catalog, the client catalog through the sync, and
        // the catalog file.
        send(new C2SSaveCosmeticPayload(def));
        assertEquals(def, CosmeticCatalog.get(boots));
        assertEquals(def, ClientCosmeticCatalog.get(boots));
        assertTrue(Files.readString(gameDir.resolve("config/eryndor_cosmetics/catalog.json")).contains("eryndor_cosmetics:boots"));

        // Delete has the same gate: the boots stay at level 0 and are removed from both catalogs
        // at level 2.
        host.op(GameHost.LOCAL_NAME, 0);
        send(new C2SDeleteCosmeticPayload(boots));
        assertEquals(def, CosmeticCatalog.get(boots));
        host.op(GameHost.LOCAL_NAME, 2);
        send(new C2SDeleteCosmeticPayload(boots));
        assertNull(CosmeticCatalog.get(boots));
        assertNull(ClientCosmeticCatalog.get(boots));
    }
}
