package start;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.ServerSocket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.stream.Collectors;

/** The server stand-in (stubs/server/server.py) for the tests: one fresh process per test class. */
public final class Server implements AutoCloseable {

    private final Process process;
    public final String url;

    public Server() throws Exception {
        int port;
        try (ServerSocket s = new ServerSocket(0)) {
            port = s.getLocalPort();
        }
        process = new ProcessBuilder("python3", "stubs/server/server.py", String.valueOf(port))
                .redirectErrorStream(true).start();
        BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream(), StandardCharsets.UTF_8));
        String line = out.readLine();
        if (line == null || !line.contains("listening")) throw new IllegalStateException("server: " + line);
        url = "http://127.0.0.1:" + port + "/";
        Thread t = new Thread(() -> out.lines().forEach(System.out::println));
        t.setDaemon(true);
        t.start();
    }

    /** What the server received so far, as its JSON list of [method, path, fields]. */
    public String received() throws Exception {
        return get(url + "_received");
    }

    /** The last SMS code the server sent to that phone, or null. */
    public static String sms(String serverUrl, String mobile) throws Exception {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("\"" + mobile + "\": \"(\\d+)\"").matcher(get(serverUrl + "_sms"));
        return m.find() ? m.group(1) : null;
    }

    private static String get(String address) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(address).openConnection();
        try (BufferedReader r = new BufferedReader(new InputStreamReader(c.getInputStream(), StandardCharsets.UTF_8))) {
            return r.lines().collect(Collectors.joining());
        }
    }

    @Override
    public void close() {
        process.destroy();
    }
}
