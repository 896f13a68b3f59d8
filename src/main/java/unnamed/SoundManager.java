/*
 * Implements SoundPoolApi over a fixed set of SoundChannels that share one TrackPool of 16-bit
 * mono tracks. load stores sample arrays in a slot table and returns the slot as the sound id.
 * play claims the first free channel, clamps the rate and returns the channel index plus one as
 * the player id, with 0 meaning failure. Per-player calls subtract one to reach the channel. Pool
 * activation callbacks go out to every channel. The constructor acquires AppLibrary.audio, and
 * releaseAll releases it.
 */
package unnamed;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;
import android.util.Log;

import com.welletec.android.library.AppLibrary;
import com.welletec.android.library.audiostub.AudioLifecycle;
import com.welletec.android.library.audiostub.ReadinessListener;
import com.welletec.android.library.audiostub.SoundDataProxy;
import com.welletec.android.library.audiostub.SoundLimit;
import com.welletec.android.library.audiostub.SoundPoolApi;
import com.welletec.android.library.audiostub.SoundSizes;

import java.util.Arrays;

public class SoundManager implements SoundPoolApi, ReadinessListener {
    public SoundManager(final SoundSizes sizes, SoundLimit limits) {
        AppLibrary.audio.acquire();

        // pcmBuffer is zeroed and shared: each player uses it as its loop buffer and the pool
        // writes it when flushing, so its 8192 length is the chunk size.
        mixSizes = new int[] { 8192, 8192 };
        pcmBuffer = new short[8192];
        Arrays.fill(pcmBuffer, (short)0);

        playerCount = sizes.maxSounds;
        players = new SoundChannel[playerCount];
        for (int i = 0; i < playerCount; ++i) {
            players[i] = new SoundChannel();
        }

        sampleRate = limits.sampleRate;
        // At least 16384; PooledTrack gives each tracker half of this as its frameSize.
        minBufferSize = Math.max(0x1 << 14,
                         AudioTrack.getMinBufferSize(sampleRate,
                                 AudioFormat.CHANNEL_OUT_MONO,
                                 AudioFormat.ENCODING_PCM_16BIT));
        halfBufferSize = minBufferSize / 2;

        TrackFormat config = new TrackFormat(AudioManager.STREAM_MUSIC,
                            AudioFormat.CHANNEL_OUT_MONO,
                            AudioFormat.ENCODING_PCM_16BIT,
                            sampleRate, minBufferSize);

        // One pooled track per channel; the pool has this manager as its ReadinessListener and is
        // registered with AppLibrary.audio.
        AppLibrary.audio.addListener(pool = new TrackPool(this, playerCount, config, pcmBuffer));
        // Indexed by sound id; a null entry is a free slot.
        sounds = new short[sizes.maxStreams][];
        soundNames = new String[sizes.maxStreams];
    }

    /**
     * Upper clamp for player rates: twice the device's native output rate for the music stream.
     */
    static final int maxPlaybackRate
            = 2 * AudioTrack.getNativeOutputSampleRate(AudioManager.STREAM_MUSIC);

    final TrackPool pool;
    final Object lock = new Object();
    SoundChannel[] players;
    int playerCount;
    final int minBufferSize, halfBufferSize;
    final int sampleRate;
    final int[] mixSizes;
    short[] pcmBuffer;
    short[][] sounds;
    String[] soundNames;

    @Override
    public void releaseAll() {
        // Zeroing playerCount and nulling players make later loops over channels do nothing.
        synchronized (lock) {
            for (int i = 0; i < playerCount; i++) {
                if (players[i] != null) {
                    players[i].release();
                }
            }

            playerCount = 0;
            players = null;
        }
        // Balances the acquire in the constructor.
        AppLibrary.audio.release();

        AppLibrary.audio.removeListener(pool);

        pcmBuffer = null;
        sounds = null;
    }

    @Override
    public void startSound(int id) {

    }

    @Override
    public void onActivated(AudioLifecycle component) {
        synchronized (lock) {
            for (int i = 0; i < playerCount; i++) {
                if (players[i] != null) {
                    players[i].onPoolAvailable((TrackPool) component);
                }
            }
        }
    }

    void log(String message) {
        Log.i("SPSub", message);
    }

    /**
     * createPlayer moves the slot to state 1, so later searches skip it.
     */
    int findFreePlayer() {
        for (int i = 0; i < playerCount; ++i) {
            if (players[i].state == 0) {
                players[i].createPlayer(pool,
                        sampleRate,
                        pcmBuffer);
                return i;
            }
        }

        log("Failed to find unused player");
        return -1;
    }

    @Override
    public void onDeactivated(AudioLifecycle component) {
        synchronized (lock) {
            for (int i = 0; i < playerCount; i++) {
                if (players[i] != null) {
                    players[i].onPoolStopped();
                }
            }
        }
    }

    @Override
    public boolean hasStopped(int playerId) {
        // playerId is the value play returned, one above the channel index.
        return players[playerId - 1].state == 0;
    }

    @Override
    public int load(SoundDataProxy data) {
        // Try to locate an unoccupied buffer.
        for (int i = 0; i < sounds.length; i++) {
            if (sounds[i] == null) {
                // Buffer found. Initialize with the given sample data.
                sounds[i] = data.createBufferMono(8192, 8192);
                soundNames[i] = data.mName;
                return i;
            }
        }

        // No free slot: return the table length.
        return sounds.length;
    }

    @Override
    public void pause(int playerId) {
        players[playerId - 1].pause();
    }

    @Override
    public int play(int soundId,
                    float volume,
                    float speed,
                    boolean looping) {
        // A claimed slot whose sound turns out to be missing is set back to state 0 below.
        int freeSlot = findFreePlayer();
        if (freeSlot >= 0) {
            short[] sound = sounds[soundId];
            String tag = soundNames[soundId];
            if (sound != null) {
                // Determine the playback rate.
                int relativeRate = Math.max(1,
                        Math.min(maxPlaybackRate, (int) (sampleRate * speed)));

                // The rate is sampleRate * speed clamped to [1, maxPlaybackRate]; e.g. 22050 at
                // speed 1.5 gives 33075, and speed 0 gives 1.
                players[freeSlot].play(sound, tag, pool, volume, relativeRate, looping);

                // Player ids start at 1, so 0 can signal failure.
                return 1 + freeSlot;
            }
        }

        if (freeSlot >= 0) {
            players[freeSlot].state = 0;
        }
        return 0;
    }

    @Override
    public void resume(int playerId) {
        players[playerId - 1].resume();
    }

    @Override
    public void setLooping(int playerId, boolean looping) {
        players[playerId - 1].setLooping(looping);
    }

    @Override
    public void setPlaybackRate(int playerId, float speed) {
        int relativeRate = Math.max(1,
                Math.min(maxPlaybackRate, (int) (sampleRate * speed)));

        players[playerId - 1].setPlaybackRate(relativeRate);
    }

    @Override
    public void setVolume(int playerId, float volume) {
        players[playerId - 1].setVolume(volume);
    }

    @Override
    public void stop(int playerId) {
        players[playerId - 1].stop();
    }

    @Override
    public void unload(int soundId) {
        // Only the sample slot is freed; the name stays, and a player already using the array
        // keeps its own reference to it.
        if (soundId < 0 || soundId >= sounds.length) {
            return;
        }
        if (sounds[soundId] != null) {
            sounds[soundId] = null;
        }
    }

}
