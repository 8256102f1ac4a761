/*
 * Entry point of the mod. The constructor registers a SERVER config (SlideConfig.SPEC) and a
 * COMMON config (WeightCompatConfig.SPEC), each in its own TOML file, then calls
 * NetworkHandler.register and logs startup along with the TACZCompat.isLoaded() result.
 */
package com.dravotor;

import com.dravotor.compat.TACZCompat;
import com.dravotor.config.SlideConfig;
import com.dravotor.config.WeightCompatConfig;
import com.dravotor.network.NetworkHandler;
import com.mojang.logging.LogUtils;

import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.config.ModConfig;

import org.slf4j.Logger;

@Mod(DravoTor.MOD_ID)
public final class DravoTor {

    public static final String MOD_ID = "dravotor";
    public static final Logger LOGGER = LogUtils.getLogger();

    public DravoTor() {
        // Each spec gets its own file name, so server and common settings stay in separate TOML
        // files.
        ModLoadingContext.get().registerConfig(ModConfig.Type.SERVER, SlideConfig.SPEC, "dravotor-server.toml");
        ModLoadingContext.get().registerConfig(ModConfig.Type.COMMON, WeightCompatConfig.SPEC, "dravotor-compat.toml");
        NetworkHandler.register();

        LOGGER.info("COD Slide loaded.");
        LOGGER.info("TaCZ detected: {}", TACZCompat.isLoaded());
    }
}
