package contentserver;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's content server, which can't be had: a small HTTP server on 127.0.0.1
 * (JDK com.sun.net.httpserver, ephemeral port) that answers ChannelApiClient from the catalogue in
 * its folder (stubs/content/catalogue.json), read again for every request. It gives the channel
 * list (with a Cache-Control max-age), the recommendations for a video (the other videos of that
 * video's channels that can be played, so no coming-soon entry) and a 200 for each tracking GET,
 * which it logs; it refuses each of these without an X-Access-Token header (401). It serves the
 * placeholder images under images/ to anyone. In its answers each path of the catalogue becomes a URL on this server, and a channel's
 * nextVideoInHours becomes its nextVideoDate, counted from the server's start.
 */
public final class ContentServer {
    private static final String CHANNELS = "/channel/2/apps/Toonstv/toonstv/channels/select";
    private static final Pattern RECOMMENDATIONS =
            Pattern.compile("/channel/2/apps/toonstv/toonstv/recommendations/videos/([^/]+)/select");
    private static final Pattern IMAGE = Pattern.compile("/images/[\\w-]+\\.png");

    /**
     * One request the server answered: its method, path with query, token, status and JSON body.
     */
    public static final class Exchange {
        public final String method;
        public final String uri;
        public final String token;
        public final int status;
        public final String body;

        Exchange(String method, String uri, String token, int status, String body) {
            this.method = method;
            this.uri = uri;
            this.token = token;
            this.status = status;
            this.body = body;
        }
    }

    private final File dir;
    private final HttpServer server;
    private final long started = System.currentTimeMillis();
    private final JsonAdapter<Object> json = new Moshi.Builder().build().adapter(Object.class);
    private final List<Exchange> exchanges = new CopyOnWriteArrayList<>();

    private ContentServer(File dir) throws IOException {
        this.dir = dir;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /**
     * Starts a server answering from dir/catalogue.json and dir/images.
     */
    public static ContentServer start(File dir) throws IOException {
        return new ContentServer(dir);
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public List<Exchange> exchanges() {
        return exchanges;
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange http) throws IOException {
        try {
            String method = http.getRequestMethod();
            String path = http.getRequestURI().getPath();
            String token = http.getRequestHeaders().getFirst("X-Access-Token");
            http.getRequestBody().readAllBytes();
            if ("GET".equals(method) && IMAGE.matcher(path).matches() && new File(dir, path).isFile()) {
                http.getResponseHeaders().set("Content-Type", "image/png");
                send(http, 200, Files.readAllBytes(new File(dir, path).toPath()));
                return;
            }
            String base = "http://" + http.getRequestHeaders().getFirst("Host");
            Matcher recommendations = RECOMMENDATIONS.matcher(path);
            Object answer = null;
            int status = 200;
            if (token == null || token.isEmpty()) {
                status = 401;
            } else if ("POST".equals(method) && CHANNELS.equals(path)) {
                Map<?, ?> catalogue = catalogue(base);
                http.getResponseHeaders().set("Cache-Control", "max-age=" + catalogue.get("maxAgeSeconds"));
                answer = data(catalogue.get("channels"));
            } else if ("POST".equals(method) && recommendations.matches()) {
                List<Object> videos = recommendations(catalogue(base), recommendations.group(1));
                answer = videos != null ? data(videos) : null;
                status = videos != null ? 200 : 404;
            } else if ("GET".equals(method) && "/track".equals(path)) {
                System.out.println("content server: tracking " + http.getRequestURI());
            } else {
                status = 404;
            }
            String body = answer != null ? json.toJson(answer) : "";
            exchanges.add(new Exchange(method, http.getRequestURI().toString(), token, status, body));
            http.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            send(http, status, body.getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(http, 500, new byte[0]);
        } finally {
            http.close();
        }
    }

    private static void send(HttpExchange http, int status, byte[] body) throws IOException {
        http.sendResponseHeaders(status, body.length > 0 ? body.length : -1);
        if (body.length > 0) {
            http.getResponseBody().write(body);
        }
    }

    private static Map<String, Object> data(Object list) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("data", list);
        return answer;
    }

    private Map<?, ?> catalogue(String base) throws IOException {
        String text = new String(Files.readAllBytes(new File(dir, "catalogue.json").toPath()), StandardCharsets.UTF_8);
        return (Map<?, ?>) resolve(json.fromJson(text), base);
    }

    /**
     * The other playable videos (VIDEO_CONTENT_TYPE) of the channels that the video with this id
     * names, each once; null when no channel holds that video.
     */
    private static List<Object> recommendations(Map<?, ?> catalogue, String videoId) {
        List<?> channels = (List<?>) catalogue.get("channels");
        List<?> channelIds = null;
        for (Object channel : channels) {
            for (Object video : (List<?>) ((Map<?, ?>) channel).get("videos")) {
                if (videoId.equals(((Map<?, ?>) video).get("id"))) {
                    channelIds = (List<?>) ((Map<?, ?>) video).get("channels");
                }
            }
        }
        if (channelIds == null) {
            return null;
        }
        List<Object> videos = new ArrayList<>();
        Set<Object> seen = new HashSet<>();
        seen.add(videoId);
        for (Object channel : channels) {
            if (channelIds.contains(((Map<?, ?>) channel).get("id"))) {
                for (Object video : (List<?>) ((Map<?, ?>) channel).get("videos")) {
                    if ("VIDEO_CONTENT_TYPE".equals(((Map<?, ?>) video).get("contentType"))
                            && seen.add(((Map<?, ?>) video).get("id"))) {
                        videos.add(video);
                    }
                }
            }
        }
        return videos;
    }

    /**
     * A copy of a catalogue node with paths made into URLs on base, whole numbers as longs and
     * nextVideoInHours made into nextVideoDate.
     */
    private Object resolve(Object node, String base) {
        if (node instanceof Map) {
            Map<String, Object> copy = new LinkedHashMap<>();
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) node).entrySet()) {
                if ("nextVideoInHours".equals(entry.getKey())) {
                    copy.put("nextVideoDate", started + (long) ((Double) entry.getValue() * 3600000));
                } else {
                    copy.put((String) entry.getKey(), resolve(entry.getValue(), base));
                }
            }
            return copy;
        } else if (node instanceof List) {
            List<Object> copy = new ArrayList<>();
            for (Object item : (List<?>) node) {
                copy.add(resolve(item, base));
            }
            return copy;
        } else if (node instanceof String && ((String) node).startsWith("/")) {
            return base + node;
        } else if (node instanceof Double && (Double) node == Math.rint((Double) node)) {
            return ((Double) node).longValue();
        }
        return node;
    }
}
