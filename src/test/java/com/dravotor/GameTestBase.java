/*
 * Shared fixture for the tests: before each test the mods load and a fresh player joins the
 * stubbed game, and after each the world is left, the toggle key is rebound to C and the hold key
 * is unbound. Tests drive the game through play, which ticks once for each typed line and keeps
 * only the indented report lines. They then check the client and server copies of the player with
 * assertions that allow a small tolerance.
 */
package com.dravotor;

import static org.junit.jupiter.api.Assertions.assertEquals;

import com.dravotor.movement.SlideManager;
import com.dravotor.network.NetworkHandler;
import com.dravotor.network.SlidePacket;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.fml.ModLoader;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/** Boots the mod through the host's loading and plays it from the launcher's words. */
abstract class GameTestBase {
    static final Minecraft GAME = Minecraft.m_91087_();

    @BeforeEach
    void joinWorld() {
        ModLoader.loadMods();
        GAME.joinWorld();
    }

    @AfterEach
    void leaveWorld() {
        // Skipped when the test itself already left the world, which leaves the local player null.
        if (GAME.f_91074_ != null) GAME.leaveWorld();
        // Key mappings live on the one shared GAME across tests, so a test's rebinding would
        // otherwise carry into the next test.
        GAME.bind("key.dravotor.slide_toggle", "c");
        GAME.bind("key.dravotor.slide_hold", "none");
    }

    /** Plays the lines; returns the messages and sounds that they show. */
    static List<String> play(String... lines) {
        List<String> shown = new ArrayList<>();
        for (String line : lines) {
            // Each reported message or sound comes back under a two-space indent; the first output
            // line is the tick summary and is dropped.
            for (String output : GAME.play(line).split("\n")) if (output.startsWith("  ")) shown.add(output.trim());
        }
        return shown;
    }

    /** The client asks the server to start a slide, and only the server ticks. */
    static boolean serverStarts() {
        // Only the server ticks, so the client's prediction plays no part, and the result is the
        // server's own slide state.
        NetworkHandler.sendToServer(new SlidePacket(SlidePacket.Action.START));
        GAME.tickServer();
        return SlideManager.isSliding(server());
    }

    static LocalPlayer client() {
        return GAME.f_91074_;
    }

    static ServerPlayer server() {
        return GAME.serverPlayer;
    }

    /**
     * The stub game moves nothing by itself, so both sides are given the same starting velocity.
     */
    static void setVelocity(double x, double y, double z) {
        client().m_20334_(x, y, z);
        server().m_20334_(x, y, z);
    }

    static void assertVelocity(Player player, double x, double y, double z) {
        Vec3 velocity = player.m_20184_();
        // The 1e-4 tolerance absorbs rounding in products such as 0.81 × 0.95^24.
        assertEquals(x, velocity.f_82479_, 1.0E-4D, "x");
        assertEquals(y, velocity.f_82480_, 1.0E-4D, "y");
        assertEquals(z, velocity.f_82481_, 1.0E-4D, "z");
    }

    static void assertSize(Player player, Pose pose, float height, float eyeHeight) {
        assertEquals(pose, player.getPose());
        assertEquals(height, player.getDimensions().height, 1.0E-4F);
        assertEquals(eyeHeight, player.getEyeHeight(), 1.0E-4F);
    }
}
