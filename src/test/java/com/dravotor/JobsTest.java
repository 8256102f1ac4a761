/*
 * Gives one test for each feature of the slide mod, each starting from a freshly joined world. The
 * tests cover registration of configs, channel and keys; toggle and hold slides and their decay;
 * the warning when both keys are bound; slide jumps, air control and bunny hops; server refusal
 * and adoption of slides; clearing state on respawn, clone, logout and leaving; item-weight
 * modifiers; sounds; config-file tuning; and dropping packets with non-finite floats. Tests that
 * change a config value restore it in a finally block, so later tests see the defaults.
 */
package com.dravotor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.dravotor.client.ClientEvents;
import com.dravotor.client.ClientKeyMappings;
import com.dravotor.compat.TACZCompat;
import com.dravotor.config.SlideConfig;
import com.dravotor.config.WeightCompatConfig;
import com.dravotor.movement.SlideManager;
import com.dravotor.network.AirControlPacket;
import com.dravotor.network.JumpPacket;
import com.dravotor.network.NetworkHandler;
import com.dravotor.network.SlidePacket;
import com.dravotor.network.SyncPacket;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.Pose;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.eventbus.api.Event;
import net.minecraftforge.fml.ModLoadingContext;
import net.minecraftforge.fml.config.ModConfig;
import net.minecraftforge.network.NetworkRegistry;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;
import org.lwjgl.glfw.GLFW;

/** One test for each job of ../shared/jobs.md, in its order. */
class JobsTest extends GameTestBase {
    /**
     * The whole client report shown when both slide keys are bound; the warning test compares it
     * exactly.
     */
    private static final String WARNING = "client message Bind exactly one slide key: Slide (toggle) or Slide (hold).";

    @Test
    void modStartRegistersConfigsAndChannel() {
        // The slide settings live in the server spec and the weight settings in the common spec,
        // each under its own file name; the channel is dravotor:main with protocol version 2, and
        // the TACZ compat reports not loaded here.
        assertEquals(new ModLoadingContext.Registered(ModConfig.Type.SERVER, SlideConfig.SPEC),
                ModLoadingContext.get().configs.get("dravotor-server.toml"));
        assertEquals(new ModLoadingContext.Registered(ModConfig.Type.COMMON, WeightCompatConfig.SPEC),
                ModLoadingContext.get().configs.get("dravotor-compat.toml"));
        assertTrue(NetworkRegistry.CHANNELS.contains(NetworkHandler.CHANNEL));
        assertEquals("dravotor:main", NetworkHandler.CHANNEL.name);
        assertEquals("2", NetworkHandler.CHANNEL.protocolVersion);
        assertFalse(TACZCompat.isLoaded());
    }

    @Test
    void slideKeysAreRegisteredWithTheirNames() {
        assertTrue(GAME.f_91066_.keyMappings.containsAll(List.of(ClientKeyMappings.TOGGLE_SLIDE_KEY, ClientKeyMappings.HOLD_SLIDE_KEY)));
        // Toggle defaults to C while hold starts unbound, so only one slide key is active by
        // default.
        assertEquals(GLFW.GLFW_KEY_C, ClientKeyMappings.TOGGLE_SLIDE_KEY.getKey());
        assertTrue(ClientKeyMappings.HOLD_SLIDE_KEY.m_90862_());
        // Names and category resolve through the mod's en_us language file.
        assertEquals("Slide (toggle)", Component.m_237115_(ClientKeyMappings.TOGGLE_SLIDE_KEY.getName()).getString());
        assertEquals("Slide (hold)", Component.m_237115_(ClientKeyMappings.HOLD_SLIDE_KEY.getName()).getString());
        assertEquals("Dravotor", Component.m_237115_(ClientKeyMappings.HOLD_SLIDE_KEY.getCategory()).getString());
    }

    @Test
    void toggleSlideStartsDecaysAndEnds() {
        setVelocity(0.9D, 0.0D, 0.0D);
        play("w c sprint");
        // Along the motion, at most 1.35 × startSpeed 0.6, on both sides at once.
        assertVelocity(client(), 0.81D, 0.0D, 0.0D);
        assertVelocity(server(), 0.81D, 0.0D, 0.0D);
        assertSize(server(), Pose.SWIMMING, 0.6F, 0.45F);
        // Sliding clears sprint on the server even though sprint is still held.
        assertFalse(server().m_20142_());
        // After ticks 2 to 5 the client has taken the swimming size, its grace ticks being over,
        // and the server speed is 0.81 × 0.95 = 0.7695.
        play("w", "w", "w", "w");
        assertSize(client(), Pose.SWIMMING, 0.6F, 0.45F);
        assertVelocity(server(), 0.81D * 0.95D, 0.0D, 0.0D);
        // Ticks 6 to 27 keep the slide going; on the next tick it ends on both sides, with the
        // client at 0.81 × 0.95^24 ≈ 0.2365.
        for (int tick = 6; tick < 28; tick++) play("w");
        assertTrue(SlideManager.isSliding(server()));
        play("w");
        assertVelocity(client(), 0.81D * Math.pow(0.95D, 24), 0.0D, 0.0D);
        assertSize(client(), Pose.STANDING, 1.8F, 1.53F);
        assertSize(server(), Pose.STANDING, 1.8F, 1.53F);
    }

