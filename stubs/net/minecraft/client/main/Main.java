// Stand-in for Minecraft 1.20.1 (the host): the launcher. It loads the mods, logs a player in and
// plays one game tick for each line of standard input (see README.md), printing what each shows.
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import net.minecraft.client.Minecraft;
import net.minecraftforge.fml.ModLoader;

public final class Main {
    private Main() {}

    public static void main(String[] args) throws IOException {
        ModLoader.loadMods();
        Minecraft minecraft = Minecraft.m_91087_();
        minecraft.joinWorld();
        BufferedReader input = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = input.readLine()) != null; ) {
            if (!line.isBlank()) System.out.println(minecraft.play(line));
        }
        minecraft.leaveWorld();
    }
}
