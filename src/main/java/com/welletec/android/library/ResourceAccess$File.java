package com.welletec.android.library;

import android.content.res.AssetManager;

import java.io.IOException;
import java.io.InputStream;

/**
 * An asset opened for ResourceAccess. The stream is kept open between reads, so reading on from
 * where the last read ended does not open the asset again.
 */
class ResourceAccess$File {
    final ResourceAccess owner;
    final String name;
    private InputStream stream;
    private long position;
    long length = -1;

    /**
     * Opens filename, or oggFilename when that fails and one is given.
     */
    ResourceAccess$File(ResourceAccess owner, AssetManager assets, String filename, String oggFilename) throws IOException {
        this.owner = owner;
        InputStream opened;
        try {
            opened = assets.open(filename);
        } catch (IOException e) {
            if (oggFilename == null) {
                throw e;
            }
            opened = assets.open(oggFilename);
            filename = oggFilename;
        }
        name = filename;
        stream = opened;
    }

    void determineLength(AssetManager assets) {
        try {
            InputStream in = assets.open(name);
            try {
                byte[] buffer = new byte[8192];
                long total = 0;
                for (int count; (count = in.read(buffer)) != -1; ) {
                    total += count;
                }
                length = total;
            } finally {
                in.close();
            }
        } catch (IOException e) {
            length = -1;
        }
    }

    /**
     * Fills buffer with the bytes from offset on; returns how many were read, 0 past the end or on
     * an error.
     */
    int read(AssetManager assets, long offset, byte[] buffer) {
        try {
            if (offset < position) {
                stream.close();
                stream = assets.open(name);
                position = 0;
            }
            byte[] skipped = position < offset ? new byte[8192] : null;
            while (position < offset) {
                int count = stream.read(skipped, 0, (int) Math.min(skipped.length, offset - position));
                if (count < 0) {
                    return 0;
                }
                position += count;
            }
            int total = 0;
            while (total < buffer.length) {
                int count = stream.read(buffer, total, buffer.length - total);
                if (count < 0) {
                    break;
                }
                total += count;
            }
            position += total;
            return total;
        } catch (IOException e) {
            return 0;
        }
    }

    void close() {
        try {
            stream.close();
        } catch (IOException e) {
            // Nothing is left to release.
        }
    }
}
