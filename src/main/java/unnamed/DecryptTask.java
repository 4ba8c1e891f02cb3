/*
 * Runs CryptoHelper.decrypt for one word off the main thread and reports back on the main thread.
 * A non-null result goes to onSuccess; a null result or any thrown exception ends in onError.
 */
package unnamed;

import android.os.AsyncTask;

public class DecryptTask extends AsyncTask<Void, Void, String> {

    public interface DecryptCallback {
        void onSuccess(String word);

        void onError();
    }

    public DecryptCallback callback;

    public DecryptTask(DecryptCallback callback, String word, KeyData info) {
        this.callback = callback;
        this.word = word;
        this.keyData = info;
    }

    private final String word;
    private final KeyData keyData;

    protected String decrypt(Void... args) {
        // The helper is configured through static setters on every run, just before decrypt is
        // called.
        CryptoHelper.setPassword("YOUR_PASSWORD");
        CryptoHelper.setKey("UjZjAsy0oY8JdJCG/P2dX3qbFHz+NumweEpHZ/fWteg=");
        String result = null;
        try {
            result = CryptoHelper.decrypt(word, keyData);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    protected String doInBackground(Void... args) {
        return decrypt(args);
    }

    @Override
    protected void onPostExecute(String data) {
        deliver(data);
    }

    /**
     * The callback is called without a null check, so it must be non-null when the task finishes.
     */
    protected void deliver(String data) {
        if (data != null)
            this.callback.onSuccess(data);
        else
            this.callback.onError();
    }
}