    @Test
    void holdSlideLastsWhileTheKeyIsHeld() {
        // Unbinding toggle and binding hold to H leaves exactly one slide key, so no warning
        // comes; releasing H ends the slide on both sides.
        GAME.bind("key.dravotor.slide_toggle", "none");
        GAME.bind("key.dravotor.slide_hold", "h");
        play("w h", "w h");
        assertTrue(ClientEvents.isLocalSliding());
        assertTrue(SlideManager.isSliding(server()));
        play("w");
        assertFalse(ClientEvents.isLocalSliding());
        assertFalse(SlideManager.isSliding(server()));
    }

    @Test
    void bindingBothKeysStopsTheSlideAndWarnsOncePerSixtyTicks() {
        // The slide is started with C; binding H as well then leaves both keys bound.
        play("w c");
        GAME.bind("key.dravotor.slide_hold", "h");
        // The slide stops on both sides.
        assertEquals(List.of(WARNING, "server sound f_12591_ 0.32 0.96"), play("w"));
        assertFalse(ClientEvents.isLocalSliding());
        assertFalse(SlideManager.isSliding(server()));
        // Ticks 1 to 59 after the first warning show nothing, even with C pressed each tick, and
        // the warning comes again on the 60th.
        for (int tick = 1; tick < 60; tick++) assertEquals(List.of(), play("w c"));
        assertEquals(List.of(WARNING), play("w"));
    }

    @Test
    void slideJumpGoesBackwardFasterAndKeepsMomentumInTheAir() {
        // Two sliding ticks, then a jump while S is held, so the jump goes backward.
        play("w c", "w", "s space");
        // max(jumpHorizontalSpeed 0.78, 1.06 × 0.6) × 1.12 backward.
        assertVelocity(client(), 0.0D, 0.36D, -0.8736D);
        assertVelocity(server(), 0.0D, 0.36D, -0.8736D);
        assertFalse(SlideManager.isSliding(server()));
        play("air a");
        // Strafe turns it to +X, capped at 0.68 while slide-jump ticks remain.
        assertVelocity(client(), 0.68D, 0.36D, 0.0D);
        assertVelocity(server(), 0.68D, 0.36D, 0.0D);
        // The jump left no cooldown on the server.
        server().onGround = true;
        assertTrue(serverStarts());
    }

    @Test
    void airControlTurnsAndBunnyHopBoosts() {
        // Moving 0.3 along Z, a ground jump followed by a jump held in the air scales the speed by
        // 1.003 on both sides; A held in the air then turns the velocity to 0.42 along +X.
        setVelocity(0.0D, 0.0D, 0.3D);
        play("space", "air space");
        assertVelocity(client(), 0.0D, 0.0D, 0.3D * 1.003D);
        assertVelocity(server(), 0.0D, 0.0D, 0.3D * 1.003D);
        play("air a");
        assertVelocity(client(), 0.42D, 0.0D, 0.0D);
        assertVelocity(server(), 0.42D, 0.0D, 0.0D);
    }

    @Test
    void serverRefusalDropsThePredictionAndServerStartsAreAdopted() {
        // In water the server refuses the start while the client predicts it; on the next tick the
        // client drops the prediction and stands.
        server().inWater = true;
        play("w c");
        assertTrue(ClientEvents.isLocalSliding());
        assertFalse(SlideManager.isSliding(server()));
        play("w");
        assertFalse(ClientEvents.isLocalSliding());
        assertSize(client(), Pose.STANDING, 1.8F, 1.53F);

        // A slide that the server starts by itself is taken up by the client on the next tick,
        // together with the swimming size.
        server().inWater = false;
        assertTrue(serverStarts());
        play("w");
        assertTrue(ClientEvents.isLocalSliding());
        assertSize(client(), Pose.SWIMMING, 0.6F, 0.45F);
    }

