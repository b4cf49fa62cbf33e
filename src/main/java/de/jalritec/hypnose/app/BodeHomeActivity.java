/*
 * Builds the home tab by turning each entry of the home string array into a TextView appended to
 * the homeInfo layout, styled by the entry at the same index in the home_style int array.
 */
package de.jalritec.hypnose.app;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.TextView;

//#### Home
public class BodeHomeActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)     
    {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.tab_home);
 
		//displays the contents of home
    	LinearLayout ll = (LinearLayout)findViewById(R.id.homeInfo);

    	Resources res = getResources(); 
    	String home[] = res.getStringArray(R.array.home);
    	int styletype[] = res.getIntArray(R.array.home_style);

    	// home_style needs at least as many entries as home, or indexing styletype[i] throws.
    	// Style values other than 0 or 1 keep the default appearance and padding.
    	for(int i=0; i<home.length; i++)
    	{
    		TextView tv = new TextView(this);
    		tv.setText(home[i]);
    		tv.setTextColor(res.getColor(R.color.bode_textcolor));
    		
    		//thin
    		if(styletype[i] == 0)
    		{
        		tv.setTextAppearance(this, R.style.thinText);
        		// Thin entries get 20px of top padding to open a new block; bold entries get none
        		// and sit directly under the previous line.
        		tv.setPadding(10, 20, 10,0);
    		}
    		
    		//bold
    		else if(styletype[i] == 1)
    		{
        		tv.setTextAppearance(this, R.style.boldText);
        		tv.setPadding(10, 0, 10,0);
    		}

    		ll.addView(tv);
    	}
    }
}
