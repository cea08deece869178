// Stand-in for Minecraft's Player (stubs/): inventory, open menu, permission level and chat.
package net.minecraft.world.entity.player;

import java.util.OptionalInt;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.MenuProvider;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Inventory inventory = new Inventory(this);
    private int permissionLevel;
    public AbstractContainerMenu containerMenu;

    protected Player(Level level, UUID uuid, String name, int permissionLevel) {
        super(level, uuid, name);
        this.permissionLevel = permissionLevel;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public boolean hasPermissions(int level) {
        return permissionLevel >= level;
    }

    public int getPermissionLevel() {
        return permissionLevel;
    }

    public void setPermissionLevel(int permissionLevel) {
        this.permissionLevel = permissionLevel;
    }

    public OptionalInt openMenu(MenuProvider provider) {
        return OptionalInt.empty();
    }

    public void closeContainer() {
        // This stub leaves containerMenu null, while Minecraft puts back the player's own
        // inventory menu, so there containerMenu is never null.
        containerMenu = null;
    }

    public abstract void sendSystemMessage(Component message);
}
