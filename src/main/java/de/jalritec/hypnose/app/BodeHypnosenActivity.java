/*
 * Lists the hypnoses and unlocks each one through an in-app purchase. onCreate connects to the
 * billing service, reads the purchase history and stores every bought SKU as a true boolean in the
 * "MyPref" shared preferences, then starts BodeDownloaderActivity. The downloader reads the same
 * SKU keys to decide which audio files must be present. A list click either opens
 * BodeCategorieActivity or, for an unbought hypnosis, offers a purchase. The result of that
 * purchase arrives in onPurchasesUpdated, which sets the flags and starts the downloader again.
 */
package de.jalritec.hypnose.app;

import android.app.AlertDialog;
import android.app.ListActivity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchaseHistoryResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.SkuDetailsParams;

import de.jalritec.hypnose.app.hypnoseCategorie.BodeCategorieActivity;

import java.util.ArrayList;
import java.util.List;

//#### hypnose 
public class BodeHypnosenActivity extends ListActivity implements PurchasesUpdatedListener
{
	/**
	 * Built and connected in onCreate and kept for later use. The purchase dialog's
	 * launchBillingFlow call relies on the connection started there.
	 */
	private BillingClient mBillingClient;
	@Override
    protected void onCreate(Bundle savedInstanceState)     
    {
    	super.onCreate(savedInstanceState);

    	Resources res = getResources();
    	String hypnosen[] = res.getStringArray(R.array.hypnosen);
    	String hypnosenSKUs[] = res.getStringArray(R.array.hypnosen_skus);
		// Declared final so the anonymous billing listener below can capture it.
		final List skuList = new ArrayList<String>();
		for(String sku : hypnosenSKUs)
		{
			skuList.add(sku);
		}
    	// Rows come from hypnosen, and row p (for p of 2 or more) belongs to hypnosen_skus[p - 2].
    	// hypnosen therefore starts with two entries that have no SKU.
    	this.setListAdapter(new ArrayAdapter<String>(this,R.layout.tab_listitem, hypnosen));
    	ListView lv = getListView();
    	lv.setBackgroundColor(res.getColor(R.color.bode_background_black));

		//connect to billing system
		mBillingClient = BillingClient.newBuilder(this).setListener(this).build();
		// The connection is set up asynchronously, and the listener is called later on completion.
		mBillingClient.startConnection(new BillingClientStateListener()
		{
			@Override
			public void onBillingSetupFinished(int billingResponseCode)
			{
				// Purchases are queried only when setup succeeds. On any other code nothing is
				// stored, and this path does not start the downloader.
				if(billingResponseCode == BillingClient.BillingResponse.OK)
				{
					// The BillingClient is ready. You can query purchases here.	
					Log.d("IAP","here");
					//check if hypnose was already bought
					SkuDetailsParams.Builder params = SkuDetailsParams.newBuilder();
					params.setSkusList(skuList).setType(BillingClient.SkuType.INAPP);

					// Every SKU in the returned history is flagged true. Flags are only ever set
					// here and never cleared, so a stale flag stays until the app data is removed.
					mBillingClient.queryPurchaseHistoryAsync(BillingClient.SkuType.INAPP,new PurchaseHistoryResponseListener()
					{
						
							@Override
							        public void onPurchaseHistoryResponse(int responseCode, List<Purchase> purchasesList) {
                            Log.d("IAP","here4");
							SharedPreferences sharedPref = BodeHypnosenActivity.this.getApplicationContext().getSharedPreferences("MyPref", 0);

							//Preferences editor
							SharedPreferences.Editor editor = sharedPref.edit();

							// On a null list no flags are written, but the downloader is still
							// started below.
							if(purchasesList != null)
							{
								for(Purchase p : purchasesList)
								{
									final String sku = p.getSku();
									editor.putBoolean(sku, true);
									// Each purchase is committed on its own, which writes the
									// preferences synchronously once per SKU.
									editor.commit();
								}
							}

							//Start the downloader not the main activity ...
							final Intent intent = new Intent().setClass(BodeHypnosenActivity.this, BodeDownloaderActivity.class);
							// Starts on every history response, whatever responseCode says. The
							// downloader then fetches the files for all flagged SKUs.
							BodeHypnosenActivity.this.startActivity(intent);
							}

									
							});
				}
			}
			@Override
			public void onBillingServiceDisconnected()
			{
				// A lost connection is only logged; nothing reconnects the client.
				Log.d("IAP","here2");
			}
		});
	}
	
	/**
	 * Registered through setListener in onCreate. It receives the outcome of launchBillingFlow
	 * from the purchase dialog.
	 */
	@Override
	public void onPurchasesUpdated(int responseCode, @Nullable List<Purchase> purchases)
	{		
		Log.d("IAP","here5");
		// Success requires OK together with a non-null list. In that case a confirmation is shown,
		// the flags are stored and the downloader fetches the newly unlocked audio.
		if (responseCode == BillingClient.BillingResponse.OK && purchases != null)
		{
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			alertDialogBuilder.setTitle("In-App-Kauf");
			alertDialogBuilder.setMessage("Der Kauf war erfolgreich. Sie können die Hypnose nun anhören.").setCancelable(true);
			alertDialogBuilder.setNegativeButton("Ok", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int id)
				{
					dialog.cancel();
				}
			});
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();

