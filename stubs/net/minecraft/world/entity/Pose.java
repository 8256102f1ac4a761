// Stand-in for Minecraft 1.20.1 (the host): the poses the mod uses.
package net.minecraft.world.entity;

public enum Pose {
    STANDING,
    CROUCHING,
    SWIMMING
}
