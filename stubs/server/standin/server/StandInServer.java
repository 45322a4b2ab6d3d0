/*
 * Stand-in for the app's backend server (the server behind IRSHttpUtils, which the app reaches as
 * http://api.example:8888/services/). A small HTTP server on 127.0.0.1:8888 (JDK
 * com.sun.net.httpserver and Gson): each resource is a POST of the app's request params as JSON,
 * answered in the app's ReturnData shape by Backend, from a store kept in memory that starts from
 * standin-data.json beside this file. It also serves the user agreement page, uploaded images,
 * generated icons, the company and banner pages, and the update package.
 * Started in-process by the tests and by the start example: start() and stop().
 */
package standin.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.BindException;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.UnknownHostException;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public final class StandInServer {

    public static final String HOST = host();
    public static final int PORT = 8888;
    /** The address the app posts to (api.example points at 127.0.0.1 through the JVM's hosts file). */
    public static final String BASE_URL = "http://api.example:8888/services/";
    /** The user agreement page that the login screen opens. */
    public static final String AGREEMENT_URL = BASE_URL + "agreement.html";

    private static final String CONTEXT = "/services/";
    private static final String DATA_FILE = "standin-data.json";
    private static final String AGREEMENT_FILE = "agreement.html";
    /** Control resource (not one of the app's): a running copy stops when it is posted. */
    private static final String STOP_RESOURCE = "standin/stop";

    private static final Pattern ICON = Pattern.compile("icons/(industry|company|banner)-(\\d+)\\.png");
    private static final Pattern COMPANY_PAGE = Pattern.compile("pages/company/(\\d+)\\.html");
    private static final Pattern BANNER_PAGE = Pattern.compile("pages/banner/(\\d+)\\.html");
    private static final Pattern PACKAGE = Pattern.compile("download/app-(\\d+)\\.apk");

    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();

    private static HttpServer server;
    private static ExecutorService executor;
    private static Backend backend;

    private StandInServer() {
    }

    /**
     * Starts the server with the store fresh from the data file; does nothing if it is already
     * running, so every test class may call it. If another copy of this class holds the port (each
     * Robolectric sandbox loads its own copy), that copy is asked to stop and this one takes over.
     */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        Backend fresh = new Backend(loadData(), BASE_URL);
        HttpServer s = bind();
        ExecutorService pool = Executors.newCachedThreadPool(runnable -> {
            Thread t = new Thread(runnable, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        s.createContext(CONTEXT, StandInServer::handle);
        s.setExecutor(pool);
        s.start();
        backend = fresh;
        executor = pool;
        server = s;
        System.out.println("stand-in server: listening on http://" + HOST + ":" + PORT + CONTEXT);
    }

    /** The loopback address that api.example points at in this JVM's hosts file (127.0.0.1 by default). */
    private static String host() {
        try {
            return InetAddress.getByName("api.example").getHostAddress();
        } catch (UnknownHostException e) {
            return "127.0.0.1";
        }
    }

    private static HttpServer bind() {
        InetSocketAddress address = new InetSocketAddress(HOST, PORT);
        try {
            return HttpServer.create(address, 0);
        } catch (BindException taken) {
            askOtherCopyToStop();
            long deadline = System.currentTimeMillis() + 5000;
            while (true) {
                try {
                    return HttpServer.create(address, 0);
                } catch (BindException stillTaken) {
                    if (System.currentTimeMillis() > deadline) {
                        throw new UncheckedIOException("stand-in server: port " + PORT + " on " + HOST + " is in use", stillTaken);
                    }
                    sleep(50);
                } catch (IOException e) {
                    throw new UncheckedIOException(e);
                }
            }
        } catch (IOException e) {
            throw new UncheckedIOException("stand-in server: cannot listen on " + HOST + ":" + PORT, e);
        }
    }

    /** Posts the control resource that makes a running copy of this server stop. */
    private static void askOtherCopyToStop() {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("http://" + HOST + ":" + PORT + CONTEXT + STOP_RESOURCE).openConnection();
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(2000);
            connection.setReadTimeout(2000);
            connection.getResponseCode();
            connection.disconnect();
        } catch (IOException e) {
            // Not a copy of this server, or it is already gone: the bind retries tell.
        }
    }

    private static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    /** Stops the server and drops its store; does nothing if it is not running. */
    public static synchronized void stop() {
        if (server == null) {
            return;
        }
        server.stop(0);
        executor.shutdownNow();
        server = null;
        executor = null;
        backend = null;
    }

    public static synchronized boolean isRunning() {
        return server != null;
    }

    // ---------------------------------------------------------------- hooks for tests

    /** The last SMS code sent to the phone (userManage/getVerificationCode), or null if none was sent. */
    public static String lastSmsCode(String phone) {
        return running().smsCode(phone);
    }

    /**
     * Replaces the version record that versionControll/getVersionData4Android answers (the data
     * file's record is version 1, updateFlag 0: no update). updateFlag 2 is a forced update.
     */
    public static void setVersionRecord(int versionId, int updateFlag, String title, String... contentLines) {
        running().setVersion(versionId, updateFlag, title, Arrays.asList(contentLines));
    }

    /** Puts back the data file's version record. */
    public static void resetVersionRecord() {
        running().resetVersion();
    }

    /** How often industry/industryBannerTraffic counted a click on the banner. */
    public static int bannerClicks(int industryBannerId) {
        Backend b = running();
        synchronized (b) {
            Backend.Banner banner = b.banner(industryBannerId);
            if (banner == null) {
                throw new IllegalArgumentException("no banner " + industryBannerId);
            }
            return banner.clicks;
        }
    }

    /**
     * A supplier's card (fields of the app's BusinessCardBean: cardId, name, phone, email,
     * companyName, address, companyDetail) as JSON text, for a chat message that delivers it; null
     * if there is no such card. The data file gives company 1000NN the card 5000NN.
     */
    public static String businessCardJson(int cardId) {
        JsonObject card = running().card(cardId);
        return card == null ? null : GSON.toJson(card);
    }

    /**
     * Logs the phone's user in without an SMS code (a new phone makes a new user), as a test's
     * shortcut past the login screen; a non-null name completes the profile. Returns the login
     * answer's data as JSON text (token, imName, imPassword, isFirstLogin), the fields of the app's
     * LoginReturnBean. The phone's earlier token stops being valid.
     */
    public static String logIn(String phone, String name) {
        Backend b = running();
        synchronized (b) {
            Backend.User user = b.logIn(phone);
            if (name != null) {
                user.profile.put("name", name);
            }
            return GSON.toJson(b.loginData(user));
        }
    }

    /** The status of a demand ("1" waiting, "2" in service, "3" closed), or null for no such demand. */
    public static String demandStatus(long requireId) {
        Backend b = running();
        synchronized (b) {
            Backend.Demand d = b.demand(requireId);
            return d == null ? null : d.status;
        }
    }

    private static synchronized Backend running() {
        if (backend == null) {
            throw new IllegalStateException("stand-in server is not running: call StandInServer.start() first");
        }
        return backend;
    }

    // ---------------------------------------------------------------- HTTP

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            Backend b;
            synchronized (StandInServer.class) {
                b = backend;
            }
            String path = exchange.getRequestURI().getPath();
            String resource = path.length() > CONTEXT.length() ? path.substring(CONTEXT.length()) : "";
            String method = exchange.getRequestMethod();
            if (b == null) {
                send(exchange, 503, "text/plain; charset=utf-8", bytes("stopped"));
            } else if ("POST".equals(method) && resource.equals(STOP_RESOURCE)) {
                send(exchange, 200, "text/plain; charset=utf-8", bytes("stopping"));
                System.out.println("stand-in server: stopping, another copy takes over the port");
                new Thread(StandInServer::stop, "stand-in-server-stop").start();
            } else if ("POST".equals(method)) {
                post(exchange, b, resource);
            } else if ("GET".equals(method)) {
                get(exchange, b, resource);
            } else {
                send(exchange, 405, "text/plain; charset=utf-8", bytes("method not allowed"));
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            JsonObject answer = Backend.reply(Backend.Code.SYS_ERROR);
            send(exchange, 500, "application/json; charset=utf-8", bytes(GSON.toJson(answer)));
        } finally {
            exchange.close();
        }
    }

    private static void post(HttpExchange exchange, Backend b, String resource) throws IOException {
        String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
        JsonObject request;
        try {
            request = parseRequest(body);
        } catch (JsonSyntaxException | IllegalStateException e) {
            JsonObject answer = Backend.reply(Backend.Code.PARAM_ERROR);
            System.out.println("stand-in server: POST " + resource + " -> unreadable body");
            send(exchange, 200, "application/json; charset=utf-8", bytes(GSON.toJson(answer)));
            return;
        }
        JsonObject answer = b.answer(resource, request);
        if (answer == null) {
            System.out.println("stand-in server: POST " + resource + " -> 404");
            send(exchange, 404, "text/plain; charset=utf-8", bytes("no resource " + resource));
            return;
        }
        System.out.println("stand-in server: POST " + resource + " -> " + answer.get("resCode").getAsString());
        send(exchange, 200, "application/json; charset=utf-8", bytes(GSON.toJson(answer)));
    }

    /** The body as a JSON object; a form-encoded body (a=1&b=2) is read into one as well. */
    private static JsonObject parseRequest(String body) {
        String trimmed = body.trim();
        if (trimmed.isEmpty()) {
            return new JsonObject();
        }
        if (trimmed.startsWith("{")) {
            return JsonParser.parseString(trimmed).getAsJsonObject();
        }
        JsonObject request = new JsonObject();
        for (String pair : trimmed.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                request.addProperty(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                        URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return request;
    }

    private static void get(HttpExchange exchange, Backend b, String resource) throws IOException {
        Matcher m;
        if (resource.equals(AGREEMENT_FILE)) {
            send(exchange, 200, "text/html; charset=utf-8", resource(AGREEMENT_FILE));
        } else if (resource.startsWith("images/")) {
            byte[] image = b.image(resource.substring("images/".length()));
            if (image == null) {
                notFound(exchange, resource);
            } else {
                send(exchange, 200, resource.endsWith(".png") ? "image/png" : "image/jpeg", image);
            }
        } else if ((m = ICON.matcher(resource)).matches()) {
            send(exchange, 200, "image/png", icon(m.group(1), Integer.parseInt(m.group(2))));
        } else if ((m = COMPANY_PAGE.matcher(resource)).matches()) {
            sendPage(exchange, resource, b.companyPage(Integer.parseInt(m.group(1))));
        } else if ((m = BANNER_PAGE.matcher(resource)).matches()) {
            sendPage(exchange, resource, b.bannerPage(Integer.parseInt(m.group(1))));
        } else if ((m = PACKAGE.matcher(resource)).matches() && Integer.parseInt(m.group(1)) == b.versionId()) {
            // The update package of the current version record: a stand-in file, not an installable app.
            send(exchange, 200, "application/vnd.android.package-archive",
                    bytes("stand-in update package, version " + m.group(1) + "\n"));
        } else {
            notFound(exchange, resource);
        }
    }

    private static void sendPage(HttpExchange exchange, String resource, String html) throws IOException {
        if (html == null) {
            notFound(exchange, resource);
        } else {
            send(exchange, 200, "text/html; charset=utf-8", bytes(html));
        }
    }

    private static void notFound(HttpExchange exchange, String resource) throws IOException {
        System.out.println("stand-in server: GET " + resource + " -> 404");
        send(exchange, 404, "text/plain; charset=utf-8", bytes("not found: " + resource));
    }

    /** A plain picture for an industry, company or banner: a tint from the id, with a disc on it. */
    private static byte[] icon(String kind, int id) throws IOException {
        boolean banner = kind.equals("banner");
        int width = banner ? 640 : 96;
        int height = banner ? 240 : 96;
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        float hue = ((id * 0.61803398875f) + kind.length() * 0.1f) % 1f;
        g.setColor(Color.getHSBColor(hue, 0.55f, 0.85f));
        g.fillRect(0, 0, width, height);
        g.setColor(Color.getHSBColor(hue, 0.35f, 1f));
        int d = Math.min(width, height) * 2 / 3;
        g.fillOval((width - d) / 2, (height - d) / 2, d, d);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
    }

    private static byte[] bytes(String s) {
        return s.getBytes(StandardCharsets.UTF_8);
    }

    private static byte[] readAll(InputStream in) throws IOException {
        return in.readAllBytes();
    }

    private static byte[] resource(String name) throws IOException {
        try (InputStream in = StandInServer.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new IOException("stand-in server: " + name + " is not on the classpath beside StandInServer");
            }
            return in.readAllBytes();
        }
    }

    private static JsonObject loadData() {
        try (InputStream in = StandInServer.class.getResourceAsStream(DATA_FILE)) {
            if (in == null) {
                throw new IllegalStateException("stand-in server: " + DATA_FILE + " is not on the classpath beside StandInServer");
            }
            JsonElement data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
            return data.getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Runs the server alone until the process is ended (for trying it with curl). */
    public static void main(String[] args) throws InterruptedException {
        start();
        Thread.currentThread().join();
    }
}
