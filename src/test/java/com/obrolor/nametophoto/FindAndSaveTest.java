/*
 * Drives the find flow end to end on Robolectric against AppsExampleServer. The start screen opens
 * the search, a search fills the list, a row opens the details screen and saving writes the photo.
 * The test then checks the error toast for an unreachable image and that an empty search empties
 * the list. Background work posts its results to the main looper, so the checks go through
 * Wait.until.
 */
package com.obrolor.nametophoto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import beans.MainItembean;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import webservice.AppsExampleServer;

@RunWith(RobolectricTestRunner.class)
public class FindAndSaveTest {

    @BeforeClass
    public static void startWebService() throws Exception {
        // Runs once before the class's tests, so the server is up before the first search.
        AppsExampleServer.startIfFree();
    }

    @Test
    public void searchANameOpenAPhotoAndSaveIt() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnFind).performClick();
        FindActivity find = Robolectric.buildActivity(FindActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ListView list = (ListView) find.findViewById(R.id.listview);
        Wait.until(() -> list.getAdapter() != null);
        // Before any search the adapter is already set but empty.
        assertEquals(0, list.getAdapter().getCount());

        ((EditText) find.findViewById(R.id.txtSearch)).setText("Asha");
        find.findViewById(R.id.btn_search).performClick();
        // Three results for the name, and rows laid out, because the click below needs a child
        // view.
        Wait.until(() -> list.getAdapter().getCount() == 3 && list.getChildCount() > 0);
        // Row 1 is the second result, whose full-image URL the next lines check.
        list.getChildAt(1).performClick();

        Intent details = shadowOf(find).getNextStartedActivity();
        String url = ((MainItembean) details.getSerializableExtra("bean")).getNameBigImage();
        assertEquals("http://apps.example/images/full/Asha_ocean.jpg", url);
        DetailsScreenActivity detail = Robolectric.buildActivity(DetailsScreenActivity.class, details).setup().get();
        detail.findViewById(R.id.btn_save_now).performClick();

        byte[] photo;
        // The same image fetched straight from the server gives the bytes the saved file must
        // match; the file is named after the URL's last segment.
        try (InputStream in = new URL(url).openStream()) {
            photo = in.readAllBytes();
        }
        File saved = new File(MainActivity.APP_FILE_PATH, "Asha_ocean.jpg");
        // Waiting on both the full length and the toast means the write has finished, not merely
        // begun.
        Wait.until(() -> saved.length() == photo.length && ShadowToast.shownToastCount() == 1);
        assertArrayEquals(photo, Files.readAllBytes(saved.toPath()));

        MainItembean unreachable = new MainItembean();
        // Port 1 has nothing listening, so the download fails and the second toast must be the
        // error.
        unreachable.setNameBigImage("http://apps.example:1/images/full/Asha_forest.jpg");
        detail = Robolectric.buildActivity(DetailsScreenActivity.class, new Intent().putExtra("bean", unreachable)).setup().get();
        detail.findViewById(R.id.btn_save_now).performClick();
        Wait.until(() -> ShadowToast.shownToastCount() == 2);
        assertEquals("Sorry! An error occurred.", ShadowToast.getTextOfLatestToast());

        // An empty search: a layout pass (as when a thumbnail arrives) after the results are
        // fetched and before they are bound must not ask the old list for more.
        ((EditText) find.findViewById(R.id.txtSearch)).setText("");
        find.findViewById(R.id.btn_search).performClick();
        // A plain sleep is used here rather than Wait.until, so the main looper does not run and
        // the new empty result stays unbound.
        while (!find.mainItembeanArrayList.isEmpty()) {
            Thread.sleep(10);
        }
        // Forcing measure and layout at the current size makes the list report its scroll position
        // while the old rows are still bound.
        list.forceLayout();
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        // Once bound, the empty result shows no rows.
        Wait.until(() -> list.getAdapter().getCount() == 0);
    }
}
