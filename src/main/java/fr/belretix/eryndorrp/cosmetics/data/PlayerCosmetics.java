/*
 * Holds one player's cosmetic state as immutable values: the cosmetic ID equipped in each slot, a
 * color per slot, and the set of unlocked IDs. The compact constructor turns null arguments into
 * empty collections and copies every input into an unmodifiable one. CODEC stores the state for
 * saving with slots keyed by name, and STREAM_CODEC sends it over the network with slots written
 * as ordinal bytes. Changes go through the with methods, which build a new instance instead of
 * modifying this one. withRevoked also unequips every slot that showed the revoked ID.
 */
package fr.belretix.eryndorrp.cosmetics.data;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;
import io.netty.handler.codec.DecoderException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;

/**
 * Enregistrement (record) immuable stockant tous les cosmétiques équipés par un joueur.
 * Compatible Codec pour la sauvegarde (NBT) et Stream Codec pour la synchronisation réseau.
 *
 * @param equippedSkins  Dictionnaire des IDs de cosmétiques actuellement équipés par slot.
 * @param colorPalette   Dictionnaire des couleurs personnalisées par slot.
 * @param unlockedIds    Ensemble des identifiants de cosmétiques débloqués pour le joueur.
 */
public record PlayerCosmetics(
        Map<CosmeticSlotType, ResourceLocation> equippedSkins,
        Map<CosmeticSlotType, Integer> colorPalette,
        Set<ResourceLocation> unlockedIds
) {

    /**
     * Shared empty value, which CosmeticsHelper returns for a null player.
     */
    public static final PlayerCosmetics EMPTY = new PlayerCosmetics(
            Collections.emptyMap(),
            Collections.emptyMap(),
            Collections.emptySet()
    );

    /**
     * Constructeur canonique assurant l'immutabilité et évitant les valeurs nulles (null-safety).
     */
    public PlayerCosmetics {
        // Map.copyOf throws NullPointerException on a null key or value. It also makes later
        // changes to the caller's map invisible here.
        equippedSkins = Map.copyOf(equippedSkins != null ? equippedSkins : Collections.emptyMap());
        colorPalette = Map.copyOf(colorPalette != null ? colorPalette : Collections.emptyMap());
        // Set.copyOf drops duplicate IDs and also rejects null elements.
        unlockedIds = Set.copyOf(unlockedIds != null ? unlockedIds : Collections.emptySet());
    }

    // Serialisation NBT (Codec)
    public static final Codec<PlayerCosmetics> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            Codec.unboundedMap(CosmeticSlotType.CODEC, ResourceLocation.CODEC)
                    .optionalFieldOf("equipped", Collections.emptyMap())
                    .forGetter(PlayerCosmetics::equippedSkins),
            Codec.unboundedMap(CosmeticSlotType.CODEC, Codec.INT)
                    .optionalFieldOf("colors", Collections.emptyMap())
                    .forGetter(PlayerCosmetics::colorPalette),
            ResourceLocation.CODEC.listOf().<Set<ResourceLocation>>xmap(HashSet::new, ArrayList::new)
                    .optionalFieldOf("unlocked", Collections.emptySet())
                    .forGetter(PlayerCosmetics::unlockedIds)
    ).apply(instance, PlayerCosmetics::new));

    // Serialisation Réseau (StreamCodec)
    public static final StreamCodec<ByteBuf, PlayerCosmetics> STREAM_CODEC = new StreamCodec<>() {
        // Reads the layout written by encode in the same order: an int count then that many
        // slot-byte and ID pairs, an int count then that many slot-byte and int-color pairs, and
        // an int count then that many IDs.
        @Override
        public PlayerCosmetics decode(ByteBuf buf) {
            // Lecture des skins équipés
            int equippedSize = buf.readInt();
            Map<CosmeticSlotType, ResourceLocation> equipped = new EnumMap<>(CosmeticSlotType.class);
            // A count of zero or below reads no entries. If the same slot appears twice in the
            // stream, the later entry replaces the earlier one in the EnumMap.
            for (int i = 0; i < equippedSize; i++) {
                CosmeticSlotType slot = readSlot(buf);
                ResourceLocation id = ResourceLocation.STREAM_CODEC.decode(buf);
                equipped.put(slot, id);
            }

            // Lecture de la palette de couleurs
            int colorsSize = buf.readInt();
            Map<CosmeticSlotType, Integer> colors = new EnumMap<>(CosmeticSlotType.class);
            for (int i = 0; i < colorsSize; i++) {
                CosmeticSlotType slot = readSlot(buf);
                int color = buf.readInt();
                colors.put(slot, color);
            }

            // Lecture des identifiants débloqués
            int unlockedSize = buf.readInt();
            // A HashSet keeps one copy of any ID repeated in the stream.
            Set<ResourceLocation> unlocked = new HashSet<>();
            for (int i = 0; i < unlockedSize; i++) {
                unlocked.add(ResourceLocation.STREAM_CODEC.decode(buf));
            }

            // The constructor copies these working collections into unmodifiable ones.
            return new PlayerCosmetics(equipped, colors, unlocked);
        }

        @Override
        public void encode(ByteBuf buf, PlayerCosmetics value) {
            // Écriture des skins équipés
            buf.writeInt(value.equippedSkins.size());
            for (Map.Entry<CosmeticSlotType, ResourceLocation> entry : value.equippedSkins.entrySet()) {
                // Each slot is written as a single byte holding its ordinal, 0 to 6 with the
                // current constants, and readSlot reads it back.
                buf.writeByte(entry.getKey().ordinal());
                ResourceLocation.STREAM_CODEC.encode(buf, entry.getValue());
            }

            // Écriture de la palette de couleurs
            buf.writeInt(value.colorPalette.size());
            for (Map.Entry<CosmeticSlotType, Integer> entry : value.colorPalette.entrySet()) {
                buf.writeByte(entry.getKey().ordinal());
                buf.writeInt(entry.getValue());
            }

            // Écriture des identifiants débloqués
            buf.writeInt(value.unlockedIds.size());
            for (ResourceLocation id : value.unlockedIds) {
                ResourceLocation.STREAM_CODEC.encode(buf, id);
            }
        }
    };

    private static CosmeticSlotType readSlot(ByteBuf buf) {
        // readByte is signed, so bytes 0x80 to 0xFF come back negative. Those, and any value of 7
        // or more, fail the range check below and raise DecoderException.
        int index = buf.readByte();
        CosmeticSlotType[] slots = CosmeticSlotType.values();
        if (index < 0 || index >= slots.length) {
            throw new DecoderException("Invalid cosmetic slot index: " + index);
        }
        return slots[index];
    }

    // Helpers
    public ResourceLocation getEquipped(CosmeticSlotType slot) {
        // Returns null when the slot has nothing equipped.
        return equippedSkins.get(slot);
    }

    public boolean hasEquipped(CosmeticSlotType slot) {
        return equippedSkins.containsKey(slot);
    }

    public int getColor(CosmeticSlotType slot, int defaultColor) {
        // With no color stored for HEAD, getColor(HEAD, 0xFFFFFF) returns 0xFFFFFF.
        return colorPalette.getOrDefault(slot, defaultColor);
    }

    public boolean isUnlocked(ResourceLocation id) {
        return unlockedIds.contains(id);
    }

    // Mutations Immuables
    public PlayerCosmetics withEquipped(CosmeticSlotType slot, ResourceLocation id) {
        // A mutable working copy is needed because the record's own maps are unmodifiable. The put
        // below replaces any ID already in the slot.
        Map<CosmeticSlotType, ResourceLocation> nextEquipped = new EnumMap<>(CosmeticSlotType.class);
        nextEquipped.putAll(this.equippedSkins);
        nextEquipped.put(slot, id);
        return new PlayerCosmetics(nextEquipped, this.colorPalette, this.unlockedIds);
    }

    public PlayerCosmetics withUnequipped(CosmeticSlotType slot) {
        // If the slot is already empty, the same instance is returned without building a new one.
        if (!this.equippedSkins.containsKey(slot)) return this;
        Map<CosmeticSlotType, ResourceLocation> nextEquipped = new EnumMap<>(CosmeticSlotType.class);
        nextEquipped.putAll(this.equippedSkins);
        nextEquipped.remove(slot);
        return new PlayerCosmetics(nextEquipped, this.colorPalette, this.unlockedIds);
    }

    public PlayerCosmetics withColor(CosmeticSlotType slot, int color) {
        Map<CosmeticSlotType, Integer> nextColors = new EnumMap<>(CosmeticSlotType.class);
        nextColors.putAll(this.colorPalette);
        nextColors.put(slot, color);
        return new PlayerCosmetics(this.equippedSkins, nextColors, this.unlockedIds);
    }

    public PlayerCosmetics withUnlocked(ResourceLocation id) {
        if (this.unlockedIds.contains(id)) return this;
        Set<ResourceLocation> nextUnlocked = new HashSet<>(this.unlockedIds);
        nextUnlocked.add(id);
        return new PlayerCosmetics(this.equippedSkins, this.colorPalette, nextUnlocked);
    }

    public PlayerCosmetics withRevoked(ResourceLocation id) {
        // Returns this unchanged when the ID is not unlocked, so a slot that equips such an ID
        // stays equipped.
        if (!this.unlockedIds.contains(id)) return this;
        
        Set<ResourceLocation> nextUnlocked = new HashSet<>(this.unlockedIds);
        nextUnlocked.remove(id);
        
        Map<CosmeticSlotType, ResourceLocation> nextEquipped = new EnumMap<>(CosmeticSlotType.class);
        for (Map.Entry<CosmeticSlotType, ResourceLocation> entry : this.equippedSkins.entrySet()) {
            // Example: if HEAD and CHEST both equip ID X, revoking X removes both slots and leaves
            // the others. Colors for those slots are kept.
            if (!entry.getValue().equals(id)) {
                nextEquipped.put(entry.getKey(), entry.getValue());
            }
        }
        return new PlayerCosmetics(nextEquipped, this.colorPalette, nextUnlocked);
    }

    public PlayerCosmetics clearAll() {
        // Clears every equipped cosmetic and every color, but keeps the unlocked IDs.
        return new PlayerCosmetics(Collections.emptyMap(), Collections.emptyMap(), this.unlockedIds);
    }
}
