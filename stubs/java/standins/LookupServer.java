/*
 * Stand-in for the caller-lookup server that the app asks (Constants.BASE_URL), following the protocol
 * in the team's contracts: GET /lookup?number=<E.164 or + digits> answers 200 with
 * {"name": ..., "country": ..., "uuid": "<E.164>"} for a number in the directory file
 * (stubs/java/standins/lookup-directory.txt, "number<TAB>name" lines), 404 for any other number.
 * Used by the start command and the tests (point Constants.BASE_URL at getUrl()); by hand:
 *   java -cp <compiled classes>:<libphonenumber jar> standins.LookupServer [port]
 */
package standins;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.PhoneNumberUtil;
import com.google.i18n.phonenumbers.PhoneNumberUtil.PhoneNumberFormat;
import com.google.i18n.phonenumbers.Phonenumber.PhoneNumber;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class LookupServer {
    private static final PhoneNumberUtil UTIL = PhoneNumberUtil.getInstance();
    /** Directory names by E.164 number. */
    private final Map<String, String> names = new HashMap<>();
    private final HttpServer server;

    /** Port 0 takes any free port; the directory is read from the project root (the working directory). */
    public LookupServer(int port) throws IOException {
        this(port, Paths.get("stubs/java/standins/lookup-directory.txt"));
    }

    public LookupServer(int port, Path directory) throws IOException {
        for (String line : Files.readAllLines(directory, StandardCharsets.UTF_8)) {
            String[] f = line.split("\t", 2);
            PhoneNumber n = line.startsWith("#") || f.length < 2 ? null : parse(f[0].trim());
            if (n != null) names.put(UTIL.format(n, PhoneNumberFormat.E164), f[1].trim());
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/lookup", this::answer);
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/lookup";
    }

    private static PhoneNumber parse(String number) {
        try {
            return UTIL.parse(number, "ZZ");
        } catch (NumberParseException e) {
            return null;
        }
    }

    private void answer(HttpExchange ex) throws IOException {
        String number = null;
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            for (String p : query.split("&")) {
                if (p.startsWith("number=")) number = URLDecoder.decode(p.substring(7), StandardCharsets.UTF_8);
            }
        }
        PhoneNumber n = parse(number);
        String e164 = n == null ? null : UTIL.format(n, PhoneNumberFormat.E164);
        String name = e164 == null ? null : names.get(e164);
        if (name == null) {
            ex.sendResponseHeaders(404, -1);
            ex.close();
            return;
        }
        String region = UTIL.getRegionCodeForNumber(n);
        if (region == null) region = UTIL.getRegionCodeForCountryCode(n.getCountryCode());
        String country = new Locale("", region).getDisplayCountry(Locale.ENGLISH);
        byte[] body = ("{\"name\":" + json(name) + ",\"country\":" + json(country) + ",\"uuid\":" + json(e164) + "}")
                .getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(200, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static String json(String s) {
        return "\"" + s.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
    }

    public static void main(String[] args) throws IOException {
        LookupServer server = new LookupServer(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        server.start();
        System.out.println("Lookup server: " + server.getUrl());
    }
}
