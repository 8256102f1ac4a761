// Stand-in for Minecraft 1.20.1 (the host): a flat level whose solid blocks above the ground are
// boxes that the host places.
package net.minecraft.world.level;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;

public class Level {
    /** Is client side. */
    public final boolean f_46443_;
    public final List<Player> players = new ArrayList<>();
    public final List<AABB> blocks = new ArrayList<>();

    public Level(boolean clientSide) {
        f_46443_ = clientSide;
    }

    /** The player with that id, or null. */
    public Player m_46003_(UUID id) {
        return players.stream().filter(player -> player.m_20148_().equals(id)).findFirst().orElse(null);
    }

    /** True when the box overlaps none of the level's solid blocks. */
    public boolean m_45756_(Entity entity, AABB box) {
        return blocks.stream().noneMatch(box::intersects);
    }
}
