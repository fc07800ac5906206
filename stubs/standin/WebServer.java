package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

/**
 * Stand-in for the app's web servers (app-server.example, m.school.example; hosts that aren't here).
 * A tiny HTTP server on this machine that serves root/&lt;host&gt;/&lt;path&gt; with a Content-Type header,
 * and 404 for what is not there. Runs and tests point the JVM at it as an HTTP proxy with
 * {@link #useAsProxy()}, so the URLs in the app stay as they are.
 */
public class WebServer {

	private final HttpServer server;

	public WebServer(final File root) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				URI uri = exchange.getRequestURI();
				String host = uri.getHost() != null ? uri.getHost() : exchange.getRequestHeaders().getFirst("Host");
				File file = new File(new File(root, host.replaceAll(":.*", "")), uri.getPath());
				if (!file.isFile()) {
					exchange.sendResponseHeaders(404, -1);
					exchange.close();
					return;
				}
				byte[] body = Files.readAllBytes(file.toPath());
				String name = file.getName();
				String type = name.endsWith(".xml") ? "text/xml" : name.endsWith(".html") ? "text/html" : "text/plain";
				exchange.getResponseHeaders().set("Content-Type", type + "; charset=utf-8");
				exchange.sendResponseHeaders(200, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
	}

	/** Sends the JVM's plain HTTP requests to this server. */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", server.getAddress().getHostString());
		System.setProperty("http.proxyPort", String.valueOf(server.getAddress().getPort()));
	}

	public void stop() {
		server.stop(0);
	}
}
