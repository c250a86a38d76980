/*
 * The start: plays the host's part under Robolectric. It starts the web-service stand-in on
 * 127.0.0.1:8099 with the data folder named by -Ddata (default: example), launches NewsActivity,
 * lets the main looper run until the first load has finished and prints the texts on the screen.
 * Run: mvn -q test -Dtest=StartApp -Ddata=example
 */
package com.meldaro.competicao;

import android.app.Activity;

import com.sun.net.httpserver.HttpServer;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import standin.WebServiceStandIn;

@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		HttpServer server = WebServiceStandIn.start(new File(System.getProperty("data", "example")), 8099);
		try {
			Activity activity = AppTestSupport.startNews();
			for (String text : AppTestSupport.visibleTexts(activity.getWindow().getDecorView())) {
				System.out.println(text);
			}
		} finally {
			server.stop(0);
		}
	}
}
