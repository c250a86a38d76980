/*
 * Base of the app's tests: each test starts with the app's static state cleared, as in a new process,
 * and with the web-service stand-in serving the files that the test writes into a data folder.
 */
package com.meldaro.competicao;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.j256.ormlite.android.apptools.OpenHelperManager;
import com.meldaro.competicao.activities.NewsActivity;
import com.meldaro.competicao.ws.CBFWS;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import standin.WebServiceStandIn;

public abstract class AppTestSupport {

	protected static final String BASE = "http://127.0.0.1:8099/";

	@Rule
	public TemporaryFolder data = new TemporaryFolder();

	private HttpServer server;

	@Before
	public void startStandIn() throws Exception {
		String[] classes = { "CBFCompeticao", "ws.CBFWS", "activities.NewsActivity", "activities.TournamentsActivity",
				"fragments.FragmentMenu", "fragments.FragmentTournamentsList", "fragments.FragmentTeamsList",
				"fragments.FragmentNewsList" };
		for (String name : classes) {
			clearStatics(Class.forName("com.meldaro.competicao." + name));
		}
		for (File dao : new File("src/main/java/com/meldaro/competicao/daos").listFiles()) {
			clearStatics(Class.forName("com.meldaro.competicao.daos." + dao.getName().replace(".java", "")));
		}
		setStatic(CBFCompeticao.class, "arrayLastScreen", new ArrayList<Integer>());
		setStatic(CBFCompeticao.class, "currentScreen", -1);
		setStatic(CBFCompeticao.class, "indexAdsBannerFooter", -1);
		setStatic(CBFCompeticao.class, "tournamentsAvailable", true);
		setStatic(CBFCompeticao.class, "menuVisible", false);
		setStatic(CBFCompeticao.class, "instance", RuntimeEnvironment.getApplication());
		setStatic(CBFWS.class, "running", 0);
		setStatic(OpenHelperManager.class, "helper", null);
		setStatic(OpenHelperManager.class, "instanceCount", 0);
		server = WebServiceStandIn.start(data.getRoot(), 8099);
	}

	@After
	public void stopStandIn() throws Exception {
		waitForRequests();
		server.stop(0);
	}

	private static void clearStatics(Class<?> type) throws Exception {
		for (Field field : type.getDeclaredFields()) {
			int modifiers = field.getModifiers();
			if (Modifier.isStatic(modifiers) && !Modifier.isFinal(modifiers) && !field.getType().isPrimitive()) {
				field.setAccessible(true);
				field.set(null, null);
			}
		}
	}

	private static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	/* Writes a document of the data folder */
	protected void write(String name, String content) throws Exception {
		Files.write(new File(data.getRoot(), name).toPath(), content.getBytes("UTF-8"));
	}

	/* Writes a small PNG image of one colour into the data folder and returns its address */
	protected String image(String name, int rgb) throws Exception {
		BufferedImage image = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
		for (int i = 0; i < 16; i++) {
			image.setRGB(i % 4, i / 4, rgb);
		}
		ImageIO.write(image, "png", new File(data.getRoot(), name));
		return BASE + name;
	}

	/* Starts the launcher as a person does and lets its first news load, 0.6 s after the start, finish */
	public static NewsActivity startNews() throws InterruptedException {
		NewsActivity activity = Robolectric.buildActivity(NewsActivity.class).setup().get();
		idleFor(1000);
		waitForRequests();
		return activity;
	}

	/* Lets the main looper run the given time, as the clock of the device moves on */
	protected static void idleFor(long millis) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	/* Lets the main looper run until no web-service request is in flight and its result has arrived */
	protected static void waitForRequests() throws InterruptedException {
		long end = System.currentTimeMillis() + 15000;
		do {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		} while (CBFWS.isRun() && System.currentTimeMillis() < end);
	}

	/* Lets the main looper run until the images that were asked for have arrived */
	protected static void waitForImages() throws InterruptedException {
		for (int i = 0; i < 25; i++) {
			Thread.sleep(20);
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	/* The texts that a person sees under the given view, in screen order */
	public static List<String> visibleTexts(View view) {
		List<String> texts = new ArrayList<String>();
		collectTexts(view, texts);
		return texts;
	}

	private static void collectTexts(View view, List<String> texts) {
		if (!view.isShown()) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			texts.add(((TextView) view).getText().toString());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectTexts(((ViewGroup) view).getChildAt(i), texts);
			}
		}
	}
}