			//get application specific resources
			SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("MyPref", 0);
							
			//Preferences editor
			SharedPreferences.Editor editor = sharedPref.edit();

			for (Purchase purchase : purchases)
			{
				// All SKUs are put first and then saved with a single commit below.
				editor.putBoolean(purchase.getSku(), true);
			}
			editor.commit();

			//Start the downloader not the main activity ...
			final Intent intent = new Intent().setClass(this, BodeDownloaderActivity.class);
			startActivity(intent);
		}
		else if (responseCode == BillingClient.BillingResponse.USER_CANCELED)
		{
			// A cancelled or unavailable purchase only shows a dialog; no preference is changed.
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			alertDialogBuilder.setTitle("Fehler");
			alertDialogBuilder.setMessage("Der Kauf wurde vom Benutzer abgebrochen.").setCancelable(true);
			alertDialogBuilder.setNegativeButton("Ok", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int id)
				{
					dialog.cancel();
				}
			});
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		}
		else if (responseCode == BillingClient.BillingResponse.ITEM_UNAVAILABLE)
		{
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			alertDialogBuilder.setTitle("Fehler");
			alertDialogBuilder.setMessage("Das Produkt konnte nicht gekauft werden.").setCancelable(true);
			alertDialogBuilder.setNegativeButton("Ok", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int id)
				{
					dialog.cancel();
				}
			});
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		}
		else
		{
			// Every remaining case lands here, including OK with a null purchase list, and the raw
			// response code is shown.
			AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
			alertDialogBuilder.setTitle("Fehler");
			alertDialogBuilder.setMessage("Beim" +
			 " Kauf trat ein unbekannter Fehler auf (Code " + responseCode + ")").setCancelable(true);
			alertDialogBuilder.setNegativeButton("Ok", new DialogInterface.OnClickListener()
			{
				@Override
				public void onClick(DialogInterface dialog, int id)
				{
					dialog.cancel();
				}
			});
			AlertDialog alertDialog = alertDialogBuilder.create();
			alertDialog.show();
		}
	}

	
    /**
     * Row positions map to SKUs only from position 2 upward. For example, position 5 selects
     * hypnosenSKUs[3].
     */
    protected void onListItemClick(final ListView l, View v, final int position, long id) 
    {    
    	Log.d("bode", "onListItemClick");
    
    	// The first two rows are free and open the category screen without any purchase check.
    	if(position == 0 || position == 1)
    	{

    		
    		final Intent i = new Intent().setClass(this, BodeCategorieActivity.class);
    		
    		//put name of hypnose to intent
        
    		final String selectedText = ((TextView)v).getText().toString();
    		// The row's visible text is passed as "name" to BodeCategorieActivity.
    		i.putExtra("name", selectedText);
    		startActivity(i);
    	}
    	//hypnose
    	else
    	{		
    		final int newPosition = position - 2;
    		final String hypnosenSKUs[] = getResources().getStringArray(R.array.hypnosen_skus);
    		final String selectedSKU = hypnosenSKUs[newPosition];
    		
        	//get applicaton specific resources
	    	SharedPreferences sharedPref = getApplicationContext().getSharedPreferences("MyPref", 0);
	    	
	    	//check if audio file is bought
	    	Boolean alreadyBought = sharedPref.getBoolean(selectedSKU, false);
	    	
	    	//audio file was already bought
	    	if(alreadyBought)
	    	{
	    		//navigate to next activity
	    		final Intent i = new Intent().setClass(this, BodeCategorieActivity.class);
	    		
	    		//put name of hypnose to intent
	    		final String selectedText = ((TextView)v).getText().toString();
	    		i.putExtra("name", selectedText);
	    		startActivity(i);
	    	}
	    	
	    	//audio file is not bought, have to do IAP
	    	else
	    	{	
	    		// The dialog appears only when the row view is a TextView; otherwise the click
	    		// does nothing.
	    		if(v instanceof TextView)
	    		{		
					AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);
					alertDialogBuilder.setTitle("Hypnose noch nicht freigeschaltet");
	 				// The dialog is not cancelable, so the user must choose Ja or Nein.
	 				alertDialogBuilder.setMessage("Möchten Sie diese Hypnose kaufen?").setCancelable(false);
	 				alertDialogBuilder.setPositiveButton("Ja", new DialogInterface.OnClickListener()
	 				{
	 					public void onClick(DialogInterface dialog, int id)
	 					{						
	 						String hypnosenSKUs[] = getResources().getStringArray(R.array.hypnosen_skus);						
					    	// Derives the same SKU as selectedSKU from the captured position.
					    	String sku = hypnosenSKUs[position - 2];
					    	final BillingFlowParams flowParams = BillingFlowParams.newBuilder().setSku(sku).setType(BillingClient.SkuType.INAPP).build();
					    	// The outcome is not returned here; it is delivered to
					    	// onPurchasesUpdated.
					    	mBillingClient.launchBillingFlow(BodeHypnosenActivity.this,flowParams);
	 					}
	 				}).setNegativeButton("Nein",new DialogInterface.OnClickListener()
	 				{
	 					public void onClick(DialogInterface dialog, int id)
	 					{
	 						dialog.cancel();
	 					}
	 				});
	 		 		AlertDialog alertDialog = alertDialogBuilder.create();
	 		 		alertDialog.show();	
	    		}
	    	}
    	}
    	
    }
}
