/*
 * Search screen that fetches name items through Commonmethods.getNames and shows them in an
 * EndlessListView. onCreate wires the search button and starts one fetch with no search text.
 * Every fetch runs as a GetNames task, which shows a blocking progress dialog, calls getNames off
 * the UI thread, and then installs a new list adapter. Pressing back advances the AdCounter visit
 * counter shared with DetailsScreenActivity, but only while a connection is available.
 */
package com.obrolor.nametophoto;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import beans.AdCounter;
import beans.MainItembean;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

import utils.Commonmethods;
import utils.ConnectionDetector;
import utils.EndlessAdapter;
import utils.EndlessListView;
import utils.functions;

public class FindActivity extends Activity {
    private ProgressDialog pDialog;
    /**
     * Replaced wholesale by each fetch's result. It is written on the worker thread and read in
     * onPostExecute on the UI thread.
     */
    ArrayList<MainItembean> mainItembeanArrayList = new ArrayList<MainItembean>();
    Commonmethods commonmethods = null;
    /**
     * Search text passed to getNames. It is null for the first fetch started from onCreate, and
     * afterwards holds the search box's text from the latest button press.
     */
    String sname = null;
    EndlessListView endlessListView = null;
    ConnectionDetector connectionDetector = null;
    Button btnSearch = null;
    EditText txtSearch = null;
    public AdView adView;
    boolean isLoading = false;
    private InterstitialAd interstitial;

    @Override
    public void onBackPressed() {
        // super.onBackPressed already finishes the activity, and the counter step below still runs
        // afterwards.
        super.onBackPressed();
        // Offline exits leave the shared counter unchanged. When connected, a count of 2 or more
        // requests an ad and resets the count to 0, and the count is then incremented.
        if (connectionDetector.isConnectingToInternet()) {
            if (AdCounter.ad_cnt_down >= 2) {

                setAdMobInterstitialAds();

                AdCounter.ad_cnt_down = 0;
            }
            AdCounter.ad_cnt_down++;
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.activity_find);

            functions f = new functions();
            LinearLayout llAdds = (LinearLayout) findViewById(R.id.llAd);
            f.getSize(llAdds, this, llAdds);


            commonmethods = new Commonmethods(this);
            connectionDetector = new ConnectionDetector(this);
            endlessListView = (EndlessListView) findViewById(R.id.listview);
            txtSearch = (EditText) findViewById(R.id.txtSearch);
            btnSearch = (Button) findViewById(R.id.btn_search);


            btnSearch.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The text is read at press time, so an empty box sends an empty string rather
                    // than null.
                    sname = txtSearch.getText().toString();
                    new GetNames().execute();

                }
            });
            new GetNames().execute();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void setAdMobInterstitialAds() {
        interstitial = new InterstitialAd(FindActivity.this);
        interstitial.setAdUnitId(getResources().getString(R.string.admob_interstitial_id));
        AdRequest adRequest = new AdRequest.Builder().build();
        interstitial.loadAd(adRequest);
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                interstitial.show();
            }
        });
    }

    private class GetNames extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // Created on the UI thread before the fetch. Because it is not cancelable, the
                // screen stays blocked until onPostExecute dismisses it.
                pDialog = new ProgressDialog(FindActivity.this);
                pDialog.setMessage("Fetching Names...");
                pDialog.setCancelable(false);
                pDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        @Override
        protected Void doInBackground(Void... arg0) {
            try {

                // If getNames throws, the previous list is kept and shown again by onPostExecute.
                mainItembeanArrayList = commonmethods.getNames(sname);

            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            try {

                // The isShowing check avoids dismissing a dialog that is already closed.
                if (pDialog.isShowing())
                    pDialog.dismiss();
                // A new adapter is built for each fetch, so the list always shows the latest
                // result set.
                EndlessAdapter adp = new EndlessAdapter(FindActivity.this,
                        mainItembeanArrayList, R.layout.dynamical_listview_item
                );
                endlessListView.setAdapter(adp);
                endlessListView.setListener(new EndlessListView.EndlessListener() {
                    @Override
                    public void loadData() {
                        MainItembean itembean = mainItembeanArrayList.get(mainItembeanArrayList.size() - 1);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

}
