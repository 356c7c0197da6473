/*
 * Stand-in for the parcel server, which can't be had here. Run from the project's root:
 *   java stubs/server/ParcelServer.java PORT     (0 takes a free port)
 * It listens on 127.0.0.1 and answers a POST to /get_land_postion.jsp with the form field land_no
 * with {"points":[{"min1":…,"min2":…,"max1":…,"max2":…}, …]}: every box that parcels.txt, beside
 * this file, lists for that land number, none for one it doesn't list.
 */
import com.sun.net.httpserver.HttpServer;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.StringJoiner;

public class ParcelServer {

	public static void main(String[] args) throws Exception {
		List<String> parcels = Files.readAllLines(Path.of("stubs/server/parcels.txt"));
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/get_land_postion.jsp", exchange -> {
			String landNo = null;
			for (String field : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
				String[] kv = field.split("=", 2);
				if (kv.length == 2 && kv[0].equals("land_no")) {
					landNo = URLDecoder.decode(kv[1], StandardCharsets.UTF_8).trim();
				}
			}
			StringJoiner points = new StringJoiner(",", "{\"points\":[", "]}");
			for (String line : parcels) {
				String[] p = line.trim().split("\\s+");
				if (!line.startsWith("#") && p.length == 5 && p[0].equals(landNo)) {
					points.add(String.format("{\"min1\":\"%s\",\"min2\":\"%s\",\"max1\":\"%s\",\"max2\":\"%s\"}", p[1], p[2], p[3], p[4]));
				}
			}
			byte[] body = points.toString().getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json");
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		});
		server.start();
		System.out.println("Parcel server listening on http://127.0.0.1:" + server.getAddress().getPort());
	}
}
