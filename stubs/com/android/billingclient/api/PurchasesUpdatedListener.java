// Stand-in for the Play billing service (library 1.x API), which no registry here serves: only the members the app calls.
package com.android.billingclient.api;

import java.util.List;

public interface PurchasesUpdatedListener
{
	void onPurchasesUpdated(int responseCode, List<Purchase> purchases);
}
