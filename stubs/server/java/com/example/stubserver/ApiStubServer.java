/*
 * A stand-in for the app's API server, which can't be had here. It is a small working
 * replacement, not a copy: data lives in memory, seeded from stubs/server/seed.json, and every
 * answer is computed from that state and the request.
 *
 * The app's JVM reaches it as an HTTP proxy (http.proxyHost/http.proxyPort = 127.0.0.1/port), so
 * requests arrive with absolute URIs and are routed by host and path:
 *   api.example  - the API: POST /App/<call>/ and /Pay/doOrderAppPay/ (form fields, JSON answers)
 *   img.example  - avatar uploads (POST /upload/, multipart) and stored images (GET /avatar/<name>)
 * SMS codes are "sent" by printing them on the console; smsCode(phone) gives tests the last one.
 */
package com.example.stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ApiStubServer {

    public static final String API_HOST = "api.example";
    public static final String IMG_HOST = "img.example";
    static final String SEED = "stubs/server/seed.json";
    static final String NOT_LOGGED_IN = "请先登录";
    /** page_money -> discount of the app's six tiers (Page1Fragment). */
    static final Map<Integer, Double> TIERS = Map.of(200, 9.5, 300, 9.3, 500, 9.2, 800, 9.1, 1000, 8.9, 1500, 8.8);

    // ------------------------------------------------------------------ data (seed.json shapes)

    static class Seed {
        List<User> users = new ArrayList<>();
        List<Order> orders = new ArrayList<>();
        List<Province> regions = new ArrayList<>();
    }

    static class User {
        String phone, password, photo = "";
        int is_partner;
        String wallet = "0.00";                          // partner dividend balance, yuan
        List<WalletRecord> dividends = new ArrayList<>();
        List<WalletRecord> withdrawals = new ArrayList<>();
        List<Alipay> alipay = new ArrayList<>();
        List<Address> addresses = new ArrayList<>();
        List<Hongbao> hongbao = new ArrayList<>();
        List<Invite> invites = new ArrayList<>();
        String last_alipay;                              // _id of the account last withdrawn to
    }

    static class WalletRecord { String money, date, alipay_id; }   // WalletInfo {money, date}
    static class Alipay { String _id, name, number; }         // ZhifubaoInfo
    static class Address {                                   // AddressInfo
        String _id, consignee, phone, code, address, province, city, area;
        int province_id, city_id, area_id, is_default;
    }
    static class Hongbao { String _id; int money; boolean used; String expire = "2099-12-31"; }
    static class Invite { String buy_phone, parent_coupon_money, money, date; }
    static class Order {
        String _id, order_id, phone, discount, coupon_ids = "", address_id = "", company = "";
        String pay_date = "", created = "", pay_id;
        int type, page_money, paid;                      // paid = (int)(discount*page_money) - coupons
        Integer paid_days_ago;                           // seed only: pay_date = today - n days
        boolean isPaid() { return pay_date != null && !pay_date.isEmpty(); }
        int full() { return page_money * 10; }
    }
    static class Province { int province_id; String province; List<City> cities = new ArrayList<>(); }
    static class City { int city_id; String city; List<Area> areas = new ArrayList<>(); }
    static class Area { int area_id; String area; }

    static class Upload { String sign, phone; }

    /** A failure answer: status -1 with this info. */
    static class Fail extends RuntimeException {
        Fail(String info) { super(info); }
    }

    /** A handler's answer when it sets envelope keys besides "return" (orderAdd's "id"). */
    static class Envelope extends LinkedHashMap<String, Object> {}

    enum Login { OPEN, OK_LOGIN, FAIL_LOGIN }

    interface Handler { Object handle(User user, Map<String, String> form); }

    record Route(int ok, Login login, Handler handler) {}

    // ------------------------------------------------------------------ state

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final SecureRandom random = new SecureRandom();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final List<Province> regions;
    private final Map<String, String> smsCodes = new HashMap<>();
    private final Set<String> verifiedPhones = new LinkedHashSet<>();
    private final Map<String, Upload> uploads = new HashMap<>();
    private final Map<String, byte[]> images = new HashMap<>();
    private final Map<String, Route> routes = new HashMap<>();
    private int nextId = 1000;
    private HttpServer server;
    private ExecutorService executor;
    boolean verbose;

    ApiStubServer(Seed seed) {
        for (User u : seed.users) users.put(u.phone, u);
        LocalDate today = LocalDate.now();
        for (Order o : seed.orders) {
            if (o.paid_days_ago != null) o.pay_date = today.minusDays(o.paid_days_ago).toString();
            if (o.created == null || o.created.isEmpty()) o.created = o.pay_date;
            orders.add(o);
        }
        regions = seed.regions;
        registerRoutes();
    }

    /** Loads the seed and serves on 127.0.0.1:port (0 = a free port). */
    public static ApiStubServer start(int port) throws IOException {
        ApiStubServer stub = new ApiStubServer(loadSeed());
        stub.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        stub.server.createContext("/", stub::serve);
        stub.executor = Executors.newFixedThreadPool(4);
        stub.server.setExecutor(stub.executor);
        stub.server.start();
        return stub;
    }

    public int port() { return server.getAddress().getPort(); }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    /** The last SMS code "sent" to phone, or null. */
    public synchronized String smsCode(String phone) { return smsCodes.get(phone); }

    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8089;
        ApiStubServer stub = start(port);
        stub.verbose = true;
        System.out.println("ApiStubServer (stand-in for the app's API server) on 127.0.0.1:" + stub.port()
                + " - use it as the HTTP proxy (-Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + stub.port() + ")");
        System.out.println("Demo account: 13800000000 / 123456 (partner); plain user: 13900000000 / 123456");
        Thread.currentThread().join();
    }

    static Seed loadSeed() throws IOException {
        Path path = Paths.get(System.getProperty("stubserver.seed", SEED));
        if (Files.exists(path)) {
            try (Reader r = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                return new Gson().fromJson(r, Seed.class);
            }
        }
        InputStream in = ApiStubServer.class.getResourceAsStream("/seed.json");
        if (in == null) throw new IOException("seed not found: " + path.toAbsolutePath());
        try (Reader r = new InputStreamReader(in, StandardCharsets.UTF_8)) {
            return new Gson().fromJson(r, Seed.class);
        }
    }

    // ------------------------------------------------------------------ HTTP

    private void serve(HttpExchange ex) throws IOException {
        try {
            URI uri = ex.getRequestURI();
            String host = uri.getHost();
            if (host == null) {
                host = String.valueOf(ex.getRequestHeaders().getFirst("Host"));
                if (host.contains(":")) host = host.substring(0, host.indexOf(':'));
            }
            String path = uri.getPath() == null ? "/" : uri.getPath();
            byte[] body = ex.getRequestBody().readAllBytes();
            if (verbose) System.out.println(ex.getRequestMethod() + " http://" + host + path);
            try {
                if (API_HOST.equalsIgnoreCase(host)) {
                    Map<String, String> form = parseForm(uri.getRawQuery());
                    String type = ex.getRequestHeaders().getFirst("Content-Type");
                    if (type == null || type.startsWith("application/x-www-form-urlencoded")) {
                        form.putAll(parseForm(new String(body, StandardCharsets.UTF_8)));
                    }
                    sendJson(ex, 200, api(path, form));
                } else if (IMG_HOST.equalsIgnoreCase(host) && "GET".equals(ex.getRequestMethod())) {
                    byte[] image;
                    synchronized (this) { image = images.get(path); }
                    if (image == null) sendBytes(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                    else sendBytes(ex, 200, path.endsWith(".png") ? "image/png" : "image/jpeg", image);
                } else if (IMG_HOST.equalsIgnoreCase(host) && path.startsWith("/upload")) {
                    sendJson(ex, 200, upload(ex.getRequestHeaders().getFirst("Content-Type"), body));
                } else {
                    sendBytes(ex, 404, "text/plain", ("no such host or path: " + host + path).getBytes(StandardCharsets.UTF_8));
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
                sendJson(ex, 500, Map.of("status", -1, "info", "服务器错误: " + e));
            }
        } finally {
            ex.close();
        }
    }

    private void sendJson(HttpExchange ex, int code, Object body) throws IOException {
        sendBytes(ex, code, "application/json; charset=utf-8", gson.toJson(body).getBytes(StandardCharsets.UTF_8));
    }

    private static void sendBytes(HttpExchange ex, int code, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    static Map<String, String> parseForm(String text) {
        Map<String, String> form = new HashMap<>();
        if (text == null || text.isEmpty()) return form;
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            form.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return form;
    }

    /** Runs the call at path for the request's login pair and builds the answer envelope. */
    synchronized Map<String, Object> api(String path, Map<String, String> form) {
        if (!path.endsWith("/")) path += "/";
        Route route = routes.get(path);
        if (route == null) return envelope(-1, "未知接口: " + path);
        User user = users.get(form.getOrDefault("_account", ""));
        if (user != null && !user.password.equals(form.getOrDefault("_password", ""))) user = null;
        if (user == null && route.login() != Login.OPEN) {
            Map<String, Object> answer = envelope(route.login() == Login.OK_LOGIN ? route.ok() : -1, NOT_LOGGED_IN);
            answer.put("code", "login");
            return answer;
        }
        try {
            Object result = route.handler().handle(user, form);
            Map<String, Object> answer = envelope(route.ok(), null);
            if (result instanceof Envelope e) answer.putAll(e);
            else answer.put("return", result);
            return answer;
        } catch (Fail f) {
            return envelope(-1, f.getMessage());
        }
    }

    static Map<String, Object> envelope(int status, String info) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("status", status);
        if (info != null) answer.put("info", info);
        return answer;
    }

    private void route(String path, int ok, Login login, Handler handler) {
        routes.put(path, new Route(ok, login, handler));
    }

    // ------------------------------------------------------------------ the calls

    private void registerRoutes() {
        // Page1
        route("/App/getJiaoyi/", 1, Login.OPEN, (u, f) -> {
            long trade = 0, save = 0;
            for (Order o : orders) if (o.isPaid()) { trade += o.paid; save += o.full() - o.paid; }
            return Map.of("trade_money", String.valueOf(trade), "save_money", String.valueOf(save));
        });
        route("/App/getMonth/", 1, Login.OPEN, (u, f) -> {
            List<String> months = new ArrayList<>();
            for (int i = 0; i < 10; i++) months.add(LocalDate.now().plusMonths(i).toString());
            return months;
        });

        // invitations and red packets
        route("/App/getYaoqing/", 0, Login.OK_LOGIN, (u, f) -> {
            BigDecimal toppedUp = BigDecimal.ZERO;
            for (Invite i : u.invites) toppedUp = toppedUp.add(new BigDecimal(i.parent_coupon_money));
            List<Map<String, String>> list = new ArrayList<>();
            for (Invite i : u.invites) {
                list.add(Map.of("buy_phone", i.buy_phone, "parent_coupon_money", i.parent_coupon_money,
                        "money", i.money, "date", i.date, "son_num", String.valueOf(u.invites.size()),
                        "page_money_all", toppedUp.toPlainString()));
            }
            return list;
        });
        route("/App/getHongbao/", 0, Login.OK_LOGIN, (u, f) -> {
            boolean usedTab = "1".equals(f.get("is_use"));
            List<Map<String, Object>> list = new ArrayList<>();
            for (Hongbao h : u.hongbao) if (usable(h) != usedTab) list.add(hongbaoJson(h));
            return list;
        });
        route("/App/getHongbaoAll/", 1, Login.OK_LOGIN, (u, f) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Hongbao h : u.hongbao) if (usable(h)) list.add(hongbaoJson(h));
            return list;
        });

        // orders
        route("/App/getChongzhi/", 0, Login.OK_LOGIN, (u, f) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = orders.size() - 1; i >= 0; i--) {
                Order o = orders.get(i);
                if (!o.phone.equals(u.phone)) continue;
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("_id", o._id);
                row.put("order_id", o.order_id);
                row.put("discount", o.discount);
                row.put("price_total", String.valueOf(o.full()));
                row.put("pay_date", o.isPaid() ? o.pay_date : "未支付");
                row.put("is_return", returnedMonths(o) == 10 ? 1 : 0);
                list.add(row);
            }
            return list;
        });
        route("/App/getOrderRecord/", 1, Login.OK_LOGIN, (u, f) -> {
            Order o = userOrder(u, f.get("_id"));
            int returned = returnedMonths(o);
            LocalDate start = LocalDate.parse(o.isPaid() ? o.pay_date : o.created);
            List<Map<String, Object>> list = new ArrayList<>();
            for (int i = 0; i < 10; i++) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("_id", o._id + "-" + (i + 1));
                row.put("order_id", o.order_id);
                row.put("date_ymd", start.plusMonths(i).toString());
                row.put("money", o.page_money);
                row.put("is_return", i < returned ? 1 : 0);
                row.put("return_money", returned * o.page_money);
                row.put("is_return_finish", returned == 10 ? 1 : 0);
                list.add(row);
            }
            return list;
        });
        route("/App/orderAdd/", 1, Login.OK_LOGIN, this::orderAdd);
        route("/Pay/doOrderAppPay/", 1, Login.OK_LOGIN, (u, f) -> {
            Order o = userOrder(u, f.get("id"));
            if (o.isPaid()) throw new Fail("订单已支付");
            o.pay_id = "PAY" + o.order_id + "-" + (100000 + random.nextInt(900000));
            return o.pay_id;
        });

        // login and registration
        route("/App/login/", 1, Login.OPEN, (u, f) -> {
            User user = users.get(f.getOrDefault("account", ""));
            if (user == null || !user.password.equals(f.getOrDefault("password", ""))) throw new Fail("账号或密码错误");
            return userJson(user);
        });
        route("/App/registerSendSMS/", 1, Login.OPEN, (u, f) -> {
            String phone = f.getOrDefault("phone", "").trim();
            if (!phone.matches("1\\d{10}")) throw new Fail("请输入正确的手机号");
            if (!"register".equals(f.get("type"))) throw new Fail("不支持的短信类型");
            if (users.containsKey(phone)) throw new Fail("该手机号已注册");
            String code = String.format("%06d", random.nextInt(1_000_000));
            smsCodes.put(phone, code);
            verifiedPhones.remove(phone);
            System.out.println("SMS code for " + phone + ": " + code);
            return null;
        });
        route("/App/register2/", 1, Login.OPEN, (u, f) -> {
            String phone = f.getOrDefault("phone", "").trim();
            if (users.containsKey(phone)) throw new Fail("该手机号已注册");
            String code = smsCodes.get(phone);
            if (code == null) throw new Fail("请先获取验证码");
            if (!code.equals(f.getOrDefault("code", "").trim())) throw new Fail("验证码错误");
            verifiedPhones.add(phone);
            return null;
        });
        route("/App/register3/", 1, Login.OPEN, (u, f) -> {
            String phone = f.getOrDefault("phone", "").trim();
            String password = f.getOrDefault("password", "");
            if (users.containsKey(phone)) throw new Fail("该手机号已注册");
            if (!verifiedPhones.contains(phone)) throw new Fail("请先验证手机号");
            if (password.isEmpty()) throw new Fail("请输入密码");
            User user = new User();
            user.phone = phone;
            user.password = password;
            users.put(phone, user);
            verifiedPhones.remove(phone);
            smsCodes.remove(phone);
            return null;
        });

        // user and avatar
        route("/App/getUserInformation/", 1, Login.OK_LOGIN, (u, f) -> userJson(u));
        route("/App/userPhoto/", 1, Login.FAIL_LOGIN, (u, f) -> {
            Upload up = new Upload();
            up.sign = hex(16);
            up.phone = u.phone;
            String id = hex(8);
            uploads.put(id, up);
            Map<String, Object> user = userJson(u);
            user.put("signPackage", Map.of("id", id, "sign", up.sign, "url", "http://" + IMG_HOST + "/upload"));
            return user;
        });
        route("/App/updateUserImage/", 1, Login.FAIL_LOGIN, (u, f) -> {
            String photo = f.getOrDefault("photo", "").trim();
            if (photo.isEmpty()) throw new Fail("图片地址不能为空");
            u.photo = photo;
            return userJson(u);
        });

        // addresses
        route("/App/getAddressList/", 1, Login.OK_LOGIN, (u, f) -> u.addresses);
        route("/App/getAddressOne/", 1, Login.OK_LOGIN, (u, f) -> {
            for (Address a : u.addresses) if (a.is_default == 1) return a;
            return null;
        });
        route("/App/addressSetDefault/", 1, Login.FAIL_LOGIN, (u, f) -> {
            Address chosen = userAddress(u, f.get("_id"));
            for (Address a : u.addresses) a.is_default = a == chosen ? 1 : 0;
            return chosen;
        });
        route("/App/addressDelete/", 1, Login.FAIL_LOGIN, (u, f) -> {
            Address a = userAddress(u, f.get("_id"));
            if (a.is_default == 1) throw new Fail("默认收货地址不能删除");
            u.addresses.remove(a);
            return null;
        });
        route("/App/addEditAddress/", 1, Login.OK_LOGIN, this::addEditAddress);
        route("/App/provinceAll/", 1, Login.OK_LOGIN, (u, f) -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Province p : regions) list.add(Map.of("province", p.province, "province_id", p.province_id));
            return list;
        });
        route("/App/cityList/", 1, Login.OK_LOGIN, (u, f) -> {
            int id = intOf(f.get("province_id"));
            if (id == 0) throw new Fail("请先选择省份");
            List<Map<String, Object>> list = new ArrayList<>();
            for (City c : province(id).cities) list.add(Map.of("city", c.city, "city_id", c.city_id));
            return list;
        });
        route("/App/areaList/", 1, Login.OK_LOGIN, (u, f) -> {
            int id = intOf(f.get("city_id"));
            if (id == 0) throw new Fail("请先选择城市");
            for (Province p : regions) for (City c : p.cities) if (c.city_id == id) {
                List<Map<String, Object>> list = new ArrayList<>();
                for (Area a : c.areas) list.add(Map.of("area", a.area, "area_id", a.area_id));
                return list;
            }
            throw new Fail("城市不存在");
        });

        // partner wallet and Alipay accounts
        route("/App/gudongWalletMoney/", 1, Login.OK_LOGIN, (u, f) -> Map.of("partner_moeny", partner(u).wallet));
        route("/App/gudongQianbao/", 1, Login.FAIL_LOGIN, (u, f) -> Map.of("money", partner(u).wallet));
        route("/App/gudongWalletRecord/", 0, Login.OK_LOGIN, (u, f) -> partner(u).dividends);
        route("/App/zhifubao/", 1, Login.OK_LOGIN, (u, f) -> {
            for (Alipay a : u.alipay) if (a._id.equals(u.last_alipay)) return a;
            return u.alipay.isEmpty() ? null : u.alipay.get(0);
        });
        route("/App/zhifubaoList/", 1, Login.OK_LOGIN, (u, f) -> u.alipay);
        route("/App/zhifubaoAdd/", 1, Login.OK_LOGIN, (u, f) -> {
            String id = f.getOrDefault("_id", "").trim();
            String name = f.getOrDefault("name", "").trim(), number = f.getOrDefault("number", "").trim();
            Alipay a = id.isEmpty() ? new Alipay() : userAlipay(u, id);
            if (name.isEmpty()) throw new Fail("请输入支付宝账户姓名");
            if (number.isEmpty()) throw new Fail("请输入支付宝账号");
            a.name = name;
            a.number = number;
            if (id.isEmpty()) {
                a._id = "z" + (++nextId);
                u.alipay.add(a);
            }
            return a;
        });
        route("/App/zhifubaoDelete/", 1, Login.FAIL_LOGIN, (u, f) -> {
            Alipay a = userAlipay(u, f.get("_id"));
            u.alipay.remove(a);
            if (a._id.equals(u.last_alipay)) u.last_alipay = null;
            return a;
        });
        route("/App/zhifubaoTixian/", 1, Login.FAIL_LOGIN, (u, f) -> {
            partner(u);
            String id = f.getOrDefault("alipay_id", "").trim();
            if (id.isEmpty()) throw new Fail("请选择支付宝账号");
            Alipay a = userAlipay(u, id);
            BigDecimal money;
            try {
                money = new BigDecimal(f.getOrDefault("money", "").trim());
            } catch (NumberFormatException e) {
                throw new Fail("请输入正确的提现金额");
            }
            if (money.signum() <= 0 || money.stripTrailingZeros().scale() > 2) {
                throw new Fail("请输入正确的提现金额");
            }
            BigDecimal balance = new BigDecimal(u.wallet);
            if (money.compareTo(balance) > 0) throw new Fail("余额不足，可提现余额为" + u.wallet + "元");
            u.wallet = balance.subtract(money).setScale(2, RoundingMode.UNNECESSARY).toPlainString();
            WalletRecord r = new WalletRecord();
            r.money = money.setScale(2, RoundingMode.UNNECESSARY).toPlainString();
            r.date = LocalDate.now().toString();
            r.alipay_id = a._id;
            u.withdrawals.add(r);
            u.last_alipay = a._id;
            return Map.of("money", u.wallet, "partner_moeny", u.wallet, "date", r.date);
        });
    }

    private Object orderAdd(User u, Map<String, String> f) {
        int type = intOf(f.get("type"));
        if (type != 1 && type != 2) throw new Fail("请选择中石化或中石油");
        if (intOf(f.get("month_num")) != 10) throw new Fail("套餐月数不正确");
        int pageMoney = intOf(f.get("page_money"));
        double discount;
        try {
            discount = Double.parseDouble(f.getOrDefault("discount", ""));
        } catch (NumberFormatException e) {
            throw new Fail("套餐折扣不正确");
        }
        if (!Double.valueOf(discount).equals(TIERS.get(pageMoney))) throw new Fail("套餐金额或折扣不正确");
        String addressId = f.getOrDefault("address_id", "").trim();
        if (addressId.isEmpty()) throw new Fail("请选择收货地址");
        userAddress(u, addressId);
        List<Hongbao> coupons = new ArrayList<>();
        for (String id : f.getOrDefault("coupon_ids", "").split(",")) {
            if (id.trim().isEmpty()) continue;
            Hongbao found = null;
            for (Hongbao h : u.hongbao) if (h._id.equals(id.trim())) found = h;
            if (found == null || !usable(found) || coupons.contains(found)) throw new Fail("红包不可用: " + id.trim());
            coupons.add(found);
        }
        int cap = pageMoney == 200 || pageMoney == 300 ? 1 : 2;
        if (coupons.size() > cap) throw new Fail("该套餐最多使用" + cap + "个红包");
        int paid = (int) (discount * pageMoney);            // same as ChongzhiActivity's zhekouJia
        for (Hongbao h : coupons) paid -= h.money;
        if (paid <= 0) throw new Fail("红包金额超过应付金额");
        Order o = new Order();
        o._id = "o" + (++nextId);
        o.order_id = "JYL" + LocalDate.now().toString().replace("-", "") + nextId;
        o.phone = u.phone;
        o.type = type;
        o.discount = String.valueOf(discount);
        o.page_money = pageMoney;
        o.paid = paid;
        o.address_id = addressId;
        o.company = f.getOrDefault("company", "");
        List<String> ids = new ArrayList<>();
        for (Hongbao h : coupons) { h.used = true; ids.add(h._id); }
        o.coupon_ids = String.join(",", ids);
        o.created = LocalDate.now().toString();
        orders.add(o);
        Envelope e = new Envelope();
        e.put("id", o._id);
        return e;
    }

    private Object addEditAddress(User u, Map<String, String> f) {
        String id = f.getOrDefault("_id", "").trim();
        Address a = id.isEmpty() ? new Address() : userAddress(u, id);
        String consignee = f.getOrDefault("consignee", "").trim(), phone = f.getOrDefault("phone", "").trim();
        String street = f.getOrDefault("address", "").trim();
        if (consignee.isEmpty()) throw new Fail("请输入收货人");
        if (phone.isEmpty()) throw new Fail("请输入联系电话");
        if (street.isEmpty()) throw new Fail("请输入详细地址");
        int provinceId = intOf(f.get("province_id")), cityId = intOf(f.get("city_id")), areaId = intOf(f.get("area_id"));
        if (provinceId == 0 || cityId == 0 || areaId == 0) throw new Fail("请选择省市区");
        Province p = province(provinceId);
        City city = null;
        Area area = null;
        for (City c : p.cities) if (c.city_id == cityId) city = c;
        if (city != null) for (Area ar : city.areas) if (ar.area_id == areaId) area = ar;
        if (city == null || area == null) throw new Fail("省市区不匹配，请重新选择");
        a.consignee = consignee;
        a.phone = phone;
        a.code = f.getOrDefault("code", "").trim();
        a.address = street;
        a.province = p.province;
        a.province_id = p.province_id;
        a.city = city.city;
        a.city_id = city.city_id;
        a.area = area.area;
        a.area_id = area.area_id;
        if (id.isEmpty()) {
            a._id = "a" + (++nextId);
            a.is_default = u.addresses.isEmpty() ? 1 : 0;
            u.addresses.add(a);
        }
        return a;
    }

    // ------------------------------------------------------------------ helpers

    static boolean usable(Hongbao h) {
        return !h.used && !LocalDate.parse(h.expire).isBefore(LocalDate.now());
    }

    static Map<String, Object> hongbaoJson(Hongbao h) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("_id", h._id);
        m.put("money", h.money);
        return m;
    }

    /** Months of a plan returned by now: month i is returned on pay_date + i months (the first at once). */
    static int returnedMonths(Order o) {
        if (!o.isPaid()) return 0;
        LocalDate start = LocalDate.parse(o.pay_date), today = LocalDate.now();
        int n = 0;
        while (n < 10 && !start.plusMonths(n).isAfter(today)) n++;
        return n;
    }

    private Map<String, Object> userJson(User u) {
        long recharge = 0, save = 0;
        for (Order o : orders) {
            if (o.phone.equals(u.phone) && o.isPaid()) { recharge += o.full(); save += o.full() - o.paid; }
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("phone", u.phone);
        m.put("photo", u.photo == null ? "" : u.photo);
        m.put("recharge_money", String.valueOf(recharge));
        m.put("save_money", String.valueOf(save));
        m.put("is_partner", u.is_partner);
        return m;
    }

    private Order userOrder(User u, String id) {
        for (Order o : orders) if (o._id.equals(id) && o.phone.equals(u.phone)) return o;
        throw new Fail("订单不存在");
    }

    private static Address userAddress(User u, String id) {
        for (Address a : u.addresses) if (a._id.equals(id)) return a;
        throw new Fail("收货地址不存在");
    }

    private static Alipay userAlipay(User u, String id) {
        for (Alipay a : u.alipay) if (a._id.equals(id)) return a;
        throw new Fail("支付宝账号不存在");
    }

    private static User partner(User u) {
        if (u.is_partner != 1) throw new Fail("您还不是代理商");
        return u;
    }

    private Province province(int id) {
        for (Province p : regions) if (p.province_id == id) return p;
        throw new Fail("省份不存在");
    }

    static int intOf(String s) {
        try {
            return (int) Double.parseDouble(s == null ? "" : s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) sb.append(String.format("%02x", random.nextInt(256)));
        return sb.toString();
    }

    // ------------------------------------------------------------------ avatar upload (img.example)

    private synchronized Map<String, Object> upload(String contentType, byte[] body) {
        Map<String, Part> parts = multipart(contentType, body);
        String id = text(parts.get("id")), sign = text(parts.get("sign"));
        Upload up = uploads.get(id);
        if (up == null || !up.sign.equals(sign)) return envelope(-1, "上传签名无效");
        Part file = parts.get("file");
        if (file == null || file.data.length == 0) return envelope(-1, "请选择要上传的图片");
        uploads.remove(id);
        String extension = file.filename != null && file.filename.toLowerCase().endsWith(".png") ? ".png" : ".jpg";
        String path = "/avatar/" + up.phone + "-" + (++nextId) + extension;
        images.put(path, file.data);
        Map<String, Object> answer = envelope(1, null);
        answer.put("obj", Map.of("url", "http://" + IMG_HOST + path));
        return answer;
    }

    static class Part { String filename; byte[] data; }

    private static String text(Part p) {
        return p == null ? "" : new String(p.data, StandardCharsets.UTF_8).trim();
    }

    /** The parts of a multipart/form-data body by their form name. */
    static Map<String, Part> multipart(String contentType, byte[] body) {
        Map<String, Part> parts = new HashMap<>();
        int boundaryAt = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (boundaryAt < 0) return parts;
        String boundary = contentType.substring(boundaryAt + 9).split(";")[0].trim().replace("\"", "");
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            if (headerEnd < 0 || headerEnd > next) break;
            String headers = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            int dataEnd = next - 2 >= headerEnd + 4 ? next - 2 : next;   // drop the CRLF before the delimiter
            Part part = new Part();
            part.data = java.util.Arrays.copyOfRange(body, headerEnd + 4, dataEnd);
            part.filename = headerValue(headers, "filename");
            String name = headerValue(headers, "name");
            if (name != null) parts.put(name, part);
            pos = next;
        }
        return parts;
    }

    private static String headerValue(String headers, String key) {
        java.util.regex.Matcher m = java.util.regex.Pattern.compile("[;\\s]" + key + "=\"([^\"]*)\"").matcher(headers);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }
}
