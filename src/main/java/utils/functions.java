/*
 * Bitmap helpers and a native ad loader. flipImage returns a mirrored copy of a bitmap and
 * loadBitmapFromView draws a view into a new bitmap. getSize waits for a view's first layout,
 * converts its pixel size to dp, builds a NativeExpressAdView of that size, picks an ad unit by
 * height, starts loading it, and adds it, wrapped in a vertical LinearLayout, to llAds.
 */
package utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.obrolor.nametophoto.R;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

public class functions {

    /**
     * Replaced by each getSize layout callback, so it holds only the most recently created ad
     * view.
     */
    NativeExpressAdView mNativeExpressAdView;

    public Bitmap flipImage(Bitmap bitmap){
        Matrix matrix = new Matrix();
        // A scale of -1 on x mirrors left to right; width and height stay the same and filtering
        // is on.
        matrix.preScale(-1.0F, 1.0F);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    public static Bitmap loadBitmapFromView(View view) {
        // RGB_565 keeps no alpha, so transparent parts of the view do not stay transparent; the
        // view must already be laid out, because a width or height of 0 makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.RGB_565);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public void getSize(final View view, final Context context, final LinearLayout llAds) {

        ViewTreeObserver vto = view.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the ad is built once, not again on every later layout pass.
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                int width  = view.getWidth();
                int height = view.getHeight();
                DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
                // For example, 720 px at density 2.0 gives 360 dp; the int casts below drop the
                // fraction, so 132.9 dp becomes 132.
                float dpWidth  = width / displayMetrics.density;
                float dpHeight = height / displayMetrics.density;

                int mHeight = (int) dpHeight;
                int mWidth = (int) dpWidth;

                LinearLayout linearLayout = new LinearLayout(context);
                linearLayout.setOrientation(LinearLayout.VERTICAL);

                mNativeExpressAdView = new NativeExpressAdView(context.getApplicationContext());
                mNativeExpressAdView.setAdSize(new AdSize(mWidth, mHeight));
                // Chosen by dp height: 300 gives the large unit, 250 is the lowest large value,
                // 132 to 249 gives medium, and anything lower gives small.
                if (mHeight >= 250) {
                    mNativeExpressAdView.setAdUnitId(context.getResources().getString(R.string.admob_native_large));
                } else if (mHeight >= 132) {
                    mNativeExpressAdView.setAdUnitId(context.getResources().getString(R.string.admob_native_medium));
                } else {
                    mNativeExpressAdView.setAdUnitId(context.getResources().getString(R.string.admob_native_small));
            }

            AdRequest.Builder mAdRequestBuilder = new AdRequest.Builder();
                // Requests made from an emulator are marked as test requests.
                mAdRequestBuilder.addTestDevice(AdRequest.DEVICE_ID_EMULATOR);

                linearLayout.addView(mNativeExpressAdView);

                mNativeExpressAdView.loadAd(mAdRequestBuilder.build());

                llAds.addView(linearLayout);

        }
    });
    }

}
