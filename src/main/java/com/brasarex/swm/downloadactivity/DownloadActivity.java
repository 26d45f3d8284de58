/*
 * Handles an incoming intent whose data URI points to lyrics. For content and file URIs it detects
 * the charset, reads the text line by line, strips HTML tags when the MIME type is text/html,
 * writes the lines to a file in the lyrics directory, registers that file in LyricsFilesTable and
 * opens the song display. Any other scheme goes to FileDownloader, which calls back on the UI
 * thread. On success the callback registers and opens the file, and it logs a metrics event with
 * the URL either way. The activity finishes after opening a file or reporting an open error, but
 * stays open when a download fails.
 */
package com.brasarex.swm.downloadactivity;

import android.content.ContentResolver;
import android.net.Uri;
import android.os.Bundle;
import android.widget.Toast;

import com.brasarex.common.StringUtils;
import com.brasarex.common.metrics.MetricsActivity;
import com.brasarex.swm.LrcFile;
import com.brasarex.swm.LyricsParser;
import com.brasarex.swm.ProjectConstants;
import com.brasarex.swm.db.LyricsFilesTable;
import com.brasarex.swm.filelistactivity.LyricsFile;
import com.brasarex.swm.playeractivity.CharsetDetector;
import com.brasarex.swm.playeractivity.SongDisplayActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DownloadActivity extends MetricsActivity implements FileDownloader.DownloadResultCallback{

    /**
     * Set before the download starts so the success callback can report which URL was fetched.
     */
    private String urlBeingDownloaded;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);

        // Without data the activity does nothing and stays open.
        Uri data = getIntent().getData();

        if(data != null){

            if(data.getScheme().equals("content") || data.getScheme().equals("file")){

                ContentResolver resolver = getContentResolver();

                String charSet = new CharsetDetector(resolver).detectCharset(data);
                String mimeType = resolver.getType(data);

                // The text/plain fallback means tags are not stripped.
                if(mimeType == null){
                    mimeType = "text/plain";
                }

                try {
                    // The reader built in loadFileFromStream closes this stream through
                    // try-with-resources.
                    InputStream inputStream = resolver.openInputStream(data);

                    LyricsFile file = loadFileFromStream(inputStream,mimeType,charSet);

                    if(file != null){
                        // Registering first gives the file its id and UUID before the display
                        // activity receives it.
                        new LyricsFilesTable(this).addFile(file);
                        SongDisplayActivity.launchForFile(this,file);

                        finish();
                    }
                    else{
                        Toast.makeText(this,"The file could not be opened.",Toast.LENGTH_LONG).show();
                        finish();
                    }

                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    Toast.makeText(this,"The file could not be opened.",Toast.LENGTH_LONG).show();
                    finish();
                }

            }
            else{
                String url = getIntent().getDataString();
                downloadFile(url);
            }

        }



    }

    /**
     * Reads every line in the detected charset and strips tags for HTML. It parses the lines only
     * to choose a file name, then writes the original lines with CRLF endings. An unsupported
     * charset raises UnsupportedEncodingException, an IOException, so it returns null, as any read
     * or write error does.
     */
    private LyricsFile loadFileFromStream(InputStream inputStream, String mimeType,String charSet) {

        ArrayList<String> lines = new ArrayList<String>();

        try (BufferedReader reader = new BufferedReader(
                    new InputStreamReader(inputStream, charSet))) {

            String thisLine;

            while ((thisLine = reader.readLine()) != null) {
                lines.add(thisLine);
            }



        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }


        if(mimeType.equals("text/html")){
            // Matches "<", then one or more characters other than "<", up to ">". For example,
            // "<b>Hi</b>" becomes "Hi". Lines are handled one at a time, so a tag split across
            // lines is left in place.
            Pattern p = Pattern.compile("<[^<]+>");

            for(int i = 0; i < lines.size();i++){
                String stripped = stripHtmlTags(lines.get(i),p);
                lines.set(i,stripped);
            }
        }

        LrcFile lrcFile = new LyricsParser().parseLines(lines);
        File lyricsFileOnDisk;

        try {

            File targetDir = ProjectConstants.getLyricsDirectory();
            targetDir.mkdirs();

            // Integer division of the millis by 10000 changes every ten seconds. For example,
            // 1234567890123 ms gives "fromEmail-123456789".
            String defaultFileName = "fromEmail-"+System.currentTimeMillis()/10000;

            // LrcFile picks the name from the parsed lyrics, with defaultFileName as its fallback.
            String filename = lrcFile.buildFileNameOrFallBack(defaultFileName);

            lyricsFileOnDisk = new File(targetDir,filename);

            // The name comes from the file's content. If the canonical path lands outside
            // targetDir, for example through "../", the default name is used instead.
            if(!isInsideDirectory(targetDir,lyricsFileOnDisk)){
                filename = defaultFileName;
                lyricsFileOnDisk = new File(targetDir,filename);
            }

            try (FileWriter fileWriter = new FileWriter(lyricsFileOnDisk)) {

                for(String line : lines){
                    fileWriter.write(line+"\r\n");
                }
            }

            return new LyricsFile(lyricsFileOnDisk,filename);


        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Canonical paths resolve ".." and links. Adding the separator stops "/x/lyrics2/a" from
     * counting as inside "/x/lyrics".
     */
    private static boolean isInsideDirectory(File dir, File file) throws IOException {
        String base = dir.getCanonicalPath();
        if(!base.endsWith(File.separator)){
            base += File.separator;
        }
        return file.getCanonicalPath().startsWith(base);
    }

    private String stripHtmlTags(String line,Pattern htmlTagsPattern) {

        Matcher m = htmlTagsPattern.matcher(line);
        return m.replaceAll("");

    }

    /**
     * A malformed URL only prints a stack trace. No callback follows, and the activity stays open.
     */
    private void downloadFile(String url){
        this.urlBeingDownloaded = url;

        try {
            FileDownloader downloader = new FileDownloader( new URL(url), this);
            downloader.startDownload();
        } catch (MalformedURLException e) {
            e.printStackTrace();
        }
    }




    @Override
    public void onDownloadSuccessFull(LyricsFile fileWithName) {

        Map<String,String> metricsParams = new HashMap<String, String>();

        metricsParams.put("url", StringUtils.abbreviate(urlBeingDownloaded,250));

        if(fileWithName == null){
            Toast.makeText(getApplicationContext(),"Download failed.",Toast.LENGTH_SHORT).show();
            metricsParams.put("sub","downloadFailed");
        }
        else{
            List<LyricsFile> foundFiles = new ArrayList<LyricsFile>();
            foundFiles.add(fileWithName);
            // addFiles sets the file's id and UUID before it is passed to the display activity.
            new LyricsFilesTable(getApplicationContext()).addFiles(foundFiles);

            metricsParams.put("sub","downloadSuccess");

            SongDisplayActivity.launchForFile(this,fileWithName);

            finish();
        }

        logEventWithParams("download.download",metricsParams);
    }

    @Override
    public void onDownloadFailed() {
        Toast.makeText(this,"Download could not be completed.",Toast.LENGTH_LONG).show();

    }
}
