package com.galnevel.velrivia.stub;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.function.Function;

/**
 * Stand-in for the app's backend (every call of com.velrivia.commonlib.api.ApiService at AppConfig.BASE_URL):
 * a JDK HttpServer on 127.0.0.1 keeping its state in memory, seeded from /stub-seed.json on the class path.
 */
public class ApiStubServer {
    static final String OK = "10000", FAIL = "10001", NO_DATA = "10006", NO_ROOM = "10049";
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final long DAY_MS = 86_400_000L;

    private final HttpServer http;
    private final JsonObject seed;
    private final LocalDate day0 = LocalDate.now();
    private final Map<String, Function<Map<String, String>, Object>> routes = new HashMap<>();
    private final Map<String, Map<String, Object>> regions = new LinkedHashMap<>();
    private final Map<String, JsonObject> houses = new LinkedHashMap<>();
    private final Map<String, String> lastCode = new HashMap<>(), openCode = new HashMap<>();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, List<Map<String, String>>> submissions = new HashMap<>();
    private final Random random = new Random();
    private int seq;

    static class Fail extends RuntimeException {
        final String code;

        Fail(String code, String msg) {
            super(msg, null, false, false);
            this.code = code;
        }
    }

    static class Pt {
        int flag;
        long amount, left, created = System.currentTimeMillis();
        String remark, orderNo;
        Long expire;
    }

    static class User {
        String id, phone;
        long created = System.currentTimeMillis();
        Set<String> gifts = new HashSet<>();
        List<Pt> pts = new ArrayList<>();

        List<Pt> live() {
            List<Pt> r = new ArrayList<>();
            long now = System.currentTimeMillis();
            for (Pt p : pts) if (p.flag == 1 && p.left > 0 && (p.expire == null || p.expire > now)) r.add(p);
            r.sort(Comparator.comparing(p -> p.expire == null ? Long.MAX_VALUE : p.expire));
            return r;
        }

        long balance() {
            long b = 0;
            for (Pt p : live()) b += p.left;
            return b;
        }

        Pt add(int flag, long amount, String remark, String orderNo, Long expire) {
            Pt p = new Pt();
            p.flag = flag;
            p.amount = amount;
            p.left = flag == 1 ? amount : 0;
            p.remark = remark;
            p.orderNo = orderNo;
            p.expire = expire;
            pts.add(p);
            return p;
        }

        Long spend(long n, String orderNo) {
            Long first = null;
            for (Pt p : live()) {
                long take = Math.min(p.left, n);
                p.left -= take;
                n -= take;
                if (first == null) first = p.expire;
                if (n == 0) break;
            }
            return first;
        }
    }

    static class Order {
        String itin, user, house;
        LocalDate begin, end;
        int rooms;
        long created = System.currentTimeMillis(), points;
        Long pointsExpire;
        Map<String, Object> fields = new LinkedHashMap<>();
    }

