// Stand-in for Forge 47 (the host): the mods in the class path's folders, one for each modId in a
// META-INF/mods.toml.
package net.minecraftforge.fml;

import com.electronwill.nightconfig.core.Config;
import com.electronwill.nightconfig.toml.TomlParser;

import java.io.IOException;
import java.io.Reader;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class ModList {
    private static ModList instance;
    /** Each mod id, with the folder that holds its META-INF/mods.toml and its classes. */
    private final Map<String, Path> mods = new LinkedHashMap<>();

    private ModList() throws IOException, URISyntaxException {
        for (URL url : Collections.list(ModList.class.getClassLoader().getResources("META-INF/mods.toml"))) {
            Path toml = Path.of(url.toURI());
            try (Reader reader = Files.newBufferedReader(toml)) {
                List<Config> entries = new TomlParser().parse(reader).get("mods");
                for (Config entry : entries) mods.put(entry.get("modId"), toml.getParent().getParent());
            }
        }
    }

    public static synchronized ModList get() {
        if (instance == null) {
            try {
                instance = new ModList();
            } catch (IOException | URISyntaxException e) {
                throw new IllegalStateException("cannot read the mods on the class path", e);
            }
        }
        return instance;
    }

    public boolean isLoaded(String modId) {
        return mods.containsKey(modId);
    }

    /**
     * Gives each mod id with the folder holding its classes, where Forge's getMods returns a list
     * of mod info objects.
     */
    public Map<String, Path> getMods() {
        return Collections.unmodifiableMap(mods);
    }
}
