/*
 * Shows a grid of the files in MainActivity.APP_FILE_PATH and opens DoneActivity for the tapped
 * one, passing its path and position. A background task lists the folder and hands each absolute
 * path through publishProgress to the adapter on the UI thread, refreshing the grid at the end.
 * Taps read the path from the static itemList by position, so that list must follow the grid's
 * order.
 */
package com.obrolor.nametophoto;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;

import java.io.File;
import java.util.ArrayList;

import utils.functions;

public class ViewFilesActivity extends Activity {
    public static Activity fa;
    public static ArrayList<String> itemList = new ArrayList<>();
    AsyncTaskLoadFiles myAsyncTaskLoadFiles;

    ImageAdapter myImageAdapter;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_viewfiles);
        functions help = new functions();
        LinearLayout lip = (LinearLayout)findViewById(R.id.llAd);
        help.getSize(lip,this,lip);
        // Keeps a static reference to the current instance, replaced each time onCreate runs.
        fa = this;
        GridView gridview = (GridView) findViewById(R.id.gridview);
        myImageAdapter = new ImageAdapter(ViewFilesActivity.this);
        gridview.setAdapter(myImageAdapter);
        myAsyncTaskLoadFiles = new AsyncTaskLoadFiles(myImageAdapter);
        myAsyncTaskLoadFiles.execute();
        gridview.setOnItemClickListener(myOnItemClickListener);
    }
    AdapterView.OnItemClickListener myOnItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Intent intent = new Intent(ViewFilesActivity.this, DoneActivity.class);
            // Looks the path up in itemList rather than the adapter. A position beyond the list's
            // size would throw.
            intent.putExtra("IMG_PATH", itemList.get(position));
            intent.putExtra("pos", position);
            startActivity(intent);
        }
    };

    public class AsyncTaskLoadFiles extends AsyncTask<Void, String, Void> {
        ImageAdapter myTaskAdapter;
        File targetDirector;


        public AsyncTaskLoadFiles(ImageAdapter adapter) {
            myTaskAdapter = adapter;
        }

        @Override
        protected Void doInBackground(Void... arg0) {

            // targetDirector was set in onPreExecute, which runs on the UI thread before
            // doInBackground starts.
            File[] files = targetDirector.listFiles();
            // listFiles() gives null when the folder is missing or unreadable
            if (files == null) {
                return null;
            }
            for (File file : files) {
                do {
                    // Each path is passed to onProgressUpdate, which runs on the UI thread, so the
                    // adapter is only touched there.
                    publishProgress(file.getAbsolutePath());
                } while (isCancelled());
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            // A final refresh after every path has been added.
            myTaskAdapter.notifyDataSetChanged();
            super.onPostExecute(result);
        }

        @Override
        protected void onPreExecute() {
            targetDirector = MainActivity.APP_FILE_PATH;
            // Clearing first means a fresh run of the task does not duplicate entries already in
            // the adapter.
            myTaskAdapter.clear();
            super.onPreExecute();
        }

        @Override
        protected void onProgressUpdate(String... values) {
            myTaskAdapter.add(values[0]);
            super.onProgressUpdate(values);
        }

    }
}
