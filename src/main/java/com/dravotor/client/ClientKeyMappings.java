/*
 * Declares the toggle and hold slide key mappings and registers them on the mod event bus. It also
 * supplies the helpers ClientEvents uses to read mode, jump and movement input. Mode comes from
 * the two keys' m_90862_() results: matching results are invalid, and differing ones select
 * exactly one mode.
 */
package com.dravotor.client;

import com.dravotor.DravoTor;
import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import org.lwjgl.glfw.GLFW;

@Mod.EventBusSubscriber(modid = DravoTor.MOD_ID, value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
public final class ClientKeyMappings {

    public static final String CATEGORY = "key.categories.dravotor";

    // Toggle mode is bound to C by default; hold mode starts unbound, so exactly one mode is active.
    public static final KeyMapping TOGGLE_SLIDE_KEY = new KeyMapping(
            "key.dravotor.slide_toggle",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_C,
            CATEGORY
    );
    public static final KeyMapping HOLD_SLIDE_KEY = new KeyMapping(
            "key.dravotor.slide_hold",
            InputConstants.Type.KEYSYM,
            GLFW.GLFW_KEY_UNKNOWN,
            CATEGORY
    );

    private ClientKeyMappings() {
    }

    @SubscribeEvent
    public static void registerKeyMappings(RegisterKeyMappingsEvent event) {
        event.register(TOGGLE_SLIDE_KEY);
        event.register(HOLD_SLIDE_KEY);
    }

    /**
     * True exactly when isToggleMode and isHoldMode are both false, because each of those requires
     * the two results to differ.
     */
    public static boolean hasInvalidModeBinding() {
        return TOGGLE_SLIDE_KEY.m_90862_() == HOLD_SLIDE_KEY.m_90862_();
    }

    public static boolean isToggleMode() {
        return !TOGGLE_SLIDE_KEY.m_90862_() && HOLD_SLIDE_KEY.m_90862_();
    }

    public static boolean isHoldMode() {
        return !HOLD_SLIDE_KEY.m_90862_() && TOGGLE_SLIDE_KEY.m_90862_();
    }

    /**
     * Uses the same m_90857_() query that ClientEvents applies to HOLD_SLIDE_KEY.
     */
    public static boolean isJumpDown(Minecraft minecraft) {
        return minecraft.f_91066_.f_92089_.m_90857_();
    }

    /**
     * ClientEvents reads this value once per tick and compares it against 0.05, -0.05 and -0.2.
     */
    public static float getForwardInput(LocalPlayer player) {
        return player.f_108618_.f_108567_;
    }

    public static float getLeftInput(LocalPlayer player) {
        return player.f_108618_.f_108566_;
    }
}
