// Part of the stand-in for the Aliyun VOD player SDK (com.aliyun.vodplayer.media): reads a video's
// length from its MP4 movie header (the mvhd box inside moov), without decoding anything.
package com.aliyun.vodplayer.media;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

final class Mp4Duration {

    private Mp4Duration() {
    }

    /** The length in milliseconds; IOException when the stream is no MP4 file. */
    static long millis(InputStream stream) throws IOException {
        DataInputStream in = new DataInputStream(new BufferedInputStream(stream));
        boolean first = true;
        try {
            while (true) {
                long size = in.readInt() & 0xffffffffL;
                byte[] type = new byte[4];
                in.readFully(type);
                String name = new String(type, StandardCharsets.ISO_8859_1);
                long header = 8;
                if (size == 1) {
                    size = in.readLong();
                    header = 16;
                }
                if (first && !name.equals("ftyp")) {
                    throw new IOException("not an MP4 file");
                }
                first = false;
                if (name.equals("moov")) {
                    continue; // its boxes follow
                }
                if (name.equals("mvhd")) {
                    int version = in.readUnsignedByte();
                    skip(in, 3 + (version == 1 ? 16 : 8));
                    long timescale = in.readInt() & 0xffffffffL;
                    long duration = version == 1 ? in.readLong() : in.readInt() & 0xffffffffL;
                    if (timescale == 0) {
                        throw new IOException("movie header without a time scale");
                    }
                    return duration * 1000 / timescale;
                }
                if (size < header) {
                    throw new IOException("no movie header in the MP4 file");
                }
                skip(in, size - header);
            }
        } catch (EOFException e) {
            throw new IOException("no movie header in the MP4 file");
        }
    }

    private static void skip(DataInputStream in, long count) throws IOException {
        while (count > 0) {
            long skipped = in.skip(count);
            if (skipped <= 0) {
                if (in.read() < 0) {
                    throw new EOFException();
                }
                skipped = 1;
            }
            count -= skipped;
        }
    }
}
