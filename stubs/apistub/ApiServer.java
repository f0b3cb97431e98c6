// Stand-in for the app's API server, which can't be had here: a small working replacement, JDK
// only, of the /v1/auth2/ calls the app makes, serving HTTPS on 127.0.0.1:443. See README.md.
package apistub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Members (card number and phone) start from members.csv and are kept in memory. Login sends a
 * fresh six-digit code by SMS, printed here as the SMS it would send; the code, with the request
 * token of that login, gives the member token. Answers are JSON: code, message and data.
 */
public final class ApiServer {
  private static final Pattern FIELD = Pattern.compile("\"(\\w+)\"\\s*:\\s*(?:\"((?:[^\"\\\\]|\\\\.)*)\"|([^,}\\s]+))");
  private static final SecureRandom RANDOM = new SecureRandom();
  private static final Map<String, Member> MEMBERS = new HashMap<>();
  private static final Map<String, String> LAST_SMS = new HashMap<>();
  private static HttpsServer server;

  private static final class Member {
    final String card;
    final String phone;
    String requestToken;
    String code;

    Member(String card, String phone) {
      this.card = card;
      this.phone = phone;
    }
  }

  public static synchronized void start() throws Exception {
    if (server != null) {
      return;
    }
    if (MEMBERS.isEmpty()) {
      try (BufferedReader seed = new BufferedReader(new InputStreamReader(
          ApiServer.class.getResourceAsStream("members.csv"), StandardCharsets.UTF_8))) {
        for (String line; (line = seed.readLine()) != null; ) {
          if (!line.startsWith("#") && !line.trim().isEmpty()) {
            String[] fields = line.trim().split(",");
            MEMBERS.put(fields[0], new Member(fields[0], fields[1]));
          }
        }
      }
    }
    char[] password = "changeit".toCharArray();
    KeyStore keyStore = KeyStore.getInstance("PKCS12");
    try (InputStream in = new FileInputStream(System.getProperty("apistub.keystore"))) {
      keyStore.load(in, password);
    }
    KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
    keys.init(keyStore, password);
    SSLContext tls = SSLContext.getInstance("TLS");
    tls.init(keys.getKeyManagers(), null, null);
    server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
    server.setHttpsConfigurator(new HttpsConfigurator(tls));
    server.createContext("/v1/auth2/", ApiServer::handle);
    server.start();
  }

  public static synchronized void stop() {
    if (server != null) {
      server.stop(0);
      server = null;
    }
  }

  /** The text of the last SMS sent to the phone, or null. */
  public static synchronized String lastSmsTo(String phone) {
    return LAST_SMS.get(phone);
  }

  private static void handle(HttpExchange exchange) throws IOException {
    Map<String, String> body = new HashMap<>();
    Matcher field = FIELD.matcher(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
    while (field.find()) {
      body.put(field.group(1), field.group(2) != null ? field.group(2).replaceAll("\\\\(.)", "$1") : field.group(3));
    }
    String auth = exchange.getRequestHeaders().getFirst("Authorization");
    String requestToken = auth != null && auth.startsWith("Bearer ") ? auth.substring(7) : "";
    String call = exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath();
    int status = 200;
    String reply;
    synchronized (ApiServer.class) {
      Member member;
      switch (call) {
        case "POST /v1/auth2/checkcard":
          reply = MEMBERS.containsKey(body.get("card_no")) ? answer("200", "OK", "")
              : answer("404", "Kartu tidak terdaftar", "");
          break;
        case "POST /v1/auth2/login":
          member = MEMBERS.get(body.get("card_no"));
          if (member != null && member.phone.equals(body.get("phone"))) {
            member.requestToken = digits(32);
            sendCode(member);
            reply = answer("200", "OK", "\"request_token\":" + quote(member.requestToken));
          } else {
            reply = answer("502", "Login gagal", "");
          }
          break;
        case "POST /v1/auth2/token":
          member = byRequestToken(requestToken);
          if (member != null && member.code != null && member.code.equals(body.get("code"))) {
            member.code = null;
            reply = answer("200", "OK", "\"token\":" + quote(digits(40)));
          } else {
            reply = answer("502", "Kode aktivasi salah", "");
          }
          break;
        case "GET /v1/auth2/token":
          member = byRequestToken(requestToken);
          if (member != null) {
            sendCode(member);
            reply = answer("200", "Kode terkirim", "");
          } else {
            reply = answer("502", "Token tidak dikenal", "");
          }
          break;
        case "POST /v1/auth2/visitor":
          String phone = body.getOrDefault("phone", "");
          if (MEMBERS.values().stream().anyMatch(m -> m.phone.equals(phone))) {
            status = 302;
            reply = answer("302", "Nomor sudah terdaftar", "");
          } else {
            String card;
            do {
              card = "6001" + digits(12);
            } while (MEMBERS.containsKey(card));
            MEMBERS.put(card, new Member(card, phone));
            reply = answer("200", "OK", "\"card_no\":" + quote(card) + ",\"phone\":" + quote(phone));
          }
          break;
        default:
          status = 404;
          reply = answer("404", "Not found", "");
      }
    }
    byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
    exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
    exchange.sendResponseHeaders(status, bytes.length);
    try (OutputStream out = exchange.getResponseBody()) {
      out.write(bytes);
    }
  }

  private static Member byRequestToken(String requestToken) {
    for (Member member : MEMBERS.values()) {
      if (requestToken.equals(member.requestToken)) {
        return member;
      }
    }
    return null;
  }

  private static void sendCode(Member member) {
    member.code = digits(6);
    String text = "Kode: " + member.code;
    LAST_SMS.put(member.phone, text);
    System.out.println("[API stand-in] SMS to " + member.phone + " from Info: " + text);
  }

  private static String digits(int count) {
    StringBuilder digits = new StringBuilder();
    for (int i = 0; i < count; i++) {
      digits.append(RANDOM.nextInt(10));
    }
    return digits.toString();
  }

  private static String quote(String value) {
    return "\"" + value.replace("\\", "\\\\").replace("\"", "\\\"") + "\"";
  }

  private static String answer(String code, String message, String data) {
    return "{\"code\":" + quote(code) + ",\"message\":" + quote(message) + ",\"data\":{" + data + "}}";
  }
}
