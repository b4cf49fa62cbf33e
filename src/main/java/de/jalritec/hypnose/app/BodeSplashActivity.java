package de.jalritec.hypnose.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;

public class BodeSplashActivity extends Activity
{
	protected boolean _active = true;
	protected int _splashTime = 3000; // time to display the splash screen in ms
	@Override
		public void onCreate(Bundle savedInstanceState)      
		{
			super.onCreate(savedInstanceState);
			setContentView(R.layout.splash);
			// get the logo 
			ImageView iv = (ImageView)findViewById(R.id.splash);
			// get the size of the display
			DisplayMetrics metrics = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(metrics);
			//supported resolutions
			switch(metrics.heightPixels)
			{
				case 800:
					iv.setImageResource(R.drawable.splashscreenh800);
					break;
				case 432:
					iv.setImageResource(R.drawable.splashscreenh432);
					break;
				case 480:
					iv.setImageResource(R.drawable.splashscreenh480);
					break;
				case 400:
					iv.setImageResource(R.drawable.splashscreenh400);
					break;

				case 854:
				//fallback
				default:
					iv.setImageResource(R.drawable.splashscreenh854);
					break;
			}
			//thread for displaying the SplashScreen
			Thread splashTread = new Thread()
			{
				@Override
					public void run() 
					{
						try 
						{
							int waited = 0;
							while(_active && (waited < _splashTime))
							{
								sleep(100);
								if(_active) 
								{
									waited += 100;
								}
							}
						} 
						catch(InterruptedException e) 
						{
							// do nothing:	
						} 
						finally
						{
							// not when the user left the splash or it was recreated, e.g. on rotation
							if(!isFinishing() && !isDestroyed())
							{
							finish();
							//after 3 seconds, start the main activity
							Intent intent = new Intent().setClass(BodeSplashActivity.this, BodeMainActivity.class);
							startActivity(intent);
							}
						}
					}
			};
			splashTread.start();
		}
}
