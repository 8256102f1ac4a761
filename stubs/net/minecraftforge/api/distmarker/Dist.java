// Stand-in for Forge 47 (the host): the two kinds of game.
package net.minecraftforge.api.distmarker;

public enum Dist {
    CLIENT,
    DEDICATED_SERVER
}
