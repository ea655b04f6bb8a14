/*
 * Stand-in for the weather feed, a small local HTTP server. The app reaches it through the JVM's
 * proxy settings (http.proxyHost, http.proxyPort) and asks for two things:
 *   the feed, /forecastrss?w=<location>&u=c: an RSS document with the yweather elements that the
 *     app reads, rendered from that location's observation in the data file (read anew on every
 *     request, so edits show at once); an unknown location gets 404;
 *   the icon, /a/i/us/we/52/<code>.gif: a plain GIF, one solid disc whose colour follows the code.
 * Alone: java stubs/standin/WeatherFeedServer.java [port] [data file]
 * (defaults 8080 and stubs/weather.properties).
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

import javax.imageio.ImageIO;

public class WeatherFeedServer {
	private final HttpServer server;
	private final File data;

	public WeatherFeedServer(int port, File data) throws IOException {
		this.data = data;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/forecastrss", this::feed);
		server.createContext("/a/i/us/we/52/", this::icon);
		server.start();
	}

	public int port() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/**
	 * One location's observation: city | temperature | code | condition | humidity | low | high,
	 * then any further days' low | high, each a forecast element after today's.
	 */
	private void feed(HttpExchange exchange) throws IOException {
		String location = null;
		String query = exchange.getRequestURI().getRawQuery();
		for (String pair : query == null ? new String[0] : query.split("&")) {
			if (pair.startsWith("w=")) {
				location = pair.substring(2);
			}
		}
		Properties observations = new Properties();
		try (Reader in = new InputStreamReader(new FileInputStream(data), StandardCharsets.UTF_8)) {
			observations.load(in);
		}
		String line = location == null ? null : observations.getProperty(location);
		if (line == null) {
			send(exchange, 404, "text/plain", ("no observation for location " + location).getBytes(StandardCharsets.UTF_8));
			return;
		}
		String[] f = line.split("\\|");
		for (int i = 0; i < f.length; i++) {
			f[i] = escape(f[i].trim());
		}
		String forecasts = "";
		for (int i = 5; i + 1 < f.length; i += 2) {
			forecasts += "<yweather:forecast low=\"" + f[i] + "\" high=\"" + f[i + 1] + "\"/>\n";
		}
		String rss = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
				+ "<rss version=\"2.0\" xmlns:yweather=\"http://xml.weather.yahoo.com/ns/rss/1.0\"><channel>\n"
				+ "<title>Weather - " + f[0] + "</title>\n"
				+ "<yweather:location city=\"" + f[0] + "\"/>\n"
				+ "<yweather:atmosphere humidity=\"" + f[4] + "\"/>\n"
				+ "<item>\n<yweather:condition type=\"" + f[3] + "\" code=\"" + f[2] + "\" temp=\"" + f[1] + "\"/>\n"
				+ forecasts + "</item>\n</channel></rss>\n";
		send(exchange, 200, "text/xml; charset=UTF-8", rss.getBytes(StandardCharsets.UTF_8));
	}

	private void icon(HttpExchange exchange) throws IOException {
		String name = new File(exchange.getRequestURI().getPath()).getName();
		int code;
		try {
			code = Integer.parseInt(name.substring(0, name.length() - ".gif".length()));
		} catch (RuntimeException e) {
			send(exchange, 404, "text/plain", "no such icon".getBytes(StandardCharsets.UTF_8));
			return;
		}
		BufferedImage image = new BufferedImage(52, 52, BufferedImage.TYPE_INT_ARGB);
		Graphics2D g = image.createGraphics();
		g.setColor(Color.getHSBColor(code / 49f, 0.8f, 0.9f));
		g.fillOval(2, 2, 48, 48);
		g.dispose();
		ByteArrayOutputStream gif = new ByteArrayOutputStream();
		ImageIO.write(image, "gif", gif);
		send(exchange, 200, "image/gif", gif.toByteArray());
	}

	private static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace("\"", "&quot;");
	}

	private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		File data = new File(args.length > 1 ? args[1] : "stubs/weather.properties");
		new WeatherFeedServer(port, data);
		System.out.println("Weather feed stand-in on 127.0.0.1:" + port + ", observations from " + data);
	}
}
