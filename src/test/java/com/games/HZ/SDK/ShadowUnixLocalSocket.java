/*
 * Robolectric shadow that backs android.net.LocalSocket with a Java UNIX-domain SocketChannel.
 * connect opens the channel to a socket file named after the address inside java.io.tmpdir, and
 * the streams and close all share that one channel, so connect must come before any of them. The
 * returned streams are not buffered; each read or write goes straight to the channel.
 */
package com.games.HZ.SDK;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.UnixDomainSocketAddress;
import java.nio.ByteBuffer;
import java.nio.channels.SocketChannel;
import java.nio.file.Path;
import java.nio.file.Paths;

/** A LocalSocket over a Java UNIX-domain socket: a file named after the address, in java.io.tmpdir. */
@Implements(LocalSocket.class)
public class ShadowUnixLocalSocket {
    private SocketChannel channel;

    static Path path(String name) {
        return Paths.get(System.getProperty("java.io.tmpdir"), name);
    }

    @Implementation
    protected void connect(LocalSocketAddress endpoint) throws IOException {
        // A blocking channel: the address name "hz" connects to the file hz under java.io.tmpdir,
        // and connect throws IOException if nothing listens there.
        channel = SocketChannel.open(UnixDomainSocketAddress.of(path(endpoint.getName())));
    }

    @Implementation
    protected InputStream getInputStream() {
        return new InputStream() {
            @Override
            public int read() throws IOException {
                byte[] one = new byte[1];
                // Returns -1 at end of stream and otherwise masks the byte to 0 to 255, so a 0xFF
                // byte reads 255 and is not taken for end of stream.
                return read(one, 0, 1) < 0 ? -1 : one[0] & 0xff;
            }

            @Override
            public int read(byte[] bytes, int off, int len) throws IOException {
                // Returns the channel's own count: -1 at end of stream, 0 for a zero length, and
                // otherwise at least one byte, since the blocking channel waits for data.
                return channel.read(ByteBuffer.wrap(bytes, off, len));
            }
        };
    }

    @Implementation
    protected OutputStream getOutputStream() {
        return new OutputStream() {
            @Override
            public void write(int b) throws IOException {
                write(new byte[] {(byte) b}, 0, 1);
            }

            @Override
            public void write(byte[] bytes, int off, int len) throws IOException {
                ByteBuffer buffer = ByteBuffer.wrap(bytes, off, len);
                // One channel write may send only part of the buffer, so it loops until every byte
                // has gone.
                while (buffer.hasRemaining()) {
                    channel.write(buffer);
                }
            }
        };
    }

    @Implementation
    protected void close() throws IOException {
        // Closing before connect does nothing.
        if (channel != null) {
            channel.close();
        }
    }
}
