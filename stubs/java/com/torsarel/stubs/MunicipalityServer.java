/*
 * Stand-in for the municipality's web services (SERVICE_URL?servis=... and MOBIL_SAHA_URL/...),
 * answering from the fictional data in /stub-data.json, with one placeholder PNG for /resim/*.
 * For the card payment it also stands in for the bank's 3D secure page. The billing service is
 * not rebuilt: nothing is charged or recorded, and the bank declines (durum=0) unless a test calls
 * approvePayments(true). Listens on 127.0.0.1 only.
 * Use: MunicipalityServer s = MunicipalityServer.start(); s.serviceUrl(); s.mobilSahaUrl(); s.stop();
 * or: java -cp stubs/data:<classes>:<gson> com.torsarel.stubs.MunicipalityServer [port]
 */
package com.torsarel.stubs;

import com.google.gson.*;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.*;
import java.math.BigDecimal;
import java.net.*;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.*;
import java.util.function.Predicate;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class MunicipalityServer {

  private static final Locale TR = new Locale("tr", "TR");
  private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
  private static final String JSON = "application/json; charset=utf-8";
  private static final String HTML = "text/html; charset=utf-8";

  /** An answer other than 200, sent as {"hata": message}. */
  @SuppressWarnings("serial")
  private static final class Fail extends RuntimeException {
    final int code;
    Fail(int code, String message) { super(message); this.code = code; }
  }

  private final HttpServer server;
  private final String base;
  private final JsonObject data;
  private final byte[] placeholder;
  private volatile boolean approve;

  private MunicipalityServer(int port) throws IOException {
    server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
    base = "http://127.0.0.1:" + server.getAddress().getPort();
    placeholder = resource("/placeholder.png");
    data = GSON.fromJson(new String(resource("/stub-data.json"), UTF_8), JsonObject.class);
    for (JsonElement e : list("events")) { // "category": name in the data -> the category object
      e.getAsJsonObject().add("category", data.getAsJsonObject("categories").get(text(e, "category")));
    }
    absoluteImages(data);
    server.createContext("/", this::handle);
    server.start();
  }

  public static MunicipalityServer start() {
    return start(0);
  }

  public static MunicipalityServer start(int port) {
    try {
      return new MunicipalityServer(port);
    } catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public int port() {
    return server.getAddress().getPort();
  }

  public String serviceUrl() {
    return base + "/servisler/servis.php";
  }

  public String mobilSahaUrl() {
    return base + "/MobilSahaWS/";
  }

  /** Whether the bank's 3D secure page approves the payments posted to it (default false). */
  public void approvePayments(boolean approve) {
    this.approve = approve;
  }

  public void stop() {
    server.stop(0);
  }

  public static void main(String[] args) {
    MunicipalityServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
    System.out.println("SERVICE_URL    = " + s.serviceUrl());
    System.out.println("MOBIL_SAHA_URL = " + s.mobilSahaUrl());
  }

  private void handle(HttpExchange ex) throws IOException {
    try {
      String path = ex.getRequestURI().getPath();
      Map<String, String> q = form(ex.getRequestURI().getRawQuery());
      boolean post = "POST".equals(ex.getRequestMethod());
      if (path.equals("/servisler/servis.php")) {
        json(ex, 200, service(q.getOrDefault("servis", ""), q));
      } else if (path.startsWith("/resim/")) {
        send(ex, 200, "image/png", placeholder);
      } else if (path.equals("/banka/3dsecure") && post) {
        ex.getResponseHeaders().set("Location",
            mobilSahaUrl() + "borcService/tahsilatSonuc?durum=" + (approve ? "1" : "0"));
        send(ex, 302, HTML, new byte[0]);
      } else if (path.equals("/MobilSahaWS/borcService/tahsilatSonuc")) {
        boolean ok = "1".equals(q.get("durum"));
        String title = ok ? "Ödemeniz alındı" : "Ödeme onaylanmadı: banka işlemi reddetti";
        send(ex, 200, HTML, ("<html><head><meta charset='utf-8'><title>" + title + "</title></head><body><h3>"
            + title + "</h3></body></html>").getBytes(UTF_8));
      } else if (path.equals("/MobilSahaWS/borcService/borcTahsilat")) {
        if (!post) throw new Fail(405, "POST bekleniyor");
        json(ex, 200, payment(form(new String(ex.getRequestBody().readAllBytes(), UTF_8))));
      } else if (path.startsWith("/MobilSahaWS/")) {
        json(ex, 200, mobilSaha(path.substring("/MobilSahaWS/".length()).replaceAll("/+$", ""), q));
      } else {
        throw new Fail(404, "Bilinmeyen adres: " + path);
      }
    } catch (Fail f) {
      json(ex, f.code, obj("hata", f.getMessage()));
    } catch (RuntimeException e) {
      json(ex, 500, obj("hata", "Sunucu hatası: " + e));
    } finally {
      ex.close();
    }
  }

  private JsonElement service(String name, Map<String, String> q) {
    switch (name) {
      case "anasayfa": return homepage();
      case "haber_listesi": String k = q.getOrDefault("kategori", "");
        return filter(list("articles"), a -> k.isEmpty() || text(a, "kategori").equalsIgnoreCase(k));
      case "haber_detay": return byId("articles", q);
      case "etkinlik_listesi": return list("events");
      case "etkinlik_detay": return byId("events", q);
      case "galeri_listesi": return list("galleries");
      case "galeri_detay": return byId("galleries", q);
      case "video_listesi": return list("videos");
      case "duyuru_listesi": return list("notices");
      case "arama": return search(q.getOrDefault("kelime", ""));
      case "bilgi_detay": return byId("information", q);
      case "popup_getir": return data.get("popup");
      default: throw new Fail(404, "Bilinmeyen servis: " + name);
    }
  }

  private JsonElement mobilSaha(String route, Map<String, String> q) {
    switch (route) {
      case "mEfendiLibraryService/getMEfendiLibrary": return data.getAsJsonObject("libraries").get("mefendi");
      case "mEfendiLibraryService/getSeyyidnizamLibrary": return data.getAsJsonObject("libraries").get("seyyidnizam");
      case "borcService/getBorcTC": return summary(debtor("tcNo", q.get("tcNo")));
      case "borcService/getBorcVergi": return summary(debtor("vergiNo", q.get("vergiNo")));
      case "borcService/getBorcSicil": return summary(debtor("registryId", q.get("sicilNo")));
      case "borcService/getBorcDetaySicil": return detail(debtor("registryId", q.get("sicilNo")));
      case "rayicService/getRayicParameter": JsonObject r = data.getAsJsonObject("rayic");
        return obj("district", r.get("district"), "year", r.get("year"));
      case "rayicService/getRayic": return rayic(q.get("mahalle"), q.get("yil"));
      case "sicilService/getSicil": return sicil(q);
      default: throw new Fail(404, "Bilinmeyen servis: " + route);
    }
  }

  private JsonObject homepage() {
    return obj("articlesHeadline", filter(list("articles"), a -> a.getAsJsonObject().get("manset").getAsBoolean()),
        "articles", list("articles"), "events", list("events"), "imageGalleries", list("galleries"),
        "videos", list("videos"));
  }

  private JsonObject search(String keyword) {
    String kw = keyword.trim().toLowerCase(TR);
    return obj("articles", filter(list("articles"), a -> text(a, "name").toLowerCase(TR).contains(kw)),
        "events", filter(list("events"), e -> text(e, "title").toLowerCase(TR).contains(kw)),
        "notices", filter(list("notices"), n -> text(n, "title").toLowerCase(TR).contains(kw)));
  }

  private JsonObject debtor(String field, String value) {
    return find(list("debtors"), field, value == null ? null : value.trim()).getAsJsonObject();
  }

  private static JsonObject summary(JsonObject person) {
    BigDecimal balance = BigDecimal.ZERO, penalty = BigDecimal.ZERO;
    for (JsonElement pack : person.getAsJsonArray("packages")) {
      balance = balance.add(pack.getAsJsonObject().get("balance").getAsBigDecimal());
      penalty = penalty.add(pack.getAsJsonObject().get("penalty").getAsBigDecimal());
    }
    return obj("registryId", text(person, "registryId"), "fullName", text(person, "fullName"),
        "balance", money(balance), "penalty", money(penalty), "total", money(balance.add(penalty)));
  }

  private static JsonObject detail(JsonObject person) {
    JsonArray debts = new JsonArray();
    for (JsonElement e : person.getAsJsonArray("packages")) {
      JsonObject p = e.getAsJsonObject();
      BigDecimal balance = p.get("balance").getAsBigDecimal(), penalty = p.get("penalty").getAsBigDecimal();
      debts.add(obj("serial", text(p, "serial"), "packageName", text(p, "packageName"), "year", text(p, "year"),
          "balance", money(balance), "penalty", money(penalty), "total", money(balance.add(penalty)),
          "amount", balance.add(penalty).doubleValue()));
    }
    return obj("registryId", text(person, "registryId"), "debts", debts);
  }

  private JsonObject payment(Map<String, String> form) {
    debtor("registryId", form.get("sicil_no"));
    String html = "<html><head><meta charset='utf-8'><title>3D Secure</title></head><body>"
        + "<h3>Banka 3D Secure Doğrulama</h3>"
        + "<p>Sicil No: " + esc(form.get("sicil_no")) + "<br>Tutar: " + esc(form.get("toplam")) + " TL</p>"
        + "<form method='post' action='" + base + "/banka/3dsecure'>"
        + hidden("sicil_no", form) + hidden("toplam", form) + hidden("seriler", form)
        + "<input type='submit' value='Onayla'></form></body></html>";
    return obj("html", html);
  }

  private JsonArray rayic(String district, String year) {
    JsonObject rayic = data.getAsJsonObject("rayic");
    find(rayic.getAsJsonArray("district"), "code", district); // unknown codes: 404
    find(rayic.getAsJsonArray("year"), "code", year);
    JsonArray out = new JsonArray();
    for (JsonElement v : rayic.getAsJsonArray("values")) {
      if (text(v, "mahalle").equals(district) && text(v, "yil").equals(year)) {
        out.add(obj("sokak", text(v, "sokak"), "rayic", decimal(v.getAsJsonObject().get("rayic").getAsBigDecimal())));
      }
    }
    return out;
  }

  private JsonArray sicil(Map<String, String> q) {
    String[] fields = {"adi", "soyadi", "babaadi", "vergino", "tcno"};
    boolean any = false;
    for (String f : fields) any |= !q.getOrDefault(f, "").trim().isEmpty();
    if (!any) throw new Fail(400, "İlgili alanları doldurunuz.");
    JsonArray out = new JsonArray();
    for (JsonElement r : list("sicil")) {
      boolean match = true;
      for (String f : fields) {
        String want = q.getOrDefault(f, "").trim();
        if (want.isEmpty()) continue;
        String have = text(r, f);
        match &= f.endsWith("no") ? have.equals(want) : have.toLowerCase(TR).contains(want.toLowerCase(TR));
      }
      if (match) {
        out.add(obj("adisoyadi", text(r, "adi") + " " + text(r, "soyadi"), "sicilno", text(r, "sicilno")));
      }
    }
    return out;
  }

  /** A JSON object from key, value pairs. */
  private static JsonObject obj(Object... kv) {
    JsonObject o = new JsonObject();
    for (int i = 0; i < kv.length; i += 2) o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
    return o;
  }

  private JsonArray list(String name) {
    return data.getAsJsonArray(name);
  }

  /** The element whose field equals value, else HTTP 404. */
  private static JsonElement find(JsonArray items, String field, String value) {
    for (JsonElement e : items) {
      if (text(e, field).equals(value)) return e;
    }
    throw new Fail(404, "Kayıt bulunamadı: " + field + "=" + value);
  }

  private JsonElement byId(String name, Map<String, String> q) {
    return find(list(name), "id", q.get("id"));
  }

  private static JsonArray filter(JsonArray items, Predicate<JsonElement> keep) {
    JsonArray out = new JsonArray();
    for (JsonElement e : items) {
      if (keep.test(e)) out.add(e);
    }
    return out;
  }

  private static String text(JsonElement e, String field) {
    JsonElement v = e.getAsJsonObject().get(field);
    return v == null || v.isJsonNull() ? "" : v.getAsString();
  }

  /** Turns the relative image names of the data file into addresses on this server. */
  private void absoluteImages(JsonElement e) {
    if (e.isJsonArray()) {
      for (JsonElement item : e.getAsJsonArray()) absoluteImages(item);
    } else if (e.isJsonObject()) {
      for (Map.Entry<String, JsonElement> field : e.getAsJsonObject().entrySet()) {
        JsonElement v = field.getValue();
        if (field.getKey().matches("image|bigImage|resim") && v.isJsonPrimitive() && !v.getAsString().isEmpty()) {
          field.setValue(GSON.toJsonTree(base + "/resim/" + v.getAsString()));
        } else {
          absoluteImages(v);
        }
      }
    }
  }

  /** "1.234,56" */
  private static String decimal(BigDecimal v) {
    return new DecimalFormat("#,##0.00", DecimalFormatSymbols.getInstance(TR)).format(v);
  }

  /** "1.234,56 TL" */
  private static String money(BigDecimal v) {
    return decimal(v) + " TL";
  }

  private static String hidden(String name, Map<String, String> form) {
    return "<input type='hidden' name='" + name + "' value='" + esc(form.get(name)) + "'>";
  }

  private static String esc(String s) {
    return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
        .replace("'", "&#39;").replace("\"", "&quot;");
  }

  private static Map<String, String> form(String raw) {
    Map<String, String> out = new HashMap<>();
    if (raw == null || raw.isEmpty()) return out;
    for (String pair : raw.split("&")) {
      int eq = pair.indexOf('=');
      String key = eq < 0 ? pair : pair.substring(0, eq), value = eq < 0 ? "" : pair.substring(eq + 1);
      out.put(URLDecoder.decode(key, UTF_8), URLDecoder.decode(value, UTF_8));
    }
    return out;
  }

  private static byte[] resource(String name) throws IOException {
    try (InputStream in = MunicipalityServer.class.getResourceAsStream(name)) {
      if (in == null) throw new FileNotFoundException(name + " is not on the class path (stubs/data)");
      return in.readAllBytes();
    }
  }

  private static void json(HttpExchange ex, int code, JsonElement body) throws IOException {
    send(ex, code, JSON, GSON.toJson(body).getBytes(UTF_8));
  }

  private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
    ex.getResponseHeaders().set("Content-Type", type);
    ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
    if (body.length > 0) ex.getResponseBody().write(body);
  }
}
