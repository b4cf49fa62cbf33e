/*
 * Builds the main screen as a tab host with home, hypnosis and contact tabs, each backed by its
 * own activity through an intent. It then selects the home tab and immediately starts
 * BodeDownloaderActivity on top. That downloader checks the audio files for the free entries and
 * for every SKU flagged in "MyPref", and finishes itself afterwards, so the user returns to the
 * tabs.
 */
package de.jalritec.hypnose.app;

import android.app.TabActivity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.widget.TabHost;

public class BodeMainActivity extends TabActivity 
{
    public void onCreate(Bundle savedInstanceState) 
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);

        //resource for drawables etc ...
        Resources res = getResources();
                 
        // different Activities for each tabs!!
        TabHost tabHost = getTabHost();        
         
        // Tab for Home
        Intent homeIntent = new Intent().setClass(this, BodeHomeActivity.class);
        // Tabs are indexed in the order they are added, so the home tab is index 0.
        tabHost.addTab(tabHost.newTabSpec("tab_home")
                .setIndicator(getString(R.string.tab_home),res.getDrawable(R.drawable.home))
                .setContent(homeIntent));
 
        // Tab for hypnosen
        Intent hypnoseIntent = new Intent().setClass(this, BodeHypnosenActivity.class);
        tabHost.addTab(tabHost.newTabSpec("tab_hypnose")
                .setIndicator(getString(R.string.tab_hypnosen),res.getDrawable(R.drawable.hypnose))
                .setContent(hypnoseIntent));
        
        
        // Tab for contact
        Intent contactIntent = new Intent().setClass(this, BodeContactActivity.class);        
        tabHost.addTab(tabHost.newTabSpec("tab_contact")
                .setIndicator(getString(R.string.tab_contact),res.getDrawable(R.drawable.contact))
                .setContent(contactIntent));
 
        
        // Selects the home tab, the first one added.
        tabHost.setCurrentTab(0);


		// Runs at every creation of this activity. BodeHypnosenActivity also starts the downloader
		// after reading the purchase history.
		final Intent intent = new Intent().setClass(this, BodeDownloaderActivity.class);
		startActivity(intent);
    }
}
