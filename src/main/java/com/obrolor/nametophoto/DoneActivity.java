/*
 * Full-screen pager over the saved image paths held in ViewFilesActivity.itemList, opened at the
 * index passed as the "pos" extra, with buttons that act on the page in view. Each button looks up
 * its file in itemList at currentPos, which starts at the opened index and then follows the
 * pager's scroll callbacks. Set-wallpaper decodes the file through decodeFile, scaled to the
 * screen size. Share and set-as launch choosers with request code 200, and onActivityResult
 * requests an interstitial when such a chooser returns RESULT_OK. Delete removes the file after a
 * confirmation dialog, then restarts the list screen and closes this one.
 */
package com.obrolor.nametophoto;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import utils.functions;

@SuppressWarnings("ALL")
public class DoneActivity extends Activity {
    Bundle bundle;
    ViewPager myPager;
    /**
     * Screen size in pixels, filled in onCreate. It is used both as the decodeFile target and as
     * the desired wallpaper size.
     */
    int height;
    int width;
    WallpaperManager wallpaperManager;
    String imgPathString;
    /**
     * Index from the launching intent, which the page listener also reuses.
     */
    private int pos = 0;
    private int currentPos = 0;
    private InterstitialAd interstitial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_done);

        functions f = new functions();
        LinearLayout llAdds = (LinearLayout) findViewById(R.id.llAd);
        f.getSize(llAdds, this, llAdds);
        bundle = getIntent().getExtras();
        // The activity must be started with extras, because without them bundle is null and this
        // line throws. A missing "pos" key yields 0.
        pos = bundle.getInt("pos");
        // Locate the ViewPager
        myPager = (ViewPager) findViewById(R.id.pager);
        // Pass results to ViewPagerAdapter Class
        ViewPagerAdapter adapter = new ViewPagerAdapter(this, ViewFilesActivity.itemList);
        // Binds the Adapter to the ViewPager
        myPager.setAdapter(adapter);
        // currentPos is set to match the opening page, so a button pressed before any scroll acts
        // on this page.
        myPager.setCurrentItem(pos);
        currentPos = pos;

        // Metrics are read once here and bound both decodeFile's downsampling and the wallpaper
        // size hint.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        height = displayMetrics.heightPixels;
        width = displayMetrics.widthPixels;


        // Returning false passes every touch on, so the pager still handles swipes itself.
        myPager.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {


                }
                return false;

            }
        });


        myPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Two-flag state machine. Dragging clears scrollStarted, and the next SETTLING state
            // then sets both flags, which arms checkDirection. onPageScrolled turns checkDirection
            // off again once it has compared the offsets.
            private boolean scrollStarted = true, checkDirection = false;
            // Pixel offsets collected from onPageScrolled since the last direction check. The list
            // is replaced with a new one after each check.
            ArrayList<Integer> comp_ary = new ArrayList<Integer>();

            public void onPageScrollStateChanged(int state) {
                if (scrollStarted == false && state == ViewPager.SCROLL_STATE_SETTLING) {

                    scrollStarted = true;
                    checkDirection = true;

                } else {

                    scrollStarted = false;

                }

            }

            @Override
            public void onPageSelected(int position) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                comp_ary.add(positionOffsetPixels);
                // currentPos starts at the opened page, then follows onPageScrolled, i.e. the
                // leftmost visible page, and the buttons read it.
                currentPos = position;

                try {
                    // The check needs at least three recorded offsets. With fewer, get(2) throws,
                    // the empty catch swallows it, and checkDirection stays true, so the check
                    // retries on the next callback. The third offset is compared with the latest
                    // one to tell the scroll direction.
                    if (checkDirection) {
                        if (comp_ary.get(2) < comp_ary.get(comp_ary.size() - 1)) {
                            pos = myPager.getCurrentItem();
                            myPager.setCurrentItem(pos++);
                        } else if (comp_ary.get(2) > comp_ary.get(comp_ary.size() - 1)) {
                            pos = myPager.getCurrentItem();
                            myPager.setCurrentItem(pos--);
                        }
                        checkDirection = false;
                        comp_ary = new ArrayList<Integer>();
                    }
                } catch (Exception e) {
                }
            }

        });

        wallpaperManager = WallpaperManager.getInstance(this);

        findViewById(R.id.done_setwallpaper).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {

                    // Only IOException is caught here, so an index outside itemList is not handled
                    // by this block.
                    imgPathString = ViewFilesActivity.itemList.get(currentPos);
                    Bitmap bmp = decodeFile(imgPathString, width, height);
                    // decodeFile returns null instead of throwing. Turning null into
                    // FileNotFoundException, which is an IOException, routes it to the same error
                    // toast.
                    if (bmp == null) throw new FileNotFoundException(imgPathString);
                    wallpaperManager.setBitmap(bmp);
                    wallpaperManager.suggestDesiredDimensions(width, height);
                    Toast.makeText(getApplicationContext(), "Wallpaper Changed", Toast.LENGTH_SHORT).show();
                } catch (IOException e) {
                    Toast.makeText(getApplicationContext(), "Sorry! An error occurred.", Toast.LENGTH_SHORT).show();
                }

                // An ad is requested after every press, whether or not the wallpaper was set.
                setAdMobInterstitialAds();
            }
        });

        findViewById(R.id.done_share).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {

                    // Sends the file as an attachment, with a text invitation whose store link is
                    // built from this package name. Request code 200 lets onActivityResult react
                    // when the chooser returns.
                    final Intent shareIntent = new Intent(Intent.ACTION_SEND);
                    shareIntent.setType("image/jpg");
                    String appname = getResources().getString(R.string.app_name);
                    shareIntent.putExtra(Intent.EXTRA_SUBJECT, appname);
                    shareIntent.putExtra(
                            Intent.EXTRA_TEXT,
                            "Hey..!\nCreate your photo with this awesome app '" + appname
                                    + "' at\nhttps://play.google.com/store/apps/details?id="
                                    + getPackageName());

                    imgPathString = ViewFilesActivity.itemList.get(currentPos);
                    shareIntent.putExtra(Intent.EXTRA_STREAM,
                            Uri.fromFile(new File(imgPathString)));
                    DoneActivity.this.startActivityForResult(
                            Intent.createChooser(shareIntent, "Share Via"), 200);
                } catch (final Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        findViewById(R.id.setProfile).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                try {

                    imgPathString = ViewFilesActivity.itemList.get(currentPos);

                    File externalFile = new File(imgPathString);
                    Uri sendUri = Uri.fromFile(externalFile);
                    // ACTION_ATTACH_DATA asks a target app to use the image, for example as a
                    // profile picture. setPackage limits the chooser to one fixed package name.
                    Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                    intent.setDataAndType(sendUri, "image/jpg");
                    intent.setPackage("com.whatsapp");
                    intent.putExtra("mimeType", "image/jpg");
                    startActivityForResult(Intent.createChooser(intent, "Set As"), 200);


                } catch (final Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        findViewById(R.id.done_delete).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertDialog = new AlertDialog.Builder(DoneActivity.this);

                // Setting Dialog Title
                alertDialog.setTitle("Confirm Delete...");

                // Setting Dialog Message
                alertDialog.setMessage("Are you sure, you want to delete?");

                // The positive slot carries the "NO" label and only dismisses the dialog. Deletion
                // is wired to the negative slot, labeled "YES".
                alertDialog.setPositiveButton("NO", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                });

                alertDialog.setNegativeButton("YES", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The path is read when YES is pressed, so it targets the page in view at
                        // that moment.
                        imgPathString = ViewFilesActivity.itemList.get(currentPos);
                        File file = new File(imgPathString);
                        file.delete();

                        dialog.dismiss();

                        Toast.makeText(getApplicationContext(), "Photo Deleted Successfully", Toast.LENGTH_SHORT).show();

                        // ViewFilesActivity.fa is a static reference to the open list screen.
                        // Finishing it and starting a new one replaces the list behind this screen
                        // before this screen closes.
                        ViewFilesActivity.fa.finish();

                        Intent i = new Intent(DoneActivity.this, ViewFilesActivity.class);
                        startActivity(i);

                        DoneActivity.this.finish();

                    }
                });

                // Showing Alert Message
                alertDialog.setCancelable(false);
                // The dialog is not cancelable, so the back key or a touch outside cannot close it
                // and one of the two buttons must be pressed.
                alertDialog.show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a chooser that returns RESULT_OK with request code 200 (share or set-as) triggers
        // an ad. Any exception while requesting the ad is ignored.
        if (resultCode == RESULT_OK) {
            if (requestCode == 200) {
                try {

                    setAdMobInterstitialAds();
                } catch (Exception e) {

                }

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Decodes the file in two passes: the first reads only the image size, and the second decodes
     * with inSampleSize set to the largest power of two that keeps both sides at or above the
     * requested size. Example: for a 4320x7680 file with 1080x1920 requested, halving to 2160x3840
     * still fits and halving again to 1080x1920 still fits, so scale goes to 2 and then 4. The
     * next halving gives 540x960, which is too small, so the loop stops at 4 and the image decodes
     * at 1080x1920. Returns null if opening or decoding fails.
     */
    public static Bitmap decodeFile(String filePath, int width, int height) {
        Bitmap bitmap = null;
        try {
            final int REQUIRED_WIDTH = width;
            final int REQUIRED_HIGHT = height;
            BitmapFactory.Options o = new BitmapFactory.Options();
            o.inJustDecodeBounds = true;
            FileInputStream in = new FileInputStream(filePath);
            BitmapFactory.decodeStream(in, null, o);
            in.close();

            int scale = 1;
            // Both sides must stay at or above the target after halving, so the decoded image is
            // never smaller than the request on both sides.
            while (o.outWidth / scale / 2 >= REQUIRED_WIDTH
                    && o.outHeight / scale / 2 >= REQUIRED_HIGHT) {
                scale *= 2;
            }
            BitmapFactory.Options o2 = new BitmapFactory.Options();
            o2.inSampleSize = scale;
            in = new FileInputStream(filePath);
            bitmap = BitmapFactory.decodeStream(in, null, o2);
            in.close();

        } catch (IOException e) {
        }
        return bitmap;
    }

    /**
     * Creates a fresh interstitial, starts loading it, and shows it once onAdLoaded fires.
     */
    public void setAdMobInterstitialAds() {
        interstitial = new InterstitialAd(DoneActivity.this);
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
