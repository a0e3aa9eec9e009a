// A small in-memory stand-in for the app's PHP backend, which can't be had here: it answers every
// <name>.php endpoint the app calls from seed.json (admin content) plus the state that requests change.
package com.velbeto.kingtour.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.zip.CRC32;
import java.util.zip.Deflater;
import java.util.zip.DeflaterOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import static java.nio.charset.StandardCharsets.UTF_8;

public final class StandInServer {
    static final String[] TYPES = {"freefire", "pubg", "freefirecs", "pubgtdm", "efootball", "tournament", "valorant"};
    static final Set<String> SIGNED = new HashSet<>(Arrays.asList("check_ban", "get_app_update", "validate_token",
            "login", "register", "register_device", "check_user_status", "get_notice", "get_support",
            "get_wallet_balance", "get_total_match_count", "get_banners", "get_matches", "get_single_match",
            "new_match_join", "get_participants", "get_rules", "paymentinstruction", "addmoneyauto",
            "addmoney_request", "request_withdraw_yes"));
    static final String BANNED = "Your account has been banned.";
    static final String UNAUTHORIZED = "Unauthorized: Invalid API Key";
    static final String JSON_TYPE = "application/json; charset=utf-8";
    static final String SHOWN = "yyyy-MM-dd hh:mm a";

    static final class User {
        int id, balance, amountwon, bonus, kill, paid, totalplayed, transaction, withdrawable, refererId = -1;
        String username, password, email, phone, deviceid = "", referedperson = "", referstatus = "0";
        String status = "active", oneSignalId = "";
        boolean banned() { return "ban".equals(status); }
    }

    static final class Match {
        int no, code, fee, perkill, winprize, limit;
        long start;
        String title, map, version, matchtype, entrytype, roomid, whatsapp, prizepool;
        boolean open, finished;
        final List<Part> parts = new ArrayList<>();
    }

    static final class Part {
        int userId, paid, won, kill, winner;
        long at;
        String name, status;
    }

    static final class Hist {
        int userId, amount;
        long at;
        String type, txnid, method, mobile, status;
    }

    static final class Payment {
        String txnid, method;
        int amount;
        boolean used;
    }

    static final class Otp {
        String code;
        long expires;
        boolean verified;
    }

    static final class Http extends RuntimeException {
        private static final long serialVersionUID = 1L;
        final int status;
        final JSONObject body;
        Http(int status, JSONObject body) { super(body.toString()); this.status = status; this.body = body; }
    }

    private final String apiKey;
    private final int port;
    private final HttpServer http;
    private final ExecutorService pool;
    private final SecureRandom random = new SecureRandom();
    private final Map<Integer, User> users = new LinkedHashMap<>();
    private final Map<String, Integer> tokens = new HashMap<>();
    private final Set<String> bannedDevices = new HashSet<>();
    private final Map<Integer, Match> matches = new LinkedHashMap<>();
    private final List<Hist> history = new ArrayList<>();
    private final Map<String, Payment> payments = new LinkedHashMap<>();
    private final Map<String, Otp> otps = new HashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<JSONObject> rules = new ArrayList<>();
    private final List<JSONObject> banners = new ArrayList<>();
    private JSONObject appUpdate, notice, payInfo, referInfo;
    private String support, developersHtml;
    private int nextUserId = 1, seq = 1;
    private volatile boolean verbose;

    private StandInServer(int port, String apiKey, JSONObject seed) throws Exception {
        this.apiKey = apiKey;
        load(seed);
        files.put("app.apk", apk());
        files.put("banner1.png", png(640, 260, 0xF5A623, 0x8B1A1A));
        files.put("banner2.png", png(640, 260, 0x1E88E5, 0x0D1B3E));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        this.port = http.getAddress().getPort();
        pool = Executors.newFixedThreadPool(4, r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::serve);
        http.start();
    }

