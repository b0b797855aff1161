/*
 * Tests the write-a-name flow and the share screen with real bitmap drawing. The first test sets
 * the text, size, font and colour in TextActivity, hands the result back to MainActivity by hand,
 * checks how txtName looks and then saves. The second checks each share button's intent and, once
 * starts that nothing can handle fail, each missing-app toast. The third checks the horizontal
 * mirror in functions.flipImage.
 */
package com.obrolor.nametophoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Environment;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.SeekBar;
import android.widget.TextView;

import com.larswerkman.holocolorpicker.ColorPicker;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import utils.functions;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WriteNameTest {

    @Test
    public void writeANameSaveItAndShareIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnText).performClick();
        // The request is kept so that receiveResult below can match it to REQUEST_TEXT.
        Intent request = shadowOf(main).getNextStartedActivityForResult().intent;
        TextActivity text = Robolectric.buildActivity(TextActivity.class, request).setup().get();

        ((EditText) text.findViewById(R.id.tvw)).setText("Asha");
        ((SeekBar) text.findViewById(R.id.seekbarRound)).setProgress(30);
        // Font index 1, which the typeface check below measures against.
        Gallery gallery = (Gallery) text.findViewById(R.id.fontGalley);
        gallery.setSelection(1);
        // Asks for view 1 while passing view 0 as the view to reuse, so the adapter's recycled
        // path runs.
        assertNotNull(gallery.getAdapter().getView(1, gallery.getAdapter().getView(0, null, gallery), gallery));
        text.findViewById(R.id.btnColor).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((ColorPicker) dialog.findViewById(R.id.picker)).setColor(Color.RED);
        // button1 confirms the picked colour; idling lets the dialog's click finish before Apply
        // is pressed.
        dialog.findViewById(R.id.button1).performClick();
        ShadowLooper.idleMainLooper();
        text.findViewById(R.id.btnApply).performClick();
        // Apply must finish TextActivity with its result.
        assertTrue(text.isFinishing());

        // The result intent is handed to MainActivity's onActivityResult together with the saved
        // request.
        shadowOf(main).receiveResult(request, Activity.RESULT_OK, shadowOf(text).getResultIntent());
        TextView name = (TextView) main.findViewById(R.id.txtName);
        assertEquals("Asha", name.getText().toString());
        // Seekbar 30 must come out as 40 sp, turned into pixels through scaledDensity.
        assertEquals(40 * main.getResources().getDisplayMetrics().scaledDensity, name.getTextSize(), 0.01);
        assertEquals(Color.RED, name.getCurrentTextColor());
        Paint second = new Paint(name.getPaint());
        second.setTypeface(Typeface.createFromAsset(main.getAssets(), main.getResources().getStringArray(R.array.FontFamily)[1]));
        // The font is checked by text width: the width must equal that of a paint using font 1 and
        // differ from that of the default typeface.
        assertEquals(second.measureText("Asha"), name.getPaint().measureText("Asha"), 0.01);
        second.setTypeface(Typeface.DEFAULT);
        assertNotEquals(second.measureText("Asha"), name.getPaint().measureText("Asha"), 0.01);

        main.findViewById(R.id.btnSave).performClick();
        Intent share = shadowOf(main).getNextStartedActivity();
        assertEquals(ShareActivity.class.getName(), share.getComponent().getClassName());
        // ShareActivity gets only the file name; that file must exist in APP_FILE_PATH and not be
        // empty.
        File saved = new File(MainActivity.APP_FILE_PATH, share.getStringExtra("ImagePath"));
        assertTrue(saved.length() > 0);
    }

    @Test
    public void eachShareButtonSendsThePhotoToItsAppOrSaysItIsMissing() throws Exception {
        // An empty file is enough, since only its URI is shared.
        File folder = new File(Environment.getExternalStorageDirectory(), "NamePhoto");
        folder.mkdirs();
        File photo = new File(folder, "p.jpg");
        photo.createNewFile();
        Intent open = new Intent().putExtra("ImagePath", "p.jpg");
        ShareActivity share = Robolectric.buildActivity(ShareActivity.class, open).setup().get();
        // Buttons, their target packages and their missing-app toasts line up by index.
        int[] buttons = {R.id.imgWp, R.id.imgFb, R.id.imgIg};
        String[] packages = {"com.whatsapp", "com.facebook.katana", "com.instagram.android"};
        String[] toasts = {"Whatsapp have not been installed.", "Facebook have not been installed.", "Instagram have not been installed."};
        for (int i = 0; i < buttons.length; i++) {
            share.findViewById(buttons[i]).performClick();
            Intent sent = shadowOf(share).getNextStartedActivity();
            // Each button's intent names one app package and carries the file URI.
            assertEquals(packages[i], sent.getPackage());
            assertEquals(Uri.fromFile(photo), sent.getParcelableExtra(Intent.EXTRA_STREAM));
        }
        share.findViewById(R.id.imgShare).performClick();
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Uri.fromFile(photo), ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getParcelableExtra(Intent.EXTRA_STREAM));

        // From here on, starting an activity that nothing can handle throws, so each button must
        // show its missing-app toast instead.
        shadowOf(share.getApplication()).checkActivities(true);
        for (int i = 0; i < buttons.length; i++) {
            share.findViewById(buttons[i]).performClick();
            assertEquals(toasts[i], ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void flipImageMirrorsLeftToRight() {
        Bitmap bitmap = Bitmap.createBitmap(10, 4, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        bitmap.setPixel(0, 1, Color.BLACK);
        // In a 10-pixel-wide image the flip maps x to 9 - x, so the black pixel at x 0 lands at x
        // 9.
        Bitmap flipped = new functions().flipImage(bitmap);
        assertEquals(Color.BLACK, flipped.getPixel(9, 1));
        assertEquals(Color.WHITE, flipped.getPixel(0, 1));
    }
}
