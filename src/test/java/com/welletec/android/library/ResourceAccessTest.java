/*
 * Calls ResourceAccess as the engine does: open an asset by name for a handle, ask its length,
 * read into a buffer at an offset, and close; and fetch the shared music player. Missing names
 * give null, and length and read on an object that is not an open file give -1 and 0.
 */
package com.welletec.android.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.media.MediaPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;

/**
 * Jobs 15 (asset files) and 16 (music player), called as the engine calls ResourceAccess.
 */
@RunWith(RobolectricTestRunner.class)
public class ResourceAccessTest {

    @Test
    public void assetsOpenReadAtAnOffsetAndClose() {
        AppHost host = new AppHost();
        ResourceAccess assets = new ResourceAccess();
        Object file = assets.openForRead("data.txt");
        assertEquals(16, assets.length(file));
        byte[] buffer = new byte[4];
        assertEquals(4, assets.read(file, 10, buffer));
        assertEquals("abcd", new String(buffer, StandardCharsets.US_ASCII));
        // Reads take an offset from the start of the file, not a running position: offset 2 after
        // offset 10 reads earlier bytes.
        assertEquals(4, assets.read(file, 2, buffer));
        assertEquals("2345", new String(buffer, StandardCharsets.US_ASCII));
        // At offset 14 of a 16-byte file only 2 bytes remain, so read returns 2.
        assertEquals(2, assets.read(file, 14, buffer));
        assertEquals("ef", new String(buffer, 0, 2, StandardCharsets.US_ASCII));
        assets.close(file);

        // A .zip is also looked for with .ogg added; no other name is.
        Object theme = assets.openForRead("theme.zip");
        assertEquals(16, assets.length(theme));
        // A name without .zip gets no .ogg fallback, and a .zip with nothing under either name
        // gives null.
        assertNull(assets.openForRead("theme"));
        assertNull(assets.openForRead("missing.zip"));
        assertEquals(-1, assets.length("not a file"));
        assertEquals(0, assets.read("not a file", 0, buffer));
        host.destroy();
    }

    @Test
    public void oneMusicPlayerUntilReleased() {
        AppHost host = new AppHost();
        ResourceAccess assets = new ResourceAccess();
        Object player = assets.getMusicPlayer();
        assertTrue(player instanceof MediaPlayer);
        // getMusicPlayer hands back the same MediaPlayer on each call until release, after which
        // it makes a new one.
        assertSame(player, assets.getMusicPlayer());
        assets.release();
        assertNotSame(player, assets.getMusicPlayer());
        host.destroy();
    }
}
