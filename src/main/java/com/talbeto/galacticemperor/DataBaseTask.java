package com.talbeto.galacticemperor;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ProgressBar;

import com.talbeto.galacticemperor.model.droid.DataBaseBOT;

/**
 * Prepares the database off the UI thread (creation or upgrade) with its own helper, shows the
 * progress on the splash bar and then tells the listener, even when the preparation fails.
 */
public class DataBaseTask extends AsyncTask<Void, Integer, Void> {

    /**
     * Called on the UI thread when the task has finished.
     */
    public interface LoadingTaskFinishedListener {
        void onTaskFinished();
    }

    private final ProgressBar progressBar;
    private final LoadingTaskFinishedListener listener;
    private final Context context;

    public DataBaseTask(ProgressBar progressBar, LoadingTaskFinishedListener listener) {
        this.progressBar = progressBar;
        this.listener = listener;
        Context ctx = null;
        if (progressBar != null) {
            ctx = progressBar.getContext().getApplicationContext();
            if (ctx == null) ctx = progressBar.getContext();
        }
        this.context = ctx;
    }

    @Override
    protected Void doInBackground(Void... params) {
        publishProgress(0);
        try {
            if (context != null) {
                // A private helper: the one of the splash screen is closed right after execute().
                DataBaseBOT db = new DataBaseBOT(context);
                publishProgress(30);
                db.getWritableDb();
                publishProgress(80);
                db.closeDB();
            }
        } catch (Exception e) {
            Log.e("DATABASEBOT_LOG", "DataBaseTask", e);
        }
        publishProgress(100);
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        if (progressBar != null && values != null && values.length > 0 && values[0] != null)
            progressBar.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Void result) {
        if (listener != null)
            listener.onTaskFinished();
    }
}
