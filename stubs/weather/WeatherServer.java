// Stand-in for the current-weather web service (not reachable here): a small HTTP server on
// localhost that answers GET /data/2.5/weather?lat=&lon=&appid=&units= with the JSON fields the
// visit form reads. The readings come from weather.properties beside this file, which the
// operator edits; the temperature is kept in Celsius there and converted for units=imperial.
// Start: java stubs/weather/WeatherServer.java [port]   (default 8089)
import com.sun.net.httpserver.HttpServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;

/**
 * Serves one JSON route on the loopback address, reloading the property file on each request and
 * echoing the query's lat and lon into coord. Unlike the real service, which rejects a missing or
 * invalid appid, this one never checks the key, and its readings stay the same for every location.
 * Requests without lat or lon get status 400.
 */
public class WeatherServer {

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        Path data = Paths.get(System.getProperty("weather.data", "stubs/weather/weather.properties"));
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/data/2.5/weather", exchange -> {
            Map<String, String> query = parse(exchange.getRequestURI().getRawQuery());
            int status = 200;
            String body;
            if (!query.containsKey("lat") || !query.containsKey("lon")) {
                status = 400;
                body = "{\"cod\":\"400\",\"message\":\"lat and lon are required\"}";
            } else {
                Properties p = new Properties();
                try (InputStream in = new FileInputStream(data.toFile())) {
                    p.load(new java.io.InputStreamReader(in, StandardCharsets.UTF_8));
                }
                double celsius = Double.parseDouble(p.getProperty("temp_c"));
                double windMs = Double.parseDouble(p.getProperty("wind_speed"));
                boolean imperial = "imperial".equals(query.get("units"));
                double temp = imperial ? celsius * 9 / 5 + 32 : "metric".equals(query.get("units")) ? celsius : celsius + 273.15;
                double wind = imperial ? windMs * 2.23694 : windMs;
                body = String.format(Locale.ROOT, "{\"coord\":{\"lat\":%s,\"lon\":%s},"
                                + "\"weather\":[{\"description\":\"%s\",\"icon\":\"%s\"}],"
                                + "\"main\":{\"temp\":%.2f,\"pressure\":%s,\"humidity\":%s},"
                                + "\"wind\":{\"speed\":%.2f},\"name\":\"%s\",\"cod\":200}",
                        Double.parseDouble(query.get("lat")), Double.parseDouble(query.get("lon")),
                        p.getProperty("description"), p.getProperty("icon"), temp,
                        Integer.parseInt(p.getProperty("pressure")), Integer.parseInt(p.getProperty("humidity")),
                        wind, p.getProperty("name"));
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        System.out.println("Weather stand-in on http://localhost:" + port + "/data/2.5/weather");
    }

    private static Map<String, String> parse(String raw) throws java.io.UnsupportedEncodingException {
        Map<String, String> query = new HashMap<>();
        if (raw == null) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return query;
    }
}
