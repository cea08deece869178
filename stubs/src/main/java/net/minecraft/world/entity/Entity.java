// Stand-in for Minecraft's Entity (stubs/): identity, level, rotation and attachments.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.level.Level;
import net.neoforged.neoforge.attachment.AttachmentHolder;

public abstract class Entity extends AttachmentHolder {
    private final UUID uuid;
    private final String name;
    private Level level;
    private float yRot;
    private float xRot;

    protected Entity(Level level, UUID uuid, String name) {
        this.level = level;
        this.uuid = uuid;
        this.name = name;
    }

    public UUID getUUID() {
        return uuid;
    }

    public Component getName() {
        return Component.literal(name);
    }

    public Level level() {
        return level;
    }

    public void setLevel(Level level) {
        this.level = level;
    }

    public float getYRot() {
        return yRot;
    }

    /**
     * This setter and setXRot store any value, NaN and infinity included; Minecraft's setters
     * reject non-finite rotations and keep the old one.
     */
    public void setYRot(float yRot) {
        this.yRot = yRot;
    }

    public float getXRot() {
        return xRot;
    }

    public void setXRot(float xRot) {
        this.xRot = xRot;
    }
}
