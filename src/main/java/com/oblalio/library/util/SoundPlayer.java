/*
 * Plays one sound from a static SoundPool on both channels at the stored volume, with priority 0,
 * no loop, and normal rate.
 */
package com.oblalio.library.util;

import android.media.SoundPool;

public final class SoundPlayer {
    private static SoundPool soundPool = null;
    private static int soundId = 0;
    private static float volume = 1.0F;

    public static void play() {
        soundPool.play(soundId, volume, volume, 0, 0, 1.0F);
    }
}
