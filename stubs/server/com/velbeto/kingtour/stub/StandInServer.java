// A small in-memory stand-in for the app's PHP backend, which can't be had here: it answers every
// <name>.php endpoint the app calls from seed.json (admin content) plus the state that requests change.
package com.velbeto.kingtour.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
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
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;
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
        int id;
        int balance;
        int amountwon;
        int bonus;
        int kill;
        int paid;
        int totalplayed;
        int transaction;
        int withdrawable;
        int refererId = -1;
        String username;
        String password;
        String email;
        String phone;
        String status = "active";
        String oneSignalId = "";
        boolean banned() { return "ban".equals(status); }
    }

    static final class Match {
        int no;
        int code;
        int fee;
        int perkill;
        int winprize;
        int limit;
        long start;
        String title;
        String map;
        String version;
        String matchtype;
        String entrytype;
        String roomid;
        String whatsapp;
        String prizepool;
        boolean open;
        boolean finished;
        final List<Part> parts = new ArrayList<>();
    }

    static final class Part {
        int userId;
        int paid;
        int won;
        int kill;
        int winner;
        long at;
        String name;
        String status;
    }

    static final class Hist {
        int userId;
        int amount;
        long at;
        String type;
        String txnid;
        String method;
        String mobile;
        String status;
    }

    static final class Payment {
        String txnid;
        String method;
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
    private JSONObject appUpdate;
    private JSONObject notice;
    private JSONObject payInfo;
    private JSONObject referInfo;
    private String support;
    private String developersHtml;
    private int nextUserId = 1;
    private int seq = 1;
    private volatile boolean verbose;

    private StandInServer(int port, String apiKey, JSONObject seed) throws Exception {
        this.apiKey = apiKey;
        load(seed);
        files.put("app.apk", "KingTour stand-in download: not a real app package.\n".getBytes(UTF_8));
        files.put("banner1.png", png(640, 260, 0xF5A623));
        files.put("banner2.png", png(640, 260, 0x1E88E5));
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 50);
        this.port = http.getAddress().getPort();
        pool = Executors.newFixedThreadPool(4, task -> {
            Thread thread = new Thread(task, "stand-in-server");
            thread.setDaemon(true);
            return thread;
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
        StandInServer server = start(port, key);
        server.verbose = true;
        System.out.println("KingTour stand-in server: http://127.0.0.1:" + server.port + "  (Ctrl-C to stop)");
        new CountDownLatch(1).await();
    }

    // ---- methods for tests (what only an admin could do) ----

    public synchronized void banDevice(String androidId) { bannedDevices.add(androidId); }

    public synchronized void banUser(String username) {
        User user = byName(username);
        if (user == null) throw new IllegalArgumentException("no user " + username);
        user.status = "ban";
    }

    public synchronized void setAppUpdate(String version, boolean maintenance, String message) {
        try {
            appUpdate.put("appversion", version).put("appmaintenance", maintenance).put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized String lastOtp(String email) {
        Otp otp = otps.get(lower(email));
        return otp == null ? null : otp.code;
    }

    public synchronized void addReceivedPayment(String txnid, int amount, String method) {
        Payment payment = new Payment();
        payment.txnid = txnid.trim();
        payment.amount = amount;
        payment.method = method;
        payments.put(payment.txnid.toUpperCase(Locale.ROOT), payment);
    }

    public synchronized int userId(String username) {
        User user = byName(username);
        return user == null ? -1 : user.id;
    }

    public synchronized JSONObject wallet(int userId) {
        User user = users.get(userId);
        try {
            return user == null ? null : walletJson(user);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public synchronized void setWallet(int userId, int balance, int withdrawable) {
        User user = users.get(userId);
        if (user == null) throw new IllegalArgumentException("no user " + userId);
        user.balance = balance;
        user.withdrawable = withdrawable;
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
                if (out == null) throw new Http(404, json("error", "Not found"));
                type = name.endsWith(".png") ? "image/png" : "application/vnd.android.package-archive";
            } else {
                if (!name.endsWith(".php")) throw new Http(404, json("error", "Not found"));
                name = name.substring(0, name.length() - 4);
                boolean ok = sig != null
                        ? validSignature(ex.getRequestHeaders().getFirst("X-Timestamp"), "/" + name + ".php", body, sig)
                        : !SIGNED.contains(name);
                if (!ok) throw new Http(401, json("error", UNAUTHORIZED));
                JSONObject params = params(ex.getRequestURI().getRawQuery(), body);
                String host = ex.getRequestHeaders().getFirst("Host");
                String base = "http://" + (host == null ? "127.0.0.1:" + port : host);
                JSONObject res;
                synchronized (this) {
                    res = handle(name, params, base);
                }
                if (res == null) throw new Http(404, json("error", "Unknown endpoint " + name + ".php"));
                out = res.toString().getBytes(UTF_8);
            }
        } catch (Http failure) {
            status = failure.status;
            out = failure.body.toString().getBytes(UTF_8);
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            out = json("error", "Server error: " + e).toString().getBytes(UTF_8);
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
        JSONObject params = new JSONObject();
        if (body.trim().length() > 0) {
            try {
                params = new JSONObject(body);
            } catch (JSONException e) {
                throw new Http(400, json("error", "Invalid JSON body"));
            }
        }
        if (rawQuery != null) {
            for (String pair : rawQuery.split("&")) {
                int equals = pair.indexOf('=');
                if (pair.isEmpty()) continue;
                String key = URLDecoder.decode(equals < 0 ? pair : pair.substring(0, equals), "UTF-8");
                if (!params.has(key)) params.put(key, equals < 0 ? "" : URLDecoder.decode(pair.substring(equals + 1), "UTF-8"));
            }
        }
        return params;
    }

    // ---- endpoints ----

    private JSONObject handle(String name, JSONObject params, String base) throws Exception {
        long now = System.currentTimeMillis();
        User user = users.get(params.optInt("user_id", -1));
        switch (name) {
            case "check_ban":
                return bannedDevices.contains(params.optString("android_id").trim())
                        ? json("success", false, "message", "Your device is banned from using this app.")
                        : json("success", true, "message", "Device is not banned");
            case "get_app_update": {
                JSONObject info = copy(appUpdate);
                info.put("applink", absolute(base, info.optString("applink")));
                return json("success", true, "update_info", info);
            }
            case "validate_token": {
                Integer id = tokens.get(params.optString("token"));
                User account = id == null ? null : users.get(id);
                if (account == null) return json("valid", false, "error", "Invalid or expired token");
                if (account.banned()) return json("valid", false, "error", BANNED);
                return json("valid", true, "user_id", account.id, "message", "Token is valid");
            }
            case "login": {
                String login = params.optString("username").trim();
                String password = params.optString("password");
                if (login.isEmpty() || password.isEmpty()) return err("Username and password are required");
                User account = byName(login);
                if (account == null) account = byEmail(login);
                if (account == null || !account.password.equals(password)) return err("Invalid username or password");
                if (account.banned()) return err(BANNED);
                String token = token();
                tokens.put(token, account.id);
                return json("message", "Login successful", "token", token, "user_id", account.id);
            }
            case "register": {
                String username = params.optString("username").trim();
                String password = params.optString("password");
                String email = params.optString("email").trim();
                String phone = params.optString("phone").trim();
                String deviceId = params.optString("deviceid").trim();
                String why = username.isEmpty() || password.isEmpty() || email.isEmpty() || phone.isEmpty() ? "All fields are required"
                        : bannedDevices.contains(deviceId) ? "This device is banned" : taken(username, email, phone, null);
                if (why != null) return json("success", false, "error", why, "message", why);
                User newUser = new User();
                newUser.username = username;
                newUser.password = password;
                newUser.email = email;
                newUser.phone = phone;
                String referedperson = params.optString("referedperson").trim();
                User ref = referedperson.isEmpty() ? null : byName(referedperson);
                newUser.refererId = ref == null ? -1 : ref.id;
                addUser(newUser);
                return json("success", true, "message", "Registration successful");
            }
            case "send_otp": {
                checkBodyKey(params);
                String email = lower(params.optString("email"));
                User account = byEmail(email);
                if (account == null) return fail("No account with this email");
                Otp otp = new Otp();
                otp.code = String.valueOf(1000 + random.nextInt(9000));
                otp.expires = now + 5 * 60_000;
                otps.put(email, otp);
                return json("success", true, "message", "OTP sent", "username", account.username);
            }
            case "verify_otp": {
                checkBodyKey(params);
                Otp otp = otps.get(lower(params.optString("email")));
                if (otp == null || otp.expires < now || !otp.code.equals(params.optString("otp").trim())) {
                    return fail("Invalid or expired OTP");
                }
                otp.verified = true;
                return json("success", true, "message", "OTP verified");
            }
            case "reset_password": {
                checkBodyKey(params);
                String email = lower(params.optString("email"));
                Otp otp = otps.get(email);
                String password = params.optString("password");
                if (otp == null || !otp.verified || otp.expires < now
                        || (params.has("otp") && !otp.code.equals(params.optString("otp").trim()))) {
                    return fail("OTP not verified");
                }
                User account = byEmail(email);
                if (account == null) return fail("No account with this email");
                if (password.isEmpty()) return fail("Password is required");
                account.password = password;
                otps.remove(email);
                return json("success", true, "message", "Password reset successful");
            }
            case "register_device":
                if (user == null) return json("success", false, "error", "User not found");
                user.oneSignalId = params.optString("one_signal_id");
                return json("success", true, "message", "Device registered");
            case "check_user_status":
                return user == null ? json("success", false, "status", "", "error", "User not found")
                        : json("success", true, "status", user.status);
            case "get_notice":
                return copy(notice).put("success", true);
            case "get_support":
                return json("success", true, "support", new JSONArray().put(json("support_number", support)));
            case "get_wallet_balance":
                return user == null ? fail("User not found") : walletJson(user).put("success", true);
            case "get_total_match_count": {
                JSONObject counts = new JSONObject();
                for (Match match : matches.values()) {
                    if (!match.finished) counts.put(TYPES[match.code], counts.optInt(TYPES[match.code]) + 1);
                }
                return counts;
            }
            case "get_banners": {
                JSONArray array = new JSONArray();
                for (JSONObject banner : banners) {
                    array.put(copy(banner).put("imagelink", absolute(base, banner.optString("imagelink"))));
                }
                return json("success", true, "banners", array);
            }
            case "get_matches": {
                int code = typeCode(params.optString("gametype"));
                List<Match> list = new ArrayList<>();
                for (Match match : matches.values()) if (match.code == code && !match.finished) list.add(match);
                list.sort(Comparator.comparingLong((Match match) -> match.start).thenComparingInt(match -> match.no));
                JSONArray array = new JSONArray();
                for (Match match : page(list, params, 20)) array.put(matchJson(match, params.optInt("user_id", -1), now));
                return json("success", true, "matches", array);
            }
            case "get_single_match": {
                Match match = matches.get(params.optInt("matchno", -1));
                return match == null ? err("Match not found")
                        : matchJson(match, params.optInt("user_id", -1), now).put("success", true);
            }
            case "new_match_join":
                return join(user, matches.get(params.optInt("matchno", -1)), params, now);
            case "get_participants": {
                Match match = matches.get(params.optInt("matchno", -1));
                if (match == null) return json("success", false, "message", "Match not found", "participants", new JSONArray());
                JSONArray array = new JSONArray();
                for (Part part : match.parts) {
                    array.put(json("player_name", part.name, "user_id", part.userId, "status", part.status, "wonamount", part.won,
                            "totalkill", part.kill));
                }
                return json("success", true, "participants", array);
            }
            case "get_rules": {
                String gameType = params.optString("game_type").trim();
                JSONArray array = new JSONArray();
                for (JSONObject rule : rules) if (rule.optString("game_type").equalsIgnoreCase(gameType)) array.put(copy(rule));
                return array.length() == 0 ? fail("No rules found") : json("success", true, "rules", array);
            }
            case "get_my_matches": {
                List<JSONObject> list = new ArrayList<>();
                Map<JSONObject, Long> at = new HashMap<>();
                for (Match match : matches.values()) {
                    int paid = 0;
                    int won = 0;
                    long first = Long.MAX_VALUE;
                    for (Part part : match.parts) {
                        if (user == null || part.userId != user.id) continue;
                        paid += part.paid;
                        won += part.won;
                        first = Math.min(first, part.at);
                    }
                    if (first == Long.MAX_VALUE) continue;
                    JSONObject item = json("matchno", match.no, "matchtitle", match.title, "join_time", fmt(SHOWN, first),
                            "amount_paid", paid, "wonamount", won);
                    at.put(item, first);
                    list.add(item);
                }
                list.sort(Comparator.comparingLong((JSONObject item) -> -at.get(item)));
                return json("matches", new JSONArray(page(list, params, 10)));
            }
            case "get_results": {
                int code = typeCode(params.optString("gametype"));
                List<Match> list = new ArrayList<>();
                for (Match match : matches.values()) if (match.code == code && match.finished) list.add(match);
                list.sort(Comparator.comparingLong((Match match) -> -match.start));
                JSONArray array = new JSONArray();
                for (Match match : page(list, params, 5)) array.put(matchJson(match, params.optInt("user_id", -1), now));
                return json("success", true, "matches", array);
            }
            case "show_result":
                return showResult(matches.get(params.optInt("matchno", -1)));
            case "paymentinstruction":
                return json("success", true, "data", new JSONArray().put(copy(payInfo)));
            case "addmoneyauto": {
                if (user == null) return err("User not found");
                if (user.banned()) return err(BANNED);
                if (!user.password.equals(params.optString("password"))) return err("Wrong password");
                Payment pay = payments.get(params.optString("txnid").trim().toUpperCase(Locale.ROOT));
                if (pay == null) return err("Transaction not found");
                if (pay.used) return err("This transaction has already been used");
                if (!pay.method.equalsIgnoreCase(params.optString("method").trim())) return err("Payment method does not match");
                pay.used = true;
                user.balance += pay.amount;
                addHistory(user.id, "AddMoney", pay.amount, pay.txnid, params.optString("method").trim(), "", "credited", now);
                return json("success", true, "message", pay.amount + " TK added to your balance", "amount", pay.amount);
            }
            case "addmoney_request": {
                if (user == null) return json("success", false, "error", "User not found");
                int amount = params.optInt("amount");
                String txnid = params.optString("txnid").trim();
                if (amount <= 0 || txnid.isEmpty()) return json("success", false, "error", "Amount and transaction ID are required");
                for (Hist entry : history) {
                    if (entry.txnid.equalsIgnoreCase(txnid)) {
                        return json("success", false, "error", "This transaction ID was already submitted");
                    }
                }
                addHistory(user.id, "AddMoney", amount, txnid, params.optString("method").trim(), "", "pending", now);
                return json("success", true, "message", "Your request is waiting for approval");
            }
            case "request_withdraw_yes": {
                String why = null;
                int amount = params.optInt("amount");
                String mobile = params.optString("mobile_number").trim();
                if (user == null) why = "User not found";
                else if (user.banned()) why = BANNED;
                else if (!user.password.equals(params.optString("password"))) why = "Wrong password";
                else if (amount <= 0) why = "Invalid amount";
                else if (mobile.isEmpty()) why = "Mobile number is required";
                else if (amount > user.withdrawable) why = "Insufficient withdrawable balance";
                if (why != null) return json("success", false, "error", why, "message", why);
                user.withdrawable -= amount;
                String txnid = "W" + now / 1000 + (seq++);
                addHistory(user.id, "Withdraw", amount, txnid, params.optString("method").trim(), mobile, "pending", now);
                return json("success", true, "txnid", txnid, "message", "Withdrawal request submitted");
            }
            case "get_myhistory": {
                if (user == null) return fail("User not found");
                String type = params.optString("type").trim();
                List<Hist> list = new ArrayList<>();
                for (int i = history.size() - 1; i >= 0; i--) {
                    Hist entry = history.get(i);
                    if (entry.userId == user.id && (type.isEmpty() || type.equalsIgnoreCase(entry.type))) list.add(entry);
                }
                list.sort(Comparator.comparingLong((Hist entry) -> -entry.at));
                JSONArray array = new JSONArray();
                for (Hist entry : page(list, params, 10)) {
                    array.put(json("txnid", entry.txnid, "amount", entry.amount, "status", entry.status,
                            "timeanddate", fmt(SHOWN, entry.at), "method", entry.method, "mobilenumber", entry.mobile,
                            "type", entry.type));
                }
                return json("success", true, "history", array);
            }
            case "referinformation":
                return json("success", true, "data", new JSONArray().put(copy(referInfo)));
            case "topusers": {
                List<User> list = new ArrayList<>(users.values());
                list.removeIf(User::banned);
                list.sort(Comparator.comparingInt((User player) -> -player.amountwon).thenComparingInt(player -> player.id));
                JSONArray array = new JSONArray();
                for (User player : list.subList(0, Math.min(list.size(), params.optInt("limit", 20)))) {
                    array.put(json("username", player.username, "amount_won", player.amountwon));
                }
                return json("success", true, "top_users", array);
            }
            case "developers":
                return json("success", true, "html", developersHtml);
            case "fetch_user_update":
                checkBodyKey(params);
                return userUpdate(user, params);
            default:
                return null;
        }
    }

    private JSONObject join(User user, Match match, JSONObject params, long now) throws Exception {
        if (user == null) return err("User not found");
        if (user.banned()) return err(BANNED);
        if (!user.password.equals(params.optString("password"))) return err("Wrong password");
        if (match == null) return err("Match not found");
        if (!joinable(match, now)) return err("Registration closed");
        if (joinedBy(match, user.id)) return err("Already joined");
        List<String> names = new ArrayList<>();
        JSONArray entered = params.optJSONArray("player_names");
        for (int i = 0; entered != null && i < entered.length(); i++) {
            String playerName = entered.optString(i).trim();
            if (!playerName.isEmpty()) names.add(playerName);
        }
        int team = teamSize(match.matchtype);
        if (names.isEmpty() || names.size() > team) return err(team == 1 ? "Enter one player name" : "Enter 1 to " + team + " player names");
        if (match.limit - match.parts.size() < names.size()) return err("Not enough slots left");
        int fee = match.fee * names.size();
        if (user.balance + user.withdrawable < fee) return err("Insufficient balance");
        int fromBalance = Math.min(fee, user.balance);
        user.balance -= fromBalance;
        user.withdrawable -= fee - fromBalance;
        user.paid += fee;
        user.totalplayed++;
        for (String playerName : names) match.parts.add(part(user.id, playerName, match.fee, now, "joined"));
        return json("message", "Successfully joined", "matchno", match.no, "amount_paid", fee);
    }

    private JSONObject showResult(Match match) throws Exception {
        if (match == null || !match.finished) {
            return json("success", false, "message", match == null ? "Match not found" : "Result not published yet",
                    "winners", new JSONArray(), "allParticipants", new JSONArray());
        }
        List<Part> ranked = new ArrayList<>(match.parts);
        ranked.sort(Comparator.comparingInt((Part part) -> -part.won).thenComparingInt(part -> -part.kill));
        JSONArray winners = new JSONArray();
        JSONArray all = new JSONArray();
        for (Part part : ranked) {
            JSONObject row = json("user_id", part.userId, "player_name", part.name, "wonamount", part.won, "totalkill", part.kill,
                    "status", part.status);
            if (part.winner == 1) winners.put(copy(row));
            all.put(row.put("winner", part.winner));
        }
        return json("success", true, "matchno", match.no, "matchtitle", match.title, "winners", winners, "allParticipants", all);
    }

    private JSONObject userUpdate(User user, JSONObject params) throws Exception {
        if (user == null) return fail("User not found");
        switch (params.optString("action")) {
            case "fetch_user":
                return json("success", true, "Username", user.username, "Email", user.email, "number", user.phone);
            case "update_user": {
                String username = params.optString("username").trim();
                String email = params.optString("email").trim();
                String phone = params.optString("number").trim();
                String why = username.isEmpty() || email.isEmpty() || phone.isEmpty() ? "All fields are required"
                        : taken(username, email, phone, user);
                if (why != null) return fail(why);
                user.username = username;
                user.email = email;
                user.phone = phone;
                return json("success", true, "message", "Profile updated successfully");
            }
            case "change_password": {
                if (!user.password.equals(params.optString("old_password"))) return fail("Old password is wrong");
                String password = params.optString("new_password");
                if (password.isEmpty()) return fail("New password is required");
                user.password = password;
                return json("success", true, "message", "Password changed successfully");
            }
            default:
                return fail("Invalid action");
        }
    }

    // ---- state helpers ----

    private JSONObject matchJson(Match match, int userId, long now) throws Exception {
        boolean mine = joinedBy(match, userId);
        String date = fmt("yyyy-MM-dd", match.start);
        String time = fmt("hh:mm a", match.start);
        return json("matchno", match.no, "matchtitle", match.title, "date", date, "time", time, "timeanddate", date + " " + time,
                "map", match.map, "version", match.version, "matchentryfee", match.fee, "perkill", match.perkill,
                "winprize", match.winprize, "matchtype", match.matchtype, "entrytype", match.entrytype,
                "limit_players", match.limit, "joined", match.parts.size(),
                "gametype", match.code, "game_type", TYPES[match.code], "roomid", mine ? match.roomid : "",
                "whatsapplink", match.whatsapp, "joinStatus", mine ? "Already joined" : "Not joined",
                "joinable", joinable(match, now), "prizepool", match.prizepool);
    }

    private JSONObject walletJson(User user) throws JSONException {
        return json("username", user.username, "balance", user.balance, "amountwon", user.amountwon, "bonus", user.bonus,
                "kill", user.kill, "paid", user.paid, "totalplayed", user.totalplayed, "transaction", user.transaction,
                "withdrawableamount", user.withdrawable, "referer_id", user.refererId);
    }

    private static boolean joinable(Match match, long now) { return match.open && !match.finished && match.start > now; }

    private static boolean joinedBy(Match match, int userId) {
        if (userId <= 0) return false;
        for (Part part : match.parts) if (part.userId == userId) return true;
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
        String name = lower(type);
        for (int i = 0; i < TYPES.length; i++) if (TYPES[i].equals(name)) return i;
        return -1;
    }

    private User byName(String username) {
        for (User user : users.values()) if (user.username.equalsIgnoreCase(username.trim())) return user;
        return null;
    }

    private User byEmail(String email) {
        for (User user : users.values()) if (user.email.equalsIgnoreCase(email.trim())) return user;
        return null;
    }

    private String taken(String username, String email, String phone, User self) {
        for (User user : users.values()) {
            if (user == self) continue;
            if (user.username.equalsIgnoreCase(username)) return "Username already taken";
            if (user.email.equalsIgnoreCase(email)) return "Email already registered";
            if (user.phone.equals(phone)) return "Phone number already registered";
        }
        return null;
    }

    private void addUser(User user) {
        user.id = nextUserId++;
        users.put(user.id, user);
    }

    private void addHistory(int userId, String type, int amount, String txnid, String method, String mobile,
                            String status, long at) {
        Hist entry = new Hist();
        entry.userId = userId;
        entry.type = type;
        entry.amount = amount;
        entry.txnid = txnid;
        entry.method = method;
        entry.mobile = mobile;
        entry.status = status;
        entry.at = at;
        history.add(entry);
        User user = users.get(userId);
        if (user != null) user.transaction++;
    }

    private static Part part(int userId, String name, int paid, long at, String status) {
        Part part = new Part();
        part.userId = userId;
        part.name = name;
        part.paid = paid;
        part.at = at;
        part.status = status;
        return part;
    }

    private void checkBodyKey(JSONObject params) {
        if (!apiKey.equals(params.optString("api_key"))) {
            throw new Http(401, json("success", false, "error", UNAUTHORIZED, "message", UNAUTHORIZED));
        }
    }

    private String token() {
        byte[] bytes = new byte[24];
        random.nextBytes(bytes);
        StringBuilder hex = new StringBuilder();
        for (byte value : bytes) hex.append(String.format("%02x", value));
        return hex.toString();
    }

    // ---- seed ----

    private void load(JSONObject seed) throws Exception {
        long now = System.currentTimeMillis();
        appUpdate = copy(seed.getJSONObject("app_update"));
        notice = copy(seed.getJSONObject("notice"));
        payInfo = copy(seed.getJSONObject("payment"));
        referInfo = copy(seed.getJSONObject("refer"));
        support = seed.getString("support_number");
        developersHtml = seed.getString("developers_html");
        JSONArray array = seed.getJSONArray("banners");
        for (int i = 0; i < array.length(); i++) banners.add(copy(array.getJSONObject(i)).put("id", i + 1));
        array = seed.getJSONArray("rules");
        String stamp = fmt("yyyy-MM-dd HH:mm:ss", now);
        for (int i = 0; i < array.length(); i++) {
            rules.add(copy(array.getJSONObject(i)).put("id", i + 1).put("created_at", stamp).put("updated_at", stamp));
        }
        array = seed.getJSONArray("received_payments");
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            addReceivedPayment(item.getString("txnid"), item.getInt("amount"), item.getString("method"));
        }
        array = seed.getJSONArray("users");
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            JSONObject wallet = item.optJSONObject("wallet");
            User user = new User();
            user.username = item.getString("username");
            user.password = item.getString("password");
            user.email = item.getString("email");
            user.phone = item.getString("phone");
            user.status = item.optString("status", "active");
            addUser(user);
            if (wallet != null) {
                user.balance = wallet.optInt("balance");
                user.amountwon = wallet.optInt("amountwon");
                user.bonus = wallet.optInt("bonus");
                user.kill = wallet.optInt("kill");
                user.paid = wallet.optInt("paid");
                user.totalplayed = wallet.optInt("totalplayed");
                user.withdrawable = wallet.optInt("withdrawableamount");
            }
            JSONArray history = item.optJSONArray("history");
            for (int k = 0; history != null && k < history.length(); k++) {
                JSONObject entry = history.getJSONObject(k);
                addHistory(user.id, entry.getString("type"), entry.getInt("amount"), entry.getString("txnid"),
                        entry.optString("method"), entry.optString("mobilenumber"), entry.getString("status"),
                        now - (long) (entry.optDouble("hours_ago", 1) * 3_600_000));
            }
        }
        array = seed.getJSONArray("matches");
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            Match match = new Match();
            match.no = item.getInt("matchno");
            match.code = typeCode(item.getString("game_type"));
            if (match.code < 0) throw new IllegalArgumentException("seed: unknown game_type in match " + match.no);
            match.title = item.getString("matchtitle");
            long start = now + (long) (item.getDouble("start_in_hours") * 3_600_000);
            match.start = (start + 299_999) / 300_000 * 300_000;
            match.map = item.optString("map");
            match.version = item.optString("version", "Mobile");
            match.fee = item.optInt("matchentryfee");
            match.perkill = item.optInt("perkill");
            match.winprize = item.optInt("winprize");
            match.matchtype = item.optString("matchtype", "solo");
            match.entrytype = item.optString("entrytype", "Paid");
            match.limit = item.optInt("limit_players", 48);
            match.roomid = item.optString("roomid");
            match.whatsapp = item.optString("whatsapplink");
            match.prizepool = item.optString("prizepool");
            match.open = item.optBoolean("registration_open", true);
            match.finished = item.optBoolean("finished", false);
            JSONArray participants = item.optJSONArray("participants");
            long joinedAt = Math.min(match.start - 3 * 3_600_000, now - 600_000);
            for (int k = 0; participants != null && k < participants.length(); k++) {
                JSONObject entry = participants.optJSONObject(k);
                if (entry == null) {
                    match.parts.add(part(0, participants.getString(k), match.fee, joinedAt, match.finished ? "Played" : "joined"));
                    continue;
                }
                User player = entry.has("username") ? byName(entry.getString("username")) : null;
                Part part = part(player == null ? 0 : player.id, entry.getString("player_name"), match.fee, joinedAt,
                        entry.optString("status", match.finished ? "Played" : "joined"));
                part.won = entry.optInt("wonamount");
                part.kill = entry.optInt("totalkill");
                part.winner = entry.optInt("winner");
                match.parts.add(part);
            }
            matches.put(match.no, match);
        }
    }

    // ---- generated files ----

    private static byte[] png(int width, int height, int rgb) throws IOException {
        BufferedImage image = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[width * height];
        Arrays.fill(pixels, rgb);
        image.setRGB(0, 0, width, height, pixels, 0, width);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    // ---- small utilities ----

    private static JSONObject json(Object... pairs) {
        JSONObject object = new JSONObject();
        try {
            for (int i = 0; i < pairs.length; i += 2) object.put((String) pairs[i], pairs[i + 1]);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return object;
    }

    private static JSONObject err(String message) { return json("error", message); }

    private static JSONObject fail(String message) { return json("success", false, "message", message); }

    private static JSONObject copy(JSONObject original) throws JSONException { return new JSONObject(original.toString()); }

    private static String absolute(String base, String link) { return link.startsWith("/") ? base + link : link; }

    private static String lower(String text) { return text == null ? "" : text.trim().toLowerCase(Locale.ROOT); }

    private static String fmt(String pattern, long time) { return new SimpleDateFormat(pattern, Locale.US).format(new Date(time)); }

    private static <T> List<T> page(List<T> items, JSONObject params, int defaultLimit) {
        int page = Math.max(1, params.optInt("page", 1));
        int limit = params.optInt("limit", defaultLimit);
        if (limit < 1) limit = defaultLimit;
        long from = (long) (page - 1) * limit;
        return from >= items.size() ? new ArrayList<>() : items.subList((int) from, (int) Math.min(items.size(), from + limit));
    }
}
