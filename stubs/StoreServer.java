/*
 * Stand-in for the store's server, not the real one: the real store server is not available, so the app, its
 * tests and its start run talk to this small HTTPS server on this machine. JDK only.
 *
 *   java stubs/StoreServer.java <port> <catalog.json> <keystore> <storepass>
 *
 *   port          port on 127.0.0.1; 0 picks a free one. Once ready it prints
 *                 "StoreServer listening on https://localhost:<port>" on stdout.
 *   catalog.json  the catalog data file (stubs/catalog.json); read at start and again whenever it changes.
 *   keystore      PKCS12 keystore holding the server's key and certificate (stubs/make-cert.sh <dir> makes
 *                 <dir>/server.p12, plus <dir>/truststore.p12 and <dir>/server.pem for the clients).
 *   storepass     the keystore's password.
 *
 * API: POST /api/v1/store-apps/list, /api/v1/store-apps/detail, /api/v1/store-updates/actions/check and
 * /api/v1/store-releases/actions/resolve-download take a JSON body (Content-Type application/json) and an
 * X-Request-Id header, which is echoed. Answers are {"code":0,"data":{...}}; errors are
 * {"code":N,"data":null,"message":"..."} with HTTP 400/9001 (malformed request), 404/9004 (not found) or
 * 409/9013 (list asked for another catalog revision). Every answer is computed from the request and the catalog;
 * request and answer keys are those of the app's DTOs (app/store/dto) and their serializers.
 * GET /files/<releaseId>.apk serves the package with Range "bytes=N-" support (206, 416 past the end, 200 without
 * Range); GET /images/icons/<appId>.png and /images/screenshots/<imageId>.png serve solid-colour PNGs.
 * A release without a "file" is served as a real APK made when the catalog is read: a minimal AndroidManifest (the
 * release's package name, versionCode, versionName and minSdk) packaged with Debian's aapt against framework-res and
 * signed (APK Signature Scheme v2/v3) through Debian's apksigner library (/usr/share/java/apksig.jar, package
 * apksigner) with a key this run makes with keytool, in a temporary directory removed at exit. sizeBytes, sha256
 * and the signer digest (signerSha256, unless the release names its own) are always those of the bytes served.
 * Test hook, stand-in only: POST /stand-in/faults {"releaseId":"...","fault":"cut"|"corrupt"} arms a one-shot fault
 * for the next GET of that package: "cut" sends half of the body and drops the connection, "corrupt" sends the
 * package with its last byte changed. Package requests are logged with their Range header.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.concurrent.ConcurrentHashMap;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Serves the store API and package files over HTTPS from one shared static catalog. main loads the
 * catalog once before binding the loopback server, and every request then goes through handle,
 * which routes /api/ paths to api and GETs of packages and images to file and image. api checks
 * the method, X-Request-Id, Content-Type and body size, parses the body with JsonReader, picks the
 * endpoint from the path, and wraps either that endpoint's map or an ApiError into the JSON
 * envelope that JsonWriter writes. Each request calls the synchronized catalog(), which rereads
 * the file only when its modification time changes and keeps the previous catalog when a reload
 * fails. Package bytes are built while the catalog loads: packageApk caches them by package name,
 * versionCode, versionName and minSdk, and makes the signing key on first use. Faults armed
 * through fault wait in a concurrent map until file removes them on the next download of that
 * release.
 */
public class StoreServer {
    static final String STORE_PACKAGE = "com.jaltaza.wappstore.android";
    static final String ID = "[0-9abcdefghjkmnpqrstvwxyz]{32}";
    static final Pattern APP_ID = Pattern.compile("storeapp_" + ID), RELEASE_ID = Pattern.compile("storepkg_" + ID),
            IMAGE_ID = Pattern.compile("storeimg_" + ID), VERSION = Pattern.compile("(0|[1-9][0-9]*)(\\.(0|[1-9][0-9]*)){2}"),
            FILE = Pattern.compile("/files/(storepkg_" + ID + ")\\.apk"),
            IMAGE = Pattern.compile("/images/(icons|screenshots)/(store(?:app|img)_" + ID + ")\\.png"),
            RANGE = Pattern.compile("bytes=(\\d{1,18})-(\\d{0,18})");
    static final List<String> TYPES = List.of("ANDROID", "SCREENING", "GAME", "STORE", "LAUNCHER", "RESEARCH");
    static final long URL_LIFETIME_MS = 15 * 60 * 1000L;

