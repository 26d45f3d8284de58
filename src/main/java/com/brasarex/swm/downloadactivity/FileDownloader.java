/*
 * An AsyncTask that sends a GET to one URL on a background thread. It saves the body into the
 * lyrics directory under a name taken from the URL path, always ending in ".lrc", and reports to
 * the callback from onPostExecute on the UI thread. Any exception leads to a null result and
 * onDownloadFailed. An AsyncTask can be executed only once, so startDownload works once per
 * instance.
 */
package com.brasarex.swm.downloadactivity;

import android.os.AsyncTask;

import com.brasarex.swm.ProjectConstants;
import com.brasarex.swm.filelistactivity.LyricsFile;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FileDownloader extends AsyncTask<URL,Void,LyricsFile>{

    private final URL url;
    private final DownloadResultCallback resultReturner;

    public interface DownloadResultCallback{
        public void onDownloadSuccessFull(LyricsFile fileWithName);
        public void onDownloadFailed();
    }

    public FileDownloader(URL url,DownloadResultCallback resultReturner){
        this.url = url;
        this.resultReturner = resultReturner;
    }

    public void startDownload(){
        execute(url);
    }

    @Override
    protected LyricsFile doInBackground(URL... params) {

        LyricsFile result = null;

        // Only a call with exactly one URL is handled. Any other call yields null.
        if(params != null && params.length == 1){
            URL url = params[0];
            result = downloadWithHttp(url);
        }

        return result;
    }

    private LyricsFile downloadWithHttp(URL url) {
        try{
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setRequestMethod("GET");

            urlConnection.connect();

            // getFile includes the query, so "/songs/a.txt?x=1" gives "a.txt?x=1.lrc". A path of
            // "/" splits to an empty array and keeps the default name, while an empty path gives
            // "" and then ".lrc".
            String[] split = url.getFile().split("[/]");
            String filename = "default"+System.currentTimeMillis()+".lrc";

            if(split.length > 0){
                filename = split[split.length-1];
            }

            if(!filename.endsWith(".lrc")){
                filename += ".lrc";
            }


            File targetDir = ProjectConstants.getLyricsDirectory();
            targetDir.mkdirs();
            File file = new File(targetDir,filename);

            try (FileOutputStream fileOutput = new FileOutputStream(file);
                 InputStream inputStream = urlConnection.getInputStream()) {

                byte[] buffer = new byte[1024];
                int bufferLength = 0;

                // Copies the body in 1 KB chunks until read returns -1 at end of stream.
                while ( (bufferLength = inputStream.read(buffer)) > 0 ) {
                    fileOutput.write(buffer, 0, bufferLength);
                }
            }


            // The file is not registered here. DownloadActivity adds it to the table.
            return new LyricsFile(file,filename);

        }
        catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return null;
    }

    @Override
    protected void onPostExecute(LyricsFile result) {

        // Runs on the UI thread, so the callbacks can show toasts and start activities.
        if(result == null) {
            resultReturner.onDownloadFailed();
        }
        else{
            resultReturner.onDownloadSuccessFull(result);
        }

    }
}
