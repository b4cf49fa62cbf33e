package de.jalritec.hypnose.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;

@RunWith(RobolectricTestRunner.class)
public class BodeDownloaderActivityTest
{
	private final Application app = RuntimeEnvironment.getApplication();
	private final String[] files = app.getResources().getStringArray(R.array.audio_internal);
	private File dir;
	private HttpServer server;

	/** Serves stubs/audio on the port that audio_external names, as the README's server does. */
	@Before
	public void serveAudio() throws IOException
	{
		dir = app.getExternalFilesDir("");
		server = HttpServer.create(new InetSocketAddress("localhost", 47613), 0);
		server.createContext("/", exchange ->
		{
			byte[] body = Files.readAllBytes(Paths.get("stubs/audio", exchange.getRequestURI().getPath()));
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody())
			{
				out.write(body);
			}
		});
		server.start();
	}

	@After
	public void stopServer()
	{
		server.stop(0);
	}

	/** Runs the downloader until it finishes and returns the text it shows. */
	private String download() throws InterruptedException
	{
		BodeDownloaderActivity downloader = Robolectric.setupActivity(BodeDownloaderActivity.class);
		for (int waited = 0; waited < 200 && !downloader.isFinishing(); waited++)
		{
			Thread.sleep(50);
		}
		assertTrue(downloader.isFinishing());
		shadowOf(Looper.getMainLooper()).idle();
		return ((TextView) downloader.findViewById(R.id.downloadtext)).getText().toString();
	}

	private void assertDownloaded(int i) throws IOException
	{
		assertArrayEquals(Files.readAllBytes(Paths.get("stubs/audio", files[i])), Files.readAllBytes(new File(dir, "new_" + files[i]).toPath()));
	}

	@Test
	public void downloadsFreeAndBoughtFilesOnly() throws Exception
	{
		String bought = app.getResources().getStringArray(R.array.hypnosen_skus)[6];
		app.getSharedPreferences("MyPref", 0).edit().putBoolean(bought, true).commit();
		ShadowStatFs.registerStats(dir, 1000, 1000, 1000);

		assertTrue(download().startsWith("Datei wird geladen ...\n"));
		for (int i = 0; i < files.length; i++)
		{
			if (i == 0 || i == 1 || i == 8)
			{
				assertDownloaded(i);
			}
			else
			{
				assertFalse(new File(dir, "new_" + files[i]).exists());
			}
		}
	}

	@Test
	public void refetchesWrongLengthAndReportsErrors() throws Exception
	{
		ShadowStatFs.registerStats(dir, 1000, 1000, 1000);
		download();
		Files.write(new File(dir, "new_" + files[0]).toPath(), new byte[] {1, 2, 3});
		download();
		assertDownloaded(0);
		assertDownloaded(1);

		new File(dir, "new_" + files[1]).delete();
		server.stop(0);
		assertEquals(app.getString(R.string.noconnection), download());

		serveAudio();
		new File(dir, "new_" + files[1]).delete();
		ShadowStatFs.registerStats(dir, 1000, 0, 0);
		assertEquals(app.getString(R.string.outofspace), download());
		assertFalse(new File(dir, "new_" + files[1]).exists());
	}
}
