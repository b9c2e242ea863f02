/*
 * Stand-in for the remote hosts that can't be had here: the WebDriver server on an Android device
 * (REAL-DEVICE, port 8080) and Sauce Labs (SAUCELABS): its WebDriver endpoint, the "sauce:"
 * commands sent through executeScript, and its REST job API (PUT and GET /rest/v1/{user}/jobs/{id}).
 * WebDriver requests are forwarded to the HUB chromedriver; a new session asks it for chrome.
 * Start: java stubs/RemoteHostStandIn.java PORT [HUB, default http://localhost:4444]
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.http.HttpClient;
import java.net.http.HttpRequest;
import java.net.http.HttpResponse;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class RemoteHostStandIn {

	static final Map<String, byte[]> jobs = new ConcurrentHashMap<>();
	static final HttpClient client = HttpClient.newBuilder().version(HttpClient.Version.HTTP_1_1).build();

	public static void main(String[] args) throws IOException {
		String hub = args.length > 1 ? args[1] : "http://localhost:4444";
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", Integer.parseInt(args[0])), 0);
		// A job's status is what the last PUT of its path set
		server.createContext("/rest/", ex -> {
			String path = ex.getRequestURI().getPath();
			if (ex.getRequestMethod().equals("PUT"))
				jobs.put(path, ex.getRequestBody().readAllBytes());
			reply(ex, jobs.containsKey(path) ? 200 : 404, jobs.getOrDefault(path, "{}".getBytes()));
		});
		server.createContext("/wd/hub/", ex -> {
			String path = ex.getRequestURI().getPath();
			byte[] body = ex.getRequestBody().readAllBytes();
			if (path.equals("/wd/hub/session")) {
				// Requested capabilities are ignored and every session gets chrome, unlike Sauce
				// Labs, which starts the requested browser.
				body = "{\"desiredCapabilities\":{\"browserName\":\"chrome\"}}".getBytes();
			} else if (path.endsWith("/execute") && new String(body).matches("(?s).*\"script\"\\s*:\\s*\"sauce:.*")) {
				// A sauce: script does nothing here, unlike on Sauce Labs.
				reply(ex, 200, ("{\"sessionId\":\"" + path.split("/")[4] + "\",\"status\":0,\"value\":null}").getBytes());
				return;
			}
			try {
				HttpResponse<byte[]> response = client.send(HttpRequest.newBuilder(URI.create(hub + path))
						.header("Content-Type", "application/json;charset=utf-8")
						.method(ex.getRequestMethod(), body.length == 0 ? HttpRequest.BodyPublishers.noBody()
								: HttpRequest.BodyPublishers.ofByteArray(body))
						.build(), HttpResponse.BodyHandlers.ofByteArray());
				reply(ex, response.statusCode(), response.body());
			} catch (InterruptedException e) {
				throw new IOException(e);
			}
		});
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
	}

	static void reply(HttpExchange ex, int status, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", "application/json;charset=utf-8");
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		ex.getResponseBody().write(body);
		ex.close();
	}
}
