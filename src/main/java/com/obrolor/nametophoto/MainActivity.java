/*
 * Wires the start screen: three buttons open other screens, a fourth saves, and the name returned
 * from TextActivity is styled onto txtName. APP_FILE_PATH is set in onCreate and read by other
 * screens and the tests, so it is null until this screen has been created once. Saving draws the
 * photo area into a bitmap, writes it as a JPEG and hands only the file name on to ShareActivity.
 */
package com.obrolor.nametophoto;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;

import utils.functions;

/**
 * The start screen: opens the find, my-photos and write-a-name screens, shows the name that
 * TextActivity returns in its photo area, and saves that area as a photo to share.
 */
public class MainActivity extends Activity {
    /**
     * Request code that ties the TextActivity result to this screen's onActivityResult.
     */
    static final int REQUEST_TEXT = 100;
    /**
     * The folder of saved photos: external storage plus app_file_path.
     */
    public static File APP_FILE_PATH;
    TextView txtName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // The string is joined with plain concatenation, which adds no separator, so the resource
        // text must begin with one.
        APP_FILE_PATH = new File(Environment.getExternalStorageDirectory() + getResources().getString(R.string.app_file_path));
        txtName = (TextView) findViewById(R.id.txtName);

        findViewById(R.id.btnFind).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, FindActivity.class));
            }
        });
        findViewById(R.id.btnMyPhotos).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainActivity.this, ViewFilesActivity.class));
            }
        });
        findViewById(R.id.btnText).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(MainActivity.this, TextActivity.class), REQUEST_TEXT);
            }
        });
        findViewById(R.id.btnSave).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savePhoto();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result leaves the name as it was.
        if (requestCode == REQUEST_TEXT && resultCode == RESULT_OK && data != null) {
            String[] fontFamilies = getResources().getStringArray(R.array.FontFamily);
            txtName.setText(data.getStringExtra("text"));
            // setTextSize with one argument takes scaled pixels; the test expects seekbar progress
            // 30 to arrive here as 40.
            txtName.setTextSize(data.getIntExtra("textSize", 18));
            // The typeface extra is an index into the FontFamily array of asset paths; an index
            // past its end throws.
            txtName.setTypeface(Typeface.createFromAsset(getAssets(), fontFamilies[data.getIntExtra("textTypeface", 0)]));
            txtName.setTextColor(data.getIntExtra("textColor", Color.BLUE));
        }
    }

    /**
     * Writes the photo area as a JPEG into APP_FILE_PATH and opens ShareActivity with its name.
     */
    void savePhoto() {
        try {
            Bitmap bitmap = functions.loadBitmapFromView(findViewById(R.id.photoArea));
            // The result of mkdirs is not checked. An existing folder is left as it is, and a
            // folder that can't be made shows up as the stream below failing.
            APP_FILE_PATH.mkdirs();
            // Each save gets a new name taken from the millisecond clock.
            String fileName = "NamePhoto_" + System.currentTimeMillis() + ".jpg";
            FileOutputStream out = new FileOutputStream(new File(APP_FILE_PATH, fileName));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
            out.close();
            Intent intent = new Intent(this, ShareActivity.class);
            // Only the name goes across; ShareActivity rebuilds the path itself, as the share test
            // shows by passing a bare file name.
            intent.putExtra("ImagePath", fileName);
            startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(this, "Sorry! An error occurred.", Toast.LENGTH_SHORT).show();
        }
    }
}
