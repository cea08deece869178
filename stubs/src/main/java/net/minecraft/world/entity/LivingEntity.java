// Stand-in for Minecraft's LivingEntity (stubs/): the body and head rotations the previews set.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    public float yBodyRot;
    public float yHeadRot;
    public float yHeadRotO;

    protected LivingEntity(Level level, UUID uuid, String name) {
        super(level, uuid, name);
    }
}
