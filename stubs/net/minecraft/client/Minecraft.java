// Stand-in for Minecraft 1.20.1 (the host): a game client with its integrated server, on flat
// ground, played tick by tick from typed words. It has no movement physics and no renderer.
package net.minecraft.client;

import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

import net.minecraft.client.player.LocalPlayer;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.ItemAttributeModifierEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.event.entity.player.PlayerEvent;
import net.minecraftforge.network.NetworkRegistry;
import net.minecraftforge.network.simple.SimpleChannel;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();

    /** The local player, null outside a world. */
    public LocalPlayer f_91074_;
    /** The client level, null outside a world. */
    public Level f_91073_;
    /** The open screen, null when none. */
    public Object f_91080_;
    public final Options f_91066_ = new Options();
    /** The integrated server's level and its player, who has the local player's id. */
    public Level serverLevel;
    public ServerPlayer serverPlayer;
    private int tickCount;

    public static Minecraft m_91087_() {
        return INSTANCE;
    }

    /** Logs a new player in, standing on the ground of both levels. */
    public void joinWorld() {
        UUID id = UUID.randomUUID();
        serverLevel = new Level(false);
        serverPlayer = new ServerPlayer(serverLevel, id);
        serverLevel.players.add(serverPlayer);
        f_91073_ = new Level(true);
        f_91074_ = new LocalPlayer(f_91073_, id);
        f_91073_.players.add(f_91074_);
        tickCount = 0;
    }

    /** The player logs out, and the client leaves the world: one more client tick with no player. */
    public void leaveWorld() {
        MinecraftForge.EVENT_BUS.post(new PlayerEvent.PlayerLoggedOutEvent(serverPlayer));
        serverLevel = null;
        serverPlayer = null;
        f_91074_ = null;
        f_91073_ = null;
        NetworkRegistry.CHANNELS.forEach(SimpleChannel::disconnect);
        tickClient();
    }

    /** The client handles what reached it and ticks, then the server does. */
    public void tick() {
        tickClient();
        if (serverLevel != null) tickServer();
        tickCount++;
    }

    public void tickClient() {
        NetworkRegistry.CHANNELS.forEach(channel -> channel.receive(false, null));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.START));
        MinecraftForge.EVENT_BUS.post(new TickEvent.ClientTickEvent(TickEvent.Phase.END));
    }

    public void tickServer() {
        NetworkRegistry.CHANNELS.forEach(channel -> channel.receive(true, serverPlayer));
        for (Player player : List.copyOf(serverLevel.players)) {
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, player));
            MinecraftForge.EVENT_BUS.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, player));
        }
    }

    /**
     * Plays one typed line: {@code bind <name> <letter|none>} and {@code item <amount>...} act at
     * once; any other line holds its words for one tick. Returns what the game shows.
     */
    public String play(String line) {
        List<String> words = Arrays.asList(line.trim().split("\\s+"));
        if (words.get(0).equals("bind") && words.size() == 3) return bind(words.get(1), words.get(2));
        if (words.get(0).equals("item")) {
            return "item keeps " + equip(words.subList(1, words.size()).stream().mapToDouble(Double::parseDouble).toArray());
        }
        hold(words);
        tick();
        StringBuilder shown = new StringBuilder(tickCount + " client " + describe(f_91074_) + " | server " + describe(serverPlayer));
        for (Player player : List.of(f_91074_, serverPlayer)) {
            for (String report : player.reports) shown.append("\n  ").append(player == serverPlayer ? "server " : "client ").append(report);
            player.reports.clear();
        }
        return shown.toString();
    }

    /** Rebinds a key mapping by name, as the Controls screen does. */
    public String bind(String name, String key) {
        for (KeyMapping mapping : f_91066_.keyMappings) {
            if (mapping.getName().equals(name)) {
                mapping.setKey(key.equals("none") ? -1 : Character.toUpperCase(key.charAt(0)));
                return "bound " + name + " to " + key;
            }
        }
        return "no key mapping " + name;
    }

    /** The player equips an item with these movement-speed modifiers; returns the amounts that remain. */
    public List<Double> equip(double... amounts) {
        Multimap<Attribute, AttributeModifier> modifiers = ArrayListMultimap.create();
        for (double amount : amounts) modifiers.put(Attributes.f_22279_, new AttributeModifier(amount));
        ItemAttributeModifierEvent event = new ItemAttributeModifierEvent(modifiers);
        MinecraftForge.EVENT_BUS.post(event);
        return event.getModifiers().values().stream().map(AttributeModifier::m_22218_).toList();
    }

    /**
     * w a s d move, space jumps, any other single letter is that key; air, sprint, wall and ceiling
     * hold on both sides.
     */
    private void hold(List<String> words) {
        for (Player player : List.of(f_91074_, serverPlayer)) {
            player.onGround = !words.contains("air");
            player.m_6858_(words.contains("sprint"));
            player.f_19862_ = words.contains("wall");
        }
        for (Level level : List.of(f_91073_, serverLevel)) {
            level.blocks.clear();
            // The players stand at (0.5, 0, 0.5): this block is over their heads.
            if (words.contains("ceiling")) level.blocks.add(new AABB(0.0D, 1.0D, 0.0D, 1.0D, 2.0D, 1.0D));
        }
        f_91074_.f_108618_.f_108567_ = (words.contains("w") ? 1 : 0) - (words.contains("s") ? 1 : 0);
        f_91074_.f_108618_.f_108566_ = (words.contains("a") ? 1 : 0) - (words.contains("d") ? 1 : 0);
        List<Integer> keys = new ArrayList<>();
        for (String word : words) {
            if (word.equals("space")) keys.add(32);
            else if (word.length() == 1) keys.add((int) Character.toUpperCase(word.charAt(0)));
        }
        for (KeyMapping mapping : f_91066_.keyMappings) mapping.setDown(keys.contains(mapping.getKey()));
    }

    private static String describe(Player player) {
        return String.format(Locale.ROOT, "%s height %.2f eye %.2f velocity %s%s", player.getPose(), player.getDimensions().height,
                player.getEyeHeight(), player.m_20184_(), player.m_20142_() ? " sprinting" : "");
    }
}
