package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the app's backend, which cannot be had here. It listens on 127.0.0.1 and serves
 * the requests that reach it through the HTTP proxy setting, whatever their host: the last path
 * segment names the call, the query holds param=URL-encoded {"cmd","params"}. Each call is
 * answered by {@link Backend} from its in-memory state as {"result","note","detail"}; anything
 * else (such as an image) is 404.
 *
 * Run on its own: BackendServer [port] (default 8080).
 */
public class BackendServer {

	private final HttpServer server;
	private final Backend backend = new Backend();

	public BackendServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	public int port() {
		return server.getAddress().getPort();
	}

	/** Points the JVM's HTTP proxy setting at this server, as a phone's proxy setting would. */
	public void useAsProxy() {
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(port()));
	}

	public Backend backend() {
		return backend;
	}

	private void handle(HttpExchange exchange) throws IOException {
		URI uri = exchange.getRequestURI();
		String path = uri.getPath() == null ? "" : uri.getPath();
		String call = path.substring(path.lastIndexOf('/') + 1);
		String query = uri.getRawQuery() == null ? "" : uri.getRawQuery();
		String param = query.startsWith("param=") ? URLDecoder.decode(query.substring(6), "UTF-8") : "{}";
		JSONObject answer;
		try {
			JSONObject body = new JSONObject(param.isEmpty() ? "{}" : param);
			JSONObject params = body.optJSONObject("params");
			answer = backend.call(call, params == null ? new JSONObject() : params);
		} catch (JSONException e) {
			answer = Backend.refuse("请求格式错误");
		}
		byte[] bytes = answer == null ? "not found".getBytes(StandardCharsets.UTF_8)
				: answer.toString().getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(bytes);
		}
	}

	public static void main(String[] args) throws IOException {
		BackendServer server = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		server.start();
		System.out.println("Backend stand-in on 127.0.0.1:" + server.port()
				+ " (use it as the HTTP proxy); customer " + Backend.PHONE + " / " + Backend.PASSWORD);
	}
}
