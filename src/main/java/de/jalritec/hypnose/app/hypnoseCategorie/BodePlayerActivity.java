/*
 * Plays the audio belonging to the header passed as "name". It locates that header in
 * hypnosen_listheader and opens "new_" plus the audio_internal entry at the same index from the
 * app's external files directory, or sends the user to the downloader if that file is absent. This
 * class also serves as the Runnable of a background thread that, every 50 ms, posts an update of
 * the time label and seek bar to the main thread. The center button toggles play and pause, and
 * touching the seek bar seeks in proportion to the touch position. onDestroy releases the player
 * and raises killThread, which ends the loop and makes any already posted updates do nothing.
 */
package de.jalritec.hypnose.app.hypnoseCategorie;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import de.jalritec.hypnose.app.BodeDownloaderActivity;
import de.jalritec.hypnose.app.R;

import java.io.File;

public class BodePlayerActivity extends Activity implements Runnable{
	

    private TextView tv;
    private TextView header;
    private SeekBar progressBar;
    private Handler handler = new Handler();
    private ImageView center;
    private ImageView left;
    private ImageView right;
    
    //notwendig für den aktualisierenden thread
    private MediaPlayer mp;
    /**
     * Set true only in onDestroy; read by the update loop and by each posted update.
     */
    private boolean killThread = false;
    private Thread t;
    
    
    
    @Override
    public void onCreate(final Bundle savedInstanceState) {
    
    	super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_player);
        
        String headertext = this.getIntent().getStringExtra("name");
        this.killThread = false;

        //TV = TIME STAMP / SEEKER
        tv = (TextView) this.findViewById(R.id.time);
        //HEADER = TITEL UEBER DIESEM SCREEN
        header = (TextView) this.findViewById(R.id.songtitle);
        this.progressBar = (SeekBar) this.findViewById(R.id.progbar);
        
        //BUTTONS
        center = (ImageView) this.findViewById(R.id.centerbtn);
        left = (ImageView) this.findViewById(R.id.leftbtn);
        right = (ImageView) this.findViewById(R.id.rightbtn);
        
        left.setVisibility(View.INVISIBLE);
        right.setVisibility(View.INVISIBLE);
        
        progressBar.setProgressDrawable(getResources().getDrawable(R.drawable.my_progress));
        
        header.setText(headertext);
        //GET SRC FILE 
        String[] listheader = getResources().getStringArray(R.array.hypnosen_listheader);
        String[] filenames_internal = getResources().getStringArray(R.array.audio_internal);
        
        for (int i = 0; i < listheader.length; i++) {
        	if (listheader[i].equals(headertext)) {
        		// Relies on hypnosen_listheader and audio_internal being parallel arrays, since
        		// the same index i picks the file.
        		File fs = new File (this.getExternalFilesDir("").getAbsolutePath() + "/new_" + filenames_internal[i]);
        		if (fs.exists()) {
        				Log.d("bode", Uri.fromFile(fs).toString());
        			
        				mp = MediaPlayer.create(this, Uri.fromFile(fs));
        				// An undecodable file gives no player; mp stays null as with no file.
        				if (mp != null) {
        				mp.start();
            			
        				//THREAD FÜR BEWEGUNG DER ZEIT
                		t = new Thread(this);
                		t.start();
                		
                		
                		//PROGRESSBAR / MAX VALUE
                		progressBar.setMax(mp.getDuration());
                		
                		
                		
                		center.setImageResource(R.drawable.player_pause);
        				}
        		}
        		else {

	        		// With no file, mp stays null, so the center button and seek bar do nothing in
	        		// this screen.
	        		Toast.makeText(this, "File not Found " + fs.getAbsolutePath(), 2000).show();
					final Intent b = new Intent ()
						.setClass(this, BodeDownloaderActivity.class);
					this.startActivity(b);

        		}

        		// Only the first matching header is used; if none matches, mp stays null and no
        		// message is shown.
        		break; 	
        		
        	
        	}
        }
    
