package com.dravotor.sound;

/**
 * Placeholder for custom sound registration; registers nothing.
 */
public final class ModSounds {

    /**
     * Static holder only; never instantiated.
     */
    private ModSounds() {}
}
