// Stand-in for the Play billing service (library 1.x API), which no registry here serves: only the members the app calls.
// It answers unpaid: its history holds no purchase and the billing flow is cancelled, unless a test calls addPurchase or setFlowResponse.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BillingClient
{
	private static final List<Purchase> history = new ArrayList<Purchase>();
	private static int flowResponse = BillingResponse.USER_CANCELED;

	private final PurchasesUpdatedListener listener;

	private BillingClient(PurchasesUpdatedListener listener)
	{
		this.listener = listener;
	}

	public static final class BillingResponse
	{
		public static final int OK = 0;
		public static final int USER_CANCELED = 1;
		public static final int ITEM_UNAVAILABLE = 4;
	}

	public static final class SkuType
	{
		public static final String INAPP = "inapp";
	}

	public static final class Builder
	{
		private PurchasesUpdatedListener listener;

		public Builder setListener(PurchasesUpdatedListener listener)
		{
			this.listener = listener;
			return this;
		}

		public BillingClient build()
		{
			return new BillingClient(listener);
		}
	}

	public static Builder newBuilder(Context context)
	{
		return new Builder();
	}

	/** For tests only: the service then holds a purchase of this SKU. */
	public static void addPurchase(String sku)
	{
		history.add(new Purchase(sku));
	}

	/** For tests only: the answer of the next billing flows; reset() restores the unpaid default. */
	public static void setFlowResponse(int responseCode)
	{
		flowResponse = responseCode;
	}

	public static void reset()
	{
		history.clear();
		flowResponse = BillingResponse.USER_CANCELED;
	}

	public void startConnection(BillingClientStateListener stateListener)
	{
		stateListener.onBillingSetupFinished(BillingResponse.OK);
	}

	public void queryPurchaseHistoryAsync(String skuType, PurchaseHistoryResponseListener historyListener)
	{
		historyListener.onPurchaseHistoryResponse(BillingResponse.OK, new ArrayList<Purchase>(history));
	}

	public int launchBillingFlow(Activity activity, BillingFlowParams params)
	{
		int response = flowResponse;
		List<Purchase> bought = null;
		if (response == BillingResponse.OK)
		{
			Purchase purchase = new Purchase(params.getSku());
			history.add(purchase);
			bought = Collections.singletonList(purchase);
		}
		listener.onPurchasesUpdated(response, bought);
		return response;
	}
}