    record Catalog(String revision, List<Map<String, Object>> apps, Map<String, byte[]> files, String storeAppId,
                   Map<String, String> detailAnswers) {}
    record Device(long sdkInt, List<String> abis, List<String> features) {}
    static final class ApiError extends RuntimeException {
        final int status, code;
        ApiError(int status, int code, String message) { super(message); this.status = status; this.code = code; }
    }

    static String base;
    static Path catalogPath;
    static Catalog catalog;
    static long catalogStamp;

    public static void main(String[] args) throws Exception {
        if (args.length != 4) {
            System.err.println("usage: java stubs/StoreServer.java <port> <catalog.json> <keystore> <storepass>");
            System.exit(2);
        }
        catalogPath = Path.of(args[1]);
        catalog();
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(args[2])) { keyStore.load(in, args[3].toCharArray()); }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, args[3].toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        base = "https://localhost:" + server.getAddress().getPort();
        server.createContext("/", StoreServer::handle);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        System.out.println("StoreServer listening on " + base);
    }

    // ---- catalog ----

    /** The current catalog; the file is read again when its modification time changes. */
    static synchronized Catalog catalog() throws Exception {
        long stamp = Files.getLastModifiedTime(catalogPath).toMillis();
        if (catalog != null && stamp == catalogStamp) return catalog;
        try {
            catalog = load(catalogPath);
            catalogStamp = stamp;
            System.err.println("catalog " + catalog.revision + ": " + catalog.apps.size() + " apps");
        } catch (Exception e) {
            if (catalog == null) throw e;
            System.err.println("catalog not reloaded: " + e);
        }
        return catalog;
    }

    @SuppressWarnings("unchecked")
    static Catalog load(Path path) throws Exception {
        Map<String, Object> root = (Map<String, Object>) new JsonReader(Files.readString(path)).read();
        String revision = (String) root.get("revision");
        check(revision != null && !revision.isEmpty(), "catalog revision");
        List<Map<String, Object>> apps = (List<Map<String, Object>>) (List<?>) root.get("apps");
        Map<String, byte[]> files = new HashMap<>();
        String storeAppId = null;
        for (Map<String, Object> app : apps) {
            String appId = (String) app.get("appId");
            check(APP_ID.matcher(appId).matches() && TYPES.contains(app.get("appType")), "app " + appId);
            if (STORE_PACKAGE.equals(app.get("packageName"))) storeAppId = appId;
            Map<String, Object> rel = (Map<String, Object>) app.get("release");
            if (rel != null) {
                String releaseId = (String) rel.get("releaseId");
                check(RELEASE_ID.matcher(releaseId).matches() && VERSION.matcher((String) rel.get("versionName")).matches(), "release " + releaseId);
                files.put(releaseId, rel.get("file") instanceof String f ? Files.readAllBytes(path.resolveSibling(f)) : packageApk(app, rel));
            }
            for (Object shot : (List<?>) app.getOrDefault("screenshots", List.of()))
                check(IMAGE_ID.matcher((String) ((Map<?, ?>) shot).get("imageId")).matches(), "screenshot of " + appId);
        }
        check(storeAppId != null, "an entry for " + STORE_PACKAGE);
        @SuppressWarnings("unchecked")
        Map<String, String> detailAnswers = (Map<String, String>) root.getOrDefault("detailAnswers", Map.of());
        return new Catalog(revision, apps, files, storeAppId, detailAnswers);
    }

    static void check(boolean ok, String what) { if (!ok) throw new IllegalArgumentException("bad catalog: " + what); }

    // ---- packages ----

    static final String SIGNER_PASS = "stand-in";
    static Path packagesDir;
    static String signerSha256;
    static KeyStore signer;
    static ClassLoader apksig;
    /** Packages made in this run, by "<package>|<versionCode>|<versionName>|<minSdk>". */
    static final Map<String, byte[]> packages = new HashMap<>();

    /** A real APK for the release: its manifest packaged with aapt, signed with this run's key. */
    static byte[] packageApk(Map<String, Object> app, Map<String, Object> rel) throws Exception {
        String name = (String) app.get("packageName"), version = (String) rel.get("versionName");
        long code = ((Number) rel.get("versionCode")).longValue(), minSdk = ((Number) rel.get("minSdk")).longValue();
        String key = name + "|" + code + "|" + version + "|" + minSdk;
        if (packages.containsKey(key)) return packages.get(key);
        if (packagesDir == null) makeSigner();
        Path dir = Files.createTempDirectory(packagesDir, "release");
        Files.writeString(dir.resolve("AndroidManifest.xml"), """
                <?xml version="1.0" encoding="utf-8"?>
                <manifest xmlns:android="http://schemas.android.com/apk/res/android" package="%s"
                    android:versionCode="%d" android:versionName="%s">
                  <uses-sdk android:minSdkVersion="%d"/>
                  <application android:hasCode="false"/>
                </manifest>
                """.formatted(name, code, version, minSdk));
        run(dir, "aapt", "package", "-M", "AndroidManifest.xml", "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", "unsigned.apk");
        // apksig's ApkSigner, loaded from Debian's jar: v2 and v3 signatures (v1 too below minSdk 24), no v4 file.
        if (apksig == null) apksig = new URLClassLoader(new URL[] {Path.of("/usr/share/java/apksig.jar").toUri().toURL()});
        Object config = apksig.loadClass("com.android.apksig.ApkSigner$SignerConfig$Builder")
                .getConstructor(String.class, PrivateKey.class, List.class)
                .newInstance("signer", signer.getKey("signer", SIGNER_PASS.toCharArray()), List.of((X509Certificate) signer.getCertificate("signer")));
        config = config.getClass().getMethod("build").invoke(config);
        Class<?> builder = apksig.loadClass("com.android.apksig.ApkSigner$Builder");
        Object signing = builder.getConstructor(List.class).newInstance(List.of(config));
        builder.getMethod("setInputApk", File.class).invoke(signing, dir.resolve("unsigned.apk").toFile());
        builder.getMethod("setOutputApk", File.class).invoke(signing, dir.resolve("package.apk").toFile());
        builder.getMethod("setV4SigningEnabled", boolean.class).invoke(signing, false);
        Object apkSigner = builder.getMethod("build").invoke(signing);
        apkSigner.getClass().getMethod("sign").invoke(apkSigner);
        byte[] apk = Files.readAllBytes(dir.resolve("package.apk"));
        packages.put(key, apk);
        return apk;
    }

    /** This run's signing key: a self-signed RSA key made with keytool in a temporary directory removed at exit. */
    static void makeSigner() throws Exception {
        Path dir = Files.createTempDirectory("stand-in-packages");
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            try (var files = Files.walk(dir)) { files.sorted(Comparator.reverseOrder()).forEach(f -> f.toFile().delete()); } catch (Exception ignored) { }
        }));
        run(dir, Path.of(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair", "-alias", "signer",
                "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-dname", "CN=Stand-in store packages",
                "-storetype", "PKCS12", "-keystore", "signer.p12", "-storepass", SIGNER_PASS, "-keypass", SIGNER_PASS);
        signer = KeyStore.getInstance("PKCS12");
        try (InputStream in = Files.newInputStream(dir.resolve("signer.p12"))) { signer.load(in, SIGNER_PASS.toCharArray()); }
        signerSha256 = hex(MessageDigest.getInstance("SHA-256").digest(signer.getCertificate("signer").getEncoded()));
        packagesDir = dir;
    }

    static void run(Path dir, String... command) throws Exception {
        Process process = new ProcessBuilder(command).directory(dir.toFile()).redirectErrorStream(true).start();
        String output = new String(process.getInputStream().readAllBytes(), StandardCharsets.UTF_8);
        if (process.waitFor() != 0) throw new IllegalStateException(String.join(" ", command) + " failed: " + output);
    }

    // ---- HTTP ----

    static void handle(HttpExchange ex) {
        int status = 500;
        try {
            String path = ex.getRequestURI().getPath(), method = ex.getRequestMethod();
            Matcher m;
            if (path.startsWith("/api/")) status = api(ex, path);
            else if (method.equals("POST") && path.equals("/stand-in/faults")) status = fault(ex);
            else if (method.equals("GET") && (m = FILE.matcher(path)).matches()) status = file(ex, m.group(1));
            else if (method.equals("GET") && (m = IMAGE.matcher(path)).matches()) status = image(ex, m.group(1), m.group(2));
            else status = send(ex, 404, "text/plain", "not found\n".getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            try { send(ex, 500, "text/plain", "internal error\n".getBytes(StandardCharsets.UTF_8)); } catch (Exception ignored) { }
        } finally {
            String range = ex.getRequestHeaders().getFirst("Range");
            System.err.println(ex.getRequestMethod() + " " + ex.getRequestURI() + (range == null ? "" : " Range: " + range) + " -> " + status);
            ex.close();
        }
    }

    static int send(HttpExchange ex, int status, String type, byte[] body) throws Exception {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
        return status;
    }

    static int api(HttpExchange ex, String path) throws Exception {
        String requestId = ex.getRequestHeaders().getFirst("X-Request-Id");
        if (requestId != null) ex.getResponseHeaders().set("X-Request-Id", requestId);
        Map<String, Object> envelope = new LinkedHashMap<>();
        int status = 200;
        try {
            if (!ex.getRequestMethod().equals("POST")) throw new ApiError(405, 9001, "POST only");
            if (requestId == null || requestId.isBlank()) throw bad("X-Request-Id header missing");
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type == null || !type.toLowerCase(Locale.ROOT).startsWith("application/json")) throw new ApiError(415, 9001, "Content-Type must be application/json");
            byte[] body = ex.getRequestBody().readNBytes(1_048_577);
            if (body.length > 1_048_576) throw new ApiError(413, 9001, "request body too large");
            Object parsed;
            try { parsed = new JsonReader(new String(body, StandardCharsets.UTF_8)).read(); } catch (RuntimeException e) { throw bad("malformed JSON: " + e.getMessage()); }
            if (!(parsed instanceof Map<?, ?> req)) throw bad("body must be a JSON object");
            Catalog c = catalog();
            Object data = switch (path) {
                case "/api/v1/store-apps/list" -> list(c, req);
                case "/api/v1/store-apps/detail" -> detail(c, req);
                case "/api/v1/store-updates/actions/check" -> checkUpdates(c, req);
                case "/api/v1/store-releases/actions/resolve-download" -> resolve(c, req);
                default -> throw new ApiError(404, 9004, "no such endpoint");
            };
            envelope.put("code", 0);
            envelope.put("data", data);
        } catch (ApiError e) {
            status = e.status;
            envelope.put("code", e.code);
            envelope.put("data", null);
            envelope.put("message", e.getMessage());
        }
        return send(ex, status, "application/json; charset=utf-8", JsonWriter.write(envelope).getBytes(StandardCharsets.UTF_8));
    }

    /** Faults armed through POST /stand-in/faults, by release id; each applies to one package request. */
    static final Map<String, String> faults = new ConcurrentHashMap<>();

    @SuppressWarnings("unchecked")
    static int fault(HttpExchange ex) throws Exception {
        Map<String, Object> req = (Map<String, Object>) new JsonReader(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)).read();
        String releaseId = (String) req.get("releaseId"), fault = (String) req.get("fault");
        if (!catalog().files.containsKey(releaseId) || !List.of("cut", "corrupt").contains(fault))
            return send(ex, 400, "text/plain", "unknown release or fault\n".getBytes(StandardCharsets.UTF_8));
        faults.put(releaseId, fault);
        return send(ex, 204, "text/plain", new byte[0]);
    }

    static int file(HttpExchange ex, String releaseId) throws Exception {
        byte[] bytes = catalog().files.get(releaseId);
        if (bytes == null) return send(ex, 404, "text/plain", "no such package\n".getBytes(StandardCharsets.UTF_8));
        String fault = faults.remove(releaseId);
        if ("corrupt".equals(fault)) {
            bytes = bytes.clone();
            bytes[bytes.length - 1] ^= 0x5a;
        }
        ex.getResponseHeaders().set("Accept-Ranges", "bytes");
        String range = ex.getRequestHeaders().getFirst("Range");
        Matcher m = range == null ? null : RANGE.matcher(range.trim());
        if ("cut".equals(fault)) return cut(ex, bytes);
        if (m == null || !m.matches()) return send(ex, 200, "application/vnd.android.package-archive", bytes); // no or unreadable Range: whole file
        long size = bytes.length, start = Long.parseLong(m.group(1));
        long end = m.group(2).isEmpty() ? size - 1 : Math.min(Long.parseLong(m.group(2)), size - 1);
        if (start >= size) {
            ex.getResponseHeaders().set("Content-Range", "bytes */" + size);
            return send(ex, 416, "text/plain", new byte[0]);
        }
        if (end < start) return send(ex, 200, "application/vnd.android.package-archive", bytes);
        ex.getResponseHeaders().set("Content-Range", "bytes " + start + "-" + end + "/" + size);
        return send(ex, 206, "application/vnd.android.package-archive", Arrays.copyOfRange(bytes, (int) start, (int) end + 1));
    }

    /** Sends the headers of the whole body, then half of it, and drops the connection (the "cut" fault). */
    static int cut(HttpExchange ex, byte[] bytes) throws Exception {
        ex.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
        ex.sendResponseHeaders(200, bytes.length);
        OutputStream out = ex.getResponseBody();
        out.write(bytes, 0, bytes.length / 2);
        out.flush();
        ex.close(); // the body is short, so the exchange closes the connection
        return 200;
    }

    static int image(HttpExchange ex, String kind, String id) throws Exception {
        for (Map<String, Object> app : catalog().apps) {
            if (kind.equals("icons") && id.equals(app.get("appId"))) return send(ex, 200, "image/png", png(96, 96, id));
            for (Object o : (List<?>) app.getOrDefault("screenshots", List.of())) {
                Map<?, ?> shot = (Map<?, ?>) o;
                if (kind.equals("screenshots") && id.equals(shot.get("imageId")))
                    return send(ex, 200, "image/png", png(((Number) shot.get("widthPx")).intValue(), ((Number) shot.get("heightPx")).intValue(), id));
            }
        }
        return send(ex, 404, "text/plain", "no such image\n".getBytes(StandardCharsets.UTF_8));
    }

    /** A solid-colour RGB PNG whose colour comes from the id. */
    static byte[] png(int w, int h, String id) throws Exception {
        w = Math.max(1, Math.min(w, 4096));
        h = Math.max(1, Math.min(h, 4096));
        int rgb = id.hashCode();
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw, new Deflater(9))) {
            byte[] row = new byte[1 + 3 * w];
            for (int x = 0; x < w; x++) { row[1 + 3 * x] = (byte) (rgb >> 16 | 0x40); row[2 + 3 * x] = (byte) (rgb >> 8); row[3 + 3 * x] = (byte) (rgb | 0x20); }
            for (int y = 0; y < h; y++) z.write(row);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[] {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", ByteBuffer.allocate(13).putInt(w).putInt(h).put((byte) 8).put((byte) 2).put((byte) 0).put((byte) 0).put((byte) 0).array());
        chunk(out, "IDAT", raw.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    static void chunk(ByteArrayOutputStream out, String type, byte[] data) {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt(data.length).array());
        out.writeBytes(t);
        out.writeBytes(data);
        out.writeBytes(ByteBuffer.allocate(4).putInt((int) crc.getValue()).array());
    }

    // ---- endpoints ----

    static Map<String, Object> list(Catalog c, Map<?, ?> req) {
        Device device = device(req);
        List<String> types = strings(req, "appTypes", false);
        for (String t : types) if (!TYPES.contains(t)) throw bad("unknown appType " + t);
        String keyword = str(req, "keyword", false, "").trim().toLowerCase(Locale.ROOT);
        long page = num(req, "page", false, 1), pageSize = num(req, "pageSize", false, 20);
        if (page < 1 || pageSize < 1 || pageSize > 100) throw bad("page must be >= 1 and pageSize 1..100");
        Object expected = req.get("expectedCatalogRevision");
        if (expected != null && !(expected instanceof String)) throw bad("expectedCatalogRevision must be a string or null");
        if (expected != null && !expected.equals(c.revision)) throw new ApiError(409, 9013, "catalog revision changed to " + c.revision);
        List<Map<String, Object>> hits = new ArrayList<>();
        for (Map<String, Object> app : c.apps) {
            boolean typeOk = types.isEmpty() || types.contains(app.get("appType"));
            boolean wordOk = keyword.isEmpty() || java.util.stream.Stream.of(app.get("displayName"), app.get("packageName"), app.get("summary"))
                    .anyMatch(v -> String.valueOf(v).toLowerCase(Locale.ROOT).contains(keyword));
            if (typeOk && wordOk) hits.add(app);
        }
        hits.sort(Comparator.comparingLong((Map<String, Object> a) -> ((Number) a.get("sortOrder")).longValue())
                .thenComparing(a -> (String) a.get("displayName")));
        int from = (int) Math.min(hits.size(), (page - 1) * pageSize), to = (int) Math.min(hits.size(), from + pageSize);
        List<Object> items = new ArrayList<>();
        for (Map<String, Object> app : hits.subList(from, to)) items.add(summary(c, app, device));
        return map("list", items, "total", hits.size(), "page", page, "pageSize", pageSize, "hasMore", to < hits.size(),
                "catalogRevision", c.revision, "storeAppId", c.storeAppId, "serverTime", System.currentTimeMillis());
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> detail(Catalog c, Map<?, ?> req) {
        Device device = device(req);
        String asked = str(req, "packageName", false, null), appId = str(req, "appId", false, null);
        if (asked == null && appId == null) throw bad("packageName or appId required");
        // Stand-in only: catalog.json's "detailAnswers" names, for an asked package, the package whose detail answers
        // instead, so that tests can see the app refuse a detail of another app than the one it asked for.
        String packageName = asked == null ? null : c.detailAnswers().getOrDefault(asked, asked);
        Map<String, Object> app = c.apps.stream().filter(a -> (packageName == null || packageName.equals(a.get("packageName")))
                && (appId == null || appId.equals(a.get("appId")))).findFirst().orElseThrow(() -> new ApiError(404, 9004, "no such app"));
        List<Map<String, Object>> shots = new ArrayList<>((List<Map<String, Object>>) app.getOrDefault("screenshots", List.of()));
        shots.sort(Comparator.comparingLong(s -> ((Number) s.get("sortOrder")).longValue()));
        List<Object> screenshots = new ArrayList<>();
        for (Map<String, Object> s : shots)
            screenshots.add(map("imageId", s.get("imageId"), "url", base + "/images/screenshots/" + s.get("imageId") + ".png",
                    "widthPx", s.get("widthPx"), "heightPx", s.get("heightPx"), "sortOrder", s.get("sortOrder"), "altText", s.get("altText")));
        Map<String, Object> rel = (Map<String, Object>) app.get("release");
        Object updatedAt = app.getOrDefault("updatedAt", rel == null ? 0L : rel.get("publishedAt"));
        // Keys as app/store/dto/StoreDetailDto reads them: its "summary" is the long description, its "description" the release notes.
        return map("app", summary(c, app, device), "summary", app.get("description"), "description", app.get("releaseNotes"),
                "screenshots", screenshots, "revision", c.revision, "updatedAt", updatedAt);
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> checkUpdates(Catalog c, Map<?, ?> req) {
        Device device = device(req);
        str(req, "expectedCatalogRevision", true, null); // a different revision is answered with the current one
        if (!(req.get("installedApps") instanceof List<?> installed) || installed.size() > 500) throw bad("installedApps must be a list of at most 500");
        Map<String, String[]> queried = new LinkedHashMap<>(); // appId -> {packageName, versionCode}; the last entry per appId wins
        for (Object o : installed) {
            if (!(o instanceof Map<?, ?> m)) throw bad("installedApps entries must be objects");
            queried.put(str(m, "appId", true, null), new String[] {str(m, "packageName", true, null), String.valueOf(num(m, "versionCode", true, 0))});
        }
        List<Object> items = new ArrayList<>();
        queried.forEach((appId, q) -> {
            Map<String, Object> app = c.apps.stream().filter(a -> appId.equals(a.get("appId")) && q[0].equals(a.get("packageName"))).findFirst().orElse(null);
            Map<String, Object> summary = app == null ? null : summary(c, app, device);
            String result;
            if (app == null) result = "NOT_FOUND";
            else if (!"AVAILABLE".equals(((Map<String, Object>) summary.get("availability")).get("status"))) result = "UNAVAILABLE";
            else {
                long latest = ((Number) ((Map<String, Object>) summary.get("candidateRelease")).get("versionCode")).longValue();
                long local = Long.parseLong(q[1]);
                result = latest > local ? "UPDATE_AVAILABLE" : latest == local ? "UP_TO_DATE" : "LOCAL_NEWER";
            }
            items.add(map("appId", appId, "packageName", q[0], "result", result, "candidateRelease", summary));
        });
        return map("items", items, "catalogRevision", c.revision, "serverTime", System.currentTimeMillis());
    }

    @SuppressWarnings("unchecked")
    static Map<String, Object> resolve(Catalog c, Map<?, ?> req) throws Exception {
        device(req);
        String releaseId = str(req, "releaseId", true, null);
        for (Map<String, Object> app : c.apps) {
            Map<String, Object> rel = (Map<String, Object>) app.get("release");
            if (rel == null || !releaseId.equals(rel.get("releaseId"))) continue;
            if (Boolean.TRUE.equals(rel.get("withdrawn"))) break;
            byte[] bytes = c.files.get(releaseId);
            long now = System.currentTimeMillis();
            List<Object> signers = (List<Object>) rel.getOrDefault("signerSha256", rel.get("file") == null ? List.of(signerSha256) : List.of());
            // Keys as app/store/dto/ReleaseResolveResponse reads them: applicationLabel is the full version,
            // frozenAt the time the ticket is issued, downloadUrlExpiresAt when the URL stops being valid.
            return map("appId", app.get("appId"), "releaseId", releaseId, "packageName", app.get("packageName"),
                    "versionName", rel.get("versionName"), "applicationLabel", rel.get("versionName") + "." + rel.get("versionCode"),
                    "versionCode", rel.get("versionCode"), "sizeBytes", bytes.length, "sha256", hex(MessageDigest.getInstance("SHA-256").digest(bytes)),
                    "signerSha256", signers, "minSdk", rel.get("minSdk"), "supportedAbis", rel.get("supportedAbis"),
                    "declaredPermissions", rel.getOrDefault("declaredPermissions", List.of()),
                    "downloadUrl", base + "/files/" + releaseId + ".apk", "frozenAt", now, "downloadUrlExpiresAt", now + URL_LIFETIME_MS,
                    "catalogRevision", c.revision);
        }
        throw new ApiError(404, 9004, "no such release");
    }

    /** StoreAppSummaryDto of an app for a device, with its candidate release and availability. */
    @SuppressWarnings("unchecked")
    static Map<String, Object> summary(Catalog c, Map<String, Object> app, Device device) {
        Map<String, Object> rel = (Map<String, Object>) app.get("release");
        boolean withdrawn = rel != null && Boolean.TRUE.equals(rel.get("withdrawn"));
        List<String> abis = rel == null ? List.of() : (List<String>) rel.get("supportedAbis");
        List<String> missing = new ArrayList<>(rel == null ? List.of() : (List<String>) rel.getOrDefault("requiredFeatures", List.of()));
        missing.removeAll(device.features);
        long minSdk = rel == null ? 0 : ((Number) rel.get("minSdk")).longValue();
        String status = "AVAILABLE", reason = null;
        if (rel == null) { status = "NO_RELEASE"; reason = "NOT_PUBLISHED"; }
        else if (withdrawn) { status = "WITHDRAWN"; reason = "RELEASE_WITHDRAWN"; }
        else if (device.sdkInt < minSdk) { status = "DEVICE_INCOMPATIBLE"; reason = "MIN_SDK"; }
        else if (!abis.isEmpty() && Collections.disjoint(abis, device.abis)) { status = "DEVICE_INCOMPATIBLE"; reason = "ABI"; }
        else if (!missing.isEmpty()) status = "DEVICE_INCOMPATIBLE";
        Map<String, Object> release = rel == null || withdrawn ? null : map("releaseId", rel.get("releaseId"),
                "versionName", rel.get("versionName"), "fullVersion", rel.get("versionName") + "." + rel.get("versionCode"),
                "versionCode", rel.get("versionCode"), "sizeBytes", c.files.get(rel.get("releaseId")).length, "minSdk", rel.get("minSdk"),
                "supportedAbis", abis, "requiredFeatures", rel.getOrDefault("requiredFeatures", List.of()), "publishedAt", rel.get("publishedAt"));
        return map("appId", app.get("appId"), "packageName", app.get("packageName"), "displayName", app.get("displayName"),
                "summary", app.get("summary"), "appType", app.get("appType"), "iconUrl", base + "/images/icons/" + app.get("appId") + ".png",
                "isFeatured", app.get("isFeatured"), "sortOrder", app.get("sortOrder"), "candidateRelease", release,
                "availability", map("status", status, "reason", reason, "requiredMinSdk", rel == null ? null : minSdk,
                        "supportedAbis", abis, "missingFeatures", missing));
    }

    // ---- request fields ----

    static ApiError bad(String message) { return new ApiError(400, 9001, message); }

    static Device device(Map<?, ?> req) {
        if (!(req.get("device") instanceof Map<?, ?> d)) throw bad("device required");
        return new Device(num(d, "sdkInt", true, 0), strings(d, "supportedAbis", true), strings(d, "features", false));
    }

    static String str(Map<?, ?> m, String key, boolean required, String absent) {
        Object v = m.get(key);
        if (v == null && !required) return absent;
        if (!(v instanceof String s)) throw bad(key + " must be a string");
        return s;
    }

    static long num(Map<?, ?> m, String key, boolean required, long absent) {
        Object v = m.get(key);
        if (v == null && !required) return absent;
        if (!(v instanceof Long n)) throw bad(key + " must be an integer");
        return n;
    }

    static List<String> strings(Map<?, ?> m, String key, boolean required) {
        Object v = m.get(key);
        if (v == null && !required) return List.of();
        if (!(v instanceof List<?> l) || !l.stream().allMatch(x -> x instanceof String)) throw bad(key + " must be a list of strings");
        return l.stream().map(String.class::cast).toList();
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static String hex(byte[] b) { return HexFormat.of().formatHex(b); }

    // ---- JSON ----

    /** Minimal JSON reader: objects to LinkedHashMap, arrays to ArrayList, integers to Long, other numbers to Double. */
    static final class JsonReader {
        final String s;
        int i;
        JsonReader(String s) { this.s = s; }

        Object read() {
            Object v = value();
            ws();
            if (i != s.length()) throw error("trailing data");
            return v;
        }

        RuntimeException error(String what) { return new IllegalArgumentException(what + " at " + i); }
        void ws() { while (i < s.length() && " \t\r\n".indexOf(s.charAt(i)) >= 0) i++; }
        boolean eat(char ch) { ws(); if (i < s.length() && s.charAt(i) == ch) { i++; return true; } return false; }
        void expect(char ch) { if (!eat(ch)) throw error("expected '" + ch + "'"); }

        Object value() {
            ws();
            if (i >= s.length()) throw error("unexpected end");
            char ch = s.charAt(i);
            if (ch == '{') {
                i++;
                Map<String, Object> m = new LinkedHashMap<>();
                if (eat('}')) return m;
                do { ws(); String k = string(); expect(':'); m.put(k, value()); } while (eat(','));
                expect('}');
                return m;
            }
            if (ch == '[') {
                i++;
                List<Object> l = new ArrayList<>();
                if (eat(']')) return l;
                do l.add(value()); while (eat(','));
                expect(']');
                return l;
            }
            if (ch == '"') return string();
            for (String word : new String[] {"true", "false", "null"})
                if (s.startsWith(word, i)) { i += word.length(); return word.equals("null") ? null : Boolean.valueOf(word); }
            Matcher m = Pattern.compile("-?(0|[1-9]\\d*)(\\.\\d+)?([eE][+-]?\\d+)?").matcher(s).region(i, s.length());
            if (!m.lookingAt()) throw error("unexpected '" + ch + "'");
            i = m.end();
            return m.group(2) == null && m.group(3) == null ? (Object) Long.parseLong(m.group()) : (Object) Double.parseDouble(m.group());
        }

        String string() {
            if (i >= s.length() || s.charAt(i) != '"') throw error("expected string");
            StringBuilder b = new StringBuilder();
            for (i++; ; i++) {
                if (i >= s.length()) throw error("unterminated string");
                char ch = s.charAt(i);
                if (ch == '"') { i++; return b.toString(); }
                if (ch < 0x20) throw error("control character in string");
                if (ch != '\\') { b.append(ch); continue; }
                char e = s.charAt(++i);
                switch (e) {
                    case '"', '\\', '/' -> b.append(e);
                    case 'b' -> b.append('\b');
                    case 'f' -> b.append('\f');
                    case 'n' -> b.append('\n');
                    case 'r' -> b.append('\r');
                    case 't' -> b.append('\t');
                    case 'u' -> { b.append((char) Integer.parseInt(s.substring(i + 1, i + 5), 16)); i += 4; }
                    default -> throw error("bad escape");
                }
            }
        }
    }

    static final class JsonWriter {
        static String write(Object v) { StringBuilder b = new StringBuilder(); write(v, b); return b.toString(); }

        static void write(Object v, StringBuilder b) {
            if (v == null || v instanceof Number || v instanceof Boolean) b.append(v);
            else if (v instanceof Map<?, ?> m) {
                b.append('{');
                String sep = "";
                for (Map.Entry<?, ?> e : m.entrySet()) { b.append(sep); write(String.valueOf(e.getKey()), b); b.append(':'); write(e.getValue(), b); sep = ","; }
                b.append('}');
            } else if (v instanceof Collection<?> l) {
                b.append('[');
                String sep = "";
                for (Object o : l) { b.append(sep); write(o, b); sep = ","; }
                b.append(']');
            } else {
                b.append('"');
                for (char ch : v.toString().toCharArray()) {
                    if (ch == '"' || ch == '\\') b.append('\\').append(ch);
                    else if (ch < 0x20) b.append(String.format("\\u%04x", (int) ch));
                    else b.append(ch);
                }
                b.append('"');
            }
        }
    }
}
