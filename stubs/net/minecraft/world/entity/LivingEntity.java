// Stand-in for Minecraft 1.20.1 (the host): a living entity.
package net.minecraft.world.entity;

import java.util.UUID;

import net.minecraft.world.level.Level;

public abstract class LivingEntity extends Entity {
    public boolean fallFlying;

    protected LivingEntity(Level level, UUID uuid) {
        super(level, uuid);
    }

    /** Fall-flying with an elytra. */
    public boolean m_21255_() {
        return fallFlying;
    }
}
