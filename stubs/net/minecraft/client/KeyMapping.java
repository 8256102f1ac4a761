// Stand-in for Minecraft 1.20.1 (the host): a named key binding. The host holds keys down, queues
// one press on each up-to-down edge, and rebinds by name.
package net.minecraft.client;

import com.mojang.blaze3d.platform.InputConstants;

public class KeyMapping {
    private final String name;
    private final String category;
    private int key;
    private boolean down;
    private int clickCount;

    public KeyMapping(String name, InputConstants.Type type, int key, String category) {
        this.name = name;
        this.key = key;
        this.category = category;
    }

    public String getName() { return name; }
    public String getCategory() { return category; }
    public int getKey() { return key; }

    public void setKey(int key) {
        this.key = key;
        down = false;
        clickCount = 0;
    }

    public void setDown(boolean down) {
        if (down && !this.down) clickCount++;
        this.down = down;
    }

    /** Unbound. */
    public boolean m_90862_() {
        return key == -1;
    }

    /** Held down. */
    public boolean m_90857_() {
        return down;
    }

    /** Takes one queued press; false when none. */
    public boolean m_90859_() {
        if (clickCount == 0) return false;
        clickCount--;
        return true;
    }
}
