// Stand-in for Armourer's Workshop's SkinWardrobe (stubs/): one skin inventory per entity; broadcasts print a line.
package moe.plushie.armourers_workshop.core.capability;

import java.util.Map;
import java.util.WeakHashMap;

import moe.plushie.armourers_workshop.core.menu.SkinSlotType;

import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.SimpleContainer;
import net.minecraft.world.entity.Entity;

public class SkinWardrobe {
    private static final Map<Entity, SkinWardrobe> WARDROBES = new WeakHashMap<>();
    private final String owner;
    private final SimpleContainer inventory = new SimpleContainer(SkinSlotType.DEFAULT.index() + SkinSlotType.DEFAULT.maxSize());

    private SkinWardrobe(Entity entity) {
        this.owner = entity.getName().getString();
    }

    public static SkinWardrobe of(Entity entity) {
        return entity == null ? null : WARDROBES.computeIfAbsent(entity, SkinWardrobe::new);
    }

    /** Every SkinSlotType's slots, end to end. */
    public SimpleContainer inventory() {
        return inventory;
    }

    public void broadcast() {
        System.out.println("[AW] wardrobe of " + owner + " broadcast");
    }

    public void broadcast(ServerPlayer player) {
        System.out.println("[AW] wardrobe of " + owner + " broadcast to " + player.getName().getString());
    }
}
