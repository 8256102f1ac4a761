// Stand-in for Minecraft 1.20.1 (the host): en_us text from assets/<modid>/lang/en_us.json of each
// loaded mod; an unknown key shows as itself.
package net.minecraft.locale;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import net.minecraftforge.fml.ModList;

public final class Language {
    private static Map<String, String> texts;

    private Language() {}

    public static synchronized String get(String key) {
        // Reads only each mod's en_us.json, once; the game also loads its own text and the chosen
        // language.
        if (texts == null) {
            texts = new HashMap<>();
            for (String modId : ModList.get().getMods().keySet()) {
                var stream = Language.class.getClassLoader().getResourceAsStream("assets/" + modId + "/lang/en_us.json");
                if (stream == null) continue;
                try (Reader reader = new InputStreamReader(stream, StandardCharsets.UTF_8)) {
                    texts.putAll(new Gson().<Map<String, String>>fromJson(reader, new TypeToken<Map<String, String>>() {}.getType()));
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        }
        return texts.getOrDefault(key, key);
    }
}
