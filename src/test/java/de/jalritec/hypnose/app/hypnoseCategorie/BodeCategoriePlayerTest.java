package de.jalritec.hypnose.app.hypnoseCategorie;

import static de.jalritec.hypnose.app.BodeScreensTest.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import de.jalritec.hypnose.app.BodeDownloaderActivity;
import de.jalritec.hypnose.app.R;

import java.io.File;
import java.io.IOException;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class BodeCategoriePlayerTest
{
	private final Application app = RuntimeEnvironment.getApplication();
	private final String[] headers = app.getResources().getStringArray(R.array.hypnosen_listheader);

	/** Starts the player for entry i, with its downloaded file of that duration, or none if duration is 0. */
	private ActivityController<BodePlayerActivity> play(int i, int duration) throws Exception
	{
		if (duration > 0)
		{
			File file = new File(app.getExternalFilesDir(""), "new_" + app.getResources().getStringArray(R.array.audio_internal)[i]);
			file.createNewFile();
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.fromFile(file)), new ShadowMediaPlayer.MediaInfo(duration, 0));
		}
		return Robolectric.buildActivity(BodePlayerActivity.class, new Intent().putExtra("name", headers[i])).setup();
	}

	/** Lets playback run for the given seconds and returns the time that the player shows. */
	private static String timeAfter(BodePlayerActivity player, int seconds) throws InterruptedException
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
		return ((TextView) player.findViewById(R.id.time)).getText().toString();
	}

	private static int shownImage(BodePlayerActivity player)
	{
		return shadowOf(((ImageView) player.findViewById(R.id.centerbtn)).getDrawable()).getCreatedFromResId();
	}

	@Test
	public void topicShowsHeaderAndTextAndOpensPlayer()
	{
		int i = 4;
		Intent topic = new Intent().putExtra("name", app.getResources().getStringArray(R.array.hypnosen)[i]);
		BodeCategorieActivity screen = Robolectric.buildActivity(BodeCategorieActivity.class, topic).setup().get();
		assertEquals(headers[i], ((TextView) screen.findViewById(R.id.selected_name)).getText().toString());
		assertEquals(app.getResources().getStringArray(R.array.hypnosen_texts)[i],
				((TextView) screen.findViewById(R.id.selected_text)).getText().toString());

		screen.findViewById(R.id.selected_play).performClick();
		Intent player = nextStarted(screen, BodePlayerActivity.class);
		assertEquals(headers[i], player.getStringExtra("name"));
		assertEquals(i, player.getIntExtra("titlenbr", -1));
	}

	@Test
	public void playerPlaysPausesResumesAndSeeks() throws Exception
	{
		ActivityController<BodePlayerActivity> controller = play(6, 200000);
		BodePlayerActivity player = controller.get();
		assertEquals(headers[6], ((TextView) player.findViewById(R.id.songtitle)).getText().toString());
		assertEquals(R.drawable.player_pause, shownImage(player));
		assertEquals("01:15/03:20", timeAfter(player, 75));

		player.findViewById(R.id.centerbtn).performClick();
		assertEquals(R.drawable.player_play, shownImage(player));
		assertEquals("01:15/03:20", timeAfter(player, 10));
		player.findViewById(R.id.centerbtn).performClick();
		assertEquals(R.drawable.player_pause, shownImage(player));
		assertEquals("01:20/03:20", timeAfter(player, 5));

		SeekBar bar = (SeekBar) player.findViewById(R.id.progbar);
		int width = bar.getWidth();
		long now = SystemClock.uptimeMillis();
		bar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, width / 4, 0, 0));
		int second = (int) (width / 4 * (200000.0 / width)) / 1000;
		assertEquals(String.format("%02d:%02d/03:20", second / 60, second % 60), timeAfter(player, 0));
		MediaPlayer mp = ReflectionHelpers.getField(player, "mp");
		shadowOf(mp).setInvalidStateBehavior(ShadowMediaPlayer.InvalidStateBehavior.ASSERT);
		controller.destroy();
		assertEquals(ShadowMediaPlayer.State.END, shadowOf(mp).getState());
		timeAfter(player, 1);
	}

	@Test
	public void playerReportsMissingOrUndecodableFileAndShowsHours() throws Exception
	{
		BodePlayerActivity missing = play(3, 0).get();
		assertTrue(ShadowToast.getTextOfLatestToast().startsWith("File not Found "));
		nextStarted(missing, BodeDownloaderActivity.class);

		File broken = new File(app.getExternalFilesDir(""), "new_" + app.getResources().getStringArray(R.array.audio_internal)[5]);
		broken.createNewFile();
		ShadowMediaPlayer.addException(DataSource.toDataSource(app, Uri.fromFile(broken)), new IOException());
		BodePlayerActivity undecodable = play(5, 0).get();
		undecodable.findViewById(R.id.centerbtn).performClick();
		assertEquals(R.drawable.player_play, shownImage(undecodable));

		ActivityController<BodePlayerActivity> controller = play(2, 3725000);
		assertEquals("00:01:15/01:02:05", timeAfter(controller.get(), 75));
		controller.destroy();
	}
}
