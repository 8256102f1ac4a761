// Stand-in for Minecraft 1.20.1 (the host): the four vanilla sounds the mod plays, each labelled by
// its field name.
package net.minecraft.sounds;

public final class SoundEvents {
    public static final SoundEvent f_11678_ = new SoundEvent("f_11678_");
    public static final SoundEvent f_12317_ = new SoundEvent("f_12317_");
    public static final SoundEvent f_12335_ = new SoundEvent("f_12335_");
    public static final SoundEvent f_12591_ = new SoundEvent("f_12591_");

    private SoundEvents() {}
}
