/*
 * Immutable description of one cosmetic, stored both by the server catalog and by the client
 * mirror. CODEC reads and writes it as JSON for catalog.json, filling in defaults for every
 * optional field. STREAM_CODEC writes the same fields in a fixed binary order over a ByteBuf. Two
 * helpers turn the stored identifiers and NBT into ItemStacks: one for the skin item, and one for
 * the menu icon, which falls back to the slot type's icon.
 */
package fr.belretix.eryndorrp.cosmetics.catalog;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import fr.belretix.eryndorrp.cosmetics.data.CosmeticSlotType;

import io.netty.buffer.ByteBuf;

import java.util.Optional;

import net.minecraft.core.HolderLookup;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentSerialization;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.item.ItemStack;

/**
 * Définition immuable d'un cosmétique dans le catalogue.
 */
public record CosmeticDefinition(
        ResourceLocation id,
        Component displayName,
        Component description,
        CosmeticSlotType slotType,
        String category,
        boolean dyeable,
        int defaultColor,
        Optional<String> requiredPermission,
        ResourceLocation iconItem,
        ResourceLocation skinModelLocation,
        boolean defaultUnlocked,
        Optional<net.minecraft.nbt.CompoundTag> skinItemData
) {
    // Constructeur sans skinItemData (vide par défaut)
    public CosmeticDefinition(
            ResourceLocation id,
            Component displayName,
            Component description,
            CosmeticSlotType slotType,
            String category,
            boolean dyeable,
            int defaultColor,
            Optional<String> requiredPermission,
            ResourceLocation iconItem,
            ResourceLocation skinModelLocation,
            boolean defaultUnlocked
    ) {
        // Callers that have no skin item data get Optional.empty rather than null, which keeps the
        // Optional handling in the codecs and in resolveSkinItemStack valid.
        this(id, displayName, description, slotType, category, dyeable, defaultColor, requiredPermission, iconItem, skinModelLocation, defaultUnlocked, Optional.empty());
    }

    /**
     * Only id, displayName and slotType are required in JSON. An entry with just those three
     * decodes with category General, not dyeable, defaultUnlocked true, the armor_stand icon id
     * and an empty description. 0xFFFFFFFF is the int -1 in Java, so a colour given in JSON as -1
     * equals this default.
     */
    public static final Codec<CosmeticDefinition> CODEC = RecordCodecBuilder.create(instance -> instance.group(
            ResourceLocation.CODEC.fieldOf("id").forGetter(CosmeticDefinition::id),
            ComponentSerialization.CODEC.fieldOf("displayName").forGetter(CosmeticDefinition::displayName),
            ComponentSerialization.CODEC.optionalFieldOf("description", Component.empty()).forGetter(CosmeticDefinition::description),
            CosmeticSlotType.CODEC.fieldOf("slotType").forGetter(CosmeticDefinition::slotType),
            Codec.STRING.optionalFieldOf("category", "General").forGetter(CosmeticDefinition::category),
            Codec.BOOL.optionalFieldOf("dyeable", false).forGetter(CosmeticDefinition::dyeable),
            Codec.INT.optionalFieldOf("defaultColor", 0xFFFFFFFF).forGetter(CosmeticDefinition::defaultColor),
            Codec.STRING.optionalFieldOf("requiredPermission").forGetter(CosmeticDefinition::requiredPermission),
            ResourceLocation.CODEC.optionalFieldOf("iconItem", ResourceLocation.withDefaultNamespace("armor_stand")).forGetter(CosmeticDefinition::iconItem),
            ResourceLocation.CODEC.optionalFieldOf("skinModelLocation", ResourceLocation.withDefaultNamespace("empty")).forGetter(CosmeticDefinition::skinModelLocation),
            Codec.BOOL.optionalFieldOf("defaultUnlocked", true).forGetter(CosmeticDefinition::defaultUnlocked),
            net.minecraft.nbt.CompoundTag.CODEC.optionalFieldOf("skinItemData").forGetter(CosmeticDefinition::skinItemData)
    ).apply(instance, CosmeticDefinition::new));

    /**
     * ComponentSerialization.CODEC adapted to a plain ByteBuf, so the hand-written codec below can
     * read and write components without registry context.
     */
    public static final StreamCodec<ByteBuf, Component> COMPONENT_STREAM_CODEC = ByteBufCodecs.fromCodec(ComponentSerialization.CODEC);
    /**
     * Built from a field codec, so an empty Optional is sent as a map without the skinItemData
     * key, not behind a separate presence flag like requiredPermission.
     */
    public static final StreamCodec<ByteBuf, Optional<net.minecraft.nbt.CompoundTag>> TAG_STREAM_CODEC = ByteBufCodecs.fromCodec(net.minecraft.nbt.CompoundTag.CODEC.optionalFieldOf("skinItemData").codec());

    /**
     * decode must read exactly the fields encode writes, in the same order and widths; adding a
     * field means changing both methods at the same position.
     */
    public static final StreamCodec<ByteBuf, CosmeticDefinition> STREAM_CODEC = new StreamCodec<>() {
        @Override
        public CosmeticDefinition decode(ByteBuf buf) {
            ResourceLocation id = ResourceLocation.STREAM_CODEC.decode(buf);
            Component displayName = COMPONENT_STREAM_CODEC.decode(buf);
            Component description = COMPONENT_STREAM_CODEC.decode(buf);
            // Slot types travel as their ordinal in one signed byte, so both sides need the same
            // enum order and an ordinal from 0 to 127; an unknown ordinal throws from the array
            // lookup.
            CosmeticSlotType slotType = CosmeticSlotType.values()[buf.readByte()];
            String category = ByteBufCodecs.STRING_UTF8.decode(buf);
            boolean dyeable = buf.readBoolean();
            int defaultColor = buf.readInt();
            boolean hasPerm = buf.readBoolean();
            Optional<String> requiredPermission = hasPerm ? Optional.of(ByteBufCodecs.STRING_UTF8.decode(buf)) : Optional.empty();
            ResourceLocation iconItem = ResourceLocation.STREAM_CODEC.decode(buf);
            ResourceLocation skinModelLocation = ResourceLocation.STREAM_CODEC.decode(buf);
            boolean defaultUnlocked = buf.readBoolean();
            Optional<net.minecraft.nbt.CompoundTag> skinItemData = TAG_STREAM_CODEC.decode(buf);
            return new CosmeticDefinition(id, displayName, description, slotType, category, dyeable, defaultColor, requiredPermission, iconItem, skinModelLocation, defaultUnlocked, skinItemData);
        }

        @Override
        public void encode(ByteBuf buf, CosmeticDefinition value) {
            ResourceLocation.STREAM_CODEC.encode(buf, value.id);
            COMPONENT_STREAM_CODEC.encode(buf, value.displayName);
            COMPONENT_STREAM_CODEC.encode(buf, value.description);
            buf.writeByte(value.slotType.ordinal());
            ByteBufCodecs.STRING_UTF8.encode(buf, value.category);
            buf.writeBoolean(value.dyeable);
            buf.writeInt(value.defaultColor);
            buf.writeBoolean(value.requiredPermission.isPresent());
            value.requiredPermission.ifPresent(p -> ByteBufCodecs.STRING_UTF8.encode(buf, p));
            ResourceLocation.STREAM_CODEC.encode(buf, value.iconItem);
            ResourceLocation.STREAM_CODEC.encode(buf, value.skinModelLocation);
            buf.writeBoolean(value.defaultUnlocked);
            TAG_STREAM_CODEC.encode(buf, value.skinItemData);
        }
    };

    /**
     * Résout et parse le NBT du cosmétique en ItemStack complet avec registres.
     * @param registries Le fournisseur de lookup des registres
     * @return L'ItemStack reconstitué, ou ItemStack.EMPTY sans données.
     */
    public ItemStack resolveSkinItemStack(HolderLookup.Provider registries) {
        // The null check covers a definition built with a null field through the canonical
        // constructor; parseOptional yields ItemStack.EMPTY for an empty tag.
        if (this.skinItemData != null && this.skinItemData.isPresent()) {
            return ItemStack.parseOptional(registries, this.skinItemData.get());
        }
        return ItemStack.EMPTY;
    }

    /**
     * Résout l'item utilisé comme icône, ou l'icône du type d'emplacement
     * si l'identifiant ne correspond à aucun item.
     */
    public ItemStack getIconItemStack() {
        // ITEM is a defaulted registry that answers air for an unknown id, so the AIR check is
        // what detects a bad id: a typo in iconItem falls through to the slot type's icon, while
        // the default armor_stand id gives an armor stand.
        net.minecraft.world.item.Item item = net.minecraft.core.registries.BuiltInRegistries.ITEM.get(this.iconItem);
        if (item != null && item != net.minecraft.world.item.Items.AIR) {
            return new ItemStack(item);
        }
        // Repli sur l'icône du type d'emplacement
        return new ItemStack(this.slotType.getIconItem());
    }
}
