/*
 * Encodes a string's UTF-8 bytes as Base64 text; with Base64.DEFAULT the output wraps lines and
 * ends with a newline.
 */
package app.storage;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

public abstract class Base64Encoder {
    public static String base64Encode(String text) throws UnsupportedEncodingException {
        byte[] bytes = text.getBytes("UTF-8");
        String encoded = Base64.encodeToString(bytes, Base64.DEFAULT);
        return encoded;
    }
}
