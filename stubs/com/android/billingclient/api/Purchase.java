// Stand-in for the Play billing service (library 1.x API), which no registry here serves: only the members the app calls.
package com.android.billingclient.api;

public class Purchase
{
	private final String sku;

	Purchase(String sku)
	{
		this.sku = sku;
	}

	public String getSku()
	{
		return sku;
	}
}
