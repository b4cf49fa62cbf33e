// Stand-in for the Play billing service (library 1.x API), which no registry here serves: only the members the app calls.
package com.android.billingclient.api;

public class BillingFlowParams
{
	private String sku;

	public static Builder newBuilder()
	{
		return new Builder();
	}

	String getSku()
	{
		return sku;
	}

	public static final class Builder
	{
		private final BillingFlowParams params = new BillingFlowParams();

		public Builder setSku(String sku)
		{
			params.sku = sku;
			return this;
		}

		public Builder setType(String type)
		{
			return this;
		}

		public BillingFlowParams build()
		{
			return params;
		}
	}
}
