// Stand-in for Minecraft 1.20.1 (the host): a player.
package net.minecraft.world.entity.player;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.Level;

public abstract class Player extends LivingEntity {
    private final Abilities abilities = new Abilities();
    public boolean spectator;

    protected Player(Level level, UUID uuid) {
        super(level, uuid);
    }

    public boolean m_5833_() { return spectator; }
    public Abilities m_150110_() { return abilities; }

    /** Shows the message as its translated text. */
    public void m_5661_(Component message, boolean overlay) {
        reports.add("message " + message.getString());
    }
}
