/*
 * Guesses the text encoding of a file reached through a ContentResolver by checking for a byte
 * order mark. detectCharset opens the stream and reads up to 16 bytes in one call. It passes them
 * to detectCharsetFromBom only when all 16 arrived. Short reads and IOExceptions fall back to
 * UTF-8, and only the first three bytes are ever inspected.
 */
package com.brasarex.swm.playeractivity;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class CharsetDetector  {
    private final ContentResolver contentResolver;

    public CharsetDetector(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
    }

    /**
     * @param uri A file URI.
     */
    public String detectCharset(Uri uri)
    {
        String res;
        // try-with-resources closes the stream on both the normal and the exception path.
        try (InputStream fileInputStream = contentResolver.openInputStream(uri)) {
            int bytesToRead = 16;
            byte[] bom = new byte[bytesToRead];
            // A file shorter than 16 bytes, or a read that returns fewer bytes, yields UTF-8
            // without checking for a mark.
            int bytesRead = fileInputStream.read(bom);
            res = bytesRead == bytesToRead ? detectCharsetFromBom(bom) :
                    "UTF-8";
        } catch (IOException e) {
            e.printStackTrace();
            res = "UTF-8";
        }
        return res;
    }

    private String detectCharsetFromBom(byte[] bom) {
        // Java bytes are signed, so each one is widened to 0..255 before the comparisons below.
        int firstByte = getNumericalValueFromByte(bom[0]);
        int secondByte = getNumericalValueFromByte(bom[1]);
        int thirdByte = getNumericalValueFromByte(bom[2]);
        String res;
        // The pair 255,254 (FF FE) is the UTF-16 little-endian mark, 254,255 is big-endian, and
        // 239,187,191 is the UTF-8 mark.
        if(firstByte == 255 && secondByte == 254)
            res = "UTF-16LE";
        else if(firstByte == 254 && secondByte == 255)
            res = "UTF-16BE";
        else if(firstByte == 239 && secondByte == 187 && thirdByte == 191)
            res = "UTF-8";
        else {
            // With no known mark UTF-8 is assumed, so every input except the two UTF-16 marks
            // yields UTF-8.
            res = "UTF-8";
        }
        return res;
    }

    private int getNumericalValueFromByte(byte value) {
        // Masking removes sign extension; for example byte -17 gives 239 and byte -1 gives 255.
        return (value & 0xFF);
    }
}
