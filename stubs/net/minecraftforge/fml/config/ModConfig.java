// Stand-in for Forge 47 (the host): the kinds of config file.
package net.minecraftforge.fml.config;

public final class ModConfig {
    private ModConfig() {}

    public enum Type {
        COMMON,
        CLIENT,
        SERVER
    }
}
