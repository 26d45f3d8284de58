/*
 * Runs LyricsFilesTable against a fresh database in each test. It checks adding, listing, looking
 * up, updating and removing rows by uuid, and the exceptions thrown for a file whose uuid was
 * never set.
 */
package com.brasarex.swm.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.util.AndroidRuntimeException;

import com.brasarex.swm.StoredLrc;
import com.brasarex.swm.filelistactivity.LyricsFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.UUID;

@RunWith(RobolectricTestRunner.class)
public class LyricsFilesTableTest {

    private LyricsFilesTable table;

    @Before
    public void setUp() {
        // Clearing the helper here makes the table open a database that belongs to this test's
        // application.
        StoredLrc.freshDatabase();
        table = new LyricsFilesTable(RuntimeEnvironment.getApplication());
    }

    @Test
    public void filesAreAddedFoundUpdatedAndRemovedByUuid() {
        assertTrue(table.isEmpty());
        // The space in the path checks that paths come back unchanged.
        LyricsFile a = new LyricsFile(new File("/sdcard/a b.lrc"), "a");
        LyricsFile b = new LyricsFile(new File("/sdcard/b.lrc"), "b");
        // addFiles must give each file a uuid, since the lookups below use a.getUuid() and
        // b.getUuid().
        table.addFiles(Arrays.asList(a, b));
        assertFalse(table.isEmpty());
        // Rows are listed in insertion order and compared with LyricsFile's equals.
        assertEquals(Arrays.asList(a, b), table.getLyricsFiles());

        LyricsFile found = table.getFile(b.getUuid());
        assertEquals(b.getId(), found.getId());
        assertEquals("/sdcard/b.lrc", found.file.getPath());
        assertEquals("/sdcard/a b.lrc", table.getFile(a.getUuid()).file.getPath());

        found.label = "renamed";
        assertTrue(table.update(found));
        assertEquals("renamed", table.getFile(b.getUuid()).label);
        // Updating b leaves a's label unchanged, so the update matches only the row with b's uuid.
        assertEquals("a", table.getFile(a.getUuid()).label);

        assertTrue(table.removeFile(found));
        assertNull(table.getFile(b.getUuid()));
        // Removing the same uuid a second time returns false rather than throwing.
        assertFalse(table.removeFile(found));
        assertEquals(1, table.getLyricsFiles().size());
    }

    @Test
    public void aFileThatIsNotStoredIsNotUpdatedAndOneWithoutUuidIsRefused() {
        LyricsFile unknown = new LyricsFile(new File("/sdcard/c.lrc"), "c");
        unknown.setUuid(UUID.randomUUID());
        // When no row has the uuid, update returns false and does not insert a row.
        assertFalse(table.update(unknown));
        assertNull(table.getFile(unknown.getUuid()));

        LyricsFile noUuid = new LyricsFile(new File("/sdcard/d.lrc"), "d");
        // update and removeFile both throw AndroidRuntimeException for a file without a uuid.
        try {
            table.update(noUuid);
            fail();
        } catch (AndroidRuntimeException expected) {
        }
        try {
            table.removeFile(noUuid);
            fail();
        } catch (AndroidRuntimeException expected) {
        }
    }
}
