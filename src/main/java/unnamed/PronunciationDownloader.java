/*
 * Downloads the US pronunciation MP3 for one word into a temporary cache file off the main thread,
 * then hands the file path to the callback on the main thread. The folders in the address are
 * built from the word's first 1, 3 and 5 characters, padded with underscores. Any IOException
 * makes the result an empty path.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class PronunciationDownloader extends AsyncTask<Void, Void, String> {

    public interface DownloadCallback {
        void onDownloaded(String filePath);
    }

    private String word;
    private Context context;
    private DownloadCallback callback;

    public void setCallback(DownloadCallback callback) {
        this.callback = callback;
    }

    public PronunciationDownloader(Context context, String word) {
        this.word = word;
        this.context = context;
    }

    /**
     * Examples: "cat" gives "c", "cat" and "cat__". A two-letter word such as "go" gives "go_" for
     * length 3 and "go__u" for length 5. A longer word such as "pronounce" is cut to "p", "pro"
     * and "pronu".
     */
    private String padOrTrim(String str, int length) {
        if (str.length() == 2 && length == 5) {
            return str + "__u";
        } else {
            if (str.length() < length) {
                final int padLen = length - str.length();
                for (int i = 0; i < padLen; i++) {
                    str += "_";
                }
            }
            return str.substring(0, length);
        }
    }

    /**
     * The word must be non-null, because padOrTrim calls length on it and only IOException is
     * caught here.
     */
    protected String download(Void... args) {
        String filePath = "";
        HttpURLConnection connection = null;
        try {
            String folder1 = "http://www.oxfordlearnersdictionaries.com/media/english/us_pron/" + padOrTrim(word, 1) + "/";
            String folder2 = padOrTrim(word, 3) + "/";
            String folder3 = padOrTrim(word, 5) + "/";
            String filename = word + "__us_1.mp3";

            final String url = folder1 + folder2 + folder3 + filename;
            System.out.println(url);
            URL pronounceUrl = new URL(url);
            connection = (HttpURLConnection) pronounceUrl.openConnection();
            connection.connect();

            File tempFile = File.createTempFile("pronounce", ".mp3", context.getCacheDir());

            connection.getContentLength();

            // download the file; both streams are closed on every path
            try (InputStream input = new BufferedInputStream(pronounceUrl.openStream(), 8192);
                 OutputStream output = new FileOutputStream(tempFile)) {

                byte data[] = new byte[1024];
                int count;
                // read returns -1 at the end of the stream. Each chunk is written with its actual
                // count, so a short final read adds no stray bytes.
                while ((count = input.read(data)) != -1) {
                    output.write(data, 0, count);
                }

                output.flush();
                output.close();
                input.close();
            }

            // Returning from inside the try still runs the finally block, so the connection is
            // disconnected on success as well as on failure.
            return tempFile.getAbsolutePath();
        } catch (IOException e) {
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
        return filePath;
    }

    @Override
    protected String doInBackground(Void... args) {
        return download(args);
    }

    @Override
    protected void onPostExecute(String filePath) {
        deliver(filePath);
    }

    protected void deliver(String filePath) {
        // The callback is used without a null check, so setCallback must be called before the task
        // finishes.
        this.callback.onDownloaded(filePath);
    }
}