    public static StandInServer start(int port, String apiKey) {
        String path = System.getProperty("kingtour.seed", "stubs/server/seed.json");
        try {
            JSONObject seed = new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), UTF_8));
            return new StandInServer(port, apiKey, seed);
        } catch (IOException e) {
            throw new UncheckedIOException("stand-in server: cannot start (seed " + new File(path).getAbsolutePath() + ")", e);
        } catch (Exception e) {
            throw new IllegalStateException("stand-in server: cannot start", e);
        }
    }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        int port = Integer.getInteger("kingtour.port", 8765);
        String key = System.getProperty("kingtour.apikey", "kingtour-stand-in-key");
        StandInServer s = start(port, key);
        s.verbose = true;
        System.out.println("KingTour stand-in server: http://127.0.0.1:" + s.port + "  (Ctrl-C to stop)");
        new CountDownLatch(1).await();
    }

    // ---- methods for tests (what only an admin could do) ----

    public synchronized void banDevice(String androidId) { bannedDevices.add(androidId); }

    public synchronized void banUser(String username) {
        User u = byName(username);
        if (u == null) throw new IllegalArgumentException("no user " + username);
        u.status = "ban";
    }

    public synchronized void setAppUpdate(String version, boolean maintenance, String message) {
        try {
            appUpdate.put("appversion", version).put("appmaintenance", maintenance).put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized String lastOtp(String email) {
        Otp o = otps.get(lower(email));
        return o == null ? null : o.code;
    }

    public synchronized void addReceivedPayment(String txnid, int amount, String method) {
        Payment p = new Payment();
        p.txnid = txnid.trim();
        p.amount = amount;
        p.method = method;
        payments.put(p.txnid.toUpperCase(Locale.ROOT), p);
    }

    public synchronized int userId(String username) {
        User u = byName(username);
        return u == null ? -1 : u.id;
    }

    public synchronized JSONObject wallet(int userId) {
        User u = users.get(userId);
        try {
            return u == null ? null : walletJson(u);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized void setWallet(int userId, int balance, int withdrawable) {
        User u = users.get(userId);
        if (u == null) throw new IllegalArgumentException("no user " + userId);
        u.balance = balance;
        u.withdrawable = withdrawable;
    }

    // ---- HTTP ----

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        String type = JSON_TYPE;
        byte[] out;
        String path = ex.getRequestURI().getPath();
        String sig = ex.getRequestHeaders().getFirst("X-Signature");
        try {
            String body = new String(ex.getRequestBody().readAllBytes(), UTF_8);
            String name = path.substring(path.lastIndexOf('/') + 1);
            if (path.startsWith("/files/")) {
                out = files.get(name);
                if (out == null) throw new Http(404, o("error", "Not found"));
                type = name.endsWith(".png") ? "image/png" : "application/vnd.android.package-archive";
            } else {
                if (!name.endsWith(".php")) throw new Http(404, o("error", "Not found"));
                name = name.substring(0, name.length() - 4);
                boolean ok = sig != null
                        ? validSignature(ex.getRequestHeaders().getFirst("X-Timestamp"), "/" + name + ".php", body, sig)
                        : !SIGNED.contains(name);
                if (!ok) throw new Http(401, o("error", UNAUTHORIZED));
                JSONObject p = params(ex.getRequestURI().getRawQuery(), body);
                String host = ex.getRequestHeaders().getFirst("Host");
                String base = "http://" + (host == null ? "127.0.0.1:" + port : host);
                JSONObject res;
                synchronized (this) {
                    res = handle(name, p, base);
                }
                if (res == null) throw new Http(404, o("error", "Unknown endpoint " + name + ".php"));
                out = res.toString().getBytes(UTF_8);
            }
        } catch (Http h) {
            status = h.status;
            out = h.body.toString().getBytes(UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = o("error", "Server error: " + e).toString().getBytes(UTF_8);
        }
        if (verbose) {
            System.out.println(ex.getRequestMethod() + " " + ex.getRequestURI() + (sig == null ? "" : " [signed]")
                    + " -> " + status + (type.equals(JSON_TYPE) ? " " + new String(out, UTF_8) : ""));
        }
        try {
            ex.getResponseHeaders().set("Content-Type", type);
            ex.sendResponseHeaders(status, out.length);
            ex.getResponseBody().write(out);
        } finally {
            ex.close();
        }
    }

    private boolean validSignature(String timestamp, String path, String body, String signature) throws Exception {
        if (timestamp == null || !timestamp.matches("\\d+")) return false;
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(apiKey.getBytes(UTF_8), "HmacSHA256"));
        String want = Base64.getEncoder().encodeToString(mac.doFinal((timestamp + path + body).getBytes(UTF_8)));
        return MessageDigest.isEqual(want.getBytes(UTF_8), signature.trim().getBytes(UTF_8));
    }

    private static JSONObject params(String rawQuery, String body) throws Exception {
        JSONObject p = new JSONObject();
        if (body.trim().length() > 0) {
            try {
                p = new JSONObject(body);
            } catch (JSONException e) {
                throw new Http(400, o("error", "Invalid JSON body"));
            }
        }
        if (rawQuery != null) {
            for (String kv : rawQuery.split("&")) {
                int i = kv.indexOf('=');
                if (kv.isEmpty()) continue;
                String k = URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), "UTF-8");
                if (!p.has(k)) p.put(k, i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
            }
        }
        return p;
    }

    // ---- endpoints ----

    private JSONObject handle(String name, JSONObject p, String base) throws Exception {
        long now = System.currentTimeMillis();
        User u = users.get(p.optInt("user_id", -1));
        switch (name) {
            case "check_ban":
                return bannedDevices.contains(p.optString("android_id").trim())
                        ? o("success", false, "message", "Your device is banned from using this app.")
                        : o("success", true, "message", "Device is not banned");
            case "get_app_update": {
                JSONObject info = copy(appUpdate);
                info.put("applink", absolute(base, info.optString("applink")));
                return o("success", true, "update_info", info);
            }
            case "validate_token": {
                Integer id = tokens.get(p.optString("token"));
                User t = id == null ? null : users.get(id);
                if (t == null) return o("valid", false, "error", "Invalid or expired token");
                if (t.banned()) return o("valid", false, "error", BANNED);
                return o("valid", true, "user_id", t.id, "message", "Token is valid");
            }
            case "login": {
                String login = p.optString("username").trim(), pw = p.optString("password");
                if (login.isEmpty() || pw.isEmpty()) return err("Username and password are required");
                User t = byName(login);
                if (t == null) t = byEmail(login);
                if (t == null || !t.password.equals(pw)) return err("Invalid username or password");
                if (t.banned()) return err(BANNED);
                String token = token();
                tokens.put(token, t.id);
                return o("message", "Login successful", "token", token, "user_id", t.id);
            }
            case "register": {
                String un = p.optString("username").trim(), pw = p.optString("password");
                String em = p.optString("email").trim(), ph = p.optString("phone").trim();
                String dev = p.optString("deviceid").trim();
                String why = un.isEmpty() || pw.isEmpty() || em.isEmpty() || ph.isEmpty() ? "All fields are required"
                        : bannedDevices.contains(dev) ? "This device is banned" : taken(un, em, ph, null);
                if (why != null) return o("success", false, "error", why, "message", why);
                User n = new User();
                n.username = un;
                n.password = pw;
                n.email = em;
                n.phone = ph;
                n.deviceid = dev;
                n.referedperson = p.optString("referedperson");
                n.referstatus = p.optString("referstatus", "0");
                User ref = n.referedperson.trim().isEmpty() ? null : byName(n.referedperson.trim());
                n.refererId = ref == null ? -1 : ref.id;
                addUser(n);
                return o("success", true, "message", "Registration successful");
            }
            case "send_otp": {
                checkBodyKey(p);
                String em = lower(p.optString("email"));
                User t = byEmail(em);
                if (t == null) return fail("No account with this email");
                Otp otp = new Otp();
                otp.code = String.valueOf(1000 + random.nextInt(9000));
                otp.expires = now + 5 * 60_000;
                otps.put(em, otp);
                return o("success", true, "message", "OTP sent", "username", t.username);
            }
            case "verify_otp": {
                checkBodyKey(p);
                Otp otp = otps.get(lower(p.optString("email")));
                if (otp == null || otp.expires < now || !otp.code.equals(p.optString("otp").trim())) {
                    return fail("Invalid or expired OTP");
                }
                otp.verified = true;
                return o("success", true, "message", "OTP verified");
            }
            case "reset_password": {
                checkBodyKey(p);
                String em = lower(p.optString("email"));
                Otp otp = otps.get(em);
                String pw = p.optString("password", p.optString("new_password"));
                if (otp == null || !otp.verified || otp.expires < now
                        || (p.has("otp") && !otp.code.equals(p.optString("otp").trim()))) {
                    return fail("OTP not verified");
                }
                User t = byEmail(em);
                if (t == null) return fail("No account with this email");
                if (pw.isEmpty()) return fail("Password is required");
                t.password = pw;
                otps.remove(em);
                return o("success", true, "message", "Password reset successful");
            }
            case "register_device":
                if (u == null) return o("success", false, "error", "User not found");
                u.oneSignalId = p.optString("one_signal_id");
                return o("success", true, "message", "Device registered");
            case "check_user_status":
                return u == null ? o("success", false, "status", "", "error", "User not found")
                        : o("success", true, "status", u.status);
            case "get_notice":
                return copy(notice).put("success", true);
            case "get_support":
                return o("success", true, "support", new JSONArray().put(o("support_number", support)));
            case "get_wallet_balance":
                return u == null ? fail("User not found") : walletJson(u).put("success", true);
            case "get_total_match_count": {
                JSONObject c = new JSONObject();
                for (Match m : matches.values()) if (!m.finished) c.put(TYPES[m.code], c.optInt(TYPES[m.code]) + 1);
                return c;
            }
            case "get_banners": {
                JSONArray a = new JSONArray();
                for (JSONObject b : banners) a.put(copy(b).put("imagelink", absolute(base, b.optString("imagelink"))));
                return o("success", true, "banners", a);
            }
            case "get_matches": {
                int code = typeCode(p.optString("gametype"));
                List<Match> l = new ArrayList<>();
                for (Match m : matches.values()) if (m.code == code && !m.finished) l.add(m);
                l.sort(Comparator.comparingLong((Match m) -> m.start).thenComparingInt(m -> m.no));
                JSONArray a = new JSONArray();
                for (Match m : page(l, p, 20)) a.put(matchJson(m, p.optInt("user_id", -1), now));
                return o("success", true, "matches", a);
            }
            case "get_single_match": {
                Match m = matches.get(p.optInt("matchno", -1));
                return m == null ? err("Match not found") : matchJson(m, p.optInt("user_id", -1), now).put("success", true);
            }
            case "new_match_join":
                return join(u, matches.get(p.optInt("matchno", -1)), p, now);
            case "get_participants": {
                Match m = matches.get(p.optInt("matchno", -1));
                if (m == null) return o("success", false, "message", "Match not found", "participants", new JSONArray());
                JSONArray a = new JSONArray();
                for (Part x : m.parts) {
                    a.put(o("player_name", x.name, "user_id", x.userId, "status", x.status, "wonamount", x.won,
                            "totalkill", x.kill));
                }
                return o("success", true, "participants", a);
            }
            case "get_rules": {
                String gt = p.optString("game_type").trim();
                JSONArray a = new JSONArray();
                for (JSONObject r : rules) if (r.optString("game_type").equalsIgnoreCase(gt)) a.put(copy(r));
                return a.length() == 0 ? fail("No rules found") : o("success", true, "rules", a);
            }
            case "get_my_matches": {
                List<JSONObject> l = new ArrayList<>();
                Map<JSONObject, Long> at = new HashMap<>();
                for (Match m : matches.values()) {
                    int paid = 0, won = 0;
                    long first = Long.MAX_VALUE;
                    for (Part x : m.parts) {
                        if (u == null || x.userId != u.id) continue;
                        paid += x.paid;
                        won += x.won;
                        first = Math.min(first, x.at);
                    }
                    if (first == Long.MAX_VALUE) continue;
                    JSONObject j = o("matchno", m.no, "matchtitle", m.title, "join_time", fmt(SHOWN, first),
                            "amount_paid", paid, "wonamount", won);
                    at.put(j, first);
                    l.add(j);
                }
                l.sort(Comparator.comparingLong((JSONObject j) -> -at.get(j)));
                return o("matches", new JSONArray(page(l, p, 10)));
            }
            case "get_results": {
                int code = typeCode(p.optString("gametype"));
                List<Match> l = new ArrayList<>();
                for (Match m : matches.values()) if (m.code == code && m.finished) l.add(m);
                l.sort(Comparator.comparingLong((Match m) -> -m.start));
                JSONArray a = new JSONArray();
                for (Match m : page(l, p, 5)) a.put(matchJson(m, p.optInt("user_id", -1), now));
                return o("success", true, "matches", a);
            }
            case "show_result":
                return showResult(matches.get(p.optInt("matchno", -1)));
            case "paymentinstruction":
                return o("success", true, "data", new JSONArray().put(copy(payInfo)));
            case "addmoneyauto": {
                if (u == null) return err("User not found");
                if (u.banned()) return err(BANNED);
                if (!u.password.equals(p.optString("password"))) return err("Wrong password");
                Payment pay = payments.get(p.optString("txnid").trim().toUpperCase(Locale.ROOT));
                if (pay == null) return err("Transaction not found");
                if (pay.used) return err("This transaction has already been used");
                if (!pay.method.equalsIgnoreCase(p.optString("method").trim())) return err("Payment method does not match");
                pay.used = true;
                u.balance += pay.amount;
                addHistory(u.id, "AddMoney", pay.amount, pay.txnid, p.optString("method").trim(), "", "credited", now);
                return o("success", true, "message", pay.amount + " TK added to your balance", "amount", pay.amount);
            }
            case "addmoney_request": {
                if (u == null) return o("success", false, "error", "User not found");
                int amount = p.optInt("amount");
                String tx = p.optString("txnid").trim();
                if (amount <= 0 || tx.isEmpty()) return o("success", false, "error", "Amount and transaction ID are required");
                for (Hist h : history) {
                    if (h.txnid.equalsIgnoreCase(tx)) return o("success", false, "error", "This transaction ID was already submitted");
                }
                addHistory(u.id, "AddMoney", amount, tx, p.optString("method").trim(), "", "pending", now);
                return o("success", true, "message", "Your request is waiting for approval");
            }
            case "request_withdraw_yes": {
                String why = null;
                int amount = p.optInt("amount");
                String mobile = p.optString("mobile_number").trim();
                if (u == null) why = "User not found";
                else if (u.banned()) why = BANNED;
                else if (!u.password.equals(p.optString("password"))) why = "Wrong password";
                else if (amount <= 0) why = "Invalid amount";
                else if (mobile.isEmpty()) why = "Mobile number is required";
                else if (amount > u.withdrawable) why = "Insufficient withdrawable balance";
                if (why != null) return o("success", false, "error", why, "message", why);
                u.withdrawable -= amount;
                String tx = "W" + now / 1000 + (seq++);
                addHistory(u.id, "Withdraw", amount, tx, p.optString("method").trim(), mobile, "pending", now);
                return o("success", true, "txnid", tx, "message", "Withdrawal request submitted");
            }
            case "get_myhistory": {
                if (u == null) return fail("User not found");
                String type = p.optString("type").trim();
                List<Hist> l = new ArrayList<>();
                for (int i = history.size() - 1; i >= 0; i--) {
                    Hist h = history.get(i);
                    if (h.userId == u.id && (type.isEmpty() || type.equalsIgnoreCase("all") || type.equalsIgnoreCase(h.type))) l.add(h);
                }
                l.sort(Comparator.comparingLong((Hist h) -> -h.at));
                JSONArray a = new JSONArray();
                for (Hist h : page(l, p, 10)) {
                    a.put(o("txnid", h.txnid, "amount", h.amount, "status", h.status, "timeanddate", fmt(SHOWN, h.at),
                            "method", h.method, "mobilenumber", h.mobile, "type", h.type));
                }
                return o("success", true, "history", a);
            }
            case "referinformation":
                return o("success", true, "data", new JSONArray().put(copy(referInfo)));
            case "topusers": {
                List<User> l = new ArrayList<>(users.values());
                l.removeIf(User::banned);
                l.sort(Comparator.comparingInt((User x) -> -x.amountwon).thenComparingInt(x -> x.id));
                JSONArray a = new JSONArray();
                for (User x : l.subList(0, Math.min(l.size(), p.optInt("limit", 20)))) {
                    a.put(o("username", x.username, "amount_won", x.amountwon));
                }
                return o("success", true, "top_users", a);
            }
            case "developers":
                return o("success", true, "html", developersHtml);
            case "fetch_user_update":
                checkBodyKey(p);
                return userUpdate(u, p);
            default:
                return null;
        }
    }

    private JSONObject join(User u, Match m, JSONObject p, long now) throws Exception {
        if (u == null) return err("User not found");
        if (u.banned()) return err(BANNED);
        if (!u.password.equals(p.optString("password"))) return err("Wrong password");
        if (m == null) return err("Match not found");
        if (!joinable(m, now)) return err("Registration closed");
        if (joinedBy(m, u.id)) return err("Already joined");
        List<String> names = new ArrayList<>();
        JSONArray a = p.optJSONArray("player_names");
        for (int i = 0; a != null && i < a.length(); i++) {
            String s = a.optString(i).trim();
            if (!s.isEmpty()) names.add(s);
        }
        int team = teamSize(m.matchtype);
        if (names.isEmpty() || names.size() > team) return err(team == 1 ? "Enter one player name" : "Enter 1 to " + team + " player names");
        if (m.limit - m.parts.size() < names.size()) return err("Not enough slots left");
        int fee = m.fee * names.size();
        if (u.balance + u.withdrawable < fee) return err("Insufficient balance");
        int fromBalance = Math.min(fee, u.balance);
        u.balance -= fromBalance;
        u.withdrawable -= fee - fromBalance;
        u.paid += fee;
        u.totalplayed++;
        for (String s : names) m.parts.add(part(u.id, s, m.fee, now, "joined"));
        return o("message", "Successfully joined", "matchno", m.no, "amount_paid", fee);
    }

    private JSONObject showResult(Match m) throws Exception {
        if (m == null || !m.finished) {
            return o("success", false, "message", m == null ? "Match not found" : "Result not published yet",
                    "winners", new JSONArray(), "allParticipants", new JSONArray());
        }
        List<Part> l = new ArrayList<>(m.parts);
        l.sort(Comparator.comparingInt((Part x) -> -x.won).thenComparingInt(x -> -x.kill));
        JSONArray winners = new JSONArray(), all = new JSONArray();
        for (Part x : l) {
            JSONObject j = o("user_id", x.userId, "player_name", x.name, "wonamount", x.won, "totalkill", x.kill,
                    "status", x.status);
            if (x.winner == 1) winners.put(copy(j));
            all.put(j.put("winner", x.winner));
        }
        return o("success", true, "matchno", m.no, "matchtitle", m.title, "winners", winners, "allParticipants", all);
    }

    private JSONObject userUpdate(User u, JSONObject p) throws Exception {
        if (u == null) return fail("User not found");
        switch (p.optString("action")) {
            case "fetch_user":
                return o("success", true, "Username", u.username, "Email", u.email, "number", u.phone);
            case "update_user": {
                String un = p.optString("username").trim(), em = p.optString("email").trim();
                String ph = p.optString("number").trim();
                String why = un.isEmpty() || em.isEmpty() || ph.isEmpty() ? "All fields are required" : taken(un, em, ph, u);
                if (why != null) return fail(why);
                u.username = un;
                u.email = em;
                u.phone = ph;
                return o("success", true, "message", "Profile updated successfully");
            }
            case "change_password": {
                if (!u.password.equals(p.optString("old_password"))) return fail("Old password is wrong");
                String pw = p.optString("new_password");
                if (pw.isEmpty()) return fail("New password is required");
                u.password = pw;
                return o("success", true, "message", "Password changed successfully");
            }
            default:
                return fail("Invalid action");
        }
    }

    // ---- state helpers ----

    private JSONObject matchJson(Match m, int userId, long now) throws Exception {
        boolean mine = joinedBy(m, userId);
        String date = fmt("yyyy-MM-dd", m.start), time = fmt("hh:mm a", m.start);
        return o("matchno", m.no, "matchtitle", m.title, "date", date, "time", time, "timeanddate", date + " " + time,
                "map", m.map, "version", m.version, "matchentryfee", m.fee, "perkill", m.perkill, "winprize", m.winprize,
                "matchtype", m.matchtype, "entrytype", m.entrytype, "limit_players", m.limit, "joined", m.parts.size(),
                "gametype", m.code, "game_type", TYPES[m.code], "roomid", mine ? m.roomid : "",
                "whatsapplink", m.whatsapp, "joinStatus", mine ? "Already joined" : "Not joined",
                "joinable", joinable(m, now), "prizepool", m.prizepool);
    }

    private JSONObject walletJson(User u) throws JSONException {
        return o("username", u.username, "balance", u.balance, "amountwon", u.amountwon, "bonus", u.bonus,
                "kill", u.kill, "paid", u.paid, "totalplayed", u.totalplayed, "transaction", u.transaction,
                "withdrawableamount", u.withdrawable, "referer_id", u.refererId);
    }

    private static boolean joinable(Match m, long now) { return m.open && !m.finished && m.start > now; }

    private static boolean joinedBy(Match m, int userId) {
        if (userId <= 0) return false;
        for (Part x : m.parts) if (x.userId == userId) return true;
        return false;
    }

    private static int teamSize(String matchtype) {
        switch (lower(matchtype)) {
            case "duo": return 2;
            case "squad": return 4;
            default: return 1;
        }
    }

    private static int typeCode(String type) {
        String t = lower(type);
        for (int i = 0; i < TYPES.length; i++) if (TYPES[i].equals(t) || String.valueOf(i).equals(t)) return i;
        return -1;
    }

    private User byName(String username) {
        for (User u : users.values()) if (u.username.equalsIgnoreCase(username.trim())) return u;
        return null;
    }

    private User byEmail(String email) {
        for (User u : users.values()) if (u.email.equalsIgnoreCase(email.trim())) return u;
        return null;
    }

    private String taken(String username, String email, String phone, User self) {
        for (User u : users.values()) {
            if (u == self) continue;
            if (u.username.equalsIgnoreCase(username)) return "Username already taken";
            if (u.email.equalsIgnoreCase(email)) return "Email already registered";
            if (u.phone.equals(phone)) return "Phone number already registered";
        }
        return null;
    }

    private void addUser(User u) {
        u.id = nextUserId++;
        users.put(u.id, u);
    }

    private void addHistory(int userId, String type, int amount, String txnid, String method, String mobile,
                            String status, long at) {
        Hist h = new Hist();
        h.userId = userId;
        h.type = type;
        h.amount = amount;
        h.txnid = txnid;
        h.method = method;
        h.mobile = mobile;
        h.status = status;
        h.at = at;
        history.add(h);
        User u = users.get(userId);
        if (u != null) u.transaction++;
    }

    private static Part part(int userId, String name, int paid, long at, String status) {
        Part x = new Part();
        x.userId = userId;
        x.name = name;
        x.paid = paid;
        x.at = at;
        x.status = status;
        return x;
    }

    private void checkBodyKey(JSONObject p) {
        if (!apiKey.equals(p.optString("api_key"))) {
            throw new Http(401, o("success", false, "error", UNAUTHORIZED, "message", UNAUTHORIZED));
        }
    }

    private String token() {
        byte[] b = new byte[24];
        random.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) s.append(String.format("%02x", x));
        return s.toString();
    }

    // ---- seed ----

    private void load(JSONObject s) throws Exception {
        long now = System.currentTimeMillis();
        appUpdate = copy(s.getJSONObject("app_update"));
        notice = copy(s.getJSONObject("notice"));
        payInfo = copy(s.getJSONObject("payment"));
        referInfo = copy(s.getJSONObject("refer"));
        support = s.getString("support_number");
        developersHtml = s.getString("developers_html");
        JSONArray a = s.getJSONArray("banners");
        for (int i = 0; i < a.length(); i++) banners.add(copy(a.getJSONObject(i)).put("id", i + 1));
        a = s.getJSONArray("rules");
        String stamp = fmt("yyyy-MM-dd HH:mm:ss", now);
        for (int i = 0; i < a.length(); i++) {
            rules.add(copy(a.getJSONObject(i)).put("id", i + 1).put("created_at", stamp).put("updated_at", stamp));
        }
        a = s.getJSONArray("received_payments");
        for (int i = 0; i < a.length(); i++) {
            JSONObject j = a.getJSONObject(i);
            addReceivedPayment(j.getString("txnid"), j.getInt("amount"), j.getString("method"));
        }
        a = s.getJSONArray("users");
        for (int i = 0; i < a.length(); i++) {
            JSONObject j = a.getJSONObject(i), w = j.optJSONObject("wallet");
            User u = new User();
            u.username = j.getString("username");
            u.password = j.getString("password");
            u.email = j.getString("email");
            u.phone = j.getString("phone");
            u.deviceid = j.optString("deviceid");
            u.status = j.optString("status", "active");
            addUser(u);
            if (w != null) {
                u.balance = w.optInt("balance");
                u.amountwon = w.optInt("amountwon");
                u.bonus = w.optInt("bonus");
                u.kill = w.optInt("kill");
                u.paid = w.optInt("paid");
                u.totalplayed = w.optInt("totalplayed");
                u.withdrawable = w.optInt("withdrawableamount");
            }
            JSONArray hs = j.optJSONArray("history");
            for (int k = 0; hs != null && k < hs.length(); k++) {
                JSONObject h = hs.getJSONObject(k);
                addHistory(u.id, h.getString("type"), h.getInt("amount"), h.getString("txnid"), h.optString("method"),
                        h.optString("mobilenumber"), h.getString("status"), now - (long) (h.optDouble("hours_ago", 1) * 3_600_000));
            }
        }
        a = s.getJSONArray("matches");
        for (int i = 0; i < a.length(); i++) {
            JSONObject j = a.getJSONObject(i);
            Match m = new Match();
            m.no = j.getInt("matchno");
            m.code = typeCode(j.getString("game_type"));
            if (m.code < 0) throw new IllegalArgumentException("seed: unknown game_type in match " + m.no);
            m.title = j.getString("matchtitle");
            long t = now + (long) (j.getDouble("start_in_hours") * 3_600_000);
            m.start = (t + 299_999) / 300_000 * 300_000;
            m.map = j.optString("map");
            m.version = j.optString("version", "Mobile");
            m.fee = j.optInt("matchentryfee");
            m.perkill = j.optInt("perkill");
            m.winprize = j.optInt("winprize");
            m.matchtype = j.optString("matchtype", "solo");
            m.entrytype = j.optString("entrytype", "Paid");
            m.limit = j.optInt("limit_players", 48);
            m.roomid = j.optString("roomid");
            m.whatsapp = j.optString("whatsapplink");
            m.prizepool = j.optString("prizepool");
            m.open = j.optBoolean("registration_open", true);
            m.finished = j.optBoolean("finished", false);
            JSONArray ps = j.optJSONArray("participants");
            long joinedAt = Math.min(m.start - 3 * 3_600_000, now - 600_000);
            for (int k = 0; ps != null && k < ps.length(); k++) {
                JSONObject x = ps.optJSONObject(k);
                if (x == null) {
                    m.parts.add(part(0, ps.getString(k), m.fee, joinedAt, m.finished ? "Played" : "joined"));
                    continue;
                }
                User pu = x.has("username") ? byName(x.getString("username")) : null;
                Part q = part(pu == null ? 0 : pu.id, x.getString("player_name"), m.fee, joinedAt,
                        x.optString("status", m.finished ? "Played" : "joined"));
                q.won = x.optInt("wonamount");
                q.kill = x.optInt("totalkill");
                q.winner = x.optInt("winner");
                m.parts.add(q);
            }
            matches.put(m.no, m);
        }
    }

    // ---- generated files ----

    private static byte[] png(int w, int h, int c1, int c2) throws IOException {
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        for (int y = 0; y < h; y++) {
            raw.write(0);
            for (int x = 0; x < w; x++) {
                boolean stripe = ((x + y) / 24) % 2 == 0;
                for (int sh = 16; sh >= 0; sh -= 8) {
                    int a = (c1 >> sh) & 255, b = (c2 >> sh) & 255;
                    int v = a + (b - a) * x / w;
                    raw.write(stripe ? v : v * 7 / 8);
                }
            }
        }
        ByteArrayOutputStream z = new ByteArrayOutputStream();
        try (DeflaterOutputStream d = new DeflaterOutputStream(z, new Deflater(9))) {
            d.write(raw.toByteArray());
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(ihdr);
        d.writeInt(w);
        d.writeInt(h);
        d.write(new byte[]{8, 2, 0, 0, 0});
        chunk(out, "IHDR", ihdr.toByteArray());
        chunk(out, "IDAT", z.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(ByteArrayOutputStream out, String type, byte[] data) throws IOException {
        DataOutputStream d = new DataOutputStream(out);
        d.writeInt(data.length);
        byte[] t = type.getBytes(UTF_8);
        d.write(t);
        d.write(data);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt((int) crc.getValue());
    }

    private static byte[] apk() throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(b)) {
            z.putNextEntry(new ZipEntry("README.txt"));
            z.write("KingTour stand-in download: not a real app package.\n".getBytes(UTF_8));
            z.putNextEntry(new ZipEntry("assets/filler.bin"));
            z.setLevel(Deflater.NO_COMPRESSION);
            byte[] filler = new byte[4096];
            new java.util.Random(7).nextBytes(filler);
            z.write(filler);
        }
        return b.toByteArray();
    }

    // ---- small utilities ----

    private static JSONObject o(Object... kv) {
        JSONObject j = new JSONObject();
        try {
            for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return j;
    }

    private static JSONObject err(String message) { return o("error", message); }

    private static JSONObject fail(String message) { return o("success", false, "message", message); }

    private static JSONObject copy(JSONObject j) throws JSONException { return new JSONObject(j.toString()); }

    private static String absolute(String base, String link) { return link.startsWith("/") ? base + link : link; }

    private static String lower(String s) { return s == null ? "" : s.trim().toLowerCase(Locale.ROOT); }

    private static String fmt(String pattern, long t) { return new SimpleDateFormat(pattern, Locale.US).format(new Date(t)); }

    private static <T> List<T> page(List<T> l, JSONObject p, int defaultLimit) {
        int page = Math.max(1, p.optInt("page", 1)), limit = p.optInt("limit", defaultLimit);
        if (limit < 1) limit = defaultLimit;
        long from = (long) (page - 1) * limit;
        return from >= l.size() ? new ArrayList<>() : l.subList((int) from, (int) Math.min(l.size(), from + limit));
    }
}
