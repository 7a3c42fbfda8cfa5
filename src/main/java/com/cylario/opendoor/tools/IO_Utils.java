/*
 * Reads a named asset fully into a String and closes streams while ignoring close errors.
 */
package com.cylario.opendoor.tools;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

public class IO_Utils {
    public static String readFromFile(Context context, String name) {
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        int rlen;
        try {
            is = context.getAssets().open(name);
            baos = new ByteArrayOutputStream();
            byte[] buff = new byte[1024];

            // Copies in 1024-byte chunks until read returns -1 at the end of the asset.
            while ((rlen = is.read(buff)) > 0) {
                baos.write(buff, 0, rlen);
            }
            // Decodes the bytes with the platform default charset.
            return baos.toString();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            IO_Utils.close(is);
            IO_Utils.close(baos);
        }
        // Reached only after an IOException, such as a missing asset, so callers must handle null.
        return null;
    }

    public static boolean close(Closeable closeable) {

        try {

            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException e) {
            // ignored
        }

        // Returns true even when close threw, and for a null argument.
        return true;
    }
}
