/*
 * Shows a saved image from the app's folder on external storage and lets the user hand it to other
 * apps: "Set As" for one fixed package, a send to each of three fixed packages, or a send through
 * the general chooser. The "ImagePath" extra holds a file name. onCreate turns it into a full path
 * in the static FilePath, which ShowImage and every click handler read. Each outgoing intent is
 * started for result with request code 200. onActivityResult, on RESULT_OK for that code, builds
 * an interstitial ad and shows it once loaded. Without the extra, no preview is loaded and no
 * button gets a listener.
 */
package com.obrolor.nametophoto;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.koushikdutta.ion.Ion;

import java.io.File;

import utils.functions;

public class ShareActivity extends Activity {
    String CaptionText;
    ImageView imgPreview;
    /**
     * Static, so it outlives this instance. The click handlers read it when tapped, not when they
     * are registered.
     */
    static String FilePath;

    private InterstitialAd interstitial;

    @Override
    protected void onCreate( @Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_share);
            functions help = new functions();
            LinearLayout lip = (LinearLayout) findViewById(R.id.llAd);
            help.getSize(lip, this, lip);
            imgPreview = (ImageView) findViewById(R.id.imgImage);
            // FilePath is reset to null when the extra is missing so that a path left by an
            // earlier instance in the static field is not reused.
            if (getIntent().hasExtra("ImagePath")) {
                FilePath = getIntent().getStringExtra("ImagePath");
            } else {
                FilePath = null;
            }
            if (FilePath != null) {
                CaptionText = "Made with #" + getResources().getString(R.string.app_name) + " android app. \n Download now http://play.google.com/store/apps/details?id=" + getPackageName();
                // The resource string is appended directly to the storage root, so it must begin
                // with a path separator. For example, a resource "/Dir" and an extra "a.jpg" give
                // "<root>/Dir/a.jpg".
                FilePath = Environment.getExternalStorageDirectory() + getResources().getString(R.string.app_file_path) + "/" + FilePath;
                ShowImage();
                findViewById(R.id.setProfile).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            File newFile = new File(FilePath);
                            Uri theUri = Uri.fromFile(newFile);
                            // ACTION_ATTACH_DATA with setPackage offers the image to that single
                            // package. It goes through a chooser titled "Set As", with request
                            // code 200 so a successful result can trigger the ad.
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(theUri, "image/jpg");
                            intent.setPackage("com.whatsapp");
                            intent.putExtra("mimeType", "image/jpg");
                            startActivityForResult(Intent.createChooser(intent, "Set As"), 200);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
                findViewById(R.id.imgWp).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The image goes as a file Uri in EXTRA_STREAM and the caption in
                        // EXTRA_TEXT. Because setPackage pins the target, a missing app makes
                        // startActivityForResult throw ActivityNotFoundException, which the toast
                        // reports.
                        Intent whatsappIntent = new Intent(Intent.ACTION_SEND);
                        whatsappIntent.setType("image/jpg");
                        whatsappIntent.setPackage("com.whatsapp");
                        Uri imageUri = Uri.fromFile(new File(FilePath));
                        whatsappIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                        whatsappIntent.putExtra(Intent.EXTRA_TEXT, CaptionText);
                        try {
                            startActivityForResult(whatsappIntent, 200);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(ShareActivity.this, "Whatsapp have not been installed.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // Same shape as the handler above, differing only in the target package and the
                // toast text.
                findViewById(R.id.imgFb).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent facebookIntent = new Intent(Intent.ACTION_SEND);
                        facebookIntent.setType("image/jpg");
                        facebookIntent.setPackage("com.facebook.katana");
                        Uri imageUri = Uri.fromFile(new File(FilePath));
                        facebookIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                        facebookIntent.putExtra(Intent.EXTRA_TEXT, CaptionText);
                        try {
                            startActivityForResult(facebookIntent, 200);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(ShareActivity.this, "Facebook have not been installed.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // Same again with a third target package. Each handler rebuilds the Uri from
                // FilePath at click time.
                findViewById(R.id.imgIg).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent instagramIntent = new Intent(Intent.ACTION_SEND);
                        instagramIntent.setType("image/jpg");
                        instagramIntent.setPackage("com.instagram.android");
                        Uri imageUri = Uri.fromFile(new File(FilePath));
                        instagramIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                        instagramIntent.putExtra(Intent.EXTRA_TEXT, CaptionText);
                        try {
                            startActivityForResult(instagramIntent, 200);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(ShareActivity.this, "Instagram have not been installed.", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

                // No setPackage here, so any app accepting "image/jpg" can receive it through a
                // chooser titled with the app name.
                findViewById(R.id.imgShare).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent shareIntent = new Intent(Intent.ACTION_SEND);
                        shareIntent.setType("image/jpg");
                        Uri imageUri = Uri.fromFile(new File(FilePath));
                        shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
                        shareIntent.putExtra(Intent.EXTRA_TEXT, CaptionText);
                        try {
                            startActivityForResult(Intent.createChooser(shareIntent, getResources().getString(R.string.app_name)), 200);
                        } catch (ActivityNotFoundException ex) {
                            Toast.makeText(ShareActivity.this, "Failed to share", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The ad is tried only when the returned activity reports RESULT_OK for request code 200.
        // Any exception from ad setup is swallowed so the result handling still reaches super.
        if (resultCode == RESULT_OK && requestCode == 200) {
            try {
                setAdMobInterstitialAds();
            } catch (Exception e) {
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Loads the preview only if the file exists; otherwise the layout's own image stays. Ion loads
     * it asynchronously, showing icon_preview meanwhile and icon_error if decoding fails.
     */
    private void ShowImage() {
        try {
            File imgFile = new File(FilePath);
            if (imgFile.exists()) {
                ImageView myImage = (ImageView) findViewById(R.id.imgImage);
                Ion.with(myImage).placeholder(R.drawable.icon_preview).error(R.drawable.icon_error).load(imgFile.getAbsolutePath());
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    /**
     * Builds a new InterstitialAd on every call, replacing the field, and attaches the listener
     * right after loadAd.
     */
    public void setAdMobInterstitialAds() {
        // Create the interstitial.
        interstitial = new InterstitialAd(ShareActivity.this);
        interstitial.setAdUnitId(ShareActivity.this.getResources().getString(R.string.admob_interstitial_id));
        // Create ad request.
        AdRequest adRequest = new AdRequest.Builder().build();

        // Begin loading your interstitial.
        interstitial.loadAd(adRequest);

        // Show the interstitial as soon as it has loaded
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                // show() runs only from the loaded callback, so an ad that fails to load is never
                // shown.
                interstitial.show();
            }
        });
    }
}