    @Test
    void respawnCloneLogoutAndLeavingClearSlideState() {
        // The loop runs once for respawn and once for a clone built with the same id; each time
        // the server starts a slide and the event is then posted.
        UUID id = server().m_20148_();
        for (Event event : List.of(new PlayerEvent.PlayerRespawnEvent(server()),
                new PlayerEvent.Clone(new ServerPlayer(GAME.serverLevel, id), server()))) {
            assertTrue(serverStarts());
            MinecraftForge.EVENT_BUS.post(event);
            assertFalse(SlideManager.isSliding(server()));
        }
        play("w c");
        // The reference is kept because server() is null after leaveWorld; the server player, the
        // local flag and the per-id client record must all read not sliding.
        ServerPlayer player = server();
        GAME.leaveWorld();
        assertFalse(SlideManager.isSliding(player));
        assertFalse(ClientEvents.isLocalSliding());
        assertFalse(SyncPacket.isClientSliding(id));
    }

    @Test
    void itemWeightRemovesOnlyNegativeSpeedModifiersWhenEnabled() {
        // The compat option is on by default, so the −0.2 modifier is removed while 0.0 and 0.1
        // stay; with the option off, all three stay.
        assertEquals(List.of(0.0D, 0.1D), GAME.equip(-0.2D, 0.0D, 0.1D));
        WeightCompatConfig.DISABLE_ITEM_WEIGHT_SLOWDOWN.set(false);
        try {
            assertEquals(List.of(-0.2D, 0.0D, 0.1D), GAME.equip(-0.2D, 0.0D, 0.1D));
        } finally {
            WeightCompatConfig.DISABLE_ITEM_WEIGHT_SLOWDOWN.set(true);
        }
    }

    @Test
    void slideSoundsPlayByDefaultAndNotWhenDisabled() {
        // With sounds on, starting a slide plays one sound, and the next seven ticks play three
        // more, the last with the jump.
        assertEquals(List.of("server sound f_11678_ 0.92 0.68"), play("w c"));
        assertEquals(List.of("server sound f_12335_ 0.20 0.82", "server sound f_12591_ 0.32 0.96",
                "server sound f_12317_ 0.78 1.22"), play("w", "w", "w", "w", "w", "w", "w space"));

        SlideConfig.SOUNDS_ENABLED.set(false);
        try {
            // With sounds off, a slide started on the third line and run for 30 more ticks shows
            // nothing and has ended by then.
            List<String> shown = play("w", "w", "w c");
            for (int tick = 0; tick < 30; tick++) shown.addAll(play("w"));
            assertFalse(SlideManager.isSliding(server()));
            assertEquals(List.of(), shown);
        } finally {
            SlideConfig.SOUNDS_ENABLED.set(true);
        }
    }

    @Test
    void serverConfigFileTunesAndDisablesSlides(@TempDir Path folder) throws Exception {
        Path file = folder.resolve("dravotor-server.toml");
        try {
            // The file sets startSpeed13 to 0.9, and the server velocity becomes 0.9 on Z.
            Files.writeString(file, "[slide]\nstartSpeed13 = 0.9\n");
            SlideConfig.SPEC.load(file);
            play("w c");
            assertVelocity(server(), 0.0D, 0.0D, 0.9D);
            // A second C stops that slide, and two plain ticks pass before the next file is
            // loaded.
            play("w c", "w", "w");

            // With enabled = false, neither the client nor the server starts a slide.
            Files.writeString(file, "[slide]\nenabled = false\n");
            SlideConfig.SPEC.load(file);
            play("w c");
            assertFalse(ClientEvents.isLocalSliding());
            assertFalse(serverStarts());
        } finally {
            // Loading a file changes the live values, so the defaults are set back by hand for
            // later tests.
            SlideConfig.START_SPEED.set(0.6D);
            SlideConfig.ENABLED.set(true);
        }
    }

    @Test
    void packetsWithNonFiniteFloatsAreDropped() {
        // The infinite component drops the whole JumpPacket, so the slide started in the same tick
        // stays on.
        NetworkHandler.sendToServer(new SlidePacket(SlidePacket.Action.START));
        NetworkHandler.sendToServer(new JumpPacket(Float.POSITIVE_INFINITY, 0.0F));
        GAME.tickServer();
        assertTrue(SlideManager.isSliding(server()));

        // A fresh world clears the slide; a NaN air-control packet leaves the velocity at 0.1 on
        // Z, while the same packet with finite values turns it to 0.3 along +X.
        GAME.leaveWorld();
        GAME.joinWorld();
        server().onGround = false;
        server().m_20334_(0.0D, 0.0D, 0.1D);
        NetworkHandler.sendToServer(new AirControlPacket(Float.NaN, 1.0F, 0.0F, false, false));
        GAME.tickServer();
        assertVelocity(server(), 0.0D, 0.0D, 0.1D);
        NetworkHandler.sendToServer(new AirControlPacket(0.0F, 1.0F, 0.0F, false, false));
        GAME.tickServer();
        assertVelocity(server(), 0.3D, 0.0D, 0.0D);
    }
}
