package de.jalritec.hypnose.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTabHost;

/**
 * The README's start, not a test (run by name): starts the launcher activity as a device would, waits for
 * it to start the main screen, starts that and its Home tab and prints what these screens show.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp
{
	private static Activity start(Intent intent) throws ClassNotFoundException
	{
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		System.out.println("== " + type.getSimpleName());
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	@Test
	public void launch() throws Exception
	{
		Application app = RuntimeEnvironment.getApplication();
		Activity splash = start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		int image = shadowOf(((ImageView) splash.findViewById(R.id.splash)).getDrawable()).getCreatedFromResId();
		System.out.println("splash image: " + app.getResources().getResourceEntryName(image));
		Intent next;
		while ((next = shadowOf(splash).getNextStartedActivity()) == null)
		{
			Thread.sleep(100);
		}

		BodeMainActivity main = (BodeMainActivity) start(next);
		ShadowTabHost tabs = shadowOf(main.getTabHost());
		for (String tag : new String[] {"tab_home", "tab_hypnose", "tab_contact"})
		{
			System.out.println("tab: " + shadowOf(tabs.getSpecByTag(tag)).getIndicatorLabel());
		}
		System.out.println("also started: " + shadowOf(main).getNextStartedActivity().getComponent().getShortClassName());

		LinearLayout home = (LinearLayout) start(shadowOf(tabs.getCurrentTabSpec()).getContentAsIntent()).findViewById(R.id.homeInfo);
		for (int i = 0; i < home.getChildCount(); i++)
		{
			System.out.println(((TextView) home.getChildAt(i)).getText());
		}
	}
}
