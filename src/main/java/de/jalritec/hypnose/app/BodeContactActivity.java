package de.jalritec.hypnose.app;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

//#### Contact
public class BodeContactActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)     
    {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.tab_contact);

    	final String street = Uri.encode(getString(R.string.street));

		//navigation to the institute
    	findViewById(R.id.cnav).setOnClickListener(new View.OnClickListener()
    	{
    		public void onClick(View v)
    		{
    			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("google.navigation:q=" + street)));
    		}
    	});

		//address on the map
    	findViewById(R.id.crad).setOnClickListener(new View.OnClickListener()
    	{
    		public void onClick(View v)
    		{
    			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + street)));
    		}
    	});

		//write a mail
    	findViewById(R.id.cmail).setOnClickListener(new View.OnClickListener()
    	{
    		public void onClick(View v)
    		{
    			startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getString(R.string.mail))));
    		}
    	});
    }
}
