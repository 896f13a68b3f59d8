/*
 * Plays sound effects through SoundInterface by player and buffer ids, as the engine does: once on
 * the OpenSL pool, whose shadow exposes each stream's volume, rate, looping and pause state, and
 * once on SoundManager, whose AudioTrack and writer thread are read by reflection. Both tests
 * check that settings made before play reach the stream, that pause and resume hold a sound, and
 * that obtainUnusedPlayer hands a player out again only once its sound has stopped. Buffers are
 * loaded with bufferData and unloaded by loading over them or by passing null.
 */
package com.welletec.android.library;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.media.AudioTrack;

import com.welletec.android.library.audiostub.ResourceManager;
import com.welletec.android.library.audiostub.SoundDataProxy;
import com.welletec.android.library.opensl.ShadowOpenSLSoundPool;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import unnamed.SoundManager;

/**
 * Job 17: sound effects as the engine plays them, on the OpenSL pool and on SoundManager.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundInterfaceTest {

    /**
     * Sound data as the engine makes it.
     */
    static SoundDataProxy sound(String name, int frames) {
        // The constructor is reached by reflection with the given name and frame count; the other
        // arguments are the same for every sound.
        return ReflectionHelpers.callConstructor(SoundDataProxy.class,
                ClassParameter.from(String.class, name), ClassParameter.from(boolean.class, false),
                ClassParameter.from(int.class, frames), ClassParameter.from(int.class, 22050),
                ClassParameter.from(long.class, 0L), ClassParameter.from(long.class, 0L));
    }

    @Test
    public void soundsPlayOnTheOpenSLPool() throws Exception {
        AppHost host = new AppHost();
        SoundInterface sounds = ShadowGateway.soundInterface;
        assertArrayEquals(new int[] {8, 16, 2}, sounds.getLimits());
        ShadowOpenSLSoundPool mixer = Shadow.extract(sounds.mPool);
        // Buffer id 1 gets the sound; play below names the buffer by this id.
        sounds.bufferData(1, sound("kick", 1000));

        int player = sounds.obtainUnusedPlayer();
        // Volume and rate set before play are held for the player and applied when its stream
        // starts.
        sounds.setVolume(player, 0.5f);
        sounds.setRate(player, 1.5f);
        assertTrue(sounds.play(player, 1));
        // The player's streamId picks its stream out of the shadow pool's map.
        ShadowOpenSLSoundPool.Stream stream = mixer.streams.get(sounds.m_Players[player].streamId);
        assertEquals(0.5f, stream.volume, 0);
        assertEquals(1.5f, stream.rate, 0);
        // After play, looping, volume and pause go to the live stream.
        sounds.setLooping(player, true);
        sounds.setVolume(player, 0.25f);
        sounds.pause(player);
        assertTrue(stream.looping && stream.paused);
        assertEquals(0.25f, stream.volume, 0);
        sounds.resume(player);
        assertFalse(stream.paused);
        assertFalse(sounds.hasStopped(player));

        // A player whose sound has played out is handed out again; a playing or reserved one is not.
        assertEquals(1, sounds.obtainUnusedPlayer());
        sounds.setLooping(player, false);
        AppHost.until(() -> sounds.hasStopped(player));
        // Once the non-looping sound has played out player is free again; 1 stays reserved from
        // the call above, so the next one handed out is 2.
        assertEquals(player, sounds.obtainUnusedPlayer());
        assertEquals(2, sounds.obtainUnusedPlayer());

        // Buffer ids are 1-based: an empty or unknown one plays nothing and frees the player.
        assertFalse(sounds.play(player, 2));
        // Buffer 2 was never filled and 0 is below the 1-based range; both return false and
        // release player, which is handed out again next.
        assertFalse(sounds.play(player, 0));
        assertEquals(player, sounds.obtainUnusedPlayer());
        assertTrue(sounds.play(player, 1));
        sounds.stop(player);
        assertTrue(sounds.hasStopped(player));
        // A sound loaded over another unloads it.
        sounds.bufferData(1, sound("kick", 1000));
        // Loading over buffer 1 unloads the sample of the first load, number 1; this load is
        // number 2, which loading null then unloads.
        assertTrue(AppHost.engine().contains("openSLUnload [1]"));
        sounds.bufferData(1, null);
        assertTrue(AppHost.engine().contains("openSLUnload [2]"));
        host.destroy();
    }

    @Test
    public void soundsPlayOnSoundManagerAndFinishedPlayersAreReclaimed() throws Exception {
        AppHost host = new AppHost();
        host.untilActive();
        // With OpenSL off, a new SoundInterface builds a SoundManager pool instead of the OpenSL
        // one.
        ResourceManager.useOpenSL = false;
        SoundInterface sounds = new SoundInterface(new int[] {4, 4, 2, 22050});
        assertTrue(sounds.mPool instanceof SoundManager);
        sounds.bufferData(1, sound("goal", 2000));

        int player = sounds.obtainUnusedPlayer();
        // A reserved player is not handed out again.
        assertEquals(1, sounds.obtainUnusedPlayer());
        sounds.setVolume(player, 0.5f);
        sounds.setRate(player, 0.5f);
        assertTrue(sounds.play(player, 1));
        Object audio = ReflectionHelpers.getField(((Object[]) ReflectionHelpers.getField(sounds.mPool, "players"))[player], "player");
        AppHost.until(() -> ReflectionHelpers.getField(audio, "thread") != null);
        // Rate scales the sample rate: 0.5 on the 22050 sound gives an AudioTrack playback rate of
        // 11025.
        assertEquals(11025, ((AudioTrack) ReflectionHelpers.getField(audio, "track")).getPlaybackRate());

        // Paused, the sound holds; resumed, its one writer carries on to the end, and its player
        // is then handed out again.
        sounds.setRate(player, 2f);
        sounds.pause(player);
        // The writer thread is taken while paused; after 800 ms the sound has still not stopped,
        // and resume keeps this same thread rather than starting another.
        Thread writer = ReflectionHelpers.getField(audio, "thread");
        Thread.sleep(800);
        assertFalse(sounds.hasStopped(player));
        sounds.resume(player);
        assertSame(writer, ReflectionHelpers.getField(audio, "thread"));
        AppHost.until(() -> sounds.hasStopped(player));
        assertEquals(player, sounds.obtainUnusedPlayer());

        assertTrue(sounds.play(player, 1));
        // A looping sound outlasts pause and resume and ends only on stop.
        sounds.setLooping(player, true);
        sounds.pause(player);
        sounds.resume(player);
        assertFalse(sounds.hasStopped(player));
        sounds.stop(player);
        assertTrue(sounds.hasStopped(player));
        // Null unloads buffer 1 before the interface itself is released.
        sounds.bufferData(1, null);
        sounds.release();
        host.destroy();
    }
}
