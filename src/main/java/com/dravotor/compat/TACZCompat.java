/*
 * Reports whether a mod with ID "tacz" is loaded by asking Forge's ModList on each call.
 */
package com.dravotor.compat;

import net.minecraftforge.fml.ModList;

/** Reports whether TACZ is loaded. */
public final class TACZCompat {
    public static final String TACZ_MOD_ID = "tacz";

    public static boolean isLoaded() {
        return ModList.get().isLoaded(TACZ_MOD_ID);
    }

    private TACZCompat() {}
}
