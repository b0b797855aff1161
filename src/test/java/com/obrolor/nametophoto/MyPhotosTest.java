/*
 * Tests the saved-photos screens with real bitmap drawing. Each test starts with three small
 * solid-colour JPEGs in APP_FILE_PATH, opens the grid from the start screen and taps a cell to
 * reach DoneActivity. The grid's order comes from ViewFilesActivity.itemList, not from the photos
 * array, so the tests read the tapped path from that list. They cover deleting, setting the
 * wallpaper, sharing, decoding at a smaller size and a missing folder.
 */
package com.obrolor.nametophoto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.GridView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MyPhotosTest {
    static final int[] COLOURS = {Color.RED, Color.GREEN, Color.BLUE};
    File[] photos = new File[3];
    MainActivity main;

    @Before
    public void savePhotos() throws Exception {
        // MainActivity must be created first, because its onCreate sets APP_FILE_PATH, which the
        // loop below uses.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivity.APP_FILE_PATH.mkdirs();
        for (int i = 0; i < 3; i++) {
            photos[i] = new File(MainActivity.APP_FILE_PATH, "photo" + i + ".jpg");
            writeJpeg(photos[i], 64, 48, COLOURS[i]);
        }
    }

    /**
     * Quality 100 keeps each solid colour close to what was written after JPEG encoding.
     */
    static void writeJpeg(File file, int width, int height, int colour) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        }
    }

    GridView openGrid() throws Exception {
        main.findViewById(R.id.btnMyPhotos).performClick();
        ViewFilesActivity grid = Robolectric.buildActivity(ViewFilesActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        GridView gridView = (GridView) grid.findViewById(R.id.gridview);
        // Done once the loader has filled itemList, the grid's count agrees with it and cells
        // exist to tap.
        Wait.until(() -> gridView.getCount() == ViewFilesActivity.itemList.size() && gridView.getChildCount() > 0);
        return gridView;
    }

    DoneActivity openPhoto(GridView gridView, int position) {
        gridView.performItemClick(gridView.getChildAt(position), position, position);
        // The started intent is looked for on ViewFilesActivity.fa, so that is where the grid's
        // tap starts DoneActivity.
        Intent intent = shadowOf(ViewFilesActivity.fa).getNextStartedActivity();
        return Robolectric.buildActivity(DoneActivity.class, intent).setup().get();
    }

    @Test
    public void deleteWithYesRemovesTheTappedPhotoOnly() throws Exception {
        GridView gridView = openGrid();
        assertEquals(3, gridView.getCount());
        String tapped = ViewFilesActivity.itemList.get(1);
        DoneActivity done = openPhoto(gridView, 1);

        done.findViewById(R.id.done_delete).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // After the positive button the photo must still exist; only the negative button below
        // removes it.
        assertTrue(new File(tapped).exists());
        done.findViewById(R.id.done_delete).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();

        // Now the tapped photo is gone, the other two remain and DoneActivity has gone back to the
        // grid.
        assertFalse(new File(tapped).exists());
        int left = 0;
        for (File photo : photos) {
            left += photo.exists() ? 1 : 0;
        }
        assertEquals(2, left);
        assertEquals(ViewFilesActivity.class.getName(), shadowOf(done).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void wallpaperAndShareActOnThePhotoShown() throws Exception {
        DoneActivity done = openPhoto(openGrid(), 2);
        File shown = new File(ViewFilesActivity.itemList.get(2));
        // Names are photoN.jpg, so character 5 is the digit N, which picks the colour written for
        // that file.
        int colour = COLOURS[shown.getName().charAt(5) - '0'];

        done.findViewById(R.id.done_setwallpaper).performClick();
        // The wallpaper is read back from the shadow's system slot; its corner pixel should carry
        // the photo's colour.
        Bitmap wallpaper = shadowOf(WallpaperManager.getInstance(done)).getBitmap(WallpaperManager.FLAG_SYSTEM);
        int pixel = wallpaper.getPixel(0, 0);
        // JPEG encoding can shift a channel a little, hence the tolerance of 8.
        assertEquals(Color.red(colour), Color.red(pixel), 8);
        assertEquals(Color.blue(colour), Color.blue(pixel), 8);

        done.findViewById(R.id.done_share).performClick();
        Intent chooser = shadowOf(done).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        // The share goes through a chooser that wraps an intent whose stream is the file shown.
        assertEquals(Uri.fromFile(shown), share.getParcelableExtra(Intent.EXTRA_STREAM));

        // With the file gone, setting the wallpaper must end in the error toast.
        shown.delete();
        done.findViewById(R.id.done_setwallpaper).performClick();
        assertEquals("Sorry! An error occurred.", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void decodeFileSamplesByPowersOfTwo() throws Exception {
        File big = new File(MainActivity.APP_FILE_PATH, "big.jpg");
        writeJpeg(big, 1600, 1200, Color.GRAY);
        // 1600x1200 decoded to at least 400x300: sample size 4 gives exactly 400x300.
        Bitmap quarter = DoneActivity.decodeFile(big.getPath(), 400, 300);
        assertEquals(400, quarter.getWidth());
        assertEquals(300, quarter.getHeight());
        // At 401 wide, sample 4 would give 400, below the request, so sample 2 is used and gives
        // 800.
        assertEquals(800, DoneActivity.decodeFile(big.getPath(), 401, 300).getWidth());
    }

    @Test
    public void aMissingFolderGivesAnEmptyGrid() throws Exception {
        for (File photo : photos) {
            photo.delete();
        }
        // The photos are deleted first because File.delete removes only an empty folder.
        MainActivity.APP_FILE_PATH.delete();
        main.findViewById(R.id.btnMyPhotos).performClick();
        ViewFilesActivity grid = Robolectric.buildActivity(ViewFilesActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        // Waits on the loader task itself, since an empty grid has no child to wait for.
        Wait.until(() -> grid.myAsyncTaskLoadFiles.getStatus() == android.os.AsyncTask.Status.FINISHED);
        assertEquals(0, ((GridView) grid.findViewById(R.id.gridview)).getCount());
    }
}
