// Stand-in for the Fennolio novel app's backend REST server. It keeps everything in memory,
// seeds books/config/products from seed.json, and is used by the Robolectric tests (same JVM)
// and by the start command. It is not the real service: answers are computed from the request
// and the in-memory Store, and nothing is ever paid, mailed or verified with a third party.
package backend;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;
import java.io.*;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.util.*;
import java.util.concurrent.Executors;
import java.util.stream.Collectors;
import java.util.zip.CRC32;

public final class BackendServer {
  /** Error codes. The login/register screens mark the email field for 1002004 and the password field for 1001001/1001003. */
  public static final int E_BAD_REQUEST = 1000001, E_TOKEN = 1001002, E_PASSWORD = 1001001, E_CODE = 1001003,
      E_EMAIL = 1002004, E_THIRD_PARTY = 1003001, E_NOT_FOUND = 5001001, E_NO_COINS = 5003024, E_LOCKED = 5003022,
      E_TAKEN_DOWN = 5003006;

  static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
  private static final SecureRandom RND = new SecureRandom();

  private final HttpServer http;
  private final Store store;
  private final Map<String, Route> routes = new HashMap<>();
  private final List<String> calls = Collections.synchronizedList(new ArrayList<>());

  interface Handler { Object handle(Req r) throws Exception; }
  record Route(String name, String method, Handler handler) {}

  /** A handled failure: answered as {"code":code,"msg":msg,"data":null}. */
  public static final class ApiError extends RuntimeException {
    final int code;
    ApiError(int code, String msg) { super(msg); this.code = code; }
  }

  /** An answer sent as-is, without the {code,msg,data} envelope. */
  record Raw(Object body) {}

  // ---------------------------------------------------------------- lifecycle

  private BackendServer(int port, Store store) throws IOException {
    this.store = store;
    http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    http.createContext("/", this::serve);
    http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend-stub"); t.setDaemon(true); return t; }));
    registerRoutes();
    http.start();
  }

  public static BackendServer start(int port) {
    try { return new BackendServer(port, new Store(loadSeed())); }
    catch (IOException e) { throw new UncheckedIOException(e); }
  }

  public String baseUrl() { return "http://127.0.0.1:" + http.getAddress().getPort() + "/"; }
  public int port() { return http.getAddress().getPort(); }
  public void stop() { http.stop(0); ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow(); }
  public Store store() { return store; }
  /** Names of the NovelApi methods (or plain paths) called so far, in order. */
  public List<String> calls() { synchronized (calls) { return new ArrayList<>(calls); } }
  /** The 6-digit code last "mailed" to this email by sendEmail, or null. */
  public String emailCode(String email) { synchronized (store) { return store.emailCodes.get(norm(email)); } }
  /** Mark an order paid: getOrderState then answers "2", the state the app treats as paid. */
  public void setOrderPaid(String orderNo) { setOrderState(orderNo, "2"); }
  public void setOrderState(String orderNo, String state) { synchronized (store) { store.orderStates.put(orderNo, state); } }

  public static void main(String[] args) {
    BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
    System.out.println(s.baseUrl());
  }

  static JsonObject loadSeed() throws IOException {
    InputStream in = BackendServer.class.getResourceAsStream("/backend/seed.json");
    if (in == null) in = Files.newInputStream(Path.of("stubs/backend/seed.json"));
    try (Reader rd = new InputStreamReader(in, StandardCharsets.UTF_8)) { return JsonParser.parseReader(rd).getAsJsonObject(); }
  }

  // ---------------------------------------------------------------- HTTP plumbing

  private void serve(HttpExchange ex) throws IOException {
    int status = 200;
    Object out;
    String path = ex.getRequestURI().getRawPath().replaceFirst("^/+", "");
    try {
      Req r = new Req(this, ex, path);
      if (path.startsWith("stub-files/")) { files(ex, path); return; }
      if (path.startsWith("resources/app_resources/")) { appResources(ex); return; }
      Route route = routes.get(path);
      if (route == null) { status = 404; throw new ApiError(404, "no such route: /" + path); }
      calls.add(route.name);
      if (!route.method.equals(ex.getRequestMethod())) { status = 405; throw new ApiError(405, route.name + " expects " + route.method); }
      Object data;
      synchronized (store) { data = route.handler.handle(r); }
      out = data instanceof Raw raw ? raw.body : envelope(0, "success", data);
    } catch (ApiError e) {
      out = envelope(e.code, e.getMessage(), null);
    } catch (Exception e) {
      status = 500;
      out = envelope(500, "server error: " + e, null);
    }
    send(ex, status, "application/json; charset=utf-8", GSON.toJson(out).getBytes(StandardCharsets.UTF_8));
  }

  static JsonObject envelope(int code, String msg, Object data) {
    return o("code", code, "msg", msg, "data", data);
  }

