package de.jalritec.hypnose.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowTabHost;

@RunWith(RobolectricTestRunner.class)
public class BodeScreensTest
{
	public static Intent nextStarted(Activity activity, Class<?> expected)
	{
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(expected.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void splashShowsDefaultImageThenStartsMain() throws Exception
	{
		BodeSplashActivity splash = Robolectric.setupActivity(BodeSplashActivity.class);
		ImageView image = (ImageView) splash.findViewById(R.id.splash);
		assertEquals(R.drawable.splashscreenh854, shadowOf(image.getDrawable()).getCreatedFromResId());
		assertNull(shadowOf(splash).getNextStartedActivity());
		for (int waited = 0; waited < 100 && !splash.isFinishing(); waited++)
		{
			Thread.sleep(100);
		}
		assertTrue(splash.isFinishing());
		nextStarted(splash, BodeMainActivity.class);
	}

	@Test
	public void mainHoldsThreeTabsAndStartsDownloader()
	{
		BodeMainActivity main = Robolectric.setupActivity(BodeMainActivity.class);
		ShadowTabHost tabs = shadowOf(main.getTabHost());
		String[][] expected = {{"tab_home", "Home", BodeHomeActivity.class.getName()},
				{"tab_hypnose", "Hypnosen", BodeHypnosenActivity.class.getName()},
				{"tab_contact", "Kontakt", BodeContactActivity.class.getName()}};
		for (String[] tab : expected)
		{
			assertEquals(tab[1], shadowOf(tabs.getSpecByTag(tab[0])).getIndicatorLabel());
			assertEquals(tab[2], shadowOf(tabs.getSpecByTag(tab[0])).getContentAsIntent().getComponent().getClassName());
		}
		nextStarted(main, BodeDownloaderActivity.class);
	}

	@Test
	public void homeShowsEachLineInItsStyle()
	{
		BodeHomeActivity home = Robolectric.setupActivity(BodeHomeActivity.class);
		LinearLayout info = (LinearLayout) home.findViewById(R.id.homeInfo);
		String[] lines = home.getResources().getStringArray(R.array.home);
		int[] styles = home.getResources().getIntArray(R.array.home_style);
		assertEquals(lines.length, info.getChildCount());
		for (int i = 0; i < lines.length; i++)
		{
			TextView line = (TextView) info.getChildAt(i);
			assertEquals(lines[i], line.getText().toString());
			assertEquals(styles[i] == 1 ? 20f : 16f, line.getTextSize(), 0.1f);
		}
	}

	@Test
	public void contactShowsDetailsAndStartsItsThreeActions()
	{
		BodeContactActivity contact = Robolectric.setupActivity(BodeContactActivity.class);
		ViewGroup details = (ViewGroup) ((ViewGroup) contact.findViewById(android.R.id.content)).getChildAt(0);
		String shown = "";
		for (int i = 0; i < details.getChildCount(); i++)
		{
			shown += ((TextView) details.getChildAt(i)).getText() + "\n";
		}
		assertTrue(shown.contains(contact.getString(R.string.institute) + "\n"));
		assertTrue(shown.contains(contact.getString(R.string.mail) + "\n"));

		String street = contact.getString(R.string.street);
		String[][] actions = {{Intent.ACTION_VIEW, "google.navigation", "q=" + street},
				{Intent.ACTION_VIEW, "geo", "0,0?q=" + street},
				{Intent.ACTION_SENDTO, "mailto", contact.getString(R.string.mail)}};
		int[] views = {R.id.cnav, R.id.crad, R.id.cmail};
		for (int i = 0; i < views.length; i++)
		{
			contact.findViewById(views[i]).performClick();
			Intent intent = shadowOf(contact).getNextStartedActivity();
			assertEquals(actions[i][0], intent.getAction());
			assertEquals(actions[i][1], intent.getData().getScheme());
			assertEquals(actions[i][2], intent.getData().getSchemeSpecificPart());
		}
	}
}
