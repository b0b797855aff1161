/*
 * Lets the user edit text and choose its size, font and color, then returns all four to the
 * calling activity. The seek bar, the font gallery and the color dialog each update a field and
 * the EditText preview together. Apply puts text, fsize, the font position pos and selected_color
 * into the result intent with RESULT_OK and finishes.
 */
package com.obrolor.nametophoto;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.larswerkman.holocolorpicker.ColorPicker;
import com.larswerkman.holocolorpicker.OpacityBar;
import com.larswerkman.holocolorpicker.SVBar;

import utils.functions;

public class TextActivity extends Activity implements View.OnClickListener, AdapterView.OnItemSelectedListener {
	String text_str;

	EditText editText;
	ImageButton colorButton;
	
	private SeekBar sb;
	int selected_color;

	/**
	 * Holds 18 until the seek bar moves. After that it is always the bar's progress plus 10.
	 */
	int fsize=18;
	Typeface typeface;
	String fontFamilies[] ;
	int pos;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.text_activity);

		functions help = new functions();
        LinearLayout lip = (LinearLayout)findViewById(R.id.llAd);
		help.getSize(lip,this,lip);

		editText = (EditText) findViewById(R.id.tvw);
		sb= (SeekBar) findViewById(R.id.seekbarRound);	
		colorButton = (ImageButton) findViewById(R.id.btnColor);		
		// Blue is the starting color for the preview, the color button and the picker's initial
		// value.
		selected_color = Color.BLUE ;
		text_str = editText.getText().toString();
		editText.setTextSize(fsize);
		editText.setTextColor(selected_color);
		colorButton.setBackgroundColor(selected_color);
		fontFamilies= getResources().getStringArray(R.array.FontFamily); 
		sb.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
			
			
		    @Override
		    public final void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
		    	// Maps progress to size with a floor of 10. Progress 0 gives 10, and progress 8
		    	// gives the default 18.
		    	fsize=progress+10;
		    	editText.setTextSize(fsize);		    	
			}


			@Override
			public final void onStartTrackingTouch(SeekBar seekBar) {
				
			}
			@Override
			public final void onStopTrackingTouch(SeekBar seekBar) {
				
			}
		});	
		
		Gallery gallery = (Gallery) findViewById(R.id.fontGalley);
        gallery.setAdapter(new FontAdapter(this));
        gallery.setOnItemSelectedListener(this);

		findViewById(R.id.btnColor).setOnClickListener(this);
		findViewById(R.id.btnApply).setOnClickListener(this);
	}

	@Override
	public void onClick(View v)

	{
		switch (v.getId()) {
		case R.id.btnColor:
			showColorPickDialogue();
			
			break;

		case R.id.btnApply:
			text_str = editText.getText().toString();			
		    Intent i = new Intent();
		    i.putExtra("text", text_str);
		    i.putExtra("textSize", fsize);
		    // Sends the gallery position, not a Typeface, so the receiver has to map the index to
		    // a font file itself.
		    i.putExtra("textTypeface", pos);
		    i.putExtra("textColor", selected_color);
		    setResult(RESULT_OK, i);
		    finish();
			break;
		
		
		default:
			break;
		}
	}
	

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		pos=position;
		// The gallery position indexes the FontFamily array of asset paths directly. A position
		// past the array's end would throw here.
		typeface = Typeface.createFromAsset(getAssets(),  fontFamilies[position]);
        editText.setTypeface(typeface);	
	}
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
		
	}
	public void showColorPickDialogue() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle("Select Color");
		LayoutInflater inflater = this.getLayoutInflater();
		View dialoglayout = inflater.inflate(R.layout.color_dialog, null);
		builder.setView(dialoglayout);

		final ColorPicker picker = (ColorPicker) dialoglayout
				.findViewById(R.id.picker);
		SVBar svBar = (SVBar) dialoglayout.findViewById(R.id.svbar);
		OpacityBar opacityBar = (OpacityBar) dialoglayout
				.findViewById(R.id.opacitybar);

		Button colorSelectedBtn = (Button) dialoglayout
				.findViewById(R.id.button1);

		final AlertDialog colorDialog = builder.show();

		// The picker opens on the current color, so confirming without dragging keeps it.
		picker.setColor(selected_color);

		colorSelectedBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Applies selected_color, which onColorChanged has been updating while the user
				// drags. Closing the dialog another way leaves the preview unchanged, but the
				// field keeps the last dragged color, which Apply would return.
				editText.setHintTextColor(selected_color);
				editText.setTextColor(selected_color);
				colorButton.setBackgroundColor(selected_color);
				colorDialog.dismiss();

			}
		});
		
		// Attaching the bars makes their saturation, value and opacity changes feed the picker and
		// so its color-changed listener.
		picker.addSVBar(svBar);
		picker.addOpacityBar(opacityBar);
		picker.setOnColorChangedListener(new ColorPicker.OnColorChangedListener() {
			
		

			@Override
			public void onColorChanged(int color) {
				selected_color=color;

			}
		});
	}


}
