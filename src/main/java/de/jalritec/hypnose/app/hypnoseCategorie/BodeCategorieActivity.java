/*
 * Shows the category named by the intent's "name" extra. It finds that name's position in the
 * hypnosen array, then fills the header and text views from the parallel arrays at the same index.
 * The play image then opens BodePlayerActivity, passing the header text as "name" and the index as
 * "titlenbr".
 */
package de.jalritec.hypnose.app.hypnoseCategorie;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import de.jalritec.hypnose.app.R;

public class BodeCategorieActivity extends Activity {
	
	/**
	 * Stays -1 until a name matches; the play listener is only attached in the same step that sets
	 * it.
	 */
	private int index = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_categorie);
        Intent i = this.getIntent();
		if (i != null) {
			String n = i.getStringExtra("name");
			if (n != null) {
				TextView tvname = (TextView) this.findViewById(R.id.selected_name);
				ImageView iv = (ImageView) this.findViewById(R.id.selected_play);
				TextView tvtext = (TextView) this.findViewById(R.id.selected_text);
		        // The loop bound comes from a string resource rather than an array length, so it
		        // must not exceed the length of hypnosen, hypnosen_listheader or hypnosen_texts.
		        int len = Integer.parseInt(getString(R.string.nbrOfCategories));
		        for (int x= 0; x < len; x++) {
					if (n.equals( this.getResources().getStringArray( R.array.hypnosen)[x] )) {
						this.index = x;
						// The header text, not the incoming name, is what the player later matches
						// against hypnosen_listheader to pick the audio file.
						final String name = this.getResources().getStringArray (R.array.hypnosen_listheader)[ x ] ;

						tvname
						.setText( this.getResources().getStringArray (R.array.hypnosen_listheader)[ x ] );
						tvtext
						.setText( this.getResources().getStringArray (R.array.hypnosen_texts)[ x ] );
						iv.setOnClickListener( new View.OnClickListener() {
									
									@Override
									public void onClick(View v) {
										
										final Intent i = new Intent ()
											.setClass(BodeCategorieActivity.this, BodePlayerActivity.class);
										i.putExtra("name", name);
										i.putExtra("titlenbr", BodeCategorieActivity.this.index);
										BodeCategorieActivity.this.startActivity(i);
									}
								});
					
						
				        // Stops at the first match; with no match the views keep their layout
				        // content and the play image gets no listener.
				        return;
				    } //end if
		        } //end for
			} //end intent.getstringextra
		} else {
			// Reached only when there is no intent at all, not when the "name" extra is missing.
			Toast.makeText(this, "null", Toast.LENGTH_LONG).show();
		}
    }

    
}
