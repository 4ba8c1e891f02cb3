/*
 * Each reader consumes bytes in order, so calls must follow the layout of the data. The string and
 * byte readers first read a length prefix with readShort or readInt; readFully then pulls exactly
 * that many bytes, and the deflating variants pass those bytes on to inflate.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.DataFormatException;
import java.util.zip.Inflater;

/**
 * Reads big-endian numbers and length-prefixed byte data from a stream; the asset packs deflate
 * their strings and data.
 */
public class StreamReader {
    public static int readInt(InputStream is) throws IOException {
        int result = 0;
        // Bytes are combined most significant first: 0x00, 0x00, 0x01, 0x02 gives 258.
        result |= is.read() << 24;
        result |= is.read() << 16;
        result |= is.read() << 8;
        result |= is.read();
        return result;
    }

    public static short readShort(InputStream is) throws IOException {
        short result = 0;
        // The compound assignment narrows the int back to a short, so a first byte of 0x80 or more
        // gives a negative value. Used as a length, that makes readFully throw IOException, which
        // limits short prefixes to 32767.
        result |= is.read() << 8;
        result |= is.read();
        return result;
    }

    public static boolean readBoolean(InputStream is) throws IOException {
        return is.read() != 0;
    }

    public static String readStringShort(InputStream is) throws IOException {
        short length = readShort(is);
        byte[] temp = readFully(is, length);
        // No charset is given, so the platform default is used, and unlike readString these bytes
        // are not inflated.
        return new String(temp);
    }

    public static String readStringInt(InputStream is) throws IOException {
        int length = readInt(is);
        byte[] temp = readFully(is, length);
        return new String(temp);
    }

    /**
     * A short length, then that many bytes of zlib-deflated UTF-8 text.
     */
    public static String readString(InputStream is) throws IOException, DataFormatException {
        return new String(inflate(readFully(is, readShort(is))), "UTF-8");
    }

    /**
     * An int length, then that many bytes of zlib-deflated UTF-8 text.
     */
    public static String readText(InputStream is) throws IOException, DataFormatException {
        return new String(inflate(readFully(is, readInt(is))), "UTF-8");
    }

    /**
     * An int length, then that many bytes of zlib-deflated data.
     */
    public static byte[] readBytes(InputStream is) throws IOException, DataFormatException {
        int length = readInt(is);
        System.out.println(length);
        return inflate(readFully(is, length));
    }

    /**
     * Throws DataFormatException for bytes that are not a whole zlib stream.
     */
    private static byte[] inflate(byte[] data) throws DataFormatException {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 2);
        byte[] buffer = new byte[8192];
        while (!inflater.finished()) {
            int count = inflater.inflate(buffer);
            // A zero count while the inflater wants more input or a preset dictionary means it
            // cannot finish with the bytes it was given. Without this check the loop would never
            // end.
            if (count == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                inflater.end();
                throw new DataFormatException("Truncated data");
            }
            out.write(buffer, 0, count);
        }
        inflater.end();
        return out.toByteArray();
    }

    private static byte[] readFully(InputStream is, int length) throws IOException {
        if (length < 0) {
            throw new IOException("Invalid length: " + length);
        }
        byte[] buffer = new byte[8192];
        // Capacity is capped at 8192, so a large claimed length reserves no memory before its
        // bytes actually arrive.
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(length, buffer.length));
        int remaining = length;
        while (remaining > 0) {
            // read may return fewer bytes than asked for, so the loop repeats until remaining
            // reaches zero. A length of zero returns an empty array.
            int count = is.read(buffer, 0, Math.min(buffer.length, remaining));
            if (count == -1) {
                throw new EOFException();
            }
            out.write(buffer, 0, count);
            remaining -= count;
        }
        return out.toByteArray();
    }
}
