// Stand-in for the Play billing service (library 1.x API), which no registry here serves: only the members the app calls.
// The app builds these parameters but never sends them, so the builder only takes them.
package com.android.billingclient.api;

import java.util.List;

public class SkuDetailsParams
{
	public static Builder newBuilder()
	{
		return new Builder();
	}

	public static final class Builder
	{
		public Builder setSkusList(List<String> skusList)
		{
			return this;
		}

		public Builder setType(String type)
		{
			return this;
		}
	}
}