    private ApiStubServer(int port) throws IOException {
        try (InputStream in = ApiStubServer.class.getResourceAsStream("/stub-seed.json")) {
            if (in == null) throw new IOException("stub-seed.json is not on the class path");
            seed = new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        int i = 0;
        for (JsonElement ce : seed.getAsJsonArray("cities")) {
            JsonObject c = ce.getAsJsonObject();
            regions.put(s(c, "distId"), region(c, 2, "", s(c, "distName"), ++i));
            int j = 0;
            for (JsonElement de : c.getAsJsonArray("districts")) {
                JsonObject d = de.getAsJsonObject();
                regions.put(s(d, "distId"), region(d, 3, s(c, "distId"), s(c, "distName") + "/" + s(d, "distName"), ++j));
            }
        }
        for (JsonElement h : seed.getAsJsonArray("houses")) houses.put(s(h.getAsJsonObject(), "hotelId"), h.getAsJsonObject());
        routes();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.createContext("/", this::handle);
        http.start();
    }

    public static ApiStubServer start(int port) {
        try {
            return new ApiStubServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public static void main(String[] args) {
        ApiStubServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("API stand-in listening at " + s.baseUrl());
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized String codeFor(String phone) {
        return lastCode.get(phone);
    }

    public synchronized void markPaid(String orderNo) {
        Order o = orders.get(orderNo);
        if (o == null) throw new IllegalArgumentException("no order " + orderNo);
        if (!"1".equals(status(o))) throw new IllegalStateException("order " + orderNo + " is not waiting for payment");
        o.fields.put("payTime", str(System.currentTimeMillis()));
        o.fields.put("tradeNo", "4200" + System.currentTimeMillis() + (100 + random.nextInt(900)));
        o.fields.put("status", "3");
        status(o);
    }

    public synchronized void setLatestVersion(String versionNo, int versionCode) {
        seed.getAsJsonObject("version").addProperty("versionNo", versionNo);
        seed.getAsJsonObject("version").addProperty("versionCode", String.valueOf(versionCode));
    }

    public synchronized List<Map<String, String>> submissions(String path) {
        return new ArrayList<>(submissions.getOrDefault(path, Collections.emptyList()));
    }

    private void handle(HttpExchange ex) throws IOException {
        Map<String, String> q = parse(ex.getRequestURI().getRawQuery());
        byte[] body = ex.getRequestBody().readAllBytes();
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        if (ct != null && ct.startsWith("application/x-www-form-urlencoded")) q.putAll(parse(new String(body, StandardCharsets.UTF_8)));
        String path = ex.getRequestURI().getPath().replaceFirst("^/+", "");
        Function<Map<String, String>, Object> h = routes.get(path);
        int status = 200;
        Map<String, Object> env;
        if (h == null) {
            status = 404;
            env = map("code", "10004", "msg", "接口不存在：" + path);
        } else {
            try {
                Object data;
                synchronized (this) {
                    data = h.apply(q);
                }
                env = map("code", OK, "msg", data instanceof String ? data : "成功", "data", data);
            } catch (Fail f) {
                env = map("code", f.code, "msg", f.getMessage());
            } catch (RuntimeException e) {
                e.printStackTrace();
                env = map("code", FAIL, "msg", "服务器内部错误");
            }
        }
        System.out.println(ex.getRequestMethod() + " /" + path + " -> " + env.get("code") + " " + env.get("msg"));
        byte[] out = GSON.toJson(env).getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private void routes() {
        routes.put("userlogin/sendDps", q -> {
            String phone = v(q, "mobileNo");
            checkPhone(phone);
            String code = String.format("%06d", random.nextInt(1_000_000));
            lastCode.put(phone, code);
            openCode.put(phone, code);
            System.out.println("SMS to " + phone + ": " + code);
            return "验证码已发送";
        });
        routes.put("userlogin/login", q -> {
            boolean[] isNew = {false};
            User u = login(v(q, "mobileNo"), v(q, "msgInfo"), isNew);
            return map("userId", u.id, "mobile", u.phone, "is_new_user", isNew[0] ? 1 : 0);
        });
        routes.put("user/findUserById", q -> userInfo(user(v(q, "userId"))));
        routes.put("region/getRegionCityList", this::regionList);
        routes.put("region/getRegionCityByName", q -> {
            String n = v(q, "name");
            for (Map<String, Object> r : regions.values()) {
                if (Integer.valueOf(2).equals(r.get("distLevel")) && !n.isEmpty()
                        && (n.equals(r.get("distName")) || n.equals(r.get("distNameShort")) || (n + "市").equals(r.get("distName")))) {
                    return map("district", r);
                }
            }
            throw new Fail(NO_DATA, "当前城市暂未开通");
        });
        routes.put("product/hotel/getHotelList", this::houseList);
        routes.put("product/hotel/getHotelById", this::houseDetails);
        routes.put("product/hotel/getHotelImageById", q -> {
            List<Object> l = new ArrayList<>();
            for (JsonElement e : arr(house(v(q, "hotelId")), "images")) l.add(map("url", e.getAsString()));
            return map("imageList", l);
        });
        routes.put("product/hotel/queryRoomTypePriceList", this::prices);
        routes.put("advertisement/getADList", q -> {
            List<Object> l = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("ads")) {
                JsonObject a = e.getAsJsonObject();
                if (v(q, "type").isEmpty() || v(q, "type").equals(s(a, "type"))) {
                    l.add(map("url", s(a, "url"), "title", s(a, "title"), "type", s(a, "type"), "hotelId", s(a, "hotelId")));
                }
            }
            return map("list", page(l, v(q, "pageIndex"), "", 10, "暂无广告"));
        });
        routes.put("advertisement/getMarking", q -> {
            List<Object> l = new ArrayList<>();
            for (JsonElement e : seed.getAsJsonArray("hot")) {
                JsonObject m = e.getAsJsonObject();
                JsonObject h = houses.get(s(m, "hotelId"));
                if (h == null || !(v(q, "type").isEmpty() || v(q, "type").equals(s(m, "type")))
                        || !(v(q, "shareType").isEmpty() || v(q, "shareType").equals(s(m, "shareType")))) continue;
                l.add(map("image", s(m, "image"), "price", money(price(h, LocalDate.now())), "dynFields",
                        map("hotelId", s(h, "hotelId"), "hotelName", s(h, "name"), "hotelLabels", s(h, "labels"),
                                "hotelBedroom", s(h, "bedroom"), "hotelLivingRoom", s(h, "livingRoom"),
                                "hotelSuitableNumber", s(h, "suitableNumber"))));
            }
            return map("list", page(l, v(q, "pageIndex"), v(q, "pageSize"), 10, "暂无推荐"));
        });
        routes.put("common/getRepositorByUniqueKey", q -> {
            JsonObject t = seed.getAsJsonObject("texts").getAsJsonObject(v(q, "uniqueKey"));
            if (t == null) throw new Fail(NO_DATA, "暂无内容");
            return map("uniqueKey", v(q, "uniqueKey"), "title", s(t, "title"), "content", s(t, "content"));
        });
        routes.put("system/lastVersion", q -> {
            JsonObject ver = seed.getAsJsonObject("version").deepCopy();
            String t = v(q, "type");
            String latest = s(ver, t.contains(".") ? "versionNo" : "versionCode");
            ver.addProperty("update", !t.isEmpty() && compareVersions(latest, t) > 0 ? "1" : "0");
            return ver;
        });
        routes.put("order/productReserven", q -> {
            Quote r = quote(v(q, "hotelId"), v(q, "beginDate"), v(q, "endDate"), v(q, "roomNum"), v(q, "userId"));
            return map("orderNumbers", r.left, "payMoney", money(r.pay), "discount", money(r.discount),
                    "hotelDiscount", money(r.off), "payPrice", money(r.payPrice), "mortgageMoney", money(r.deposit),
                    "totalPrice", money(r.total), "maxDeductIntegral", str(r.maxDeduct), "curCanUsedIntegral", str(r.cur),
                    "maxCanUsedIntegral", str(Math.min(r.maxDeduct, r.cur)), "integralToMoneyRatio", s(seed, "integralToMoneyRatio"));
        });
        routes.put("order/createOrder", this::createOrder);
        routes.put("order/showOrderList", this::orderList);
        routes.put("order/getHotelById", q -> details(order(v(q, "itinNo"), v(q, "userId"))));
        routes.put("order/cancelOrder", q -> {
            Order o = order(v(q, "orderNo"), v(q, "userId"));
            if (!List.of("1", "3", "12").contains(status(o))) throw new Fail(FAIL, "当前订单状态不可取消");
            boolean paid = o.fields.get("payTime") != null;
            cancel(o, v(q, "cancelReasonType").isEmpty() ? "用户取消" : v(q, "cancelReasonType"));
            return paid ? "订单已取消，房费将原路退回" : "订单已取消";
        });
        routes.put("order/delete", q -> {
            Order o = order(v(q, "orderNo"), "");
            if (!"15".equals(status(o))) throw new Fail(FAIL, "只能删除已取消的订单");
            orders.remove(o.itin);
            return "订单已删除";
        });
        routes.put("buyPay/topay", q -> {
            Order o = order(v(q, "orderNo"), "");
            if (!"1".equals(status(o))) throw new Fail(FAIL, "订单状态已改变");
            String ts = str(System.currentTimeMillis() / 1000), appId = "wx0stub0app0id00", partner = "1900000109";
            String nonce = md5(o.itin + System.nanoTime()), prepay = "wx" + ts + md5(o.itin).substring(0, 18);
            String sign = md5("appid=" + appId + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + partner
                    + "&prepayid=" + prepay + "&timestamp=" + ts + "&key=stub").toUpperCase();
            return map("appid", appId, "partnerid", partner, "prepayid", prepay, "noncestr", nonce,
                    "package", "Sign=WXPay", "timestamp", ts, "sign", sign, "orderNo", o.itin);
        });
        routes.put("buyPay/orderCheck", q -> {
            Order o = order(v(q, "orderNo"), "");
            status(o);
            if (o.fields.get("payTime") == null) throw new Fail(FAIL, "订单未支付");
            return "支付成功";
        });
        routes.put("userlogin/receive", q -> {
            gift(v(q, "key"));
            User u = users.get(v(q, "userId"));
            boolean got = u != null && u.gifts.contains(v(q, "key"));
            return map("receiveStatus", got ? "2" : "1", "useStatus", got && spent(u) ? "1" : "0", "popup", got ? "0" : "1");
        });
        routes.put("userlogin/immediately", this::claimGift);
        routes.put("user/integralList", q -> {
            List<String> tips = new ArrayList<>();
            User u = users.get(v(q, "userId"));
            if (u != null && u.balance() > 0) {
                for (String key : u.gifts) {
                    tips.add(s(gift(key), "tip").replace("{points}", str(u.balance()))
                            .replace("{money}", money(u.balance() * ratio())));
                }
            }
            return map("tips", tips);
        });
        routes.put("userIntegral/getUserIntegralList", this::pointsList);
        routes.put("travel/insertTravelVacation", q -> submit("travel/insertTravelVacation", q,
                "userName", "请输入姓名", "phone", "请输入手机号", "destination", "请输入目的地"));
        routes.put("travel/insertRentCar", q -> submit("travel/insertRentCar", q,
                "userName", "请输入姓名", "phone", "请输入手机号", "takeTime", "请输入用车时间", "returnTime", "请输入用车时间"));
        routes.put("trust/insert", q -> submit("trust/insert", q, "provinces", "请输入省份", "city", "请输入城市",
                "communityName", "请输入小区名称", "address", "请输入详细地址", "userName", "请输入联系人", "phone", "请输入联系电话"));
    }

    private Object regionList(Map<String, String> q) {
        List<Object> l = new ArrayList<>();
        for (Map<String, Object> r : regions.values()) {
            if (!v(q, "distLevel").isEmpty() && !v(q, "distLevel").equals(String.valueOf(r.get("distLevel")))) continue;
            if (!v(q, "parentId").isEmpty() && !v(q, "parentId").equals(r.get("parentDist"))) continue;
            if (!v(q, "status").isEmpty() && !v(q, "status").equals(r.get("districtStatus"))) continue;
            if (!v(q, "name").isEmpty() && !String.valueOf(r.get("distName")).contains(v(q, "name"))) continue;
            l.add(r);
        }
        return map("cityList", l);
    }

    private Object houseList(Map<String, String> q) {
        List<LocalDate> n = v(q, "beginDate").isEmpty() || v(q, "endDate").isEmpty() ? null : nights(v(q, "beginDate"), v(q, "endDate"));
        String end = v(q, "endCode"), kw = v(q, "name");
        List<JsonObject> hs = new ArrayList<>();
        for (JsonObject h : houses.values()) {
            Map<String, Object> dist = regions.get(s(h, "distId"));
            String city = String.valueOf(dist.get("parentDist"));
            String text = s(h, "name") + s(h, "address") + s(h, "labels") + s(h, "theme") + dist.get("airport");
            double avg = average(h, n);
            if (!end.isEmpty() && !end.equals(s(h, "distId")) && !end.equals(city)) continue;
            if (!kw.isEmpty() && !text.contains(kw)) continue;
            if ("1".equals(v(q, "integral")) && h.get("integralRate").getAsDouble() <= 0) continue;
            if (!v(q, "bedroom").isEmpty() && !bedsMatch(v(q, "bedroom"), (int) num(s(h, "bedroom"), 0))) continue;
            if (!v(q, "lowPrice").isEmpty() && avg < num(v(q, "lowPrice"), 0)) continue;
            if (!v(q, "highPrice").isEmpty() && avg > num(v(q, "highPrice"), Long.MAX_VALUE)) continue;
            if (n != null && n.stream().anyMatch(d -> free(h, d) == 0)) continue;
            hs.add(h);
        }
        double lat = dbl(v(q, "latitude")), lng = dbl(v(q, "longitude"));
        if ("1".equals(v(q, "flag")) && lat > 0 && lng > 0) {
            hs.sort(Comparator.comparingDouble(h -> Math.pow(dbl(s(h, "latitude")) - lat, 2) + Math.pow(dbl(s(h, "longitude")) - lng, 2)));
        }
        List<Object> rows = new ArrayList<>();
        for (JsonObject h : hs) {
            rows.add(map("hotelId", s(h, "hotelId"), "name", s(h, "name"), "productImage", s(h, "productImage"),
                    "averagePrice", money(average(h, n)), "isTag", arr(h, "discounts").size() > 0 ? "1" : "0",
                    "labels", s(h, "labels"), "bedroom", s(h, "bedroom"), "livingRoom", s(h, "livingRoom"),
                    "suitableNumber", s(h, "suitableNumber"), "address", s(h, "address"), "distId", s(h, "distId"),
                    "latitude", s(h, "latitude"), "longitude", s(h, "longitude")));
        }
        return map("list", page(rows, v(q, "pageIndex"), v(q, "pageSize"), 10, "暂无数据"));
    }

    private Object houseDetails(Map<String, String> q) {
        JsonObject h = house(v(q, "hotelId"));
        JsonObject r = h.deepCopy();
        for (String k : new String[]{"images", "discounts", "roomType", "integralRate", "fullNights", "fullDates"}) r.remove(k);
        JsonArray discounts = new JsonArray();
        for (JsonElement e : arr(h, "discounts")) discounts.add(GSON.toJsonTree(map("discountDesc", s(e.getAsJsonObject(), "discountDesc"))));
        r.add("discountList", discounts);
        JsonObject fac = seed.getAsJsonObject("facilities");
        for (String k : fac.keySet()) {
            JsonArray l = new JsonArray();
            int i = 0;
            for (JsonElement e : fac.getAsJsonArray(k)) {
                l.add(GSON.toJsonTree(map("imgUrl", "icon/" + k + "/" + (++i) + ".png", "value", e.getAsString())));
            }
            r.add(k, l);
        }
        JsonArray notices = new JsonArray();
        for (JsonElement e : seed.getAsJsonArray("checkNotices")) notices.add(GSON.toJsonTree(map("value", e.getAsString())));
        r.add("checkNoticeList", notices);
        boolean dated = !v(q, "beginDate").isEmpty() && !v(q, "endDate").isEmpty();
        r.addProperty("averagePrice", money(average(h, dated ? nights(v(q, "beginDate"), v(q, "endDate")) : null)));
        r.addProperty("cityId", String.valueOf(regions.get(s(h, "distId")).get("parentDist")));
        return r;
    }

    private Object prices(Map<String, String> q) {
        JsonObject h = house(v(q, "id")), t = h.getAsJsonObject("roomType");
        LocalDate a = date(v(q, "startTime")), b = date(v(q, "endTime"));
        if (b.isBefore(a)) throw new Fail(FAIL, "结束日期不能早于开始日期");
        if (a.plusDays(400).isBefore(b)) b = a.plusDays(400);
        String id = s(h, "hotelId"), itemId = id + "01";
        List<Object> ps = new ArrayList<>();
        for (LocalDate d = a; !d.isAfter(b); d = d.plusDays(1)) {
            int f = free(h, d);
            double p = price(h, d);
            ps.add(map("bookingDate", str(ms(d)), "marketPrice", s(t, "marketPrice"), "frontPrice", money(p),
                    "sellPrice", money(p), "contractPrice", money(p * 0.85), "profitPrice", money(p * 0.15),
                    "availableNum", f, "bookedNum", booked(id, d), "onOff", f > 0 ? "1" : "0", "roomItemId", itemId,
                    "isAddBed", "0", "addBedPrice", "0", "imConfirm", "1", "clearingForm", "1", "policyId", "1",
                    "createBy", "system", "createDate", str(ms(day0)), "updateDate", str(ms(day0)), "json", ""));
        }
        Map<String, Object> item = map("roomItemId", itemId, "identify", 1, "roomName", s(t, "name"), "name", s(t, "name"),
                "bedType", s(t, "bedType"), "policy", "1", "clearingForm", "1", "itemType", "1", "status", "1",
                "json", "", "roomItemPrices", ps);
        return map("roomTypes", List.of(map("identify", 1, "fKey", id, "fkey", id, "name", s(t, "name"),
                "referencePrice", s(t, "price"), "contractPrice", money(t.get("price").getAsDouble() * 0.85),
                "status", "1", "sellType", 1, "json", "", "roomTypeTrends", List.of(), "roomItems", List.of(item))));
    }

    static class Quote {
        JsonObject h;
        List<LocalDate> n;
        int rooms, left = Integer.MAX_VALUE;
        double pay, discount = 10, off, payPrice, deposit, total;
        String discountDesc = "无优惠";
        long maxDeduct, cur;
    }

    private Quote quote(String hotelId, String begin, String end, String roomNum, String userId) {
        Quote r = new Quote();
        r.h = house(hotelId);
        r.n = nights(begin, end);
        r.rooms = (int) Math.max(1, num(roomNum, 1));
        if (r.n.get(0).isBefore(LocalDate.now())) throw new Fail(FAIL, "入住日期不能早于今天");
        double sum = 0;
        for (LocalDate d : r.n) {
            int f = free(r.h, d);
            if (f == 0) throw new Fail(NO_ROOM, d + " 已无房，请重新选择日期");
            r.left = Math.min(r.left, f);
            sum += price(r.h, d);
        }
        if (r.rooms > r.left) throw new Fail(NO_ROOM, "所选日期仅剩" + r.left + "套，请减少房间数");
        for (JsonElement e : arr(r.h, "discounts")) {
            JsonObject o = e.getAsJsonObject();
            if (r.n.size() >= o.get("nights").getAsInt() && o.get("discount").getAsDouble() < r.discount) {
                r.discount = o.get("discount").getAsDouble();
                r.discountDesc = s(o, "discountDesc");
            }
        }
        r.pay = sum * r.rooms;
        r.off = round(r.pay * (10 - r.discount) / 10);
        r.payPrice = r.pay - r.off;
        r.deposit = r.h.get("collection").getAsInt() == 1 ? dbl(s(r.h, "deposit")) * r.rooms : 0;
        r.total = r.payPrice + r.deposit;
        r.maxDeduct = (long) Math.floor(r.payPrice * r.h.get("integralRate").getAsDouble() / ratio() + 1e-9);
        User u = users.get(userId);
        r.cur = u == null ? 0 : u.balance();
        return r;
    }

    private Object createOrder(Map<String, String> q) {
        JsonObject j;
        try {
            j = new JsonParser().parse(v(q, "orderJson")).getAsJsonObject();
        } catch (RuntimeException e) {
            throw new Fail(FAIL, "订单数据格式不正确");
        }
        User u = users.get(s(j, "userId"));
        if (u == null) throw new Fail(FAIL, "请先登录");
        if (s(j, "linkman").isEmpty()) throw new Fail(FAIL, "请输入入住人姓名");
        if (s(j, "mobile").isEmpty()) throw new Fail(FAIL, "请输入手机号");
        Quote r = quote(s(j, "productId"), s(j, "beginTime"), s(j, "endTime"), s(j, "reserveNum"), u.id);
        long points = num(s(j, "integralDeduction"), 0);
        if (points < 0 || points > Math.min(r.maxDeduct, r.cur)) throw new Fail(FAIL, "可用积分不足");
        double pointsMoney = round(points * ratio());
        Order o = new Order();
        o.itin = "VR" + LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + String.format("%03d", ++seq % 1000);
        o.user = u.id;
        o.house = s(r.h, "hotelId");
        o.begin = r.n.get(0);
        o.end = r.n.get(r.n.size() - 1).plusDays(1);
        o.rooms = r.rooms;
        o.points = points;
        if (points > 0) {
            o.pointsExpire = u.spend(points, o.itin);
            u.add(2, -points, "订单抵扣", o.itin, null);
        }
        Object[] kv = {"itinNo", o.itin, "status", "1", "productId", o.house, "productName", s(r.h, "name"),
                "productImage", s(r.h, "productImage"), "address", s(r.h, "address"), "latitude", s(r.h, "latitude"),
                "longitude", s(r.h, "longitude"), "beginTime", str(ms(o.begin)), "endTime", str(ms(o.end)),
                "day", r.n.size(), "liveNum", (int) Math.max(1, num(s(j, "liveNum"), 1)), "reserveNum", r.rooms,
                "linkman", s(j, "linkman"), "mobile", s(j, "mobile"), "idCard", s(j, "idCard"), "payMoney", money(r.pay),
                "mortgageMoney", money(r.deposit), "discount", money(r.discount), "hotelDiscount", money(r.off),
                "hotelDiscountDesc", r.discountDesc, "payPrice", money(r.payPrice), "integralDeduction", str(points),
                "integralDeductionMoney", money(pointsMoney), "totalPrice", money(r.total - pointsMoney),
                "tradeNo", "", "createDate", str(o.created), "sourceId", s(j, "sourceId"), "requirement", s(j, "remark")};
        o.fields.putAll(map(kv));
        orders.put(o.itin, o);
        return map("status", "1", "itinNo", o.itin);
    }

    private Object orderList(Map<String, String> q) {
        List<Object> rows = new ArrayList<>();
        List<Order> all = new ArrayList<>(orders.values());
        Collections.reverse(all);
        for (Order o : all) {
            if (!o.user.equals(v(q, "userId"))) continue;
            if (!v(q, "orderStatus").isEmpty() && !v(q, "orderStatus").equals(status(o))) continue;
            Map<String, Object> row = new LinkedHashMap<>();
            for (String k : new String[]{"itinNo", "status", "productId", "productName", "linkman", "liveNum", "day",
                    "beginTime", "endTime", "hotelDiscountDesc", "reserveNum", "totalPrice"}) {
                row.put(k, o.fields.get(k));
            }
            row.put("remark", o.fields.get("productImage"));
            row.put("orderExistTime", str(existTime(o)));
            rows.add(row);
        }
        return map("list", page(rows, v(q, "pageIndex"), v(q, "pageSize"), 5, "暂无订单"));
    }

    private Map<String, Object> details(Order o) {
        status(o);
        Map<String, Object> m = new LinkedHashMap<>(o.fields);
        m.put("existTime", str(existTime(o)));
        return m;
    }

    private String status(Order o) {
        String st = (String) o.fields.get("status");
        if ("1".equals(st) && existTime(o) == 0) {
            cancel(o, "超时未支付");
        } else if ("3".equals(st) || "12".equals(st)) {
            LocalDate t = LocalDate.now();
            o.fields.put("status", !t.isBefore(o.end) ? "13" : t.isAfter(o.begin) ? "12" : st);
        }
        return (String) o.fields.get("status");
    }

    private long existTime(Order o) {
        long left = o.created + seed.get("payMinutes").getAsLong() * 60_000L - System.currentTimeMillis();
        return "1".equals(o.fields.get("status")) ? Math.max(0, left) : 0;
    }

    private void cancel(Order o, String reason) {
        o.fields.put("status", "15");
        o.fields.put("cancelReason", reason);
        User u = users.get(o.user);
        if (o.points > 0 && u != null) {
            u.add(1, o.points, "订单取消，积分退回", o.itin, o.pointsExpire);
            o.points = 0;
        }
    }

    private Order order(String itin, String userId) {
        Order o = orders.get(itin);
        if (o == null || (!userId.isEmpty() && !o.user.equals(userId))) throw new Fail(NO_DATA, "订单不存在");
        return o;
    }

    private Object claimGift(Map<String, String> q) {
        String key = v(q, "key");
        JsonObject g = gift(key);
        boolean[] isNew = {false};
        User u = v(q, "mobileNo").isEmpty() ? users.get(v(q, "userId")) : login(v(q, "mobileNo"), v(q, "msgInfo"), isNew);
        if (u == null) throw new Fail(FAIL, "请先登录");
        boolean claimed = u.gifts.add(key);
        if (claimed) {
            u.add(1, g.get("points").getAsLong(), s(g, "remark"), null,
                    System.currentTimeMillis() + g.get("validDays").getAsLong() * DAY_MS);
        }
        return map("isSuccess", claimed ? 1 : 0, "is_new_user", isNew[0] ? 1 : 0, "userId", u.id,
                "receiveStatus", "2", "useStatus", spent(u) ? "1" : "0");
    }

    private Object pointsList(Map<String, String> q) {
        User u = users.get(v(q, "userId"));
        if (u == null) throw new Fail(NO_DATA, "暂无积分记录");
        List<Object> rows = new ArrayList<>();
        for (int i = u.pts.size() - 1; i >= 0; i--) {
            Pt p = u.pts.get(i);
            if (!v(q, "flag").isEmpty() && !v(q, "flag").equals(String.valueOf(p.flag))) continue;
            rows.add(map("flag", p.flag, "remark", p.remark, "addIntegral", p.amount, "createDate", str(p.created),
                    "orderNo", p.orderNo, "expireDate", p.expire == null ? null : str(p.expire)));
        }
        List<Object> pageRows = page(rows, v(q, "pageIndex"), v(q, "pageSize"), 10, "暂无积分记录");
        Long soonest = null;
        long count = 0;
        for (Pt p : u.live()) {
            if (p.expire == null || (soonest != null && !soonest.equals(p.expire))) continue;
            soonest = p.expire;
            count += p.left;
        }
        return map("s", map("expireDate", soonest == null ? null : str(soonest), "count", count), "list", pageRows);
    }

    private Object submit(String path, Map<String, String> q, String... required) {
        for (int i = 0; i < required.length; i += 2) if (v(q, required[i]).isEmpty()) throw new Fail(FAIL, required[i + 1]);
        Map<String, String> r = new LinkedHashMap<>(q);
        r.remove("sign");
        r.put("id", str(++seq));
        r.put("createDate", str(System.currentTimeMillis()));
        submissions.computeIfAbsent(path, k -> new ArrayList<>()).add(r);
        return map("id", r.get("id"), "msg", "提交成功，客服将尽快与您联系");
    }

    private User login(String phone, String code, boolean[] isNew) {
        checkPhone(phone);
        if (code.isEmpty() || !code.equals(openCode.get(phone))) throw new Fail(FAIL, "验证码错误或已失效");
        openCode.remove(phone);
        for (User u : users.values()) if (u.phone.equals(phone)) return u;
        User u = new User();
        u.id = str(10001 + users.size());
        u.phone = phone;
        users.put(u.id, u);
        isNew[0] = true;
        return u;
    }

    private User user(String id) {
        User u = users.get(id);
        if (u == null) throw new Fail(FAIL, "用户不存在");
        return u;
    }

    private Map<String, Object> userInfo(User u) {
        String name = "用户" + u.phone.substring(7);
        return map("userId", u.id, "loginName", u.phone, "username", u.phone, "nickName", name, "realName", name,
                "mobile", u.phone, "telephone", u.phone, "integralCounts", str(u.balance()), "status", "1",
                "createDate", str(u.created), "sex", "", "photo", "", "imgUrl", "", "remind", "0");
    }

    private static void checkPhone(String phone) {
        if (!phone.matches("1\\d{10}")) throw new Fail(FAIL, "请输入正确的手机号");
    }

    private static boolean spent(User u) {
        return u.pts.stream().anyMatch(p -> p.flag == 2);
    }

    private JsonObject gift(String key) {
        JsonObject g = seed.getAsJsonObject("gifts").getAsJsonObject(key);
        if (g == null) throw new Fail(NO_DATA, "礼包不存在");
        return g;
    }

    private JsonObject house(String id) {
        JsonObject h = houses.get(id.replaceAll("\\.0+$", ""));
        if (h == null) throw new Fail(NO_DATA, "房源不存在");
        return h;
    }

    private double price(JsonObject h, LocalDate d) {
        DayOfWeek w = d.getDayOfWeek();
        return h.getAsJsonObject("roomType").get(w == DayOfWeek.FRIDAY || w == DayOfWeek.SATURDAY ? "weekendPrice" : "price").getAsDouble();
    }

    private double average(JsonObject h, List<LocalDate> n) {
        if (n == null) return price(h, LocalDate.now());
        double sum = 0;
        for (LocalDate d : n) sum += price(h, d);
        return round(sum / n.size());
    }

    private int booked(String houseId, LocalDate d) {
        int n = 0;
        for (Order o : orders.values()) {
            if (o.house.equals(houseId) && !d.isBefore(o.begin) && d.isBefore(o.end) && !"15".equals(status(o))) n += o.rooms;
        }
        return n;
    }

    private int free(JsonObject h, LocalDate d) {
        for (JsonElement e : arr(h, "fullNights")) if (day0.plusDays(e.getAsInt()).equals(d)) return 0;
        for (JsonElement e : arr(h, "fullDates")) if (e.getAsString().equals(d.toString())) return 0;
        return Math.max(0, h.getAsJsonObject("roomType").get("rooms").getAsInt() - booked(s(h, "hotelId"), d));
    }

    private List<LocalDate> nights(String begin, String end) {
        LocalDate a = date(begin), b = date(end);
        if (!b.isAfter(a)) throw new Fail(FAIL, "离店日期须晚于入住日期");
        if (a.plusDays(90).isBefore(b)) throw new Fail(FAIL, "最多连住90晚");
        List<LocalDate> l = new ArrayList<>();
        for (LocalDate d = a; d.isBefore(b); d = d.plusDays(1)) l.add(d);
        return l;
    }

    private static LocalDate date(String v) {
        try {
            return LocalDate.parse(v);
        } catch (RuntimeException e) {
            throw new Fail(FAIL, "日期格式不正确：" + v);
        }
    }

    private Map<String, Object> region(JsonObject o, int level, String parent, String path, int order) {
        String spell = s(o, "distNameSpell");
        return map("distId", s(o, "distId"), "distCode", s(o, "distId"), "distLevel", level, "parentDist", parent,
                "distName", s(o, "distName"), "airport", path, "leafFlag", level == 3 ? "1" : "0", "dispOrder", order,
                "latitude", s(o, "latitude"), "longitude", s(o, "longitude"), "radiusRange", "20", "distNameSpell", spell,
                "distNameInitial", spell.isEmpty() ? "" : spell.substring(0, 1).toUpperCase(),
                "distNameShort", o.has("distNameShort") ? s(o, "distNameShort") : s(o, "distName"),
                "districtStatus", o.has("districtStatus") ? s(o, "districtStatus") : "1",
                "operatorDate", str(ms(day0)), "operatorId", 1, "json", "");
    }

    private static boolean bedsMatch(String wanted, int bedrooms) {
        for (String w : wanted.split(",")) {
            long k = num(w, -1);
            if (k == bedrooms || (k >= 5 && bedrooms >= 5)) return true;
        }
        return false;
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Long.compare(i < x.length ? num(x[i], 0) : 0, i < y.length ? num(y[i], 0) : 0);
            if (c != 0) return c;
        }
        return 0;
    }

    private static <T> List<T> page(List<T> all, String index, String size, int defSize, String empty) {
        int p = (int) Math.max(1, num(index, 1)), n = (int) num(size, defSize);
        if (n <= 0) n = defSize;
        long from = (long) (p - 1) * n;
        if (from >= all.size()) throw new Fail(NO_DATA, empty);
        return new ArrayList<>(all.subList((int) from, (int) Math.min(all.size(), from + n)));
    }

    private double ratio() {
        return dbl(s(seed, "integralToMoneyRatio"));
    }

    private static Map<String, String> parse(String raw) {
        Map<String, String> m = new HashMap<>();
        if (raw == null || raw.isEmpty()) return m;
        for (String part : raw.split("&")) {
            int i = part.indexOf('=');
            String k = i < 0 ? part : part.substring(0, i), val = i < 0 ? "" : part.substring(i + 1);
            m.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(val, StandardCharsets.UTF_8));
        }
        return m;
    }

    private static String v(Map<String, String> q, String k) {
        String s = q.get(k);
        return s == null ? "" : s.trim();
    }

    private static String s(JsonObject o, String k) {
        return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
    }

    private static JsonArray arr(JsonObject o, String k) {
        return o.has(k) ? o.getAsJsonArray(k) : new JsonArray();
    }

    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private static long num(String v, long def) {
        try {
            return Long.parseLong(v.trim());
        } catch (RuntimeException e) {
            try {
                return (long) Double.parseDouble(v.trim());
            } catch (RuntimeException e2) {
                return def;
            }
        }
    }

    private static double dbl(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static double round(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).doubleValue();
    }

    private static String money(double v) {
        return BigDecimal.valueOf(v).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    private static String str(long v) {
        return String.valueOf(v);
    }

    private static long ms(LocalDate d) {
        return d.atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    private static String md5(String text) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
