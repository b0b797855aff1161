/*
 * Shows one item's large image in a preview and, when the save button is pressed, downloads that
 * image into a folder on external storage. onCreate reads the item from the launching intent's
 * "bean" extra, loads its big image with Ion, and wires the save button. The save handler queues
 * an asynchronous Ion download, and a completion callback reports the outcome in a toast.
 * Interstitial ads are requested from two places: a visit counter in AdCounter, which FindActivity
 * also updates, and every save press.
 */
package com.obrolor.nametophoto;

import android.app.Activity;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import beans.AdCounter;
import beans.MainItembean;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.ProgressCallback;

import java.io.File;

import utils.ConnectionDetector;
import utils.functions;

@SuppressWarnings("ALL")
public class DetailsScreenActivity extends Activity {
    File imgfilePath;
    String message;
    String path;
    Button btn_save = null;
    ImageView img_preview = null;
    MainItembean mainItembeanpost = null;
    ConnectionDetector connectionDetector = null;
    /**
     * Reassigned by each setAdMobInterstitialAds call, so only the latest ad stays referenced
     * here.
     */
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // AdCounter.ad_cnt_down is static and shared between screens. At 2 or more an ad is
            // requested and the count is reset to 0, and it is incremented either way. Starting
            // from 0, the first two visits raise it to 2, and the third shows an ad and leaves it
            // at 1. After that, every second visit shows one.
            if (AdCounter.ad_cnt_down >= 2) {

                setAdMobInterstitialAds();

                AdCounter.ad_cnt_down = 0;
            }
            AdCounter.ad_cnt_down++;
            setContentView(R.layout.activity_detail);

            functions f = new functions();
            LinearLayout llAdds = (LinearLayout) findViewById(R.id.llAd);
            f.getSize(llAdds, this, llAdds);

            Bundle bundle = getIntent().getExtras();
            // The item must arrive as a Serializable under the key "bean". Without extras an empty
            // MainItembean is used, so the screen still opens.
            if (bundle != null) {
                mainItembeanpost = (MainItembean) bundle.getSerializable("bean");
            } else {
                mainItembeanpost = new MainItembean();
            }
            btn_save = (Button) findViewById(R.id.btn_save_now);
            img_preview = (ImageView) findViewById(R.id.img_preview);
            // Ion loads the big image asynchronously with deepZoom enabled. It shows icon_preview
            // until the image arrives and icon_error if the load fails.
            Ion.with(this)
                    .load(mainItembeanpost.getNameBigImage())
                    .withBitmap()
                    .deepZoom()
                    .placeholder(R.drawable.icon_preview)
                    .error(R.drawable.icon_error)
                    .intoImageView(img_preview);
            btn_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    try {

                        // This ad request happens on every save press, independent of the visit
                        // counter.
                        setAdMobInterstitialAds();

                        String url = mainItembeanpost.getNameBigImage();
                        // The file name is everything after the last slash, so "a/b/photo.jpg"
                        // gives "photo.jpg". With no slash, lastIndexOf returns -1, so the whole
                        // string is used.
                        String fileName = url.substring(url.lastIndexOf('/') + 1);

                        // The path resource is appended directly to the external storage root,
                        // with no separator inserted between them.
                        File saveDir = new File(Environment.getExternalStorageDirectory()
                                + DetailsScreenActivity.this.getResources().getString(R.string.app_file_path));

                        // Creates the folder and any missing parents before Ion writes into it.
                        if (!saveDir.isDirectory()) {
                            saveDir.mkdirs();
                        }

                        // The download runs asynchronously, so this handler returns right after
                        // queuing it and the outcome arrives in onCompleted.
                        Ion.with(DetailsScreenActivity.this)
                                .load(url)
                                .progress(new ProgressCallback() {
                                    @Override
                                    public void onProgress(long downloaded, long total) {
                                    }
                                })
                                .write(new File(saveDir, fileName))
                                .setCallback(new FutureCallback<File>() {
                                    @Override
                                    public void onCompleted(Exception e, File result) {
                                        // Runs on completion; e is set when nothing was saved.
                                        Toast.makeText(
                                                DetailsScreenActivity.this,
                                                e != null ? "Sorry! An error occurred." : "saved here. "
                                                        + getResources().getString(
                                                        R.string.app_file_path),
                                                Toast.LENGTH_LONG).show();
                                    }
                                });

                    } catch (Exception e) {
                        // A null image URL fails at lastIndexOf and ends here, so the press only
                        // logs the error.
                        e.printStackTrace();
                    }

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a fresh interstitial, starts loading it, and shows it as soon as onAdLoaded fires.
     */
    public void setAdMobInterstitialAds() {
        interstitial = new InterstitialAd(DetailsScreenActivity.this);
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
}