        //onclick auf center button
        this.center.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
		 		if (mp != null) {
					

					if (!mp.isPlaying()) {
						//STARTE
						mp.start();
						
						//THREAD RESTART
						if (! t.isAlive()) {
	        				// A finished Thread cannot be started again, so a new one is created
	        				// when the old loop has ended.
	        				t = new Thread(BodePlayerActivity.this);
	                		t.start();
						}
                		
						//MAXIMALEN WERT NEU FESTLEGEN
                		progressBar.setMax( mp.getDuration() );
                		
                		center.setImageResource(R.drawable.player_pause);
                		
						
						
						
					}
					else {
						
						mp.pause();
						//PLAYER PLAY IMAGE
						center.setImageResource(R.drawable.player_play);
					}
					
				}
		 		
		 		
		 		
			}
		});
		
        
        progressBar.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(final View v, final MotionEvent event) {

				int coord = (int) event.getX();
				int screenWidth = BodePlayerActivity.this.progressBar.getWidth();
				
				if (mp != null) {
					
					int max = mp.getDuration();
								
					// Maps touch x to a time. For example, with a width of 500 px and a duration
					// of 600000 ms, a touch at x=125 gives 125*1200 = 150000 ms.
					int tarPos = (int) (coord * ((double) max / screenWidth));
					// Targets at 0 or at or beyond the end, such as touches on the edges or
					// outside the bar, are ignored.
					if (tarPos > 0 && tarPos < mp.getDuration()) {							
						mp.seekTo(tarPos);
					}
				
				}
				// Consuming every event suppresses the seek bar's own drag handling, so each move
				// event seeks through this code instead.
				return true;
			} //end onTouch
		}); //end listener
		
    
    
    
    } //END ONCREATE()

    @Override
    public void run() {
        this.killThread = false;
    	while (mp != null && !this.killThread) {
        	//SEEKER AKTUALISIEREN
			try {
				// An interrupt during the sleep ends the thread.
				Thread.sleep(50);
			} catch(final Exception e) {
				return;
			}
			//KEINE ABHÄNGIGKEIT VON AUSFÜHRUNGSGESCHWINDIGKEIT
			//NUR DIE ANZEIGE VERZÖGERT SICH (JE NACH GESCHWINDIGKEIT)
			handler.post(new Runnable() {
				@Override
				public void run() {
					// After onDestroy the player is released and may no longer be asked.
					if (killThread) return;
					//TEXTVIEW MASSNAHMEN
					//GIBT TEXT ZURÜCK
					tv.setText( mediaPlayerTimeToTextView 
							(mp.getCurrentPosition(), mp.getDuration() ) );

					//PRGOGRESSBAR NACH RECHTS "VORSCHIEBEN"
					progressBar.setProgress( mp.getCurrentPosition());
					progressBar.setSecondaryProgress( mp.getCurrentPosition());
					
				}
			});
			
        }
    	
	}
    
    @Override
    protected void onDestroy() {
    	if (this.mp != null) {
    		this.mp.stop();
    		this.mp.release();
    	}
    	// A loop still sleeping sees this on its next check and exits.
    	this.killThread = true;
    	super.onDestroy();
	}

    /**
     * Formats position and duration as min:sec or hr:min:sec, with seconds truncated. For example,
     * cpMill 75000 and maxMill 4000000 give scur 75 and smax 4000; min_max is 66, which is over
     * 59, so the result is "00:01:15/01:06:40".
     */
    private String mediaPlayerTimeToTextView(final int cpMill, final int maxMill) {
		int scur = cpMill / 1000;
		int smax = maxMill / 1000;
		int sek_cur = scur % 60;
		int min_cur = scur / 60;
		int sek_max = smax % 60;	
		
		
		String s = "";
		int min_max = smax / 60;
		int minutesPerHour = 60;
		int maxMinutesWithoutHours = 59;
		// The format depends only on the total length, so both halves of the string always use the
		// same layout.
		if (min_max > maxMinutesWithoutHours) {
			//HR:MIN:SEC
			int hr_max = min_max / minutesPerHour;
			int hr_cur = min_cur / minutesPerHour;
			s = maskNull(hr_cur) 
			+ ":" + maskNull(min_cur % minutesPerHour)
			+ ":" + maskNull(sek_cur)
			+ "/" + maskNull(hr_max)
			+ ":" + maskNull(min_max % minutesPerHour)
			+ ":" + maskNull(sek_max);
			
		}
		else
		{
			//MIN:SEC
			s = maskNull(min_cur)
			+ ":" + maskNull(sek_cur)
			+ "/" + maskNull(min_max)
			+ ":" + maskNull(sek_max);
		}
		
		
		return s;
	}

	private String maskNull(final int pre) {
	    	
    	// Pads 0 to 9 to two digits; larger values print unchanged.
    	return  	(pre < 10 )		? "0" + pre 	:  ""+pre;
	}

}
