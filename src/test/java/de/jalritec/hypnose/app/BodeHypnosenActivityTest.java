package de.jalritec.hypnose.app;

import static de.jalritec.hypnose.app.BodeScreensTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.os.Looper;
import android.widget.ListView;

import com.android.billingclient.api.BillingClient;

import de.jalritec.hypnose.app.hypnoseCategorie.BodeCategorieActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class BodeHypnosenActivityTest
{
	@After
	public void resetBilling()
	{
		BillingClient.reset();
	}

	private static SharedPreferences prefs()
	{
		return RuntimeEnvironment.getApplication().getSharedPreferences("MyPref", 0);
	}

	/** Opens the tab and takes the downloader that the purchase history starts. */
	private static BodeHypnosenActivity openTab()
	{
		BodeHypnosenActivity tab = Robolectric.setupActivity(BodeHypnosenActivity.class);
		nextStarted(tab, BodeDownloaderActivity.class);
		return tab;
	}

	private static void tap(BodeHypnosenActivity tab, int position)
	{
		ListView list = tab.getListView();
		list.performItemClick(tab.getListAdapter().getView(position, null, list), position, position);
	}

	/** Taps the entry, answers the question with the button and returns the dialog that follows. */
	private static AlertDialog buy(BodeHypnosenActivity tab, int position, int button)
	{
		tap(tab, position);
		AlertDialog question = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Möchten Sie diese Hypnose kaufen?", shadowOf(question).getMessage());
		question.getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(question.isShowing());
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void listsHypnosesAndStoresPurchaseHistory()
	{
		BodeHypnosenActivity tab = openTab();
		String[] names = tab.getResources().getStringArray(R.array.hypnosen);
		assertEquals(11, tab.getListAdapter().getCount());
		for (int i = 0; i < names.length; i++)
		{
			assertEquals(names[i], tab.getListAdapter().getItem(i));
		}
		assertTrue(prefs().getAll().isEmpty());

		String sku = tab.getResources().getStringArray(R.array.hypnosen_skus)[6];
		BillingClient.addPurchase(sku);
		openTab();
		assertEquals(1, prefs().getAll().size());
		assertTrue(prefs().getBoolean(sku, false));
	}

	@Test
	public void opensFreeAndBoughtHypnoses()
	{
		BillingClient.addPurchase(RuntimeEnvironment.getApplication().getResources().getStringArray(R.array.hypnosen_skus)[3]);
		BodeHypnosenActivity tab = openTab();
		String[] names = tab.getResources().getStringArray(R.array.hypnosen);
		for (int position : new int[] {0, 5})
		{
			tap(tab, position);
			assertEquals(names[position], nextStarted(tab, BodeCategorieActivity.class).getStringExtra("name"));
		}
	}

	@Test
	public void buyingAsksAndStoresOnlyAPaidHypnosis()
	{
		BodeHypnosenActivity tab = openTab();
		String sku = tab.getResources().getStringArray(R.array.hypnosen_skus)[0];
		assertEquals("Möchten Sie diese Hypnose kaufen?", shadowOf(buy(tab, 2, AlertDialog.BUTTON_NEGATIVE)).getMessage());
		assertEquals("Der Kauf wurde vom Benutzer abgebrochen.",
				shadowOf(buy(tab, 2, AlertDialog.BUTTON_POSITIVE)).getMessage());
		assertTrue(prefs().getAll().isEmpty());
		assertNull(shadowOf(tab).getNextStartedActivity());

		BillingClient.setFlowResponse(BillingClient.BillingResponse.OK);
		assertEquals("Der Kauf war erfolgreich. Sie können die Hypnose nun anhören.",
				shadowOf(buy(tab, 2, AlertDialog.BUTTON_POSITIVE)).getMessage());
		assertTrue(prefs().getBoolean(sku, false));
		nextStarted(tab, BodeDownloaderActivity.class);
	}

	@Test
	public void failedPurchasesShowTheirOwnDialog()
	{
		BodeHypnosenActivity tab = openTab();
		BillingClient.setFlowResponse(BillingClient.BillingResponse.ITEM_UNAVAILABLE);
		assertEquals("Das Produkt konnte nicht gekauft werden.",
				shadowOf(buy(tab, 3, AlertDialog.BUTTON_POSITIVE)).getMessage());
		BillingClient.setFlowResponse(6);
		assertEquals("Beim Kauf trat ein unbekannter Fehler auf (Code 6)",
				shadowOf(buy(tab, 3, AlertDialog.BUTTON_POSITIVE)).getMessage());
		assertTrue(prefs().getAll().isEmpty());
	}
}
