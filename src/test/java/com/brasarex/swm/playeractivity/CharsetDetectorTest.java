/*
 * Writes files of a chosen length that start with given bytes and are padded with the letter a,
 * then checks the charset name CharsetDetector reports for each.
 */
package com.brasarex.swm.playeractivity;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class CharsetDetectorTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    /**
     * length is the whole file size, and the start bytes overwrite its first positions.
     */
    private String detect(int length, int... start) throws Exception {
        byte[] bytes = new byte[length];
        Arrays.fill(bytes, (byte) 'a');
        for (int i = 0; i < start.length; i++) {
            bytes[i] = (byte) start[i];
        }
        File file = folder.newFile();
        Files.write(file.toPath(), bytes);
        return new CharsetDetector(RuntimeEnvironment.getApplication().getContentResolver()).detectCharset(Uri.fromFile(file));
    }

    @Test
    public void theByteOrderMarkNamesTheCharsetAndAnythingElseIsUtf8() throws Exception {
        assertEquals("UTF-16LE", detect(16, 0xFF, 0xFE));
        assertEquals("UTF-16BE", detect(16, 0xFE, 0xFF));
        assertEquals("UTF-8", detect(16, 0xEF, 0xBB, 0xBF));
        // FE FE is not a byte order mark, so UTF-8 is reported.
        assertEquals("UTF-8", detect(16, 0xFE, 0xFE));
        // The same UTF-16LE mark in a 15-byte file also gives UTF-8, so whether the mark is found
        // depends on the length: 16 bytes is enough and 15 is not.
        assertEquals("UTF-8", detect(15, 0xFF, 0xFE));
    }
}
