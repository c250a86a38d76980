// Stands in for the app's web service (news, tournament, TV, live and banner documents): answers from the files of a data folder, inventing nothing.
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Usage: java stubs/standin/WebServiceStandIn.java DATA_DIR PORT (binds 127.0.0.1 only).
 * news -> news.xml, tournament?id=ID&year=YEAR -> tournament-ID-YEAR.xml, tv -> tv.xml, live -> live.xml,
 * banners -> banners.xml; any other path is served from the data folder as is; 404 for what is not there.
 */
public class WebServiceStandIn {

	private static final Pattern TOURNAMENT = Pattern.compile("(?:^|&)id=(-?\\d+)&year=(\\d+)(?:&|$)");

	public static HttpServer start(final File dataDir, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				String path = exchange.getRequestURI().getPath().substring(1);
				String query = exchange.getRequestURI().getRawQuery();
				String name = path;
				if (path.equals("news") || path.equals("tv") || path.equals("live") || path.equals("banners")) {
					name = path + ".xml";
				} else if (path.equals("tournament")) {
					Matcher m = TOURNAMENT.matcher(query == null ? "" : query);
					name = m.find() ? "tournament-" + m.group(1) + "-" + m.group(2) + ".xml" : "";
				}
				File file = new File(dataDir, name).getCanonicalFile();
				boolean found = !name.isEmpty() && file.isFile() && file.getPath().startsWith(dataDir.getCanonicalPath() + File.separator);
				byte[] body = found ? Files.readAllBytes(file.toPath()) : "not found".getBytes("UTF-8");
				String type = name.endsWith(".xml") ? "application/xml; charset=UTF-8" : URLConnection.guessContentTypeFromName(name);
				exchange.getResponseHeaders().set("Content-Type", found && type != null ? type : "text/plain; charset=UTF-8");
				exchange.sendResponseHeaders(found ? 200 : 404, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		if (args.length != 2) {
			System.err.println("usage: java stubs/standin/WebServiceStandIn.java DATA_DIR PORT");
			System.exit(2);
		}
		start(new File(args[0]), Integer.parseInt(args[1]));
		System.out.println("web-service stand-in on http://127.0.0.1:" + args[1] + "/ serving " + new File(args[0]).getAbsolutePath());
	}
}
