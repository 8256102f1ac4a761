// Stand-in for Minecraft 1.20.1 (the host): the client's own player.
package net.minecraft.client.player;

import java.util.UUID;

import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;

public class LocalPlayer extends Player {
    /** Movement input. */
    public final Input f_108618_ = new Input();

    public LocalPlayer(Level level, UUID uuid) {
        super(level, uuid);
    }
}
