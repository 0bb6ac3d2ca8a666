/*
 * Replacement for the app's servers (the API host and the push registration server at
 * SERVER_URL), run in-process on this machine. It answers the app's queries with the JSON files
 * of a data folder, serves that folder's other files (images) by path, and records each device
 * that registers. The app reaches it through the JVM's proxy setting, so no URL in the app
 * changes and nothing calls the fixed IP.
 */
package apiserver;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class ApiServer {

	private final File data;
	private final List<Map<String, String>> registrations = new CopyOnWriteArrayList<>();
	private HttpServer server;

	public ApiServer(File data) {
		this.data = data;
	}

	/** Starts on a free port of this machine and points the JVM's HTTP proxy at it. */
	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", this::handle);
		server.start();
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public void stop() {
		server.stop(0);
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
	}

	/** The form of each registration that was posted, in order: regId, name and email. */
	public List<Map<String, String>> getRegistrations() {
		return registrations;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String query = exchange.getRequestURI().getRawQuery();
		if ("POST".equals(exchange.getRequestMethod()) && path.endsWith("/register.php")) {
			String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			Map<String, String> form = new HashMap<>();
			for (String pair : body.split("&")) {
				String[] parts = pair.split("=", 2);
				form.put(URLDecoder.decode(parts[0], StandardCharsets.UTF_8),
						parts.length > 1 ? URLDecoder.decode(parts[1], StandardCharsets.UTF_8) : "");
			}
			registrations.add(form);
			send(exchange, 200, new byte[0]);
			return;
		}
		File file;
		if ("events".equals(query)) {
			file = new File(data, "events.json");
		} else if ("albumet".equals(query)) {
			file = new File(data, "albumet.json");
		} else if (query != null && query.startsWith("fotot&album_id=")) {
			file = new File(data, "fotot/" + query.substring("fotot&album_id=".length()) + ".json");
		} else {
			file = new File(data, path);
		}
		if (file.isFile()) {
			send(exchange, 200, Files.readAllBytes(file.toPath()));
		} else {
			send(exchange, 404, "Not found".getBytes(StandardCharsets.UTF_8));
		}
	}

	private static void send(HttpExchange exchange, int status, byte[] body) throws IOException {
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