  private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
    send(ex, status, type, body, false);
  }

  private static void send(HttpExchange ex, int status, String type, byte[] body, boolean chunked) throws IOException {
    ex.getResponseHeaders().set("Content-Type", type);
    if (ex.getRequestMethod().equals("HEAD")) {   // the chapter downloader's trial request: headers only
      ex.sendResponseHeaders(status, -1);
      ex.close();
      return;
    }
    ex.sendResponseHeaders(status, chunked ? 0 : body.length == 0 ? -1 : body.length);
    try (OutputStream os = ex.getResponseBody()) { os.write(body); }
  }

  /** Files the JSON answers point at: chapter zips, uploaded images, the payment placeholder page. */
  private void files(HttpExchange ex, String path) throws IOException {
    String[] p = path.split("/");
    byte[] body = null;
    String type = "application/octet-stream";
    synchronized (store) {
      if (p.length == 4 && p[1].equals("chapter")) body = chapterZip(intOf(p[2]), intOf(p[3].replace(".zip", "")));
      else if (p.length == 3 && p[1].equals("img")) { body = store.images.get(p[2]); type = "image/*"; }
      else if (p.length == 3 && p[1].equals("bg")) { body = backgroundImage(p[2]); type = "image/png"; }
      else if (p.length == 2 && p[1].equals("pay")) {
        body = "<html><body>Payments are not available on this test server.</body></html>".getBytes(StandardCharsets.UTF_8);
        type = "text/html";
      }
    }
    if (body == null) send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
    // chapter zips go in chunks, without a length: the chapter downloader then neither asks HEAD for one nor reserves disk space
    else send(ex, 200, type, body, p[1].equals("chapter"));
  }

  /** A reading background's placeholder image: a plain fill in its colour, page-sized, or a small swatch for "-sm". */
  private byte[] backgroundImage(String name) throws IOException {
    JsonArray seeded = store.seed.getAsJsonArray("backgrounds");
    int i = intOf(name.replaceFirst("(-sm)?\\.png$", ""));
    if (i < 0 || i >= seeded.size()) return null;
    boolean small = name.contains("-sm");
    int width = small ? 48 : 360, height = small ? 48 : 640;
    int[] pixels = new int[width * height];
    Arrays.fill(pixels, java.awt.Color.decode(seeded.get(i).getAsJsonObject().get("backgroundColor").getAsString()).getRGB());
    java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(width, height, java.awt.image.BufferedImage.TYPE_INT_RGB);
    image.setRGB(0, 0, width, height, pixels, 0, width);
    ByteArrayOutputStream png = new ByteArrayOutputStream();
    javax.imageio.ImageIO.write(image, "png", png);
    return png.toByteArray();
  }

  /** The app's image resources zip (placeholder images the app unpacks and shows by name). */
  private void appResources(HttpExchange ex) throws IOException {
    InputStream found = BackendServer.class.getResourceAsStream("/backend/app_resources.zip");
    try (InputStream in = found != null ? found : Files.newInputStream(Path.of("stubs/backend/app_resources.zip"))) {
      send(ex, 200, "application/zip", in.readAllBytes());
    }
  }

  /** One parsed request: query parameters, JSON body, headers, and the token's user. */
  static final class Req {
    final Map<String, String> q = new HashMap<>();
    final JsonObject body;
    final byte[] raw;
    final HttpExchange ex;
    final BackendServer srv;

    Req(BackendServer srv, HttpExchange ex, String path) throws IOException {
      this.srv = srv; this.ex = ex;
      String query = ex.getRequestURI().getRawQuery();
      if (query != null) for (String kv : query.split("&")) {
        int i = kv.indexOf('=');
        if (i > 0) q.put(dec(kv.substring(0, i)), dec(kv.substring(i + 1)));
        else if (!kv.isEmpty()) q.put(dec(kv), "");
      }
      raw = ex.getRequestBody().readAllBytes();
      JsonObject b = new JsonObject();
      String ct = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
      if (raw.length > 0 && !ct.startsWith("multipart")) {
        try {
          JsonElement e = JsonParser.parseString(new String(raw, StandardCharsets.UTF_8));
          if (e.isJsonObject()) b = e.getAsJsonObject();
        } catch (JsonParseException ignored) { }
      }
      body = b;
    }

    static String dec(String s) { return URLDecoder.decode(s, StandardCharsets.UTF_8); }
    String header(String name) { return ex.getRequestHeaders().getFirst(name); }
    String str(String k) {
      if (q.containsKey(k)) return q.get(k);
      JsonElement e = body.get(k);
      return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }
    String str(String k, String def) { String v = str(k); return v == null ? def : v; }
    int num(String k, int def) { String v = str(k); return v == null || v.isBlank() ? def : intOf(v.trim().replaceFirst("\\.0+$", "")); }  // the app sends some offsets as doubles ("30.0")
    int need(String k) { String v = str(k); if (v == null || v.isBlank()) throw new ApiError(E_BAD_REQUEST, k + " is required"); return intOf(v.trim()); }
    /** The user named by the "token" header, or null. */
    Store.User userOrNull() { String t = header("token"); return t == null ? null : srv.store.byToken.get(t); }
    Store.User user() {
      Store.User u = userOrNull();
      if (u == null) throw new ApiError(E_TOKEN, "token is missing or invalid, please log in again");
      return u;
    }
  }

  static int intOf(String s) {
    try { return Integer.parseInt(s); } catch (NumberFormatException e) { throw new ApiError(E_BAD_REQUEST, "not a number: " + s); }
  }

  static String norm(String email) { return email == null ? null : email.trim().toLowerCase(Locale.ROOT); }

  /** {@code o("a",1,"b",x)} builds a JsonObject; values go through Gson. */
  static JsonObject o(Object... kv) {
    JsonObject j = new JsonObject();
    for (int i = 0; i < kv.length; i += 2) j.add((String) kv[i], kv[i + 1] instanceof JsonElement e ? e : GSON.toJsonTree(kv[i + 1]));
    return j;
  }

  static JsonArray arr(Collection<?> items) {
    JsonArray a = new JsonArray();
    for (Object x : items) a.add(x instanceof JsonElement e ? e : GSON.toJsonTree(x));
    return a;
  }

  static <T> List<T> page(List<T> all, int offset, int limit) {
    int from = Math.max(0, Math.min(offset, all.size()));
    return all.subList(from, limit <= 0 ? all.size() : Math.min(all.size(), from + limit));
  }

  /** AES/ECB/PKCS5 + Base64, the scheme the app's AesUtils.decrypt expects (key right-padded with '0' to 32 chars). */
  static String aes(String plain, String key) {
    try {
      StringBuilder k = new StringBuilder(key);
      while (k.length() < 32) k.append('0');
      Cipher c = Cipher.getInstance("AES/ECB/PKCS5Padding");
      c.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(k.toString().getBytes(StandardCharsets.UTF_8), "AES"));
      return Base64.getEncoder().encodeToString(c.doFinal(plain.getBytes(StandardCharsets.UTF_8)));
    } catch (Exception e) { throw new IllegalStateException(e); }
  }

  // ---------------------------------------------------------------- routes

  private void get(String name, String path, Handler h) { routes.put(path, new Route(name, "GET", h)); }
  private void post(String name, String path, Handler h) { routes.put(path, new Route(name, "POST", h)); }

  /** Route = one of these prefixes + the rest of the hex string from NovelApi's annotation, verbatim. */
  private static final String A = "78efc62c47c60bf8873aa6e01b06af55", B = "5acfc7c9dce8facbbab28165c0cf98cb";

  private void registerRoutes() {
    Store s = store;
    // --- start-up path
    get("getConfig", B + "93e68a3d10c11983f37d7f82406f2c8c", r -> config(r.userOrNull()));
    get("checkDeviceRegistered", B + "4adba8c583ed78acabdda1ad43ba9c7a0219c2bf9c831c2558cf62f87e43d5fb",
        r -> s.byDevice.containsKey(r.str("deviceId", "")));
    post("regDeviceID", B + "145fd1ced6c175409d49033ebf1feb0fc24835b3b20cc5b26cf2836c778cea5e", this::guestLogin);
    // getAccount and getProfile share one path; the answer carries both beans' fields.
    get("getAccount/getProfile", B + "99438a92aafbcbbe69e4f99c5bb1ed9d", r -> account(r.user()));
    get("getStringByType", B + "21f7a6f6cea26fbd5fa4ff1aa866d992325e9cab987571d92e4f1c808cf9d1b1", r -> {
      Store.User u = r.user();
      return r.num("type", 1) == 1 ? (u.isVip() ? "1" : "0") : "";
    });
    get("getPopData", B + "da356dddc1b0636cc04fde20399b2b1721d7c9824e0614395bcb816951ab5dae", this::pops);
    get("getAccountStatus", B + "bdcaee3501792729b258ccc65fdb982d20f662ecf86c46e741e42df76287f7a0", r -> !r.user().guest);

    // --- login / account
    post("register", B + "2972558385b52786465aa58a9152916c", this::register);
    post("loginV2", B + "24df09f073d9db3a87c9f7bc0d1e59adbfb4211e3f93051d7cedc388a32db76d", this::login);
    get("sendEmail", B + "65fcd7f5beb823d692e3f491c0ab30bdfda51ba659a62622f0d05bcc0d34e58a", r -> {
      String email = checkEmail(r.str("email"));
      s.emailCodes.put(email, String.format("%06d", RND.nextInt(1_000_000)));
      return null;
    });
    Handler refuse = r -> { throw new ApiError(E_THIRD_PARTY, "third-party sign-in cannot be verified on this server"); };
    post("loginWithThirdAccount", B + "4df6fd21df3f2a0cce46a17c823ea4c177e01ecc4880e9944f8ba0e59533f2f1", refuse);
    post("loginByPhone", B + "eb0e20522803dac483853bea8362f96f0dcd99cdd0e405e402b6a0b63528fc5c", refuse);
    post("refreshLogin", B + "4aafabcbf46a8a6b64505e00718ab64c00b6dcf02333e15ba8fbee550f1138d8", r -> r.str("email") == null ? loginResult(r.user(), false, 0) : resetPassword(r));
    post("postLogout", A + "1dcffb47b6124baf37ee05f9fb32b2d2437cd6b8723303ee1e7e10f682f11336", r -> { s.logout(r.user()); return null; });
    post("postAccountUpdate", B + "b3719dbe63bd40ce4303ee0b4cdf1966456651afeaf2ec744afaa147ffb7142c", r -> {
      Store.User u = r.user();
      u.nickname = r.str("nickname", u.nickname); u.avatar = r.str("avatar", u.avatar);
      u.gender = r.num("gender", u.gender); u.birthday = r.str("birthday", u.birthday);
      u.contactEmail = r.str("email", u.contactEmail);
      return null;
    });
    post("postBindPhone", A + "1dcffb47b6124baf37ee05f9fb32b2d278c80450fda3aa7828754d727e58a9e4", r -> {
      String phone = r.str("phone", r.str("phoneNumber", ""));
      if (!phone.matches("\\+?[0-9]{6,15}")) throw new ApiError(E_BAD_REQUEST, "invalid phone number");
      r.user().phone = phone;
      return null;
    });
    post("postAccountCheck", B + "4875573133ff096c02407679ffdcb2bf9ba27dfabaf0dcd186896e41af257a52", r -> {
      String email = norm(r.str("email", r.user().email));
      return email != null && Objects.equals(s.emailCodes.get(email), r.str("emailCode", r.str("code")));
    });
    post("postAccountRequest", B + "5cad2d74750ad7c457fa8d4dab814f0cec4e3ea1a89b413ce04209592dd49b2d", r -> { r.user().events.add("accountRequest " + r.body); return null; });
    post("postAccountAction", B + "2e8ef179c27b39589ae7d2ae6422c70401aac078de26b3d97f7f5ff5c51e5e63", r -> { s.delete(r.user()); return null; });
    get("getAccountCancellationInfo", B + "a95531586a44198400e5f52c050ae6acd7498ce43399691d1347954f25911995c9550d585dfe5c762bd48182dec73a18", r -> {
      Store.User u = r.user();
      long books = u.unlocked.stream().map(k -> k.split(":")[0]).distinct().count();
      return o("coin", u.coin, "bonus", u.bonus, "freePassCount", u.freePass, "unlockedBooks", books);
    });
    post("syncPersonalData", B + "44afee504800f0c44dac39d0cf2317d140ee1a1e24d2c7b7b2f74927e8b0fb81", r -> { r.user(); return null; });
    post("uploadImage", "vendor-service/storage/upload/ncImg", this::upload);

    // --- shelf / library
    get("getLibraryData", A + "c21ecf127296ea5495d1fece18b244aad8077cfd041108a927f173ffc0863938", this::library);
    post("postAddShelf", A + "c4d007fe6bc2e713a2c6b4a47975c02a", r -> {
      Store.User u = r.user();
      u.shelf.add(s.book(r.need("bookId")).get("id").getAsInt());
      return o("awardAmount", s.claimShelfAward(u));
    });
    post("postBookshelfAdd", B + "9482ac3e13f2b6a4aed918feea7c08bb", r -> o("awardAmount", s.claimShelfAward(r.user())));
    post("getBookshelfAddInfo", B + "64453c4404e87d4178f64eed8d8b094676561b8fa2e6a9cd406f72b9c65aa33d",
        r -> o("awardAmount", r.user().shelfAwardClaimed ? 0 : s.seed.get("shelfAward").getAsInt()));
    post("removeBookshelf", A + "d25107de2ccb472e898564f931b6829a", r -> { removeFromShelf(r.user(), r.str("bookId", r.str("bookIds", ""))); return null; });
    post("deleteShelfBook", A + "9ea7353d071f8c1971f27c992b2854ab", r -> { removeFromShelf(r.user(), r.str("id", "")); return null; });
    post("isBookFavorited", A + "409a2bdd7e6880888db923bb57c56936730f07a4907a68258b70948583b074d3", r -> r.user().shelf.contains(r.need("bookId")));
    get("getShelfData", A + "b65d93d5e2b72e70928650fbe4f86d5e10614e27cffd006d035bee66a8da259a", r -> {
      Store.User u = r.user();
      String ids = r.str("bookId", "");
      Collection<Integer> which = ids.isBlank() ? u.shelf : idList(ids);
      return arr(which.stream().map(id -> details(s.book(id), u)).toList());
    });
    get("getReadHistory", A + "1dcffb47b6124baf37ee05f9fb32b2d27949887a2773d5a4c64d2e5a577ee582", r -> {
      Store.User u = r.user();
      List<JsonObject> all = u.history.values().stream().sorted((a, b) -> Long.compare(b.time, a.time))
          .map(h -> historyItem(h, u)).toList();
      return o("items", arr(page(all, r.num("offset", 0), r.num("limit", 20))));
    });
    post("deleteHistoryItem", A + "b3168abafa3d628535733f5f3b9e0e65d852bda96e9f03a08bcbe9a64028a6db", r -> {
      Store.User u = r.user();
      String ids = r.str("id", "");
      if (ids.isBlank()) u.history.clear(); else idList(ids).forEach(u.history::remove);
      return null;
    });

    // --- books, catalogue, reading
    Handler detail = r -> {
      int id = r.need("bookId");
      if (takenDown(id)) throw new ApiError(E_TAKEN_DOWN, "this book has been taken off the shelves");
      return details(s.book(id), r.userOrNull());
    };
    get("getBookDetails", A + "ce4f02dc3d6f0265c0b64e63d360dbb1", detail);
    get("getBookInfo", A + "fbfbb3d75fdd26b5a6a7790b1e476d81", detail);
    get("getChapterList", A + "e4141824092f4c962220969387cd49c6f7b4671fe1238dffcaaca1983547a1ea",
        r -> catalogue(s.book(r.need("bookId")), r.userOrNull(), 1));
    get("getCataloguesFrom", A + "84dfbd829d552a60e48567d8289ee6d598ad9be6b9ef686b20af963e1a134dc9",
        r -> catalogue(s.book(r.need("bookId")), r.userOrNull(), r.num("minChapter", 1)));
    get("getChapterContent", A + "250a07b24fd16f74ed9b72d607c9d29a3f4dd781f035e844100324ac4ac0c4f5", this::chapterContent);
    post("getChapterUnlockState", A + "ac89adaef53ac8cd7550bc9ced79f41a", r -> {
      JsonObject b = s.book(r.need("bookId"));
      int ch = r.need("chapter");
      JsonObject c = s.chapter(b, ch);
      Store.User u = r.user();
      int price = price(c), type = r.num("type", 0);
      // Unlocks the chapter, paid the way the app asks: 0 coins, 1 bonus, 3 all coins then bonus, 4 a pass card.
      if (!u.canRead(b, ch, price)) {
        if (type == 0 && u.coin >= price) u.coin -= price;
        else if (type == 1 && u.bonus >= price) u.bonus -= price;
        else if (type == 3 && u.coin > 0 && u.coin + u.bonus >= price) { u.bonus -= price - u.coin; u.coin = 0; }
        else if (type == 4 && u.freePass > 0) u.freePass--;
        else throw new ApiError(E_NO_COINS, "not enough coins to unlock this chapter");
        u.unlocked.add(b.get("id").getAsInt() + ":" + ch);
      }
      return o("bookId", b.get("id"), "chapter", ch, "unlocked", true,
          "needCoin", price, "needBonus", price, "coin", u == null ? 0 : u.coin, "bonus", u == null ? 0 : u.bonus);
    });
    get("getBookUnlockInfo", A + "faa72c4df52b7733bb37b972ba7d317e353bfe989f82a5d0588ab2e5226dc342", r -> {
      JsonObject d = details(s.book(r.need("bookId")), r.userOrNull());
      return o("isFree", d.get("isFree"), "percent", d.get("percent"), "progress", d.get("progress"), "autoUnlock", d.get("autoUnlock"));
    });
    get("setAutoUnlock", A + "faa72c4df52b7733bb37b972ba7d317e7db395893dace80719162a576e78d761", r -> {
      Store.User u = r.user();
      int id = s.book(r.need("bookId")).get("id").getAsInt();
      if (r.num("switchOn", 0) != 0) u.autoUnlock.add(id); else u.autoUnlock.remove(id);
      return null;
    });
    get("getAutoUnlockList", A + "faa72c4df52b7733bb37b972ba7d317e8cf115d9d1470e0fd3dca4eea91f3231", r -> {
      Store.User u = r.user();
      List<JsonObject> all = u.autoUnlock.stream().map(id -> card(s.book(id), u)).toList();
      return o("items", arr(page(all, r.num("offset", 0), r.num("limit", 20))));
    });
    get("getUnlockButtonMsg", A + "b50f1826a3f20c3f1f21626e0227006a2b4cda02f5f10e632dcf18bec415e250", r -> {
      JsonObject b = s.book(r.need("bookId"));
      return o("discount", 0, "showDownload", !lockedChapters(b, r.userOrNull(), 1).isEmpty(), "showOff", false);
    });
    get("getBookConsume", A + "b50f1826a3f20c3f1f21626e0227006a8f69950937176ffcf92211e864e7dbae", r -> {
      JsonObject b = s.book(r.need("bookId"));
      List<Integer> locked = lockedChapters(b, r.userOrNull(), r.num("startChapterIndex", 1));
      List<JsonObject> options = new ArrayList<>();
      // one option per size, then all remaining; unlockType names the option (its chapter count, -1 = all) for the batch request
      for (int n : new TreeSet<>(List.of(1, 3, locked.size()))) {
        if (n == 0 || n > locked.size()) continue;
        int cost = locked.subList(0, n).stream().mapToInt(ch -> price(s.chapter(b, ch))).sum();
        int type = n == locked.size() ? -1 : n;
        options.add(o("coinConsume", cost, "discount", 0, "unlockType", type, "unlockChapterNum", type, "chapterNum", n));
      }
      return arr(options);
    });
    get("getPassCardData", B + "c9d6f6e4a2b028966a16ed0d9a0d54c317b99873d37164e660c298d3231a8eab", r -> {
      s.book(r.need("bookId"));
      return o("general", r.user().freePass, "special", 0);
    });
    get("getBookBackgrounds", A + "87936a7b9e08d8ff1e3ffe6df4d982510bb82b068348732e3d617a662920b593", r -> {
      JsonArray out = new JsonArray();   // image backgrounds: their images are served from stub-files/bg/
      JsonArray seeded = s.seed.getAsJsonArray("backgrounds");
      for (int i = 0; i < seeded.size(); i++) {
        JsonObject b = seeded.get(i).getAsJsonObject().deepCopy();
        b.addProperty("bgImg", baseUrl() + "stub-files/bg/" + i + ".png");
        b.addProperty("bgSmImg", baseUrl() + "stub-files/bg/" + i + "-sm.png");
        out.add(b);
      }
      return out;
    });
    get("getSimilarBooks", A + "ec2a02c0717340141e32f7db9d05ef900a243514360d81aeba053593050de411",
        r -> o("items", arr(similar(s.book(r.need("bookId")), r.userOrNull()))));
    Handler lastRead = r -> o("items", arr(takenDown(r.need("bookId")) ? s.booksByScore().stream().map(b -> card(b, r.userOrNull())).toList()
        : similar(s.book(r.need("bookId")), r.userOrNull())));
    get("getLastReadRecommend", A + "8ce4de039defe045b274dc969d92dbd2ca91cc10e500a26b618c2a96d01d18db", lastRead);
    get("getLastReadRecommendV2", A + "705b8878ddbee2fee4127c25e1beeb7e8d77533b181462abed5f366fc092c49ed3a5a3d911174ac301e1168038f6ed99", lastRead);
    get("getHomeRecommend", A + "b68615090d8c1c1b561e14b391ec9c040b564a694f7f7772f57fea4d9242aec1", r -> {
      Store.User u = r.userOrNull();
      List<JsonObject> items = new ArrayList<>();
      if (u != null) u.history.values().stream().sorted((a, b) -> Long.compare(b.time, a.time))
          .forEach(h -> items.add(put(card(s.book(h.bookId), u), "isRecommend", false)));
      if (items.isEmpty()) s.booksByScore().stream().limit(3).forEach(b -> items.add(put(card(b, u), "isRecommend", true)));
      return o("items", arr(items));
    });
    get("getGuessData", A + "ed81b7979920b6702d21c811fa8277fda91c10817b7333781cceec874abcf80b", r -> {
      Store.User u = r.userOrNull();
      return o("items", arr(s.booksByScore().stream().filter(b -> u == null || !u.shelf.contains(b.get("id").getAsInt()))
          .map(b -> card(b, u)).toList()));
    });

    // --- search
    get("searchBooks", A + "d7b7d912f1fe9e5538fa3bc822e47def", r -> {
      String kw = r.str("keyword", "");
      List<JsonObject> hits = search(kw).stream().map(b -> put(put(card(b, r.userOrNull()), "keyWord", kw), "type", r.num("type", 1))).toList();
      return o("items", arr(page(hits, r.num("offset", 0), r.num("limit", 20))));
    });
    get("getSearchHints", A + "bb8869e1520972e0b1fa53be0506582318f0975402b6ec403ba6942e3f73a97c", r -> {
      String kw = r.str("keyword", "");
      List<JsonObject> hints = new ArrayList<>();
      if (!kw.isBlank()) for (JsonObject b : search(kw)) hints.add(o("keyWord", b.get("name").getAsString(), "type", 1, "bookId", b.get("id")));
      return o("items", arr(hints));
    });
    Handler hot = r -> o("items", o("bookInfoItems", arr(s.booksByScore().stream().map(b -> card(b, r.userOrNull())).toList()),
        "hotWords", s.seed.get("hotWords")));
    get("getSearchHotWords", A + "9340c6135df986b98b94bb172a452665d27b60d91b80f6dab0b563c4766942e8", hot);
    get("getSearchHotList", A + "28a844e7e444a81f3882b3840efd6778", hot);
    get("getSearchTab", B + "07fe343524041ddadde9e59a963bba13ce2322258fe53e4d5d936b3b55d6d126",
        r -> o("items", arr(List.of(o("type", 1, "name", "Books", "count", s.books.size())))));

    // --- discover / genres
    get("getDiscoverTabs", A + "9a4405d1972cc8e114f1ade85725670a6c3fd5ba7f238bab1948a210713225af", r -> s.seed.getAsJsonObject("discover").get("tabs"));
    get("getDiscoverColumn", A + "9a4405d1972cc8e114f1ade85725670a108a0620431d227c99bf47d2ade70b8a", r -> {
      int home = r.need("homePageCode");
      List<JsonObject> cols = s.columns().stream().filter(c -> c.get("homepageCode").getAsInt() == home)
          .map(c -> o("homepageCode", c.get("homepageCode"), "placeCode", c.get("placeCode"), "name", c.get("name"), "layoutType", c.get("layoutType"))).toList();
      if (cols.isEmpty()) throw new ApiError(E_NOT_FOUND, "no such discover tab: " + home);
      return o("banners", banners(), "list", arr(cols));
    });
    get("getDiscoverData", A + "9a4405d1972cc8e114f1ade85725670a2bbd4c4e63bd366f6d82f2ec838b9cefff284039e246829cd476a2d816c000e2",
        r -> columnDetails(s.column(r.need("homepageCode"), r.need("placeCode")), r.userOrNull()));
    get("getDiscoverBanners", A + "bf6b87e046ec66835c10faab45f658d3109ae1b1401640c26cf10dafd653959e", r -> banners());
    Handler columnPage = r -> {
      String place = r.str("placeCode", r.str("cid"));
      List<JsonObject> books = place == null || place.isBlank() ? s.booksByScore()
          : s.columns().stream().filter(c -> c.get("placeCode").getAsString().equals(place)).findFirst()
           .map(c -> ids(c.getAsJsonArray("bookIds")).stream().map(s::book).toList()).orElseGet(() -> byTag(intOf(place)));
      int off = r.num("offset", 0);
      List<JsonObject> items = page(books, off, r.num("limit", 20)).stream().map(b -> card(b, r.userOrNull())).toList();
      return o("bookInfoItems", arr(items), "offset", off + items.size());
    };
    get("getColumnBooks", A + "97b6b881feb8d55e965d0c12d7080c7273e80fdebfb74feb8cb8ef791fe8387e", columnPage);
    get("getDiscoverItemsV3", A + "6be3ba0d52563f43cd328ed8b7fa2bc8a2137b7011e9fa67a8fc291c4fab893c", columnPage);
    post("getColumnItems", A + "247b63fe9343fa54676ad4b39d61268ea8693f521e029775e7a5d2f4a5321fdc", r -> {
      JsonObject page = (JsonObject) columnPage.handle(r);
      return o("items", page.get("bookInfoItems"));
    });
    get("getDiscoverItems", A + "6be3ba0d52563f43cd328ed8b7fa2bc858dda9225a0fda1737ca64d9d90e0096", r -> {
      int cid = r.num("cid", 0);
      List<JsonObject> books = cid == 0 ? s.booksByScore() : byTag(cid);
      return o("items", arr(page(books, r.num("offset", 0), r.num("limit", 20)).stream().map(b -> card(b, r.userOrNull())).toList()));
    });
    get("getCategoryTags", A + "f5b8afc4abf30bf02cb6d3b8c109ef9a6f9e3b894eb19663a04b50af0c5b0594", r -> o("items", arr(s.tags().stream()
        .map(t -> o("id", t.get("id"), "tagId", t.get("id"), "tagName", t.get("tagName"), "name", t.get("tagName"), "bookCount", byTag(t.get("id").getAsInt()).size())).toList())));
    get("getGenresTags", A + "6be3ba0d52563f43cd328ed8b7fa2bc8abd2870058af3b121f1a026f361af3ac3df1559d862e573fd5ca3efac2292b54", r -> genres(r.num("type", 1)));

    // --- coins, membership, orders
    Handler products = r -> products(r.userOrNull());
    get("getProductList", B + "c9575cc3247a3702b6e8c3fd7e8412df", products);
    get("getProductDataByPayment", B + "9a8e1c92d7e8c1634c21d9e98f6cf0515a553bff1ab9a8e747ccb75494c4a06c", products);
    get("getBookProductDetail", B + "f8371d025bcc693c1e5afea84c26ead2427b422fb00ef375568a46c39c4fac0a", products);
    get("getVipInfoLists", B + "07c0e2dc5cc9b9cbcda5caa2eb7b0f67044e2117f795d08919cc49cfaab943b3", r -> {
      List<JsonObject> plans = new ArrayList<>();
      for (JsonElement e : s.seed.getAsJsonArray("vipPlans")) {
        JsonObject p = e.getAsJsonObject().deepCopy();
        put(p, "type", 2,
            "totalCoinValue", p.get("onceCoinValue").getAsInt() + p.get("dayCoinValue").getAsInt() * p.get("days").getAsInt(),
            "selected", plans.isEmpty());
        plans.add(p);
      }
      return o("items", arr(plans));
    });
    get("getSkuTypes", B + "21f0d4fa6ebb54ddb6a9aae7940ea5c12760ee88861682ddd4c8fc26e5c1d343", r -> {
      List<JsonObject> skus = new ArrayList<>();
      s.seed.getAsJsonArray("coinProducts").forEach(p -> skus.add(o("productId", p.getAsJsonObject().get("productId"), "supportSubs", false)));
      s.seed.getAsJsonArray("vipPlans").forEach(p -> skus.add(o("productId", p.getAsJsonObject().get("productId"), "supportSubs", true)));
      return arr(skus);
    });
    // BikiniBottomBean: Google Play (showPrimeval) first, one web channel (patrick) second
    get("getSendIds", B + "8a3f91e1a3a03b2146a19ee944a065456db7f83a18a81009914329599e8ef6fe", r -> o("bikiniBottomUrl", baseUrl() + "stub-files/pay",
        "showPrimeval", 1, "showPrimevalPriority", 1, "patrick", 1, "patrickPriority", 2));
    get("postCharge", B + "0273908a563692b036632147c8211f18", r -> {
      Store.User u = r.user();
      String product = r.str("vo", "");
      JsonObject p = s.product(product);
      String orderNo = "ST" + System.currentTimeMillis() + RND.nextInt(1000);
      s.orderStates.put(orderNo, "3");
      u.orders.add(o("orderNo", orderNo, "productId", p.get("productId"), "name", p.has("typeName") ? p.get("typeName") : p.get("productId"), "price", p.get("price"),
          "payType", r.num("paymentType", 1), "buyTime", System.currentTimeMillis(), "effectiveTime", 0, "expireTime", 0));
      return orderNo;
    });
    get("getOrderState", B + "42fa8a61520a35e0c17c2dc487c2719c", r -> {
      String state = s.orderStates.getOrDefault(r.str("orderNo", ""), "3");
      return new Raw(o("code", 0, "msg", "success", "message", "success", "data", state));
    });
    get("getPurchaseHistory", B + "f9a265d6984282ffb1a4020e633eaf0ed6ce7b2d55cc8db32732ba9fec860fe0", r -> {
      Store.User u = r.user();
      List<JsonObject> paid = u.orders.stream().filter(x -> "2".equals(s.orderStates.get(x.get("orderNo").getAsString()))).toList();
      return o("items", arr(page(paid, r.num("offset", 0), r.num("limit", 20))));
    });
    get("getPassCardFlow", B + "fbccea08ec7ccfe51fde30abdfb6900be7080c14e970c9b9a166ed101816172d",
        r -> arr(page(r.user().passLog.stream().filter(x -> !x.has("type") || x.get("type").getAsInt() == r.num("type", 0)).toList(),
            r.num("offset", 0), r.num("limit", 20))));
    get("getDayCoins", B + "4bf220929fcf216bc800ee405ad11afc02712ba9de29a05a1413eec2825617ee", r -> o("coinsValue", r.user().isVip() ? 30 : 0));

    // --- tasks, sign-in, reading stats
    get("getReadTasks", B + "56cb7d76bbf78f88dd7ce6732373caa94ac8593efbaf877056c5c6324597ac3e", r -> {
      Store.User u = r.user();
      List<JsonObject> tasks = new ArrayList<>();
      for (JsonElement e : s.seed.getAsJsonArray("readTasks")) {
        JsonObject t = e.getAsJsonObject().deepCopy();
        t.addProperty("done", u.readSecondsToday() >= t.get("needTime").getAsInt());
        tasks.add(t);
      }
      return o("items", arr(tasks));
    });
    get("getReadStatistics", B + "c221ab8fa2cea369a0992665462e02d7fd875b8a5146a73dc2c48f0ed58d72b1", r -> o("todayReadTime", r.user().readSecondsToday()));
    post("postTaskReport", B + "5a0a30e9e5adad4ef5a127064b46f3536096f1d2341e2365a35ae861340a4de2", r -> {
      Store.User u = r.user();
      int readType = r.num("taskType", 0);
      for (JsonElement e : s.seed.getAsJsonArray("readTasks")) {
        JsonObject t = e.getAsJsonObject();
        String key = Store.today() + ":task:" + readType;
        if (t.get("readType").getAsInt() == readType && u.readSecondsToday() >= t.get("needTime").getAsInt() && u.events.add(key))
          u.bonus += t.get("awardAmount").getAsInt();
      }
      return null;
    });
    get("getDailySignTaskInfo", B + "c6b63ccbedd38470bb2a65cf63500b5ecd21221dfa9a4ab34b6eaf0fcad378d0", r -> {
      Store.User u = r.user();
      JsonArray rewards = s.seed.getAsJsonArray("dailySign");
      List<JsonObject> items = new ArrayList<>();
      for (int i = 0; i < rewards.size(); i++)
        items.add(o("day", i + 1, "bonusAmount", rewards.get(i).getAsInt(), "ticketAmount", 0, "state", i < u.signDays ? 1 : 0));
      return o("continuousSignIn", u.signDays, "signedToday", Store.today().equals(u.lastSignDay), "items", arr(items));
    });
    // --- reports and settings: recorded on the user (or the server) and acknowledged
    for (String[] rt : new String[][]{
        {"postUserSettings", A + "764314a556cee70576fc0744224eeae2b71137cf02ecfa3ec5663c7f9644ca60f289a697c011e786e93ab4a5a42c897f"},
        {"postUserAction", B + "9836cc7c5f03bd18052e1df087291fede558d811ef60de794bd1629c8c58373d"},
        {"postUserData", A + "1dcffb47b6124baf37ee05f9fb32b2d236eb6d1c4f1b87b76e232e6bcfe1230f"},
        {"postAccountData", B + "cd31853e7d6c809c9268b96cabef600f"},
        {"postCollect", B + "192413b96628450f5516d1280b3575697d072deae1fd0e316bf486b6572c62b9"}})
      post(rt[0], rt[1], r -> {
        record(r, rt[0]);
        // the reader reports its reading time (seconds) here; today's total is what tasks read
        if (rt[0].equals("postUserSettings") && r.body != null && r.body.has("readTime")) r.user().addReadSeconds(r.body.get("readTime").getAsInt());
        // ... with the book and chapter it is at (ReadTaskManager.uploadReadRecord): the reading history
        if (rt[0].equals("postUserSettings") && r.body.has("bookId") && r.body.has("chapter")) {
          int id = s.book(r.body.get("bookId").getAsInt()).get("id").getAsInt();
          Store.History h = r.user().history.computeIfAbsent(id, k -> new Store.History(id));
          h.chapter = r.body.get("chapter").getAsInt();
          h.percent = r.body.has("percent") ? r.body.get("percent").getAsDouble() : 0;
          h.time = System.currentTimeMillis();
        }
        return null;
      });
    for (String[] rt : new String[][]{
        {"postWebToApp4Server", B + "18a7bd37cd89eb60c7548efb6071a9f91e48814e290f57dc2dba605fd7061dfb"},
        {"postEnRe4Server", B + "cb9c32af7767f4a53d373948de83bb57"}})
      post(rt[0], rt[1], r -> {
        // verifyOrder: has a web channel's order been paid? (only a test sets one paid)
        if (rt[0].equals("postEnRe4Server") && r.body.has("orderId")) return creditIfPaid(r.user(), order(r.user(), r.str("orderId")));
        return String.valueOf(record(r, rt[0]));
      });
    post("postAppData2Server", A + "046041ef97542946eacff336090c06e89842d7ae360fc86541fc8f32af1d3de6", r -> {
      if (r.body.has("purchaseData")) return verifyPurchase(r);
      if (r.body.has("startChapterIndex")) return batchUnlock(r);
      return String.valueOf(record(r, "postAppData2Server"));
    });
    // a web channel's pay page for one of the caller's orders
    post("postEnPost4Server", B + "a1ed8a695caab0f4098dd20bd9d0521db3f2deab844ab6dee4d834fdb28b512d", r -> {
      if (!r.body.has("orderId")) return String.valueOf(record(r, "postEnPost4Server"));
      return baseUrl() + "stub-files/pay?orderNo=" + order(r.user(), r.str("orderId")).get("orderNo").getAsString();
    });
    post("updateTopicSubscription", B + "332e11aee277c8590f32872781d445394146147f86cde03d713352b580acfb9b", r -> { record(r, "topics"); return true; });
    post("submitWeb2App", B + "ddc40c2f45870d5cc7b23ac9fcf22863e67b6fbd10babd10c92869c7009ac36f", r -> { s.web2app.add(r.body.deepCopy()); return true; });
    post("getWeb2AppInfo", B + "fa0fbfaac506ff84d2528f08e7a22a62431cf06fc1c441e6478f14884b4d83ef", r -> {
      Set<String> wanted = new HashSet<>();
      for (String k : List.of("uuid", "uuidList")) {
        JsonElement e = r.body.get(k);
        if (e != null && e.isJsonArray()) e.getAsJsonArray().forEach(x -> wanted.add(x.getAsString()));
        else if (e != null && e.isJsonPrimitive()) wanted.add(e.getAsString());
      }
      for (int i = s.web2app.size() - 1; i >= 0; i--) {
        JsonElement l = s.web2app.get(i).get("uuidList");
        if (l != null && l.isJsonArray()) for (JsonElement x : l.getAsJsonArray()) if (wanted.contains(x.getAsString())) return s.web2app.get(i);
      }
      return null;
    });
    get("getWebViewURL", B + "fcacb8b79324f46e845dda57df5fa06c24137590027cc2bcd7143bfe92d476b9",
        r -> s.seed.get("webViewUrl").getAsString() + "?userId=" + r.user().id);
    get("getGpAppStatus", B + "455e82bb21919b1e5b4be3069783be09", r -> !s.seed.getAsJsonObject("config").getAsJsonObject("config").get("proxyFilter").getAsBoolean());
    get("getRawResponse", B + "243def538071a6af8d9c629e12067e0f9c6b4a18bc84fbca958416b0efd6a20f",
        r -> o("serverTime", System.currentTimeMillis(), "users", s.byId.size(), "books", s.books.size()));

    // --- the three plain Ktor routes of GetReadPrefModule
    get("listAllTag", "nc-novel-service/categoryTag/listAllTag", r -> {
      Store.User u = r.userOrNull();
      return o("items", arr(s.tags().stream().map(t -> {
        JsonObject x = t.deepCopy();
        x.addProperty("isSelected", u != null && u.prefTags.contains(t.get("id").getAsInt()));
        return x;
      }).toList()));
    });
    get("getPreference", "nc-user-service/account/get/preference", r -> o("tagIdList", r.user().prefTags));
    post("setPreference", "nc-user-service/account/set/preference", r -> {
      Store.User u = r.user();
      JsonElement l = r.body.get("tagIdList");
      if (l == null || !l.isJsonArray()) throw new ApiError(E_BAD_REQUEST, "tagIdList is required");
      Set<Integer> known = s.tags().stream().map(t -> t.get("id").getAsInt()).collect(Collectors.toSet());
      List<Integer> chosen = ids(l.getAsJsonArray());
      if (!known.containsAll(chosen)) throw new ApiError(E_BAD_REQUEST, "unknown tag id in " + chosen);
      u.prefTags = new ArrayList<>(new LinkedHashSet<>(chosen));
      return true;
    });
  }

  // ---------------------------------------------------------------- handlers

  private JsonObject config(Store.User u) {
    JsonObject c = store.seed.getAsJsonObject("config").deepCopy();
    JsonObject inner = c.getAsJsonObject("config");
    // The app decrypts "sign" with its fixed config key and later uses the result to decrypt chapter payloads.
    put(inner, "sign", aes(store.seed.get("signKey").getAsString(), "YOUR_CONFIG_SIGN_KEY"),
        "signedIn", u != null && Store.today().equals(u.lastSignDay));
    return c;
  }

  private Object guestLogin(Req r) {
    String device = r.header("device");
    if (device == null || device.isBlank()) device = r.header("deviceId");
    if (device == null || device.isBlank()) device = r.str("deviceId");
    if (device == null || device.isBlank()) throw new ApiError(E_BAD_REQUEST, "device header is required");
    Store.User u = store.byDevice.get(device);
    boolean fresh = u == null;
    if (fresh) {
      u = store.newUser(null, null, true);
      u.deviceId = device;
      store.byDevice.put(device, u);
    }
    if (u.token == null) store.issueToken(u);
    return loginResult(u, fresh, fresh ? store.seed.getAsJsonObject("newUser").get("bonus").getAsInt() : 0);
  }

  private String checkEmail(String email) {
    if (email == null || !email.trim().matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw new ApiError(E_EMAIL, "please enter a valid email address");
    return norm(email);
  }

  private Object register(Req r) {
    String email = checkEmail(r.str("email"));
    if (store.byEmail.containsKey(email)) throw new ApiError(E_EMAIL, "this email is already registered");
    String password = r.str("password", "");
    if (password.length() < 6) throw new ApiError(E_CODE, "the password must have at least 6 characters");
    String sent = store.emailCodes.get(email), code = r.str("emailCode", "").trim();
    // the app's register screen sends an empty emailCode; a code that is sent must be the mailed one
    if (!code.isEmpty() && !code.equals(sent)) throw new ApiError(E_CODE, "the verification code is wrong or was not sent");
    store.emailCodes.remove(email);
    Store.User u = r.userOrNull();
    boolean upgrade = u != null && u.guest;   // a guest who registers keeps shelf, history and balances
    if (!upgrade) u = store.newUser(email, password, false);
    if (upgrade) u.nickname = "Reader" + u.id;
    u.email = email; u.contactEmail = email; u.password = password; u.guest = false; u.emailRegister = true;
    store.byEmail.put(email, u);
    if (u.token == null) store.issueToken(u);
    return loginResult(u, true, upgrade ? 0 : store.seed.getAsJsonObject("newUser").get("bonus").getAsInt());
  }

  /** Password reset: the code mailed by sendEmail sets a new password and signs the account in. */
  private Object resetPassword(Req r) {
    String email = checkEmail(r.str("email"));
    Store.User u = store.byEmail.get(email);
    if (u == null) throw new ApiError(E_EMAIL, "this email is not registered");
    if (!r.str("emailCode", "").trim().equals(store.emailCodes.get(email))) throw new ApiError(1001004, "the verification code is wrong or has expired");
    String password = r.str("password", "");
    if (password.length() < 6) throw new ApiError(E_PASSWORD, "the password must have at least 6 characters");
    store.emailCodes.remove(email);
    u.password = password;
    if (u.token == null) store.issueToken(u);
    return loginResult(u, false, 0);
  }

  private Object login(Req r) {
    String email = checkEmail(r.str("email"));
    Store.User u = store.byEmail.get(email);
    if (u == null) throw new ApiError(E_EMAIL, "this email is not registered");
    String password = r.str("password", ""), code = r.str("emailCode", "");
    boolean byCode = password.isEmpty() && !code.isEmpty() && code.equals(store.emailCodes.get(email));
    if (!byCode && password.isEmpty()) throw new ApiError(E_CODE, "please enter your password");
    if (!byCode && !password.equals(u.password)) throw new ApiError(E_PASSWORD, "the password is incorrect");
    if (byCode) store.emailCodes.remove(email);
    if (u.token == null) store.issueToken(u);
    return loginResult(u, false, 0);
  }

  private static JsonObject loginResult(Store.User u, boolean isRegister, int award) {
    return o("avatar", u.avatar, "awardBonus", award, "isRegister", isRegister, "nickname", u.nickname, "token", u.token, "userId", u.id);
  }

  /** AccountBean and ProfileBean fields (same path). Boolean getters isX() are sent both as "x" and "isX". */
  private static JsonObject account(Store.User u) {
    return o("userId", u.id, "nickname", u.nickname, "avatar", u.avatar, "gender", u.gender, "birthday", u.birthday,
        "phone", u.phone, "email", u.email == null ? "" : u.email, "contactEmail", u.contactEmail == null ? "" : u.contactEmail,
        "coin", u.coin, "bonus", u.bonus, "freePass", u.freePass, "todayTotal", u.todayCoins,
        "vip", u.isVip(), "isVip", u.isVip(), "vipExpireAt", u.vipExpireAt, "coinVip", false, "coinVipExpireAt", 0,
        "author", false, "emailRegister", u.emailRegister, "isEmailRegister", u.emailRegister, "guest", u.guest);
  }

  private Object pops(Req r) {
    int nav = r.num("navCode", 1);
    List<JsonObject> items = new ArrayList<>();
    for (JsonElement e : store.seed.getAsJsonArray("pops")) {
      JsonObject p = e.getAsJsonObject();
      if (p.get("navCode").getAsInt() != nav) continue;   // the app itself limits how often each pop shows
      items.add(o("cover", p.get("cover"), "styleCode", p.get("styleCode"), "cmd", bookLink(p.get("bookId").getAsInt())));
    }
    return o("items", arr(items));
  }

  private String bookLink(int bookId) {
    return store.seed.has("linkScheme") ? store.seed.get("linkScheme").getAsString() + "://app/goToNative?page=bookInfo&bookId=" + bookId : "";
  }

  private Object library(Req r) {
    Store.User u = r.user();
    List<JsonObject> items = new ArrayList<>();
    for (int id : u.shelf) {
      JsonObject c = card(store.book(id), u);
      Store.History h = u.history.get(id);
      put(c, "libraryId", id, "hasUpdate", false, "type", 1, "recommend", 0, "lastReadTime", h == null ? 0 : h.time,
          "updateTime", store.started);
      items.add(c);
    }
    JsonObject first = store.seed.getAsJsonObject("discover").getAsJsonArray("banners").get(0).getAsJsonObject();
    JsonObject banner = o("id", first.get("id"), "cover", first.get("cover"), "cmd", bookLink(first.get("bookId").getAsInt()));
    return o("banner", banner, "items", arr(items), "readTimeToday", u.readSecondsToday());
  }

  private void removeFromShelf(Store.User u, String ids) {
    if (ids.isBlank()) throw new ApiError(E_BAD_REQUEST, "bookId is required");
    idList(ids).forEach(u.shelf::remove);
  }

  static List<Integer> idList(String csv) {
    return Arrays.stream(csv.split("[,\\s]+")).filter(x -> !x.isBlank()).map(x -> intOf(x.trim())).toList();
  }

  static List<Integer> ids(JsonArray a) {
    List<Integer> l = new ArrayList<>();
    a.forEach(e -> l.add(e.getAsInt()));
    return l;
  }

  static List<JsonObject> objs(JsonArray a) {
    List<JsonObject> l = new ArrayList<>();
    a.forEach(e -> l.add(e.getAsJsonObject()));
    return l;
  }

  static JsonObject put(JsonObject j, Object... kv) {
    for (int i = 0; i < kv.length; i += 2) j.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
    return j;
  }

  static int price(JsonObject chapter) { return chapter.has("price") ? chapter.get("price").getAsInt() : 0; }

  /** One book as a list item: the union of the fields the app's book-list beans read. */
  private JsonObject card(JsonObject b, Store.User u) {
    int id = b.get("id").getAsInt();
    JsonArray ch = b.getAsJsonArray("chapters");
    Store.History h = u == null ? null : u.history.get(id);
    List<JsonObject> tags = ids(b.getAsJsonArray("tags")).stream().map(store::tag).toList();
    boolean done = b.get("state").getAsInt() == 2;
    return o("bookId", id, "id", id, "bookName", b.get("name"), "name", b.get("name"), "authorName", b.get("author"),
        "cover", b.get("cover"), "intro", b.get("intro"), "score", b.get("score"), "nowReadCount", b.get("readCount"),
        "state", b.get("state"), "stateName", done ? "Completed" : "Ongoing",
        "category", tags.isEmpty() ? "" : tags.get(0).get("tagName").getAsString(),
        "types", tags.stream().map(t -> t.get("tagName").getAsString()).toList(),
        "tags", arr(tags.stream().map(t -> o("tagId", t.get("id"), "id", t.get("id"), "tagName", t.get("tagName"))).toList()),
        "chapter", ch.size(), "chapterTotal", ch.size(), "nowChapter", ch.size(),
        "progress", h == null ? 0 : h.chapter, "percent", h == null ? 0.0 : h.percent,
        "onBookshelf", u != null && u.shelf.contains(id), "isOnBookshelf", u != null && u.shelf.contains(id));
  }

  /** BookDetailsBean: the card plus catalogue and reading state. */
  private JsonObject details(JsonObject b, Store.User u) {
    JsonObject d = card(b, u);
    int id = b.get("id").getAsInt();
    JsonArray ch = b.getAsJsonArray("chapters");
    int freeChapters = 0;
    while (freeChapters < ch.size() && price(ch.get(freeChapters).getAsJsonObject()) == 0) freeChapters++;
    List<JsonObject> tags = ids(b.getAsJsonArray("tags")).stream().map(store::tag).toList();
    d.add("catalogues", catalogue(b, u, 1));
    put(d, "cid", tags.isEmpty() ? 0 : tags.get(0).get("id").getAsInt(), "freeChapter", freeChapters,
        "isFree", freeChapters == ch.size(), "autoUnlock", u != null && u.autoUnlock.contains(id),
        "isAutoUnlock", u != null && u.autoUnlock.contains(id), "rank", 0, "rankCidName", "", "rankPercent", "",
        "discount", 0, "showDownload", !lockedChapters(b, u, 1).isEmpty(), "showOff", false,
        "copyrightName", b.get("author").getAsString(),
        "coinUnlocked", u != null && u.unlocked.stream().anyMatch(k -> k.startsWith(id + ":")), "adTimesPerday", 0,
        "countAdUnlocked", 0, "cmd", bookLink(id));
    return d;
  }

  private JsonArray catalogue(JsonObject b, Store.User u, int from) {
    JsonArray ch = b.getAsJsonArray("chapters");
    List<JsonObject> out = new ArrayList<>();
    for (int i = Math.max(1, from); i <= ch.size(); i++) {
      JsonObject c = ch.get(i - 1).getAsJsonObject();
      int price = price(c);
      String text = c.get("text").getAsString();
      out.add(o("bookId", b.get("id"), "chapter", i, "name", c.get("title"), "isFree", price == 0 || (u != null && u.canRead(b, i, price)),
          "isFreeChapter", price == 0, "isChecked", false, "needCoin", price, "needBonus", price, "needPassCard", price > 0 ? 1 : 0,
          "unlockType", 0, "previewContent", text.substring(0, Math.min(40, text.length())), "onlyCoin", false, "discount", false));
    }
    return arr(out);
  }

  private List<Integer> lockedChapters(JsonObject b, Store.User u, int from) {
    List<Integer> l = new ArrayList<>();
    JsonArray ch = b.getAsJsonArray("chapters");
    for (int i = Math.max(1, from); i <= ch.size(); i++) {
      int p = price(ch.get(i - 1).getAsJsonObject());
      if (p > 0 && (u == null || !u.canRead(b, i, p))) l.add(i);
    }
    return l;
  }

  /**
  * Opens a chapter for the caller. A paid chapter not yet unlocked is paid for with coins, else
  * bonus (5003024 if neither suffices). The answer is the JSON of a ZipUrlBean, AES-encrypted with
  * the config sign key, pointing at a zip this server serves. Reading a chapter records history.
  */
  private Object chapterContent(Req r) {
    JsonObject b = store.book(r.need("bookId"));
    int id = b.get("id").getAsInt(), n = r.need("chapter");
    JsonObject c = store.chapter(b, n);
    int price = price(c);
    Store.User u = price > 0 ? r.user() : r.userOrNull();
    int unlockType = 2;
    if (price > 0 && !u.canRead(b, n, price)) {
      // Only a book with auto-unlock on is paid for on download; otherwise the chapter stays locked.
      if (!u.autoUnlock.contains(id)) throw new ApiError(E_LOCKED, "this chapter is locked");
      if (u.coin >= price) { u.coin -= price; unlockType = 0; }
      else if (u.bonus >= price) { u.bonus -= price; unlockType = 1; }
      else throw new ApiError(E_NO_COINS, "not enough coins to unlock this chapter");
      u.unlocked.add(id + ":" + n);
    }
    if (u != null && !u.history.containsKey(id)) {   // the reader reports where it is with postUserSettings; prefetches don't move it
      Store.History h = u.history.computeIfAbsent(id, k -> new Store.History(id));
      h.chapter = n;
      h.time = System.currentTimeMillis();
    }
    return aes(zipUrl(b, n, unlockType).toString(), store.seed.get("signKey").getAsString());
  }

  /** The ZipUrlBean of one chapter. */
  private JsonObject zipUrl(JsonObject b, int n, int unlockType) {
    int id = b.get("id").getAsInt();
    byte[] zip = chapterZip(id, n);
    CRC32 crc = new CRC32();
    crc.update(zip);
    // name = the catalogue's chapter name: the app files the chapter under it and PageLoader looks it up by it
    return o("url", baseUrl() + "stub-files/chapter/" + id + "/" + n + ".zip", "name", store.chapter(b, n).get("title"),
        "unzipCode", "", "chapter", n, "crc", crc.getValue(), "encryptVersion", 0, "unlockType", unlockType);
  }

  /** The chapter file as BookCacheManager reads it: a zlib stream of the UTF-8 text, one paragraph a line (empty unzipCode: no shuffling). */
  private byte[] chapterZip(int bookId, int n) {
    JsonObject c = store.chapter(store.book(bookId), n);
    ByteArrayOutputStream bos = new ByteArrayOutputStream();
    try (java.util.zip.DeflaterOutputStream z = new java.util.zip.DeflaterOutputStream(bos)) {
      z.write(c.get("text").getAsString().getBytes(StandardCharsets.UTF_8));
    } catch (IOException ex) { throw new UncheckedIOException(ex); }
    return bos.toByteArray();
  }

  private JsonObject historyItem(Store.History h, Store.User u) {
    JsonObject c = card(store.book(h.bookId), u);
    put(c, "time", h.time, "bookType", 1);
    return c;
  }

  /** Seed "takenDown": ids of books taken off the shelves (their detail answers 5003006). */
  private boolean takenDown(int id) {
    JsonArray a = store.seed.getAsJsonArray("takenDown");
    return a != null && ids(a).contains(id);
  }

  private List<JsonObject> similar(JsonObject b, Store.User u) {
    Set<Integer> tags = new HashSet<>(ids(b.getAsJsonArray("tags")));
    return store.booksByScore().stream().filter(x -> x != b)
        .sorted(Comparator.comparingInt(x -> -(int) ids(x.getAsJsonArray("tags")).stream().filter(tags::contains).count()))
        .map(x -> card(x, u)).toList();
  }

  private List<JsonObject> search(String kw) {
    String k = kw.trim().replaceFirst("^#", "").toLowerCase(Locale.ROOT);   // the app prefixes a chosen hint with '#'
    if (k.isEmpty()) return List.of();
    return store.books.values().stream().filter(b -> {
      String hay = (b.get("name").getAsString() + " " + b.get("author").getAsString() + " " + b.get("intro").getAsString() + " "
          + ids(b.getAsJsonArray("tags")).stream().map(t -> store.tag(t).get("tagName").getAsString()).collect(Collectors.joining(" "))).toLowerCase(Locale.ROOT);
      return hay.contains(k);
    }).toList();
  }

  private List<JsonObject> byTag(int tagId) {
    return store.booksByScore().stream().filter(b -> ids(b.getAsJsonArray("tags")).contains(tagId)).toList();
  }

  private JsonArray banners() {
    List<JsonObject> l = new ArrayList<>();
    for (JsonElement e : store.seed.getAsJsonObject("discover").getAsJsonArray("banners")) {
      JsonObject x = e.getAsJsonObject();
      l.add(o("id", x.get("id"), "cover", x.get("cover"), "bookId", x.get("bookId"), "cmd", bookLink(x.get("bookId").getAsInt())));
    }
    return arr(l);
  }

  private JsonObject columnDetails(JsonObject col, Store.User u) {
    List<JsonObject> books = ids(col.getAsJsonArray("bookIds")).stream().map(id -> card(store.book(id), u)).toList();
    return o("name", col.get("name"), "placeCode", col.get("placeCode"), "homepageCode", col.get("homepageCode"),
        "layoutType", col.get("layoutType"), "bookInfoItems", arr(books), "bannerBeans", banners(),
        "genresList", genres(1).get("items"), "topicList", new JsonArray(), "offset", books.size());
  }

  private JsonObject genres(int type) {
    return o("items", arr(store.tags().stream().map(t -> o("cid", t.get("id"), "type", type, "cover", "", "name", t.get("tagName"))).toList()));
  }

  private JsonObject order(Store.User u, String orderNo) {
    return u.orders.stream().filter(x -> x.get("orderNo").getAsString().equals(orderNo)).findFirst()
        .orElseThrow(() -> new ApiError(E_NOT_FOUND, "no such order: " + orderNo));
  }

  /**
   * Google Play verification of one order's purchase. The stand-in cannot ask Google: the order counts as
   * paid only once a test set it paid (setOrderPaid); then its coins (or VIP days) are credited, once.
   */
  private Object verifyPurchase(Req r) {
    Store.User u = r.user();
    JsonObject order = order(u, r.str("orderId"));
    JsonObject data = JsonParser.parseString(r.str("purchaseData")).getAsJsonObject();
    if (!data.has("purchaseToken") || data.get("purchaseToken").getAsString().isBlank()
        || !order.get("productId").getAsString().equals(data.get("productId").getAsString()))
      throw new ApiError(E_BAD_REQUEST, "the purchase does not match the order");
    return creditIfPaid(u, order);
  }

  /** Whether the order is paid; the first time it is seen paid, its coins (or VIP days) are credited. */
  private boolean creditIfPaid(Store.User u, JsonObject order) {
    boolean paid = "2".equals(store.orderStates.get(order.get("orderNo").getAsString()));
    if (paid && !order.has("credited")) {
      JsonObject p = store.product(order.get("productId").getAsString());
      if (p.has("baseCoins")) { u.coin += p.get("baseCoins").getAsInt(); u.bonus += p.get("bonusValue").getAsInt(); }
      else { u.vipExpireAt = Math.max(u.vipExpireAt, System.currentTimeMillis()) + p.get("days").getAsLong() * 86_400_000L; u.coin += p.get("onceCoinValue").getAsInt(); }
      order.addProperty("credited", true);
    }
    return paid;
  }

  /** Unlocks the batch option named by unlockType (a chapter count, -1 = all remaining) from startChapterIndex, for coins. */
  private Object batchUnlock(Req r) {
    Store.User u = r.user();
    JsonObject b = store.book(r.need("bookId"));
    int id = b.get("id").getAsInt(), type = r.need("unlockType");
    List<Integer> locked = lockedChapters(b, u, r.need("startChapterIndex"));
    List<Integer> chosen = locked.subList(0, type == -1 ? locked.size() : Math.min(type, locked.size()));
    if (chosen.isEmpty()) throw new ApiError(E_BAD_REQUEST, "no locked chapters from here");
    int cost = chosen.stream().mapToInt(ch -> price(store.chapter(b, ch))).sum();
    if (u.coin < cost) throw new ApiError(E_NO_COINS, "not enough coins to unlock these chapters");
    u.coin -= cost;
    JsonArray zips = new JsonArray();
    for (int ch : chosen) {
      u.unlocked.add(id + ":" + ch);
      zips.add(zipUrl(b, ch, 0));
    }
    return aes(zips.toString(), store.seed.get("signKey").getAsString());
  }

  private JsonObject products(Store.User u) {
    boolean firstBuy = u == null || u.orders.stream().noneMatch(x -> "2".equals(store.orderStates.get(x.get("orderNo").getAsString())));
    List<JsonObject> items = new ArrayList<>();
    for (JsonElement e : store.seed.getAsJsonArray("coinProducts")) {
      JsonObject p = e.getAsJsonObject().deepCopy();
      int base = p.get("baseCoins").getAsInt(), extra = p.get("bonusValue").getAsInt();
      put(p, "type", 1, "typeName", base + " coins", "payName", "Google Play", "handselCoins", extra,
          "handselRatio", base == 0 ? 0 : 100 * extra / base, "isFirstBuy", firstBuy);
      items.add(p);
    }
    return o("items", arr(items));
  }

  private Object upload(Req r) {
    Store.User u = r.user();
    byte[] data = r.raw;
    // Keep only the first multipart part's content, when the body is multipart.
    String s = new String(data, StandardCharsets.ISO_8859_1);
    int start = s.indexOf("\r\n\r\n");
    if (s.startsWith("--") && start > 0) {
      String boundary = s.substring(0, s.indexOf("\r\n"));
      int end = s.indexOf("\r\n" + boundary, start);
      data = Arrays.copyOfRange(data, start + 4, end > 0 ? end : data.length);
    }
    if (data.length == 0) throw new ApiError(E_BAD_REQUEST, "no file uploaded");
    String name = u.id + "-" + (store.images.size() + 1);
    store.images.put(name, data);
    return o("fullPath", baseUrl() + "stub-files/img/" + name, "path", "img/" + name);
  }

  private int record(Req r, String what) {
    Store.User u = r.userOrNull();
    String entry = what + " " + (r.body.size() > 0 ? r.body : r.q);
    if (u != null) u.events.add(entry); else store.events.add(entry);
    return u != null ? u.events.size() : store.events.size();
  }

  // ---------------------------------------------------------------- the in-memory store

  /** All server state. Guarded by synchronizing on the Store itself (every handler runs under that lock). */
  public static final class Store {
    public final JsonObject seed;
    public final Map<Integer, JsonObject> books = new LinkedHashMap<>();
    public final Map<String, User> byToken = new HashMap<>(), byEmail = new HashMap<>(), byDevice = new HashMap<>();
    public final Map<Integer, User> byId = new LinkedHashMap<>();
    public final Map<String, String> emailCodes = new HashMap<>(), orderStates = new HashMap<>();
    public final Map<String, byte[]> images = new HashMap<>();
    public final List<JsonObject> web2app = new ArrayList<>();
    public final List<String> events = new ArrayList<>();
    final long started = System.currentTimeMillis();
    private int nextId = 10001;

    Store(JsonObject seed) {
      this.seed = seed;
      for (JsonElement e : seed.getAsJsonArray("books")) books.put(e.getAsJsonObject().get("id").getAsInt(), e.getAsJsonObject());
    }

    public static final class History {
      final int bookId; int chapter; long time; double percent;   // percent: of the chapter, 0..1, as the reader reports it
      History(int bookId) { this.bookId = bookId; }
    }

    public static final class User {
      public int id, gender, coin, bonus, freePass, todayCoins, signDays;
      public String token, email, contactEmail, password, nickname, avatar = "", deviceId, birthday = "", phone = "", lastSignDay;
      public boolean guest, emailRegister, shelfAwardClaimed;
      public long vipExpireAt;
      public int readSeconds; public String readDay;
      public final LinkedHashSet<Integer> shelf = new LinkedHashSet<>(), autoUnlock = new LinkedHashSet<>();
      public final Map<Integer, History> history = new HashMap<>();
      public final Set<String> unlocked = new HashSet<>();
      public final Set<String> events = new LinkedHashSet<>();
      public final List<JsonObject> orders = new ArrayList<>(), passLog = new ArrayList<>();
      public List<Integer> prefTags = new ArrayList<>();

      public boolean isVip() { return vipExpireAt > System.currentTimeMillis(); }
      boolean canRead(JsonObject book, int chapter, int price) {
        return price == 0 || isVip() || unlocked.contains(book.get("id").getAsInt() + ":" + chapter);
      }
      public int readSecondsToday() { return today().equals(readDay) ? readSeconds : 0; }
      /** Lets a test simulate reading time. */
      public void addReadSeconds(int s) { if (!today().equals(readDay)) { readDay = today(); readSeconds = 0; } readSeconds += s; }
    }

    static String today() { return java.time.LocalDate.now().toString(); }

    User newUser(String email, String password, boolean guest) {
      User u = new User();
      u.id = nextId++;
      u.email = email; u.contactEmail = email; u.password = password; u.guest = guest;
      u.nickname = (guest ? "Guest" : "Reader") + u.id;
      JsonObject nu = seed.getAsJsonObject("newUser");
      u.coin = nu.get("coin").getAsInt(); u.bonus = nu.get("bonus").getAsInt(); u.freePass = nu.get("freePass").getAsInt();
      byId.put(u.id, u);
      return u;
    }

    void issueToken(User u) {
      byte[] b = new byte[16];
      RND.nextBytes(b);
      u.token = HexFormat.of().formatHex(b);
      byToken.put(u.token, u);
    }

    void logout(User u) { byToken.remove(u.token); u.token = null; }

    void delete(User u) {
      logout(u);
      byId.remove(u.id);
      byEmail.values().remove(u);
      byDevice.values().remove(u);
    }

    int claimShelfAward(User u) {
      if (u.shelfAwardClaimed || u.shelf.isEmpty()) return 0;
      u.shelfAwardClaimed = true;
      int award = seed.get("shelfAward").getAsInt();
      u.bonus += award;
      return award;
    }

    /** Test helpers. */
    public User user(String token) { return byToken.get(token); }
    public User userByEmail(String email) { return byEmail.get(norm(email)); }

    public JsonObject book(int id) {
      JsonObject b = books.get(id);
      if (b == null) throw new ApiError(E_NOT_FOUND, "book " + id + " not found");
      return b;
    }

    JsonObject chapter(JsonObject b, int n) {
      JsonArray ch = b.getAsJsonArray("chapters");
      if (n < 1 || n > ch.size()) throw new ApiError(E_NOT_FOUND, "chapter " + n + " not found");
      return ch.get(n - 1).getAsJsonObject();
    }

    List<JsonObject> booksByScore() {
      return books.values().stream().sorted(Comparator.comparingDouble(b -> -b.get("score").getAsDouble())).toList();
    }

    List<JsonObject> tags() { return objs(seed.getAsJsonArray("tags")); }

    JsonObject tag(int id) {
      return tags().stream().filter(t -> t.get("id").getAsInt() == id).findFirst().orElseThrow(() -> new ApiError(E_NOT_FOUND, "tag " + id));
    }

    List<JsonObject> columns() {
      return objs(seed.getAsJsonObject("discover").getAsJsonArray("columns"));
    }

    JsonObject column(int home, int place) {
      return columns().stream().filter(c -> c.get("homepageCode").getAsInt() == home && c.get("placeCode").getAsInt() == place)
          .findFirst().orElseThrow(() -> new ApiError(E_NOT_FOUND, "no column " + home + "/" + place));
    }

    JsonObject product(String productId) {
      for (String list : List.of("coinProducts", "vipPlans"))
        for (JsonElement e : seed.getAsJsonArray(list))
          if (e.getAsJsonObject().get("productId").getAsString().equals(productId)) return e.getAsJsonObject();
      throw new ApiError(E_NOT_FOUND, "unknown product: " + productId);
    }
  }
}
