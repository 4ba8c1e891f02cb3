/*
 * Runs a dictionary prefix search off the main thread with AsyncTask. doInBackground finds the
 * index block for the query's first character and scans it with searchPrefix. onPostExecute then
 * passes the list to the listener on the main thread. setListener must be called before the task
 * finishes, because deliverResult calls the listener directly. An empty query returns an empty
 * list without reading any asset.
 */
package unnamed;

import android.content.Context;
import android.os.AsyncTask;

import java.util.ArrayList;
import java.util.List;

public class SearchTask extends AsyncTask {

    private String query;
    private Context context;


    public SearchTask(Context context, String query) {
        this.context = context;
        this.query = query;
    }

    protected List<Word> searchInBackground(Void... voids) {
        List<Word> result;
        if (query.equals("")){

            result= new ArrayList<>();
        }else {

            IndexEntry indexEntry= DictionaryReader.findIndexEntry(context,query);
            result= DictionaryReader.searchPrefix(context,query,indexEntry.offset,indexEntry.count);

        }

        return result;
    }
    public void setListener(OnResultListener listener) {
        this.listener = listener;
    }

    public interface OnResultListener {
        void onResult(List<Word> searchResults);
    }

    private OnResultListener listener;


    protected void deliverResult(List<Word> words) {
        // listener must already be set, or this throws NullPointerException.
        listener.onResult(words);

    }

    @Override
    protected Object doInBackground(Object[] voids) {
        return searchInBackground();
    }

    @Override
    protected void onPostExecute(Object result) {
        deliverResult( (List<Word>) result );
    }
}
