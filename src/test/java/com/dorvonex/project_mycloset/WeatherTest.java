/*
 * Robolectric tests for the weather page, with its HTTP traffic sent to a local server through the
 * JVM's proxy properties. open records the threads alive beforehand, builds the page and joins
 * each new thread with a default Thread- name. It then lets the main looper handle what that
 * thread posted. tearDown stops the server and clears both proxy properties, so later tests
 * connect directly.
 */
package com.dorvonex.project_mycloset;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import standin.WeatherFeedServer;

/** Job 7: the weather page, fed by the weather feed stand-in through the JVM's proxy settings. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	private WeatherFeedServer feed;
	private Intent page;

	@Before
	public void setUp() {
		Phone.install();
		page = Phone.pressOnMainMenu(R.id.button3);
	}

	@After
	public void tearDown() {
		if (feed != null) {
			feed.stop();
		}
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	private static void proxy(int port) {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port));
	}

	/** Opens the page, waits for its fetch thread, then lets the main thread take its message. */
	private weather open() throws InterruptedException {
		// Only threads started while the page is built are joined; the 20 second join bounds a
		// fetch that hangs.
		Set<Thread> before = new HashSet<Thread>(Thread.getAllStackTraces().keySet());
		weather w = Robolectric.buildActivity(weather.class, page).setup().get();
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			if (!before.contains(t) && t.getName().startsWith("Thread-")) {
				t.join(20000);
			}
		}
		// One second of looper time lets the message posted by the fetch thread be handled on the
		// main thread.
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		return w;
	}

	private static String text(weather w, int id) {
		return ((TextView) w.findViewById(id)).getText().toString();
	}

	@Test
	public void pageShowsTheObservationWithItsAdviceAndIcon() throws Exception {
		File data = folder.newFile();
		// Data the feed server is given. The expected texts below show the page took 18 as the
		// current temperature, 85 as the humidity, 16 and 21 as the low and high, and the Showers
		// condition.
		Files.write(data.toPath(), "2306179 = Taipei | 18 | 11 | Showers | 85 | 16 | 21 | 12 | 30\n".getBytes(StandardCharsets.UTF_8));
		feed = new WeatherFeedServer(0, data);
		proxy(feed.port());
		weather w = open();

		String status = "Taipei 狀態 陣雨 現在溫度:18\n相對濕度:85% 最低溫度:16 最高溫度:21";
		// 18 falls in the low band, so the advice is the coat sentence, followed by the rain
		// sentence for showers.
		String advice = "今日氣溫較低 , 建議加件外套 , 另外可能會有陣雨 , 應攜帶雨具。";
		assertEquals(status, text(w, R.id.textView1));
		assertEquals(advice, text(w, R.id.textView3));
		assertNotNull(((BitmapDrawable) ((ImageView) w.findViewById(R.id.imageView1)).getDrawable()).getBitmap());

		((TextView) w.findViewById(R.id.textView1)).setText("");
		w.findViewById(R.id.button_update).performClick();
		assertEquals(status, text(w, R.id.textView1));
		assertEquals(advice, text(w, R.id.textView3));

		w.findViewById(R.id.button_closet).performClick();
		assertEquals(ImageSwitcherAndGalleryActivity.class.getName(),
				shadowOf(w).getNextStartedActivity().getComponent().getClassName());
		assertTrue(w.isFinishing());
	}

	@Test
	public void recommendationFollowsTheTemperatureBands() throws Exception {
		// calculate reads the static temp and writes into the static recommend view, so both are
		// set directly without opening the page.
		weather.recommend = new TextView(RuntimeEnvironment.getApplication());
		// The values sit on each side of the band edges: up to 20 is the cool advice, 21 to 26 the
		// mild one, 27 and above the hot one.
		int[] temps = { 20, 21, 26, 27 };
		String[] advice = { "今日氣溫較低 , 建議加件外套", "今日天氣涼爽宜人 , 適合休閒輕快的穿著", "今日天氣涼爽宜人 , 適合休閒輕快的穿著",
				"今日氣溫較高 , 出門應注意防曬" };
		for (int i = 0; i < temps.length; i++) {
			xmldatacollecter.temp = temps[i];
			weather.calculate();
			assertEquals(advice[i], weather.recommend.getText().toString());
		}
	}

	@Test
	public void unreachableOrMalformedFeedToastsAndLeavesThePageAsItWas() throws Exception {
		// A socket bound and then closed leaves a port with nothing listening, so the page's
		// connection is refused.
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		proxy(closed.getLocalPort());
		weather w = open();
		// Both texts stay empty, and the failure toast shows.
		assertEquals("", text(w, R.id.textView1) + text(w, R.id.textView3));
		assertEquals("無法取得天氣資料", ShadowToast.getTextOfLatestToast());

		HttpServer broken = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		broken.createContext("/", exchange -> {
			// The body stops inside an attribute value, so the page cannot parse it and must fail
			// as it does with no connection.
			byte[] body = "<rss><channel><yweather:condition temp=\"1".getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		broken.start();
		proxy(broken.getAddress().getPort());
		w = open();
		// Stopped only after open, since open has already waited for the fetch.
		broken.stop(0);
		assertEquals("", text(w, R.id.textView1) + text(w, R.id.textView3));
		assertEquals("無法取得天氣資料", ShadowToast.getTextOfLatestToast());
	}
}
