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

    public interface LoadingTaskFinishedListener {
        void onTaskFinished();
    }

    private final ProgressBar progressBar;
    private final LoadingTaskFinishedListener listener;
    private final Context context;

    public DataBaseTask(ProgressBar progressBar, LoadingTaskFinishedListener listener) {
        this.progressBar = progressBar;
        this.listener = listener;
        this.context = progressBar.getContext().getApplicationContext();
    }

    @Override
    protected Void doInBackground(Void... params) {
        publishProgress(0);
        try {
            // A private helper: the splash screen closes its own right after execute().
            DataBaseBOT db = new DataBaseBOT(context);
            db.getWritableDb();
            publishProgress(50);
            db.closeDB();
        } catch (Exception e) {
            Log.e("DATABASEBOT_LOG", "DataBaseTask", e);
        }
        publishProgress(100);
        return null;
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        progressBar.setProgress(values[0]);
    }

    @Override
    protected void onPostExecute(Void result) {
        listener.onTaskFinished();
    }
}
