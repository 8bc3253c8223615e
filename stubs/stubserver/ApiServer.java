/*
 * Stand-in for the app's API server, which cannot be had here: a small HTTP server on a free
 * localhost port (the JDK's com.sun.net.httpserver and Gson), written from the app's own request
 * classes and the code that reads the replies; not the original server.
 *
 * It serves every mN/ path the request classes send. A POST carries the form field "parameters":
 * the request JSON encrypted by ParamEncryptor (DES/CBC/PKCS5Padding, key and IV "12345678",
 * Base64), decoded here the same way; RawRequestParams posts multipart. Every reply is
 * {code, message, data}: 1000 with data in the shape the app reads, 3004 when the loginKey was
 * replaced by a newer login of the same user, 1001 with a message for a broken rule.
 * State is in memory (users, sessions, SMS codes, balances, orders, payments, cards, messages,
 * coupons), with seeded products, banks, provinces, cities, notices, discover notes and banners.
 * GET /page/NAME serves the small web pages whose addresses the replies carry; GET /files/...
 * serves uploaded head photos; GET /img/notice-N.png and /img/banner-N.png serve plain images it
 * makes, one solid colour per notice or banner.
 * Card payments go through LIANLIAN, except the cards of JD_BANK, which go through JINGDONG: their
 * pay_url is POST /jdpay, the JD payment service's page, which is not rebuilt but a billing
 * stand-in: it answers a page whose link returns unpaid (jingdongQuickFailReturn.htm), unless a
 * test's own call to setJdPaidForTest(true) made it pay the order as m47/ does and return paid
 * (jingdongQuickSuccessReturn.htm).
 *
 * Use: ApiServer server = ApiServer.start(); server.baseUrl(); ... server.stop();
 * Test hooks: lastSmsCode(mobile), setFailing(boolean), setNoProducts(boolean),
 * loginElsewhere(mobile), balance(mobile), setLatestVersion(code, name),
 * setJdPaidForTest(paid).
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class ApiServer {

    static final String KEY = "12345678";
    static final String[] OPERATES = {"TOPUP", "WITHDRAWDEPOSIT", "INVESTSUCCESS", "REFUND"};
    static final String COLORS_ON = "#FFFFFF,#F4538B,#C83E6E";
    static final String COLORS_OFF = "#FFFFFF,#C5C5C5,#C5C5C5";
    static final double DAILY_REDEEM_LIMIT = 50000;
    /** The bank (招商银行) whose cards are paid through JINGDONG. */
    static final String JD_BANK = "03080000";

    private HttpServer http;
    private final Random random = new Random();
    private int seq = 1000;
    private boolean failing;
    private boolean noProducts;
    private int latestCode = 1;
    private String latestName = "1.0";
    private boolean jdPaid;

    private final Map<String, User> users = new LinkedHashMap<String, User>();
    private final Map<String, User> sessions = new HashMap<String, User>();
    private final Map<String, String[]> codes = new HashMap<String, String[]>();
    private final Map<String, String> sentCodes = new HashMap<String, String>();
    private final List<Product> products = new ArrayList<Product>();
    private final List<Bank> banks = new ArrayList<Bank>();
    private final Map<String, List<JsonObject>> provinces = new LinkedHashMap<String, List<JsonObject>>();
    private final List<JsonObject> notices = new ArrayList<JsonObject>();
    private final List<JsonObject> notes = new ArrayList<JsonObject>();
    private final List<JsonObject> banners = new ArrayList<JsonObject>();
    private final Map<String, Order> orders = new HashMap<String, Order>();
    private final Map<String, Payment> payments = new HashMap<String, Payment>();
    private final Map<String, String> pages = new HashMap<String, String>();
    private final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    private final Map<String, byte[]> files = new HashMap<String, byte[]>();

    // ---- start, stop, test hooks ----

    /** Starts a server with freshly seeded data on a free port of 127.0.0.1. */
    public static ApiServer start() throws IOException {
        ApiServer server = new ApiServer();
        server.http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.http.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                try {
                    server.handle(exchange);
                } finally {
                    exchange.close();
                }
            }
        });
        server.seed();
        server.http.start();
        return server;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The address the app's relative mN/ paths go under, with the trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The last SMS code sent to a mobile (register, reset, mobile change, pay password), or null. */
    public synchronized String lastSmsCode(String mobile) {
        return sentCodes.get(mobile);
    }

    /** While true every API call fails with code 1001 and a message. */
    public synchronized void setFailing(boolean failing) {
        this.failing = failing;
    }

    /** While true the product lists (m10/, m49/) are empty. */
    public synchronized void setNoProducts(boolean noProducts) {
        this.noProducts = noProducts;
    }

    /** Logs the user in from another device: the app's current loginKey then gets 3004. */
    public synchronized void loginElsewhere(String mobile) {
        login(users.get(mobile));
    }

    /** The available balance of a user. */
    public synchronized double balance(String mobile) {
        return users.get(mobile).balance;
    }

    /** The app version that m28/ offers (at first 1, "1.0": the installed one). */
    public synchronized void setLatestVersion(int code, String name) {
        latestCode = code;
        latestName = name;
    }

    /** For tests only: whether the JD payment page pays the orders posted to it from now on. */
    public synchronized void setJdPaidForTest(boolean paid) {
        jdPaid = paid;
    }

    // ---- HTTP ----

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] body = ex.getRequestBody().readAllBytes();
        if ("GET".equals(ex.getRequestMethod())) {
            serveGet(ex, path);
            return;
        }
        if ("/jdpay".equals(path)) {
            String page;
            try {
                page = jdPayPage(params(body));
            } catch (Exception e) {
                throw new IOException(e);
            }
            send(ex, 200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
            return;
        }
        JsonObject reply;
        synchronized (this) {
            try {
                failIf(failing, "服务器繁忙，请稍后再试");
                String type = ex.getRequestHeaders().getFirst("Content-Type");
                JsonObject p = type != null && type.startsWith("multipart/") ? multipart(type, body) : params(body);
                JsonElement data = dispatch(path.replaceAll("^/+|/+$", ""), p);
                reply = obj("code", 1000, "message", "成功", "data", data);
            } catch (ApiError e) {
                reply = obj("code", e.code, "message", e.getMessage(), "data", "");
            } catch (Exception e) {
                reply = obj("code", 1001, "message", "请求数据错误：" + e, "data", "");
            }
        }
        send(ex, 200, "application/json; charset=utf-8", reply.toString().getBytes(StandardCharsets.UTF_8));
    }

    private void serveGet(HttpExchange ex, String path) throws IOException {
        byte[] data;
        String type = "text/html; charset=utf-8";
        Matcher img = Pattern.compile("/img/(notice|banner)-(\\d+)\\.png").matcher(path);
        synchronized (this) {
            boolean notice = img.matches() && "notice".equals(img.group(1));
            if (img.matches() && Integer.parseInt(img.group(2)) <= (notice ? notices : banners).size()) {
                data = image((notice ? 0 : 0.5f) + Integer.parseInt(img.group(2)) * 0.13f);
                type = "image/png";
            } else if (path.startsWith("/page/") && pages.containsKey(path.substring(6))) {
                String title = pages.get(path.substring(6));
                data = ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                        + title + "</h1></body></html>").getBytes(StandardCharsets.UTF_8);
            } else if (path.startsWith("/files/") && uploads.containsKey(path.substring(7))) {
                data = uploads.get(path.substring(7));
                type = "image/png";
            } else {
                data = null;
            }
        }
        if (data == null) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
        } else {
            send(ex, 200, type, data);
        }
    }

    /** A 600x300 PNG of one solid colour, of the given hue (in turns). */
    private static byte[] image(float hue) throws IOException {
        BufferedImage image = new BufferedImage(600, 300, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor(hue, 0.6f, 0.9f));
        g.fillRect(0, 0, 600, 300);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        ex.getResponseBody().write(data);
    }

    /** Reads a form body: "parameters" is decrypted into the request JSON, other fields kept as text. */
    private JsonObject params(byte[] body) throws Exception {
        String text = new String(body, StandardCharsets.UTF_8).trim();
        if (text.startsWith("{") || text.startsWith("[")) {
            return object(text);
        }
        JsonObject p = new JsonObject();
        for (String field : text.split("&")) {
            int eq = field.indexOf('=');
            if (eq <= 0) {
                continue;
            }
            String name = URLDecoder.decode(field.substring(0, eq), "UTF-8");
            String value = URLDecoder.decode(field.substring(eq + 1), "UTF-8");
            if ("parameters".equals(name)) {
                JsonObject decoded = object(decrypt(value));
                for (Map.Entry<String, JsonElement> e : decoded.entrySet()) {
                    p.add(e.getKey(), e.getValue());
                }
            } else {
                p.addProperty(name, value);
            }
        }
        return p;
    }

    /** The reverse of ParamEncryptor.encrypt: Base64, then DES/CBC/PKCS5Padding with key and IV KEY. */
    static String decrypt(String value) throws Exception {
        byte[] key = KEY.getBytes(StandardCharsets.UTF_8);
        Cipher cipher = Cipher.getInstance("DES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "DES"), new IvParameterSpec(key, 0, 8));
        return new String(cipher.doFinal(Base64.getMimeDecoder().decode(value)), StandardCharsets.UTF_8);
    }

    private static JsonObject object(String json) {
        JsonElement e = JsonParser.parseString(json);
        // ClientInfoRequest sends its object inside a one-element array.
        return e.isJsonArray() ? e.getAsJsonArray().get(0).getAsJsonObject() : e.getAsJsonObject();
    }

    /** Reads a multipart/form-data body: text parts into the params, file parts into files. */
    private JsonObject multipart(String contentType, byte[] body) {
        JsonObject p = new JsonObject();
        files.clear();
        String boundary = "--" + contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "");
        String all = new String(body, StandardCharsets.ISO_8859_1);
        Pattern namePattern = Pattern.compile("[; ]name=\"([^\"]*)\"");
        int pos = all.indexOf(boundary);
        while (pos >= 0 && !all.startsWith("--", pos + boundary.length())) {
            int headEnd = all.indexOf("\r\n\r\n", pos);
            int next = headEnd < 0 ? -1 : all.indexOf("\r\n" + boundary, headEnd);
            if (next < 0) {
                break;
            }
            String head = all.substring(pos + boundary.length(), headEnd);
            Matcher name = namePattern.matcher(head);
            if (name.find()) {
                byte[] data = Arrays.copyOfRange(body, headEnd + 4, next);
                if (head.contains("filename=")) {
                    files.put(name.group(1), data);
                } else {
                    p.addProperty(name.group(1), new String(data, StandardCharsets.UTF_8));
                }
            }
            pos = next + 2;
        }
        return p;
    }

    // ---- the API ----

    private JsonElement dispatch(String path, JsonObject p) throws Exception {
        switch (path) {
            case "m1": return obj("isRegister", users.containsKey(str(p, "mobile")));
            case "m2": return register(p);
            case "m3": return login(p);
            case "m4": return sendSmsCode(p);
            case "m5": return resetPassword(p);
            case "m6": return changePassword(p);
            case "m7": return userInfo(user(p));
            case "m8": return loanDetail(product(str(p, "productPhaseId")));
            case "m9": return scatterDetail(product(str(p, "productId")), optUser(p));
            case "m10": return productList(p);
            case "m11": return cashInfo(user(p));
            case "m12": return withdraw(p);
            case "m13": return capital(user(p));
            case "m14": return redeem(p);
            case "m15": return productDetail(p);
            case "m16": return rzbDetail(user(p));
            case "m17": return obj("picUrl", "", "banners", array(banners));
            case "m18": return obj("news", array(page(notes, integer(p, "page", 1) - 1, integer(p, "rows", 20))));
            case "m19": return messages(p);
            case "m20": return readMessage(p);
            case "m21": return informConfigs(user(p));
            case "m22": return saveInformConfigs(p);
            case "m23": return realName(p);
            case "m24": return changeMobile(p);
            case "m25": return noticeList(p);
            case "m26": return home(optUser(p));
            case "m27": useCode(mobile(p, "mobile"), null, str(p, "code")); return new JsonPrimitive("");
            case "m28": return obj("verName", latestName, "verCode", latestCode, "mustUpdate", 0, "update_message", "",
                    "download", page("download", "下载新版本"));
            case "m31": return bankCards(user(p));
            case "m32": return unbindCard(p);
            case "m33": return bankList();
            case "m34": return obj("provinces", array(new ArrayList<Object>(provinces.keySet())));
            case "m35": return cities(p);
            case "m40": return verifyPassword(p);
            case "m41": return investCheck(p);
            case "m42": return purchase(p);
            case "m43": return lifeService(p);
            case "m44": return payRoute(p);
            case "m45": user(p); return sendCode(mobile(p, "mobile"), "JDPAY");
            case "m46": return pendingOrders(user(p));
            case "m47": return payResult(p);
            case "m48": return cancelOrder(p);
            case "m49": return scatterList(p);
            case "m51": return uploadHead(p);
            case "m55": return bankCardQuery(p);
            case "m56": return bindCard(p);
            case "m57": return payPassword(p);
            case "m58": return payPasswordSms(p);
            default: throw new ApiError(1001, "接口不存在：" + path);
        }
    }

    // -- account --

    private JsonElement register(JsonObject p) {
        String mobile = mobile(p, "mobile");
        failIf(users.containsKey(mobile), "该手机号已注册");
        String pwd = str(p, "pwd");
        checkPassword(pwd);
        useCode(mobile, "RIGIST", str(p, "captcha"));
        return login(newUser(mobile, pwd));
    }

    private JsonElement login(JsonObject p) {
        User u = users.get(str(p, "mobile"));
        failIf(u == null, "该手机号未注册");
        failIf(!u.pwd.equals(str(p, "pwd")), "密码错误，请重新输入");
        return login(u);
    }

    /** A new session for the user; the user's older loginKey now answers 3004. */
    private JsonObject login(User u) {
        u.key = UUID.randomUUID().toString().replace("-", "");
        sessions.put(u.key, u);
        return obj("loginKey", u.key, "isValidateID", !u.idCard.isEmpty(), "isBid", u.bid, "userIdCard", u.idCard);
    }

    private JsonElement sendSmsCode(JsonObject p) {
        String mobile = mobile(p, "mobile");
        String type = str(p, "messageType");
        failIf("RIGIST".equals(type) && users.containsKey(mobile), "该手机号已注册");
        failIf("FORGOT".equals(type) && !users.containsKey(mobile), "该手机号未注册");
        if ("BIND_MOBILE".equals(type)) {
            user(p);
            failIf(users.containsKey(mobile), "该手机号已被使用");
        }
        return sendCode(mobile, type);
    }

    private JsonElement resetPassword(JsonObject p) {
        String mobile = mobile(p, "mobile");
        User u = users.get(mobile);
        failIf(u == null, "该手机号未注册");
        String pwd = str(p, "newpassword");
        checkPassword(pwd);
        useCode(mobile, "FORGOT", str(p, "captcha"));
        u.pwd = pwd;
        return new JsonPrimitive("");
    }

    private JsonElement changePassword(JsonObject p) {
        User u = user(p);
        String pwd = str(p, "newPassword");
        failIf(!u.pwd.equals(str(p, "oldPassword")), "原密码错误");
        checkPassword(pwd);
        failIf(pwd.equals(u.pwd), "新密码不能与原密码相同");
        u.pwd = pwd;
        return new JsonPrimitive("");
    }

    private JsonElement verifyPassword(JsonObject p) {
        failIf(!user(p).pwd.equals(str(p, "pwd")), "密码错误，请重新输入");
        return new JsonPrimitive("");
    }

    private JsonObject userInfo(User u) {
        String bankNum = u.card == null ? "" : u.card.number;
        JsonObject info = obj("userId", u.id, "mobile", u.mobile, "realname", u.realName, "idCard", u.idCard,
                "avartar", u.avatar, "invitecode", u.invite, "email", "", "bankNum", bankNum,
                "authuser", u.card != null, "hasPayPasswordSetted", u.paySet,
                "hasPayPasswordOpenned", u.payOpened, "riskassessment", false);
        return obj("userInfo", info, "bankNum", bankNum);
    }

    private JsonElement realName(JsonObject p) {
        User u = user(p);
        String name = str(p, "name");
        String id = str(p, "idNumber").toUpperCase();
        failIf(!u.idCard.isEmpty(), "您已完成实名认证");
        failIf(name.isEmpty(), "请输入真实姓名");
        failIf(!validIdCard(id), "身份证号码格式错误");
        u.realName = name;
        u.idCard = id;
        return new JsonPrimitive("");
    }

    private JsonElement changeMobile(JsonObject p) {
        User u = user(p);
        String mobile = mobile(p, "newMobile");
        failIf(users.containsKey(mobile), "该手机号已被使用");
        useCode(mobile, "BIND_MOBILE", str(p, "captcha"));
        users.remove(u.mobile);
        u.mobile = mobile;
        users.put(mobile, u);
        return new JsonPrimitive("");
    }

    private JsonElement uploadHead(JsonObject p) {
        User u = user(p);
        byte[] image = files.get("file");
        failIf(image == null || image.length == 0, "请选择头像图片");
        String name = "avatar-" + u.id + "-" + (++seq) + ".png";
        uploads.put(name, image);
        u.avatar = baseUrl() + "files/" + name;
        return obj("avartar", u.avatar);
    }

    private JsonElement payPassword(JsonObject p) {
        User u = user(p);
        String type = str(p, "passType");
        String pwd = str(p, "payPassword");
        if ("jump".equals(type)) {
            // The user declined to set one: the prompt is not shown again, payments need none.
            u.paySet = true;
        } else if ("check".equals(type)) {
            failIf(u.payOpened && !pwd.equals(u.payPwd), "支付密码错误");
        } else if ("close".equals(type)) {
            failIf(!u.payOpened, "支付密码未开启");
            failIf(!pwd.equals(u.payPwd), "支付密码错误");
            u.payOpened = false;
        } else if ("update".equals(type)) {
            checkPayPassword(pwd);
            useCode(u.mobile, "PAYPWD", str(p, "smsCode"));
            u.payPwd = pwd;
            u.paySet = true;
        } else if ("open".equals(type) || "seting".equals(type)) {
            checkPayPassword(pwd);
            failIf("open".equals(type) && !u.payPwd.isEmpty() && !pwd.equals(u.payPwd), "支付密码错误");
            u.payPwd = pwd;
            u.paySet = true;
            u.payOpened = true;
        } else {
            fail("不支持的操作");
        }
        return new JsonPrimitive("");
    }

    private JsonElement payPasswordSms(JsonObject p) {
        User u = user(p);
        failIf(!u.mobile.equals(str(p, "mobile")), "手机号与账户不符");
        return sendCode(u.mobile, "PAYPWD");
    }

    // -- messages --

    private JsonElement messages(JsonObject p) {
        List<JsonObject> list = new ArrayList<JsonObject>(user(p).msgs);
        Collections.reverse(list);
        // page counts from 0 here, as MessageListActivity asks for page 0 first.
        return obj("messages", array(page(list, integer(p, "page", 0), integer(p, "rows", 10))));
    }

    private JsonElement readMessage(JsonObject p) {
        for (JsonObject m : user(p).msgs) {
            if (str(m, "id").equals(str(p, "msgId"))) {
                m.addProperty("read", true);
                return new JsonPrimitive("");
            }
        }
        throw new ApiError(1001, "消息不存在");
    }

    private JsonElement informConfigs(User u) {
        JsonArray out = new JsonArray();
        for (int i = 0; i < OPERATES.length; i++) {
            boolean[] f = u.informs.get(OPERATES[i]);
            out.add(obj("id", u.id * 10 + i, "userId", u.id, "informOperate", OPERATES[i],
                    "isOpenInstationSms", f[0], "isOpenSms", f[1], "isOpenEmail", f[2]));
        }
        return obj("informconfigs", out);
    }

    /** Each of the three fields lists, comma-separated, the operations that channel is on for. */
    private JsonElement saveInformConfigs(JsonObject p) {
        User u = user(p);
        String[] channels = {str(p, "openInstationSms"), str(p, "openSms"), str(p, "openEmail")};
        for (String op : OPERATES) {
            for (int c = 0; c < 3; c++) {
                u.informs.get(op)[c] = Arrays.asList(channels[c].split(",")).contains(op);
            }
        }
        return new JsonPrimitive("");
    }

    /** An in-station message, sent when the user's setting for that operation has it on. */
    private void message(User u, String operate, String title, String content) {
        if (u.informs.get(operate)[0]) {
            u.msgs.add(obj("id", ++seq, "title", title, "content", content, "read", false, "del", false,
                    "createTime", now()));
        }
    }

    // -- products --

    private JsonElement productList(JsonObject p) {
        User u = optUser(p);
        String type = str(p, "productType");
        int rows = integer(p, "rows", 10);
        int page = Math.max(1, integer(p, "page", 1));
        JsonArray out = new JsonArray();
        for (Product pr : page(listed(type), page - 1, rows)) {
            out.add(obj("id", pr.id, "loanId", pr.code, "loanTitle", pr.name, "productType", pr.type,
                    "interest", pr.interest, "contactAmount", pr.amount, "finishedAmount", pr.sold,
                    "finishedRatio", r2(pr.sold * 100 / pr.amount), "loanMonths", pr.days + "天",
                    "loanMonthsValue", pr.days, "openTime", pr.publish, "detailTopDesc", "", "timeDistance", 0,
                    "loanStatus", pr.status(), "loanStatusValue", pr.open() ? "投资中" : "已售罄",
                    "numDay", pr.days, "totalNum", pr.investors, "buttonName", pr.open() ? "立即投资" : "已售罄",
                    "buttonColors", pr.open() ? COLORS_ON : COLORS_OFF, "numDayUnit", "天",
                    "hiddenImage", false, "realProductType", pr.type));
        }
        return obj("isBid", u != null && u.bid, "page", page, "pageSize", rows, "picUrl", "",
                "productList", out, "productType", type, "newUsershareLink", page("newuser", "新手专享"));
    }

    /** The scatter-loan list, sorted by orderName (compre, interest, numday) and order (asc, desc). */
    private JsonElement scatterList(JsonObject p) {
        List<Product> list = listed("SANBIAO");
        final String by = str(p, "orderName");
        final int sign = "asc".equals(str(p, "order")) ? 1 : -1;
        Collections.sort(list, new Comparator<Product>() {
            @Override
            public int compare(Product a, Product b) {
                if ("interest".equals(by)) {
                    return sign * Double.compare(a.interest, b.interest);
                } else if ("numday".equals(by)) {
                    return sign * Integer.compare(a.days, b.days);
                }
                return Boolean.compare(b.open(), a.open());
            }
        });
        JsonArray out = new JsonArray();
        for (Product pr : page(list, Math.max(1, integer(p, "page", 1)) - 1, integer(p, "rows", 10))) {
            out.add(obj("productId", pr.id, "productName", pr.name, "interest", pr.interest, "interestUnit", "%",
                    "interestPer", r2(pr.sold / pr.amount), "interestDesc", "预期年化收益率", "numDay", pr.days,
                    "numDayUnit", "天", "numDayDesc", "项目期限", "productType", pr.status(),
                    "buttonName", pr.open() ? "立即投资" : "已售罄", "buttonColors", pr.open() ? COLORS_ON : COLORS_OFF,
                    "realProductType", pr.type));
        }
        return obj("stanpowders", out);
    }

    private List<Product> listed(String category) {
        List<Product> list = new ArrayList<Product>();
        for (Product pr : products) {
            if (!noProducts && pr.category.equals(category)) {
                list.add(pr);
            }
        }
        return list;
    }

    /** A product's detail for the detail screens (ScatterLoanModel). */
    private JsonElement scatterDetail(Product pr, User u) {
        String repay = pr.rzb() ? "按日计息，随时转出" : "到期还本付息";
        return obj("productId", pr.id, "productOrderName", pr.name, "productType", pr.type,
                "productTypeName", pr.typeName, "interest", pr.interest, "numDay", pr.days, "numMonth", pr.days / 30,
                "numDayUnit", "天", "contributedPer", r2(pr.sold / pr.amount), "upcontributed", pr.min,
                "upcontributedDesc", fmt(pr.min) + "元起投", "peycontributed", pr.left(), "appendAmount", pr.append,
                "limitAmount", pr.limit, "decimals", pr.rzb(), "repaymentType", pr.repayment,
                "availablePoints", u == null ? 0 : u.balance, "anType", pr.status(),
                "anDesc", pr.open() ? "立即抢购" : "抢完了", "buttonName", pr.open() ? "立即投资" : "已售罄",
                "buttonColors", pr.open() ? COLORS_ON : COLORS_OFF, "publishTime", pr.publish, "saleEndDate", "",
                "downTime", "", "songIcon", "", "songDesc", "", "songLink", "",
                "interestmodeIcon", "", "interestmodeDesc", "收益方式", "interestmodeValue", repay,
                "repaymodeIcon", "", "repaymodeDesc", "还款方式", "repaymodeValue", repay,
                "bzmodeIcon", "", "bzmodeDesc", "保障方式", "bzmodeValue", "风险准备金保障",
                "viewInfoLink", page("product-" + pr.id, pr.name + "详情"),
                "sbfxLink", page("share-" + pr.id, pr.name));
    }

    /** productDetailVO as LoanInfoActivity and RegularActivity read it (ProductDetailModel). */
    private JsonObject detailVO(Product pr) {
        String month = pr.days == 1 ? "DAY_1" : pr.days % 30 == 0 && pr.days <= 1080 ? "MONTHS_" + pr.days / 30 : "MORE_DAY";
        return obj("id", Integer.parseInt(pr.id), "loanId", pr.code, "amount", pr.amount, "availabeAmount", pr.left(),
                "interest", pr.interest, "month", month, "numDay", pr.days, "minAmount", (int) pr.min,
                "appendAmount", pr.append, "limitAmount", pr.limit, "repaymentType", pr.repayment,
                "productType", pr.type, "status", pr.status(), "productPhaseStatus", pr.status(),
                "startload", pr.publish, "totalCount", pr.investors, "decimals", pr.rzb());
    }

    private JsonElement loanDetail(Product pr) {
        return obj("productInfoLink", page("product-" + pr.id, pr.name + "详情"),
                "loanInfoLink", page("loan-" + pr.id, pr.name + "借款信息"),
                "depositsLink", page("deposits-" + pr.id, pr.name + "投资记录"),
                "dqshareLink", page("share-" + pr.id, pr.name), "productDetailVO", detailVO(pr));
    }

    private JsonElement productDetail(JsonObject p) {
        optUser(p);
        for (Product pr : products) {
            if (pr.category.equals(str(p, "productType"))) {
                return obj("productDetailVO", detailVO(pr));
            }
        }
        throw new ApiError(1001, "产品不存在");
    }

    private Product product(String id) {
        for (Product pr : products) {
            if (pr.id.equals(id)) {
                return pr;
            }
        }
        throw new ApiError(1001, "产品不存在");
    }

    // -- investing and orders --

    private Product checkInvest(User u, String productId, double amount) {
        Product pr = product(productId);
        failIf(!pr.open(), "该产品已售罄");
        failIf(amount <= 0, "请输入投资金额");
        failIf(amount > pr.left(), "投资金额超过剩余可投金额" + fmt(pr.left()) + "元");
        // Investing all that is left is allowed below the minimum and off the step.
        boolean rest = amount == pr.left();
        failIf(!rest && amount < pr.min, "投资金额不能低于" + fmt(pr.min) + "元");
        failIf(!rest && pr.append > 0 && Math.abs((amount - pr.min) % pr.append) > 0.001,
                "投资金额须按" + pr.append + "元递增");
        failIf(pr.limit > 0 && amount > pr.limit, "单笔投资不能超过" + pr.limit + "元");
        failIf("APP_MORE_DAY".equals(pr.type) && u.bid, "用户已经投资，不能再投资此产品");
        return pr;
    }

    /** InvestRequest: checks the amount and answers what the order screen needs (OrderModel). */
    private JsonElement investCheck(JsonObject p) {
        User u = user(p);
        double amount = money(p, "amount");
        Product pr = checkInvest(u, str(p, "productPhaseId"), amount);
        JsonArray coupons = new JsonArray();
        for (Coupon c : u.coupons) {
            if (!c.used && amount >= c.minInvest && amount > c.minus) {
                coupons.add(c.json());
            }
        }
        return obj("coupons", obj("day", pr.rzb() ? null : pr.days + "天", "cradUrl", page("cardlimit", "银行卡限额"),
                "availablePoints", u.balance, "coupons", coupons, "bankCard", u.card == null ? "" : u.card.number));
    }

    /** PurchaseRequest: records a pending order; it is paid through the pay route (m44/). */
    private JsonElement purchase(JsonObject p) {
        User u = user(p);
        double amount = money(p, "amount");
        Product pr = checkInvest(u, str(p, "productPhaseId"), amount);
        Coupon coupon = null;
        if (!str(p, "couponId").isEmpty()) {
            for (Coupon c : u.coupons) {
                if (c.id.equals(str(p, "couponId")) && !c.used) {
                    coupon = c;
                }
            }
            failIf(coupon == null, "卡券不可用");
            failIf(amount < coupon.minInvest || amount <= coupon.minus, "投资金额未满足卡券使用条件");
        }
        Order o = new Order("D" + (++seq), u, pr, amount, coupon, now());
        orders.put(o.id, o);
        u.orders.add(o);
        return obj("orderId", o.id);
    }

    /** Pays an order from the balance. */
    private void settle(Order o) {
        User u = o.user;
        failIf(o.coupon != null && o.coupon.used, "卡券已被使用");
        u.balance = r2(u.balance - o.pay());
        o.status = "PAID";
        if (o.coupon != null) {
            o.coupon.used = true;
        }
        o.product.sold = r2(o.product.sold + o.amount);
        o.product.investors++;
        if (o.product.rzb()) {
            u.current = r2(u.current + o.amount);
        }
        u.bid = true;
        message(u, "INVESTSUCCESS", "投资成功", "您已成功投资" + o.product.name + fmt(o.amount) + "元。");
    }

    private JsonElement pendingOrders(User u) {
        JsonArray out = new JsonArray();
        for (Order o : u.orders) {
            if ("PENDING".equals(o.status)) {
                out.add(obj("orderId", o.id, "investTime", o.time, "productPhaseName", o.product.name,
                        "lendAmount", o.amount, "interest", o.product.interest, "daynum", o.product.days,
                        "productCode", o.product.code, "provideAmount", Math.max(0, r2(o.pay() - u.balance))));
            }
        }
        return obj("orders", out);
    }

    private JsonElement cancelOrder(JsonObject p) {
        Order o = pending(user(p), str(p, "orderId"));
        o.status = "CANCELLED";
        return new JsonPrimitive("");
    }

    private Order pending(User u, String orderId) {
        Order o = orders.get(orderId);
        failIf(o == null || o.user != u, "订单不存在");
        failIf(!"PENDING".equals(o.status), "订单已处理");
        return o;
    }

    // -- money --

    /** BankCardRequest: pays an order from the balance, or starts a card payment (recharge). */
    private JsonElement payRoute(JsonObject p) throws Exception {
        User u = user(p);
        Order o = null;
        double need;
        if (!str(p, "orderId").isEmpty()) {
            o = pending(u, str(p, "orderId"));
            need = r2(o.pay() - u.balance);
            if (need <= 0) {
                settle(o);
                return route("BALANCE", null);
            }
        } else {
            need = money(p, "amount");
            failIf(need < 1, "充值金额不得低于1元");
        }
        String card = checkPayCard(u, str(p, "cardNum"));
        return cardRoute(newPayment(u, need, card, o, 0, o == null ? "账户充值" : o.product.name));
    }

    private String checkPayCard(User u, String card) {
        failIf(card.isEmpty(), "账户余额不足，请输入银行卡号");
        failIf(u.card != null && !u.card.number.equals(card), "请使用已绑定的银行卡");
        failIf(bankOf(card) == null, "暂不支持该银行卡");
        return card;
    }

    private JsonObject route(String type, JsonObject payLoad) {
        return obj("pay_plat_form_type", type, "pay_url", "JINGDONG".equals(type) ? baseUrl() + "jdpay" : "",
                "bankUrl", "", "pay_load", payLoad == null ? "" : payLoad.toString());
    }

    /** The route of a card payment: by the card's bank. */
    private JsonObject cardRoute(JsonObject payLoad) {
        return route(payPlatform(bankOf(str(payLoad, "card_no"))), payLoad);
    }

    private static String payPlatform(Bank bank) {
        return JD_BANK.equals(bank.code) ? "JINGDONG" : "LIANLIAN";
    }

    /** A card payment waiting for the payment SDK's result (m47/); the pay_load of RechargeInfo. */
    private JsonObject newPayment(User u, double money, String card, Order o, double lifeTotal, String goods)
            throws Exception {
        Payment pay = new Payment("P" + (++seq), u, money, card, o, lifeTotal);
        payments.put(pay.no, pay);
        JsonObject load = obj("no_order", pay.no, "money_order", new DecimalFormat("0.00").format(money),
                "card_no", card, "user_id", String.valueOf(u.id), "acct_name", u.realName, "id_no", u.idCard,
                "id_type", "0", "dt_order", new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()),
                "name_goods", goods, "busi_partner", "101001", "oid_partner", "201600000000001",
                "notify_url", baseUrl() + "notify", "risk_item", "{}", "sign_type", "MD5");
        // sign: MD5 of the fields sorted by name as k=v&..., then the key.
        List<String> names = new ArrayList<String>(load.keySet());
        Collections.sort(names);
        StringBuilder text = new StringBuilder();
        for (String name : names) {
            text.append(name).append('=').append(str(load, name)).append('&');
        }
        StringBuilder sign = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest((text + "key=" + KEY).getBytes(StandardCharsets.UTF_8))) {
            sign.append(String.format("%02x", b));
        }
        load.addProperty("sign", sign.toString());
        return load;
    }

    /**
     * ResultReportRequest: the payment SDK's answer. With ret_code 0000 and result_pay SUCCESS for a
     * known no_order, the money reaches the balance, then pays the order or life payment it was for.
     */
    private JsonElement payResult(JsonObject p) {
        User u = user(p);
        JsonObject r = object(str(p, "res_data"));
        failIf(!"0000".equals(str(r, "ret_code")) || !"SUCCESS".equalsIgnoreCase(str(r, "result_pay")), "支付未成功");
        Payment pay = payments.get(str(r, "no_order"));
        failIf(pay == null || pay.user != u, "支付订单不存在");
        failIf(!str(r, "money_order").isEmpty() && Math.abs(money(r, "money_order") - pay.money) > 0.001, "支付金额不符");
        complete(pay);
        return new JsonPrimitive("");
    }

    /** The money of a card payment reaches the balance, then pays the order or life payment it was for. */
    private void complete(Payment pay) {
        User u = pay.user;
        if (pay.done) {
            return;
        }
        pay.done = true;
        u.balance = r2(u.balance + pay.money);
        if (u.card == null) {
            u.card = new Card(++seq, pay.card, bankOf(pay.card));
        }
        message(u, "TOPUP", "充值成功", "您已成功充值" + fmt(pay.money) + "元。");
        if (pay.order != null && "PENDING".equals(pay.order.status)) {
            settle(pay.order);
        }
        if (pay.lifeTotal > 0) {
            u.balance = r2(u.balance - pay.lifeTotal);
        }
    }

    /**
     * The JD payment service's page at the JINGDONG route's pay_url, a billing stand-in: the link of
     * the page it answers returns unpaid, unless a test set it paid; then the posted payment is paid
     * as m47/ pays it and the link returns paid.
     */
    private synchronized String jdPayPage(JsonObject p) {
        Payment pay = payments.get(str(p, "no_order"));
        boolean paid = jdPaid && pay != null;
        // The JD payment service takes the payment on its own page from a signed request. Here
        // nothing is charged and the posted form is not checked: there is no signature, and
        // money_order is only echoed, never compared with the payment's money.
        if (paid) {
            complete(pay);
        }
        String back = paid ? page("jingdongQuickSuccessReturn.htm", "支付成功")
                : page("jingdongQuickFailReturn.htm", "支付未完成");
        return "<html><head><meta charset=\"utf-8\"><title>京东支付</title></head><body><h1>京东支付</h1><p>订单 "
                + str(p, "no_order") + "，金额 " + str(p, "money_order") + " 元</p><a href=\"" + back
                + "\">返回商户</a></body></html>";
    }

    private JsonObject capital(User u) {
        double fixed = 0;
        double waiting = 0;
        int pendingCount = 0;
        JsonArray perProduct = new JsonArray();
        for (Order o : u.orders) {
            if ("PENDING".equals(o.status)) {
                pendingCount++;
            } else if ("PAID".equals(o.status) && !o.product.rzb()) {
                fixed += o.amount;
                waiting += o.amount * o.product.interest / 100 * o.product.days / 365;
                perProduct.add(obj("amount", o.amount, "productName", o.product.name, "displayProductName", o.product.name));
            }
        }
        return obj("accountAmount", r2(u.balance + fixed + u.current), "availablePoints", u.balance,
                "fixed", r2(fixed), "current", u.current, "totalWaitingProfitAmount", r2(waiting),
                "totalAlreadyProfitAmount", u.rzbProfit, "yesterdayProfit", 0, "theMonthProfit", 0,
                "totalAmountThisMonth", 0, "waitingTotalAmountThisMonth", 0, "beforeMonthProfit", 0,
                "awardProfitAmount", 0, "frozenPoints", "0.00",
                "unbidpay", pendingCount > 0 ? "您有" + pendingCount + "笔待支付订单" : "",
                "myRecord", page("record", "交易记录"), "currentRecord", page("record-current", "日紫宝记录"),
                "regularRecord", page("record-regular", "定期记录"),
                "userInvestRecordsStatisticVo", obj("userId", u.id, "totalInvestAmount", r2(fixed + u.current),
                        "userInvestOneProductAmount", perProduct));
    }

    private double withdrawFee(User u) {
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        if (!month.equals(u.withdrawMonth)) {
            u.withdrawMonth = month;
            u.withdrawals = 0;
        }
        return u.withdrawals >= 3 ? 2 : 0;
    }

    private JsonElement cashInfo(User u) {
        double fee = withdrawFee(u);
        JsonObject out = obj("availablePoints", u.balance, "tixianAmount", Math.max(0, r2(u.balance - fee)),
                "withDrawFee", fee, "txMessage", "1. 每月前3次提现免费，之后每笔收取2元手续费；\n"
                        + "2. 提现金额不能超过可用余额；\n3. 提现资金转入您绑定的银行卡。");
        if (u.card != null) {
            out.add("bankCodeData", obj("name", u.card.bank.name, "code", u.card.bank.code));
        }
        return out;
    }

    private JsonElement withdraw(JsonObject p) {
        User u = user(p);
        double amount = money(p, "amount");
        double fee = withdrawFee(u);
        failIf(u.card == null, "请先绑定银行卡");
        failIf(!String.valueOf(u.card.id).equals(str(p, "userBankId")), "银行卡信息错误");
        failIf(str(p, "branchName").isEmpty(), "请输入开户支行");
        JsonObject city = city(str(p, "cityId"));
        failIf(city == null, "请选择开户城市");
        failIf(amount <= 0, "请输入正确的提现金额");
        failIf(amount + fee > u.balance, "可提现金额不足");
        u.card.branch = str(p, "branchName");
        u.card.city = city;
        u.balance = r2(u.balance - amount - fee);
        u.withdrawals++;
        message(u, "WITHDRAWDEPOSIT", "提现申请成功", "您的" + fmt(amount) + "元提现申请已提交，手续费" + fmt(fee)
                + "元。");
        return new JsonPrimitive("");
    }

    private double redeemLeft(User u) {
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (!today.equals(u.redeemDay)) {
            u.redeemDay = today;
            u.redeemed = 0;
        }
        return r2(DAILY_REDEEM_LIMIT - u.redeemed);
    }

    private JsonElement rzbDetail(User u) {
        return obj("cup", obj("current_balance", u.current, "total_profit", u.rzbProfit),
                "totaldailyamount", redeemLeft(u));
    }

    /** AmountRequest: moves money out of the daily product back to the balance. */
    private JsonElement redeem(JsonObject p) {
        User u = user(p);
        double amount = money(p, "amount");
        failIf(amount <= 0, "请输入转出金额");
        failIf(amount > u.current, "转出金额超过可转出余额");
        failIf(amount > redeemLeft(u), "超过今日转出限额");
        u.current = r2(u.current - amount);
        u.balance = r2(u.balance + amount);
        u.redeemed = r2(u.redeemed + amount);
        Product rzb = products.get(0);
        rzb.sold = r2(rzb.sold - amount);
        message(u, "REFUND", "转出成功", "您已从日紫宝转出" + fmt(amount) + "元到账户余额。");
        return new JsonPrimitive("");
    }

    // -- life payments (m43/: a query, a pre-check, or an order, by head.service_code) --

    private JsonElement lifeService(JsonObject p) throws Exception {
        User u = user(p);
        String service = str(p.getAsJsonObject("head"), "service_code");
        JsonObject b = p.getAsJsonObject("body");
        JsonObject head = obj("sequence_no", "S" + (++seq), "service_code", service, "ret_code", "0000");
        JsonObject body = obj("bankcard", u.card == null ? "" : u.card.number, "availablepoints", String.valueOf(u.balance),
                "cradurl", page("cardlimit", "银行卡限额"));
        JsonArray list = new JsonArray();
        if ("GY_HF_0001".equals(service) || "GY_LL_0001".equals(service)) {
            String mobile = mobile(b, "mobile_no");
            body.addProperty("mobile_no", mobile);
            body.addProperty("providers_name", "");
            body.addProperty("province", "");
            for (String[] pr : "GY_HF_0001".equals(service) ? PHONE : FLOW) {
                list.add(obj("product_id", pr[0], "product_value", pr[1], "product_price", pr[2],
                        "product_type", pr[0].substring(0, 2) + "_CARD", "product_flow", pr[3]));
            }
        } else if ("GY_JY_0002".equals(service)) {
            String card = oilCard(str(b, "card_no"));
            body.addProperty("providers_name", card.startsWith("1") ? "中石化" : "中石油");
            body.addProperty("merchandise_id", card.startsWith("1") ? "SINOPEC" : "PETROCHINA");
            body.addProperty("premiun_rates", "0");
            list.add(obj("product_id", "JY1", "product_value", "1", "product_price", "1", "product_type", "JY_CARD"));
        } else if ("GY_XE_0001".equals(service)) {
            failIf(money(b, "recharge_amount") <= 0, "充值金额错误");
            return obj("head", head, "body", body);
        } else if ("GY_HF_0002".equals(service) || "GY_LL_0002".equals(service) || "GY_JY_0004".equals(service)) {
            return obj("head", head, "body", lifeOrder(u, service, b));
        } else {
            fail("不支持的业务");
        }
        body.add("product", list);
        return obj("head", head, "body", body);
    }

    private JsonObject lifeOrder(User u, String service, JsonObject b) throws Exception {
        double unit = -1;
        String name = "";
        if ("GY_JY_0004".equals(service)) {
            name = "油卡充值" + oilCard(str(b, "card_no"));
            unit = "JY1".equals(str(b, "product_id")) ? 1 : -1;
        } else {
            name = ("GY_HF_0002".equals(service) ? "话费充值" : "流量充值") + mobile(b, "mobile_no");
            for (String[] pr : "GY_HF_0002".equals(service) ? PHONE : FLOW) {
                if (pr[0].equals(str(b, "product_id"))) {
                    unit = Double.parseDouble(pr[2]);
                }
            }
        }
        failIf(unit < 0, "充值产品不存在");
        double total = r2(unit * money(b, "product_count"));
        double fromBalance = money(b, "balance");
        double byCard = money(b, "recharge_amount");
        failIf(fromBalance > u.balance, "账户余额不足");
        failIf(Math.abs(fromBalance + byCard - total) > 0.011, "订单金额不符");
        if (byCard <= 0) {
            u.balance = r2(u.balance - total);
            return route("BALANCE", null);
        }
        String card = checkPayCard(u, str(b, "bank_card_no"));
        return cardRoute(newPayment(u, byCard, card, null, total, name));
    }

    static final String[][] PHONE = {{"HF10", "10", "9.98", ""}, {"HF20", "20", "19.96", ""}, {"HF30", "30", "29.94", ""},
            {"HF50", "50", "49.90", ""}, {"HF100", "100", "99.80", ""}, {"HF200", "200", "199.60", ""}};
    static final String[][] FLOW = {{"LL10", "3", "2.94", "10M"}, {"LL30", "5", "4.9", "30M"}, {"LL70", "8", "7.8", "70M"},
            {"LL150", "20", "19.6", "150M"}, {"LL500", "30", "29.4", "500M"}, {"LL700", "40", "39.2", "700M"}};

    private static String oilCard(String card) {
        failIf(!card.matches("1\\d{18}|9\\d{15}"), "请输入正确的加油卡号");
        return card;
    }

    // -- bank cards --

    private JsonElement bankCards(User u) {
        JsonArray out = new JsonArray();
        if (u.card != null) {
            Card c = u.card;
            out.add(obj("id", c.id, "cardNumber", c.number, "cardName", c.bank.name, "bankCode", c.bank.code,
                    "imgPath", "", "authentPayed", true, "branchName", c.branch, "default", true,
                    "city", c.city));
        }
        return obj("userBanks", out);
    }

    private JsonElement bankCardQuery(JsonObject p) {
        Bank bank = bankOf(str(p, "bankCard"));
        failIf(bank == null, "暂不支持该银行");
        return obj("bankName", bank.name, "bankCode", bank.code, "bankStatus", "1", "bankXeShow", "单笔5万元，单日20万元");
    }

    private JsonElement bindCard(JsonObject p) {
        User u = user(p);
        String number = str(p, "bankCard");
        String name = str(p, "realName").isEmpty() ? u.realName : str(p, "realName");
        String id = str(p, "idCard").toUpperCase();
        failIf(u.card != null, "您已绑定银行卡");
        failIf(!number.matches("\\d{16,19}"), "请输入正确的银行卡号");
        Bank bank = bankOf(number);
        failIf(bank == null, "暂不支持该银行");
        mobile(p, "mobile");
        failIf(name.isEmpty(), "请输入持卡人姓名");
        failIf(!validIdCard(id), "身份证号码格式错误");
        failIf(!u.idCard.isEmpty() && (!u.idCard.equals(id) || !u.realName.equals(name)), "持卡人信息与实名信息不符");
        u.realName = name;
        u.idCard = id;
        u.card = new Card(++seq, number, bank);
        return new JsonPrimitive(true);
    }

    private JsonElement unbindCard(JsonObject p) {
        User u = user(p);
        failIf(u.card == null || !String.valueOf(u.card.id).equals(str(p, "userBankId")), "银行卡不存在");
        failIf(capital(u).get("accountAmount").getAsDouble() > 0, "账户资产不为零，不能解绑银行卡");
        u.card = null;
        return new JsonPrimitive("");
    }

    private JsonElement bankList() {
        JsonArray out = new JsonArray();
        for (Bank b : banks) {
            out.add(obj("id", banks.indexOf(b) + 1, "code", b.code, "name", b.name, "imgPath", "", "bankNumber", b.bin,
                    "thirdPayType", payPlatform(b)));
        }
        return obj("banks", out);
    }

    private Bank bankOf(String card) {
        for (Bank b : banks) {
            if (card.startsWith(b.bin) && card.matches("\\d{16,19}")) {
                return b;
            }
        }
        return null;
    }

    private JsonElement cities(JsonObject p) {
        List<JsonObject> list = provinces.get(str(p, "province"));
        failIf(list == null, "省份不存在");
        return obj("cities", array(list));
    }

    private JsonObject city(String id) {
        for (List<JsonObject> list : provinces.values()) {
            for (JsonObject c : list) {
                if (str(c, "id").equals(id)) {
                    return c;
                }
            }
        }
        return null;
    }

    // -- home, notices, discover --

    private JsonElement home(User u) {
        double total = 0;
        double[] best = new double[3];
        String[] categories = {"NEWUSERPRODUCT", "ZIDINGYING", "SANBIAO"};
        for (Product pr : products) {
            total += pr.sold;
            for (int i = 0; i < 3; i++) {
                if (pr.category.equals(categories[i])) {
                    best[i] = Math.max(best[i], pr.interest);
                }
            }
        }
        JsonArray newList = new JsonArray();
        String[][] tiles = {{"xinyh", "新手专享", "15天"}, {"dingqi", "紫定盈", "30天起"}, {"sanbiao", "散标", "30天起"}};
        for (int i = 0; i < 3; i++) {
            newList.add(obj("type", tiles[i][0], "name", tiles[i][1], "interest", new DecimalFormat("0.0").format(best[i]),
                    "deadline", tiles[i][2], "interestforyear", "预期年化", "url", "", "huoDongH5", ""));
        }
        newList.add(obj("type", "yaoqing", "name", "邀请好友", "interest", "赏", "deadline", "邀请有礼",
                "interestforyear", "", "url", "", "huoDongH5", page("invite", "邀请好友")));
        JsonArray grid = new JsonArray();
        String[][] items = {{"pdeposit", "手机充值"}, {"ldeposit", "流量充值"}, {"jdeposit", "油卡充值"},
                {"announce", "平台公告"}, {"services", "客服中心"}, {"riskassessment", "风险评测"}};
        for (String[] item : items) {
            boolean web = "services".equals(item[0]);
            grid.add(obj("type", item[0], "title", item[1], "iconurl", "", "ifurl", web,
                    "url", web ? page("services", "客服中心") : ""));
        }
        // The risk assessment page, which UrlConfig.getRiskAssessUrl finds under mobileWebDNS.
        page("app_risk_assessment.htm", "风险评测");
        return obj("totalTitle", "累计投资金额(元)", "totalUserTitle", "累计注册用户(人)",
                "totalUserProfitTitle", "预期收益(元)", "totalUserNum", users.size(), "totalBidAmout", r2(total),
                "totalUserProfit", u == null ? 0 : capital(u).get("totalWaitingProfitAmount").getAsDouble(),
                "fontColor", "#FFFFFF", "valueFontColor", "#FFFFFF", "footer_bg_img", "",
                "securityH5", page("security", "安全保障"), "helpH5", page("help", "帮助中心"),
                "gywmH5", page("about", "关于我们"), "cradUrl", page("cardlimit", "银行卡限额"),
                "agreementRegisteredH5", page("agreement", "注册协议"),
                "agreementInviteFriendsH5", page("invite-agreement", "邀请规则"),
                "outletURLH5", page("outlets", "营业网点"), "myCardRollURLH5", page("mycoupons", "我的卡券"),
                "mobileWebDNS", baseUrl() + "page/", "newproductlist", newList, "productlist", new JsonArray(),
                "discoverList", new JsonArray(), "bimgList", new JsonArray(), "topupList", grid,
                "changeKey", obj("change", false, "changetitle", "", "changeIcon", "", "changeLink", "", "changeType", ""));
    }

    private JsonElement noticeList(JsonObject p) {
        int since = integer(p, "bannerId", 0);
        JsonArray out = new JsonArray();
        for (JsonObject n : notices) {
            if (n.get("id").getAsInt() > since) {
                out.add(n);
            }
        }
        return obj("hBanners", out);
    }

    // ---- seed data ----

    private void seed() {
        String[][] bankRows = {{"01020000", "中国工商银行", "622202"}, {"01030000", "中国农业银行", "622848"},
                {"01040000", "中国银行", "621661"}, {"01050000", "中国建设银行", "621700"},
                {"03080000", "招商银行", "622588"}, {"03010000", "交通银行", "622260"}};
        for (String[] row : bankRows) {
            banks.add(new Bank(row[0], row[1], row[2]));
        }
        String[][] cityRows = {{"北京市", "110100:北京市"}, {"上海市", "310100:上海市"},
                {"广东省", "440100:广州市", "440300:深圳市", "440600:佛山市"},
                {"浙江省", "330100:杭州市", "330200:宁波市"}, {"江苏省", "320100:南京市", "320500:苏州市"}};
        for (String[] row : cityRows) {
            List<JsonObject> list = new ArrayList<JsonObject>();
            for (int i = 1; i < row.length; i++) {
                list.add(obj("id", Integer.parseInt(row[i].split(":")[0]), "name", row[i].split(":")[1]));
            }
            provinces.put(row[0], list);
        }
        // The daily product first (redeem() relies on that), then fixed, new-user and scatter loans.
        products.add(new Product("100", "日紫宝", "RIZIBAO", "RIZIBAO", "日紫宝", 4.5, 1, 10000000, 0));
        int[] fixedDays = {30, 90, 180, 360};
        for (int i = 0; i < 12; i++) {
            products.add(new Product(String.valueOf(201 + i), "紫定盈" + fixedDays[i % 4] + "天-" + (i + 1) + "期",
                    "ZIDINGYING", "ZIDINGYING", "紫定盈", 6.0 + (i % 4) * 0.5, fixedDays[i % 4], 100000 * (i % 3 + 1), 0));
        }
        products.add(new Product("301", "新手专享15天", "NEWUSERPRODUCT", "APP_MORE_DAY", "新手专享", 12.0, 15, 200000, 10000));
        products.add(new Product("302", "新手专享30天", "NEWUSERPRODUCT", "APP_MORE_DAY", "新手专享", 10.0, 30, 200000, 10000));
        for (int i = 0; i < 15; i++) {
            products.add(new Product(String.valueOf(401 + i), "散标J2016" + (401 + i), "SANBIAO", "SANBIAO", "散标",
                    7.0 + (i * 37 % 50) / 10.0, 30 + (i * 47 % 11) * 30, 50000 + (i % 5) * 10000, 0));
        }
        product("212").sold = product("212").amount;
        product("414").sold = product("414").amount;
        product("415").sold = product("415").amount;

        for (int i = 1; i <= 3; i++) {
            notices.add(obj("id", i, "title", "平台公告" + i, "type", "url", "bannerType", "notice", "enabled", true,
                    "show", true, "new", i == 3, "orderIndex", i, "bgimg", baseUrl() + "img/notice-" + i + ".png",
                    "bgimg1", baseUrl() + "img/notice-" + i + "-1.png", "url", page("notice-" + i, "平台公告" + i),
                    "createTime", "2016-0" + i + "-01 10:00:00", "startTime", "2016-0" + i + "-01 10:00:00",
                    "endTime", "2099-12-31 23:59:59", "updateTime", "2016-0" + i + "-01 10:00:00",
                    "strDate", "2016-0" + i + "-01", "staffId", 1, "version", 1, "loanId", null));
            banners.add(obj("id", i, "title", "精彩活动" + i, "type", "url", "bannerType", "discover", "enabled", true,
                    "show", true, "new", false, "orderIndex", i, "bgimg", baseUrl() + "img/banner-" + i + ".png",
                    "bgimg1", "", "url", page("banner-" + i, "精彩活动" + i), "startTime", "2016-01-01 00:00:00",
                    "endTime", "2099-12-31 23:59:59", "createTime", "2016-01-01 00:00:00", "staffId", 1, "version", 1));
        }
        for (int i = 25; i >= 1; i--) {
            notes.add(obj("id", i, "title", "理财小课堂第" + i + "期", "enabled", true, "enabledDescr", "启用",
                    "content", "<p>第" + i + "期：分散投资，理性理财。</p>", "introduction", "第" + i + "期理财知识",
                    "createTime", String.format("2016-%02d-%02d 09:00:00", 1 + i % 12, 1 + i % 28),
                    "url", page("note-" + i, "理财小课堂第" + i + "期"), "img", "", "preimg", "", "newsType", "NOTE",
                    "newsTypeDescr", "理财知识", "orderIndex", i, "isVisible", false));
        }

        newUser("13800000001", "abc123");
        User u = newUser("13800000002", "abc123");
        u.realName = "张三";
        u.idCard = "110101199003074477";
        u.card = new Card(++seq, "6222020200112233445", banks.get(0));
        u.card.branch = "北京分行营业部";
        u.card.city = city("110100");
        u.balance = 20000;
        u.payPwd = "123456";
        u.paySet = true;
        Order paid = new Order("D" + (++seq), u, product("201"), 5000, null, "2016-06-01 10:00:00");
        Order daily = new Order("D" + (++seq), u, product("100"), 3000, null, "2016-06-02 10:00:00");
        for (Order o : new Order[]{paid, daily}) {
            orders.put(o.id, o);
            u.orders.add(o);
            settle(o);
        }
        Order open = new Order("D" + (++seq), u, product("202"), 1000, null, "2016-06-03 10:00:00");
        orders.put(open.id, open);
        u.orders.add(open);
        u.msgs.clear();
        for (int i = 1; i <= 12; i++) {
            u.msgs.add(obj("id", ++seq, "title", "系统消息" + i, "content", "这是第" + i + "条系统消息。", "read", false,
                    "del", false, "createTime", String.format("2016-06-%02d 12:00:00", i)));
        }
    }

    private User newUser(String mobile, String pwd) {
        User u = new User(++seq);
        u.mobile = mobile;
        u.pwd = pwd;
        u.invite = "YQ" + u.id;
        for (String op : OPERATES) {
            u.informs.put(op, new boolean[]{true, true, true});
        }
        String end = new SimpleDateFormat("yyyy-MM-dd").format(new Date(System.currentTimeMillis() + 30L * 86400000));
        u.coupons.add(new Coupon("C" + (++seq), "CASH_COUPON", "注册现金红包", 10, 100, end, "单笔投资满100元可用"));
        u.coupons.add(new Coupon("C" + (++seq), "INVEST_COUPON", "投资红包", 50, 5000, end, "单笔投资满5000元可用"));
        users.put(mobile, u);
        return u;
    }

    // ---- helpers ----

    /** The session's user; an unknown key must log in, a replaced key was logged in elsewhere. */
    private User user(JsonObject p) {
        String key = str(p, "loginKey");
        User u = sessions.get(key);
        if (u == null) {
            throw new ApiError(1001, "请先登录");
        }
        if (!key.equals(u.key)) {
            throw new ApiError(3004, "您的账号已在其他设备登录，请重新登录");
        }
        return u;
    }

    private User optUser(JsonObject p) {
        return sessions.containsKey(str(p, "loginKey")) ? user(p) : null;
    }

    private JsonElement sendCode(String mobile, String type) {
        String code = String.format("%06d", random.nextInt(1000000));
        codes.put(mobile, new String[]{code, type});
        sentCodes.put(mobile, code);
        return new JsonPrimitive("");
    }

    /** Checks the code last sent to the mobile (for that kind of message unless type is null), once. */
    private void useCode(String mobile, String type, String code) {
        String[] sent = codes.get(mobile);
        failIf(code.isEmpty(), "请输入验证码");
        failIf(sent == null || !sent[0].equals(code) || type != null && !type.equals(sent[1]), "验证码错误");
        codes.remove(mobile);
    }

    private static void checkPassword(String pwd) {
        failIf(pwd.length() < 6 || pwd.length() > 18, "密码为6-18字符");
    }

    private static void checkPayPassword(String pwd) {
        failIf(pwd.length() < 6 || pwd.length() > 16, "支付密码为6-16位");
    }

    /** 15 digits, or 17 digits and the ISO 7064 check character. */
    static boolean validIdCard(String id) {
        if (id.matches("\\d{15}")) {
            return true;
        }
        if (!id.matches("\\d{17}[\\dX]")) {
            return false;
        }
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * weights[i];
        }
        return "10X98765432".charAt(sum % 11) == id.charAt(17);
    }

    private String page(String name, String title) {
        pages.put(name, title);
        return baseUrl() + "page/" + name;
    }

    private static <T> List<T> page(List<T> list, int index, int rows) {
        int from = Math.max(0, index) * Math.max(1, rows);
        return from >= list.size() ? new ArrayList<T>() : list.subList(from, Math.min(list.size(), from + rows));
    }

    static String str(JsonObject p, String key) {
        JsonElement e = p == null ? null : p.get(key);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString().trim() : e.toString();
    }

    private static int integer(JsonObject p, String key, int fallback) {
        try {
            return (int) Double.parseDouble(str(p, key));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static double money(JsonObject p, String key) {
        try {
            return r2(Double.parseDouble(str(p, key)));
        } catch (NumberFormatException e) {
            throw new ApiError(1001, "请输入正确的金额");
        }
    }

    private static String mobile(JsonObject p, String key) {
        String mobile = str(p, key).replace(" ", "");
        failIf(!mobile.matches("1\\d{10}"), "请输入正确的手机号码");
        return mobile;
    }

    static double r2(double value) {
        return Math.round(value * 100) / 100.0;
    }

    static String fmt(double value) {
        return new DecimalFormat("0.##").format(value);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static void fail(String message) {
        throw new ApiError(1001, message);
    }

    static void failIf(boolean broken, String message) {
        if (broken) {
            fail(message);
        }
    }

    static JsonObject obj(Object... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            o.add((String) keysAndValues[i], json(keysAndValues[i + 1]));
        }
        return o;
    }

    static JsonArray array(List<?> items) {
        JsonArray a = new JsonArray();
        for (Object item : items) {
            a.add(json(item));
        }
        return a;
    }

    static JsonElement json(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        }
        return new JsonPrimitive(v.toString());
    }

    // ---- state ----

    static class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    static class User {
        final int id;
        String mobile, pwd, key, invite, realName = "", idCard = "", payPwd = "", avatar = "";
        String withdrawMonth, redeemDay;
        boolean paySet, payOpened, bid;
        double balance, current, rzbProfit, redeemed;
        int withdrawals;
        Card card;
        final List<Coupon> coupons = new ArrayList<Coupon>();
        final List<JsonObject> msgs = new ArrayList<JsonObject>();
        final List<Order> orders = new ArrayList<Order>();
        /** Operation -> {in-station, SMS, e-mail} notification switches. */
        final Map<String, boolean[]> informs = new LinkedHashMap<String, boolean[]>();

        User(int id) {
            this.id = id;
        }
    }

    static class Product {
        final String id, code, name, category, type, typeName, repayment, publish = "2016-06-01 10:00:00";
        final double interest, amount, min;
        final int days, append, limit;
        double sold;
        int investors;

        /** The daily product takes any amount from 1 yuan; the others from 100, in steps of 100. */
        Product(String id, String name, String category, String type, String typeName, double interest, int days,
                double amount, int limit) {
            this.id = id;
            this.code = category.substring(0, 3) + id;
            this.name = name;
            this.category = category;
            this.type = type;
            this.typeName = typeName;
            this.interest = interest;
            this.days = days;
            this.amount = amount;
            this.limit = limit;
            this.min = rzb() ? 1 : 100;
            this.append = rzb() ? 0 : 100;
            this.repayment = rzb() ? "CURRENT_INTEREST" : "ALL_PAY_DUE_DATE";
        }

        double left() {
            return r2(amount - sold);
        }

        boolean open() {
            return left() > 0;
        }

        String status() {
            return open() ? "PUBLISHED" : "FINISHED";
        }

        boolean rzb() {
            return "RIZIBAO".equals(category);
        }
    }

    static class Order {
        final String id, time;
        final User user;
        final Product product;
        final double amount;
        final Coupon coupon;
        String status = "PENDING";

        Order(String id, User user, Product product, double amount, Coupon coupon, String time) {
            this.id = id;
            this.user = user;
            this.product = product;
            this.amount = amount;
            this.coupon = coupon;
            this.time = time;
        }

        /** What the user pays: the amount less a coupon's deduction. */
        double pay() {
            return r2(amount - (coupon == null ? 0 : coupon.minus));
        }
    }

    static class Payment {
        final String no, card;
        final User user;
        final double money, lifeTotal;
        final Order order;
        boolean done;

        Payment(String no, User user, double money, String card, Order order, double lifeTotal) {
            this.no = no;
            this.user = user;
            this.money = money;
            this.card = card;
            this.order = order;
            this.lifeTotal = lifeTotal;
        }
    }

    static class Coupon {
        final String id, type, title, end, describe;
        final double minus, minInvest;
        boolean used;

        Coupon(String id, String type, String title, double minus, double minInvest, String end, String describe) {
            this.id = id;
            this.type = type;
            this.title = title;
            this.minus = minus;
            this.minInvest = minInvest;
            this.end = end;
            this.describe = describe;
        }

        JsonObject json() {
            return obj("id", id, "title", title, "promotionName", title, "activityType", type, "amount", fmt(minus),
                    "unit", "元", "minusAmount", minus, "couponStatus", used ? "USED" : "UN_USED",
                    "couponEndTime", end, "describe", describe);
        }
    }

    static class Card {
        final int id;
        final String number;
        final Bank bank;
        String branch = "";
        JsonObject city;

        Card(int id, String number, Bank bank) {
            this.id = id;
            this.number = number;
            this.bank = bank;
        }
    }

    static class Bank {
        final String code, name, bin;

        Bank(String code, String name, String bin) {
            this.code = code;
            this.name = name;
            this.bin = bin;
        }
    }
}
