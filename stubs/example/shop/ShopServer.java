/*
 * Stand-in for the shop's servers (wap.shop.example, wap1.shop.example), which can't be had here.
 * It is an HTTP proxy on 127.0.0.1 that answers GET http://<host>.shop.example/<path> with the file
 * <folder>/<path>, 404 when there is none. Point the JVM's http.proxyHost/http.proxyPort at it.
 * Start: java -cp target/classes example.shop.ShopServer <folder> <port>
 */
package example.shop;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;

public class ShopServer {

	/** Serves folder on the given port (0: any free one); getAddress().getPort() tells which. */
	public static HttpServer start(final File folder, int port) throws IOException {
		HttpServer server = HttpServer.create(
				new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", new HttpHandler() {

			@Override
			public void handle(HttpExchange exchange) throws IOException {
				URI uri = exchange.getRequestURI();
				String host = uri.getHost() == null ? "" : uri.getHost();
				File file = new File(folder, uri.getPath());
				if ((host.equals("shop.example") || host.endsWith(".shop.example")) && file.isFile()) {
					byte[] body = Files.readAllBytes(file.toPath());
					exchange.sendResponseHeaders(200, body.length);
					exchange.getResponseBody().write(body);
				} else {
					exchange.sendResponseHeaders(404, -1);
				}
				exchange.close();
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(new File(args[0]), Integer.parseInt(args[1]));
		System.out.println("Shop stand-in serving " + args[0] + " on 127.0.0.1:" + args[1]);
	}
}
