// Stand-in for Forge 47 (the host): records a mod's configs and loads each from config/<fileName>
// when that file exists.
package net.minecraftforge.fml;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.LinkedHashMap;
import java.util.Map;

import net.minecraftforge.common.ForgeConfigSpec;
import net.minecraftforge.fml.config.ModConfig;

public final class ModLoadingContext {
    private static final ModLoadingContext INSTANCE = new ModLoadingContext();
    /** File name to config, as registered. */
    public final Map<String, Registered> configs = new LinkedHashMap<>();

    public record Registered(ModConfig.Type type, ForgeConfigSpec spec) {}

    private ModLoadingContext() {}

    public static ModLoadingContext get() {
        return INSTANCE;
    }

    public void registerConfig(ModConfig.Type type, ForgeConfigSpec spec, String fileName) {
        configs.put(fileName, new Registered(type, spec));
        Path file = Path.of("config", fileName);
        if (Files.exists(file)) spec.load(file);
    }
}
