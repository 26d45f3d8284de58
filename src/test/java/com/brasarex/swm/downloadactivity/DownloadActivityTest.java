/*
 * Drives DownloadActivity with links to a local HTTP server, to a content provider and to plain
 * files. Each case checks that the text is saved in the lyrics directory and stored as the newest
 * row, that the player is started with that row's uuid, and that the activity finishes. setUp runs
 * async tasks inline and serves the same LRC text under /lyrics/. Other paths get the server's
 * default 404, which the failing case relies on.
 */
package com.brasarex.swm.downloadactivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;

import com.brasarex.swm.ProjectConstants;
import com.brasarex.swm.StoredLrc;
import com.brasarex.swm.db.LyricsFilesTable;
import com.brasarex.swm.filelistactivity.LyricsFile;
import com.brasarex.swm.playeractivity.SongDisplayActivity;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DownloadActivityTest {

    /**
     * Lines end in CRLF, including the last one. The attachment cases expect their converted input
     * to come out in exactly this form.
     */
    private static final String LRC = "[ar:Band]\r\n[ti:Song]\r\n[00:01.00]one\r\n";

    private HttpServer server;

    /** Hands e-mail attachments to the app as a mail app's provider would, with their type. */
    public static class AttachmentProvider extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Only a name ending in .html reports a type, text/html. Any other name reports none.
         */
        @Override public String getType(Uri uri) { return uri.getLastPathSegment().endsWith(".html") ? "text/html" : null; }
        @Override public Cursor query(Uri uri, String[] p, String s, String[] a, String o) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        StoredLrc.freshDatabase();
        // Running AsyncTask work on the calling thread makes the download finish during setup
        // instead of on a background thread.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        // Port 0 asks for any free port, which the test reads back through getAddress. A backlog
        // of 0 leaves the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/lyrics/", exchange -> {
            byte[] body = LRC.getBytes(StandardCharsets.UTF_8);
            // The length is sent as the byte count. The body is ASCII, so it equals the character
            // count.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
    }

    @After
    public void tearDown() {
        server.stop(0);
    }

    private Activity open(String link) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DownloadActivity.class).setData(Uri.parse(link));
        Activity download = Robolectric.buildActivity(DownloadActivity.class, intent).setup().get();
        // Idling runs whatever the download posted back to the main looper, so the file, the row
        // and the started player exist when open returns.
        shadowOf(Looper.getMainLooper()).idle();
        return download;
    }

    private void assertStoredAndPlayed(Activity download, String fileName, String text) throws Exception {
        File saved = new File(ProjectConstants.getLyricsDirectory(), fileName);
        assertEquals(text, new String(Files.readAllBytes(saved.toPath()), StandardCharsets.UTF_8));
        List<LyricsFile> stored = new LyricsFilesTable(download).getLyricsFiles();
        // The newest row is taken as the last one listed, which relies on rows being listed in
        // insertion order.
        LyricsFile file = stored.get(stored.size() - 1);
        assertEquals(saved.getAbsolutePath(), file.file.getAbsolutePath());
        Intent player = shadowOf(download).getNextStartedActivity();
        assertEquals(SongDisplayActivity.class.getName(), player.getComponent().getClassName());
        // The player is addressed by the stored row's uuid in the /rowByUuid/ form, not by the
        // file path.
        assertEquals("/rowByUuid/" + file.getUuid(), player.getData().getPath());
        assertTrue(download.isFinishing());
    }

    @Test
    public void aLinkIsDownloadedStoredAndPlayedAndAFailedOneShowsAToast() throws Exception {
        String site = "http://127.0.0.1:" + server.getAddress().getPort();
        assertStoredAndPlayed(open(site + "/lyrics/song.lrc"), "song.lrc", LRC);
        // A link whose name has no extension is still saved with one: other becomes other.lrc.
        assertStoredAndPlayed(open(site + "/lyrics/other"), "other.lrc", LRC);

        // /missing.lrc lies outside /lyrics/, so the server answers 404. The toast shows, and the
        // two rows stored earlier are still the only ones.
        Activity failed = open(site + "/missing.lrc");
        assertEquals("Download could not be completed.", ShadowToast.getTextOfLatestToast());
        assertEquals(2, new LyricsFilesTable(failed).getLyricsFiles().size());
    }

    @Test
    public void anAttachmentIsReadInItsCharsetStrippedOfHtmlAndSavedUnderArtistAndTitle() throws Exception {
        // The provider is registered under the authority mail, which the content URI below names.
        Robolectric.setupContentProvider(AttachmentProvider.class, "mail");
        Uri html = Uri.parse("content://mail/attachment/lyrics.html");
        // The br and p tags are expected to vanish and each source line to become one CRLF line,
        // giving exactly LRC. The saved name comes from the ar and ti tags, not from lyrics.html.
        byte[] page = "<html><body>[ar:Band]<br>\n<p>[ti:Song]</p>\n[00:01.00]<b>one</b></body></html>".getBytes(StandardCharsets.UTF_8);
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(html, () -> new ByteArrayInputStream(page));
        assertStoredAndPlayed(open(html.toString()), "Band - Song.lrc", LRC);

        File utf16 = new File(RuntimeEnvironment.getApplication().getCacheDir(), "sent.lrc");
        // The file starts with the UTF-16LE byte order mark. The expected text keeps the mark as
        // its first character and adds a trailing CRLF, and the name is built from the decoded
        // tags, Duo and Tune.
        Files.write(utf16.toPath(), ("\uFEFF[ar:Duo]\r\n[ti:Tune]\r\n[00:02.00]two").getBytes(StandardCharsets.UTF_16LE));
        assertStoredAndPlayed(open(Uri.fromFile(utf16).toString()), "Duo - Tune.lrc", "\uFEFF[ar:Duo]\r\n[ti:Tune]\r\n[00:02.00]two\r\n");

        File escaping = new File(RuntimeEnvironment.getApplication().getCacheDir(), "escaping.lrc");
        // An artist of ../.. would put path steps into the artist and title name. The checks below
        // require that the file still lands directly in the lyrics directory, under a name
        // starting with fromEmail-.
        Files.write(escaping.toPath(), "[ar:../..]\n[ti:x]".getBytes(StandardCharsets.UTF_8));
        List<LyricsFile> stored = new LyricsFilesTable(open(Uri.fromFile(escaping).toString())).getLyricsFiles();
        File saved = stored.get(stored.size() - 1).file;
        assertEquals(ProjectConstants.getLyricsDirectory(), saved.getParentFile());
        assertTrue(saved.getName().startsWith("fromEmail-"));
    }
}
