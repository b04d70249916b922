/*
 * STAND-IN for the studio's servers, which can't be had here: the version file, the other-games list and the
 * analytics collector that the game's own URLs name. The start points the game at it as its HTTP proxy, so that
 * the URLs stay as they are.
 *
 *     java stubs/studio/StudioServer.java PORT
 *
 * answers on 127.0.0.1:PORT: a GET of /__utm.gif with a one-pixel GIF, printing the hit's query on a line of its
 * own; any other GET with the file of that path under stubs/studio/www, as it is, or 404.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class StudioServer {

	private static final byte[] PIXEL = { 'G', 'I', 'F', '8', '9', 'a', 1, 0, 1, 0, (byte) 0x80, 0, 0, 0, 0, 0,
			(byte) 0xFF, (byte) 0xFF, (byte) 0xFF, '!', (byte) 0xF9, 4, 1, 0, 0, 0, 0, ',', 0, 0, 0, 0, 1, 0, 1, 0,
			0, 2, 2, 'D', 1, 0, ';' };

	private static final Path ROOT = Paths.get("stubs", "studio", "www");

	public static void main(String[] args) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", StudioServer::answer);
		server.start();
		System.out.println("studio stand-in on 127.0.0.1:" + args[0]);
	}

	private static void answer(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		byte[] body = null;
		if (path.equals("/__utm.gif")) {
			System.out.println(exchange.getRequestURI().getRawQuery());
			body = PIXEL;
		} else if (Files.isRegularFile(ROOT.resolve(path.substring(1)))) {
			body = Files.readAllBytes(ROOT.resolve(path.substring(1)));
		}
		exchange.sendResponseHeaders(body == null ? 404 : 200, body == null ? -1 : body.length);
		if (body != null) {
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
		exchange.close();
	}
}
