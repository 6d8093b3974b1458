// Stand-in for the base library's Walle channel reader (written from the APK Signing Block format): reads the
// channel that a Walle channel-packing build stores in the APK's signing block.
package com.yc.basis.utils.channel;

import android.content.Context;

import org.json.JSONObject;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

public class WalleChannelReader {
    private static final int WALLE_ID = 0x71777777;

    /** The "channel" of the APK's Walle entry, or null when there is none. */
    public static String getChannel(Context context) {
        try (RandomAccessFile apk = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
            // End of Central Directory: 22 bytes, then a comment of at most 65535 bytes.
            int n = (int) Math.min(apk.length(), 22 + 0xFFFF);
            ByteBuffer tail = read(apk, apk.length() - n, n);
            for (int i = n - 22; i >= 0; i--) {
                if (tail.getInt(i) == 0x06054b50 && (tail.getShort(i + 20) & 0xFFFF) == n - i - 22) {
                    return fromBlock(apk, tail.getInt(i + 16) & 0xFFFFFFFFL);
                }
            }
        } catch (Exception e) {
            // no file or not readable: no channel
        }
        return null;
    }

    /** Reads the signing block that ends at the central directory offset cd. */
    private static String fromBlock(RandomAccessFile apk, long cd) throws Exception {
        // Block: size (8), id-value pairs, size again (8), magic (16).
        ByteBuffer footer = read(apk, cd - 24, 24);
        if (!"APK Sig Block 42".equals(new String(footer.array(), 8, 16, StandardCharsets.US_ASCII))) {
            return null;
        }
        for (long pos = cd - footer.getLong(0); pos < cd - 24; ) {
            // Pair: length (8), then id (4) and value.
            ByteBuffer pair = read(apk, pos, 12);
            long length = pair.getLong(0);
            if (length < 4) {
                return null;
            }
            if (pair.getInt(8) == WALLE_ID) {
                byte[] value = read(apk, pos + 12, (int) (length - 4)).array();
                return new JSONObject(new String(value, StandardCharsets.UTF_8)).optString("channel", null);
            }
            pos += 8 + length;
        }
        return null;
    }

    private static ByteBuffer read(RandomAccessFile apk, long pos, int n) throws IOException {
        byte[] b = new byte[n];
        apk.seek(pos);
        apk.readFully(b);
        return ByteBuffer.wrap(b).order(ByteOrder.LITTLE_ENDIAN);
    }
}
