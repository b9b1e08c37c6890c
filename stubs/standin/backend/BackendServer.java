/*
 * Stand-in for the engineering backend that the app reaches through utils/network/Webservice.kt
 * (paths in API.kt, base URL API.URL.TEST_URL), and for the OSS host that feedback photos and videos
 * are posted to. The real server can't be had here; this one is a small working replacement: an HTTP
 * server on 127.0.0.1 that answers every Webservice endpoint from an in-memory store loaded from
 * /seed/seed.json (stubs/seed/seed.json), applies the writes, and computes every reply from the
 * request and the store. Objects under openapi/v1/oss/download/ are the files uploaded through it, plus the
 * APKs and feedback videos the seed names, served with small generated bodies, and its feedback photos, served
 * as small JPEG images.
 *
 * Replies are {"code", "message", "data"}; code "0" is success. Error codes:
 *   "401"  missing or unknown Authorization token (also HTTP status 401)
 *   "1001" wrong password            "1002" unknown account        "1003" wrong verification code
 *   "1004" bad or missing parameter  "1005" no such record         "1006" already in use
 *   "1007" upload policy or signature not valid                  "404"  unknown path (HTTP 404)
 *
 * The "aliyun getAuthorizationCode" endpoint registers each auth code it issues with the IoT SDK
 * stand-in's AuthCodeRegistry, so LoginBusiness.authCodeLogin signs in with it (once).
 *
 * Start it from a test with new BackendServer(0).start() (ephemeral port).
 */
package standin.backend;

import com.alibaba.sdk.android.openaccount.AuthCodeRegistry;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Predicate;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import javax.imageio.ImageIO;

public class BackendServer {

    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final String OSS_PATH = "oss/upload";
    private static final String DOWNLOAD_PATH = "openapi/v1/oss/download/";
    private static final String OSS_ACCESS_ID = "standin-oss";

    private final int requestedPort;
    private final SecureRandom random = new SecureRandom();
    private final byte[] ossSecret = new byte[16];
    private HttpServer server;
    private ExecutorService executor;
    private String baseUrl;

    // the store
    private JsonObject seed;
    private final Map<String, String> sessions = new HashMap<>();        // access token -> userId
    private final Map<String, String> refreshTokens = new HashMap<>();   // refresh token -> userId
    private final Map<String, String> codes = new HashMap<>();           // phone -> last code sent
    private final Map<String, JsonObject> policies = new HashMap<>();    // policy -> its record
    private final Map<String, byte[]> files = new HashMap<>();           // object key -> content
    private final Map<String, List<JsonObject>> pendingMedia = new HashMap<>(); // feedbackId -> media
    private final List<JsonObject> slots = new ArrayList<>();            // house device slots
    private int sequence = 100;

    public BackendServer(int port) {
        this.requestedPort = port;
        random.nextBytes(ossSecret);
        reset();
    }

    /** Starts listening on 127.0.0.1 and returns the base URL, ending with "/". */
    public synchronized String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), requestedPort), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "backend-standin");
            t.setDaemon(true);
            return t;
        });
        server.setExecutor(executor);
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return baseUrl;
    }

    public String baseUrl() {
        return baseUrl;
    }

    /** The last verification code this server sent to the phone, or null. */
    public synchronized String lastCode(String phone) {
        return codes.get(phone);
    }

    /** Drops every write and session and loads the seed again. */
    public synchronized void reset() {
        try (InputStream in = BackendServer.class.getResourceAsStream("/seed/seed.json")) {
            if (in == null) throw new IllegalStateException("/seed/seed.json is not on the class path");
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        sessions.clear();
        refreshTokens.clear();
        codes.clear();
        policies.clear();
        files.clear();
        pendingMedia.clear();
        slots.clear();
        for (JsonObject house : list("houses")) {
            String houseId = s(house, "houseId");
            JsonArray rooms = house.getAsJsonArray("rooms");
            String firstRoom = rooms.size() > 0 ? s(rooms.get(0).getAsJsonObject(), "roomId") : "";
            for (JsonElement g : arr(house, "gateways")) addSlot(houseId, firstRoom, g.getAsString(), null);
            for (JsonElement r : rooms) {
                JsonObject room = r.getAsJsonObject();
                for (JsonElement d : arr(room, "devices")) addSlot(houseId, s(room, "roomId"), d.getAsString(), null);
            }
            for (JsonElement p : arr(house, "plannedDevices")) addSlot(houseId, s(p.getAsJsonObject(), "roomId"), "", p.getAsJsonObject());
        }
        // The seed names its APKs and feedback media by key only: each is served with a small generated body.
        for (JsonObject v : list("appVersions")) files.put(s(v, "key"), generatedContent(s(v, "key")));
        for (JsonObject f : list("feedback")) {
            for (JsonElement m : arr(f, "videos")) files.put(s(m.getAsJsonObject(), "key"), generatedContent(s(m.getAsJsonObject(), "key")));
            for (JsonElement m : arr(f, "images")) files.put(s(m.getAsJsonObject(), "key"), generatedImage(s(m.getAsJsonObject(), "key")));
        }
    }

    /** A photo the seed names: a small JPEG of one colour, taken from its key. */
    private static byte[] generatedImage(String key) {
        BufferedImage image = new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 48; y++) image.setRGB(x, y, key.hashCode() & 0xffffff);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "jpg", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** Stand-in content for an object the seed names: bytes made from its key, not a real file of its kind. */
    private static byte[] generatedContent(String key) {
        return ("stand-in content of " + key + "\n").getBytes(StandardCharsets.UTF_8);
    }

    private void addSlot(String houseId, String roomId, String iotId, JsonObject planned) {
        JsonObject slot = new JsonObject();
        slot.addProperty("houseId", houseId);
        slot.addProperty("roomId", roomId);
        slot.addProperty("iotId", iotId);
        JsonObject device = device(iotId);
        if (planned != null) {
            slot.addProperty("iotDeviceId", s(planned, "iotDeviceId"));
            slot.addProperty("productKey", s(planned, "productKey"));
            slot.addProperty("nickName", s(planned, "nickName"));
            slot.addProperty("nodeType", s(planned, "nodeType"));
            slot.addProperty("iotDeviceName", "");
            slot.addProperty("isConnected", 0);
        } else {
            slot.addProperty("iotDeviceId", "hd-" + iotId);
            slot.addProperty("productKey", device == null ? "" : s(device, "productKey"));
            slot.addProperty("nickName", device == null ? "" : s(device, "nickName"));
            slot.addProperty("nodeType", device == null ? "DEVICE" : s(device, "nodeType"));
            slot.addProperty("iotDeviceName", device == null ? "" : s(device, "deviceName"));
            slot.addProperty("isConnected", 1);
        }
        slots.add(slot);
    }

    // ---------------------------------------------------------------- HTTP

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+", "");
            byte[] body = readAll(ex.getRequestBody());
            Reply reply;
            synchronized (this) {
                reply = route(path, ex, body);
            }
            if (reply.raw != null) {
                ex.getResponseHeaders().set("Content-Type", "application/octet-stream");
                send(ex, reply.status, reply.raw);
            } else {
                ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
                send(ex, reply.status, GSON.toJson(reply.json).getBytes(StandardCharsets.UTF_8));
            }
        } catch (RuntimeException e) {
            JsonObject err = ack("1004", "参数错误: " + e.getMessage(), new JsonObject());
            ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            send(ex, 200, GSON.toJson(err).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, byte[] bytes) throws IOException {
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        if (bytes.length > 0) try (OutputStream out = ex.getResponseBody()) { out.write(bytes); }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private static final class Reply {
        final int status;
        final JsonObject json;
        final byte[] raw;

        Reply(int status, JsonObject json, byte[] raw) {
            this.status = status;
            this.json = json;
            this.raw = raw;
        }
    }

    private static Reply ok(JsonElement data) {
        return new Reply(200, ack("0", "success", data), null);
    }

    private static Reply fail(String code, String message) {
        return new Reply(200, ack(code, message, new JsonObject()), null);
    }

    private static JsonObject ack(String code, String message, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("message", message);
        o.add("data", data);
        return o;
    }

    private Reply route(String path, HttpExchange ex, byte[] raw) {
        if (path.startsWith(DOWNLOAD_PATH)) {
            byte[] content = files.get(path.substring(DOWNLOAD_PATH.length()));
            return content == null ? new Reply(404, ack("1005", "文件不存在", new JsonObject()), null)
                    : new Reply(200, null, content);
        }
        if (path.equals(OSS_PATH)) return ossUpload(ex.getRequestHeaders().getFirst("Content-Type"), raw);

        JsonObject q = raw.length == 0 ? new JsonObject()
                : JsonParser.parseString(new String(raw, StandardCharsets.UTF_8)).getAsJsonObject();
        switch (path) {
            // no token needed
            case "public/v1/verificationcode/getByAccount": return getCode(q);
            case "engineering/v1/login/password": return loginPassword(q);
            case "engineeringapp/v1/login/code": return loginCode(q);
            case "engineeringapp/v1/token/refresh": return refresh(q);
            case "engineeringapp/v1/user/forgetPassword": return forgetPassword(q);
            case "userapp/v2/appManagements/getAppByTypeAndVersion": return checkVersion(q);
            default: break;
        }
        JsonObject user = userOfToken(ex.getRequestHeaders().getFirst("Authorization"));
        if (!knownPath(path)) return new Reply(404, ack("404", "接口不存在: " + path, new JsonObject()), null);
        if (user == null) return new Reply(401, ack("401", "未登录或登录已过期", new JsonObject()), null);
        switch (path) {
            case "engineeringapp/v1/user/getUserInfo": return ok(userInfo(user));
            case "userapp/v2/logout":
            case "openapi/v1/logout": return logout(ex.getRequestHeaders().getFirst("Authorization"));
            case "engineeringapp/v1/user/changePasswordByOldPassword": return changePasswordByOld(user, q);
            case "engineeringapp/v1/user/changePasswordByCode": return changePasswordByCode(user, q);
            case "engineeringapp/v1/user/checkAccountByVerificationCode": return checkOldPhone(user, q);
            case "engineeringapp/v1/user/changeContact": return changeContact(user, q);
            case "engineeringapp/v1/aliyun/getAuthorizationCode": return authCode(user);
            case "engineering/v1/projectList/getProjectListOfInstaller":
            case "engineering/v1/projectList/getProjectListOfManager":
            case "engineering/v1/projectList/getProjectListOfTechnicalSupport": return projects(user);
            case "engineering/v1/houseInfo/getHouseDataList":
            case "engineering/v1/houseInfoOfManager/getHouseDataList": return houses(user, q, h -> true);
            case "engineering/v1/task/getMyTaskReminderListOfInstaller":
            case "engineering/v1/task/getMyTaskReminderListOfManager":
                return houses(user, q, h -> openTasks(user).stream().anyMatch(t -> s(t, "houseId").equals(s(h, "houseId"))));
            case "engineering/v1/task/getMyTaskReminderListAcceptedOfInstaller":
            case "engineering/v1/task/getMyTaskReminderListAcceptedOfManager":
                return houses(user, q, h -> i(h, "houseStatus") == 5 || i(h, "houseStatus") == 7);
            case "engineering/v1/task/getInstallerTaskReminderList":
            case "engineering/v1/task/getManagerTaskReminderList": return taskReminders(user, q);
            case "engineering/v1/houseInfo/getDevicesInTheHouse":
            case "engineering/v1/houseInfoOfManager/getDevicesInTheHouse": return devicesOfHouse(req(q, "houseId"));
            case "engineering/v1/houseInfo/bindDeviceToRoom": return bindDevice(q);
            case "engineering/v1/houseInfo/removeDeviceToRoom": return unbindDevice(q);
            case "engineering/v1/houseScene/getSceneInfoByHouseId":
            case "engineering/v1/houseScene/getSceneInfoByHouseIdByManager": return scenes(q);
            case "engineering/v1/houseInfoOfManager/getSingleHASettingsInFamily": return haSettings(req(q, "houseId"), req(q, "iotId"));
            case "engineering/v1/houseInfoOfManager/setECSettingsInFamily": return setHaSettings(q);
            case "engineering/v1/houseacceptance/updateHouseCheckedOut": return checkOut(user, q);
            case "engineering/v1/houseacceptance/updateHouseAcceptance": return acceptance(user, q);
            case "engineering/v2/vdpBindHa/scanQRCodeToBindVdpAndHa": return vdpBind(user, q);
            case "engineering/v1/feedback/getFeedbackListOfInstaller":
                return feedbackPage(q, f -> "quality".equals(s(f, "source")) && isInstallerOf(user, f), false);
            case "engineering/v1/feedback/getFeedbackListOfAcceptanceFailure":
                return feedbackPage(q, f -> "acceptance".equals(s(f, "source")) && isInstallerOf(user, f), false);
            case "engineering/v1/feedback/getFeedbackListOfTechSupport":
                return feedbackPage(q, f -> "quality".equals(s(f, "source")) && i(f, "status") != 2, true);
            case "engineering/v1/feedback/getClosedFeedbackListOfTechSupport":
                return feedbackPage(q, f -> "quality".equals(s(f, "source")) && i(f, "status") == 2, true);
            case "engineering/v1/feedback/getFeedbackDetail": return feedbackDetail(req(q, "id"));
            case "engineering/v1/feedback/confirmFeedBack": return confirmFeedback(req(q, "id"));
            case "engineeringapp/v1/feedback/getUploadPolicy": return uploadPolicy(q);
            case "engineeringapp/v1/feedback/addFeedBackMessage": return addFeedbackMessage(user, q);
            case "openapi/v1/oss/feedback/getUploadPolicy": return uploadPolicy(q);
            case "openapi/v1/feedback/insert": return suggestion(user, q);
            default: return new Reply(404, ack("404", "接口不存在: " + path, new JsonObject()), null);
        }
    }

    private static boolean knownPath(String path) {
        return path.startsWith("engineering/") || path.startsWith("engineeringapp/")
                || path.equals("userapp/v2/logout") || path.startsWith("openapi/v1/");
    }

    // ---------------------------------------------------------------- accounts

    private Reply getCode(JsonObject q) {
        String phone = s(q, "account");
        if (!phone.matches("1[0-9]{10}")) return fail("1004", "手机号格式不正确");
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(phone, code);
        return ok(new JsonObject());
    }

    private boolean takeCode(String phone, String code) {
        if (code.isEmpty() || !code.equals(codes.get(phone))) return false;
        codes.remove(phone);
        return true;
    }

    private Reply loginPassword(JsonObject q) {
        JsonObject user = userByAccount(s(q, "account"));
        if (user == null) return fail("1002", "账号不存在");
        if (!s(user, "password").equals(s(q, "password"))) return fail("1001", "密码错误");
        return ok(issueTokens(user));
    }

    private Reply loginCode(JsonObject q) {
        JsonObject user = userByAccount(s(q, "account"));
        if (user == null) return fail("1002", "账号不存在");
        if (!takeCode(s(user, "account"), s(q, "verfCode"))) return fail("1003", "验证码错误");
        return ok(issueTokens(user));
    }

    private Reply refresh(JsonObject q) {
        String userId = refreshTokens.remove(s(q, "refreshToken"));
        if (userId == null) return new Reply(401, ack("401", "刷新令牌无效", new JsonObject()), null);
        return ok(issueTokens(userById(userId)));
    }

    private JsonObject issueTokens(JsonObject user) {
        String access = token();
        String refresh = token();
        sessions.put(access, s(user, "userId"));
        refreshTokens.put(refresh, s(user, "userId"));
        JsonObject d = new JsonObject();
        d.addProperty("token", access);
        d.addProperty("tokenType", "Bearer");
        d.addProperty("scope", "engineering");
        d.addProperty("appId", s(user, "userId"));
        d.addProperty("role", i(user, "role"));
        d.addProperty("access_token", access);
        d.addProperty("token_type", "Bearer");
        d.addProperty("refresh_token", refresh);
        d.addProperty("expires_in", "7200");
        d.addProperty("authCode", "");
        d.addProperty("openid", "open-" + s(user, "userId")); // also the IoT session's openId
        return d;
    }

    private String token() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        return Base64.getUrlEncoder().withoutPadding().encodeToString(b);
    }

    private JsonObject userOfToken(String header) {
        if (header == null) return null;
        String t = header.trim();
        if (t.regionMatches(true, 0, "Bearer ", 0, 7)) t = t.substring(7).trim();
        String userId = sessions.get(t);
        return userId == null ? null : userById(userId);
    }

    private Reply logout(String header) {
        String t = header.trim();
        sessions.remove(t.regionMatches(true, 0, "Bearer ", 0, 7) ? t.substring(7).trim() : t);
        return ok(new JsonObject());
    }

    private Reply forgetPassword(JsonObject q) {
        JsonObject user = userByAccount(s(q, "account"));
        if (user == null) return fail("1002", "账号不存在");
        String pwd = s(q, "newPwd");
        if (pwd.isEmpty()) return fail("1004", "新密码不能为空");
        if (!takeCode(s(user, "account"), s(q, "verfCode"))) return fail("1003", "验证码错误");
        user.addProperty("password", pwd);
        return ok(new JsonObject());
    }

    private Reply changePasswordByOld(JsonObject user, JsonObject q) {
        if (!s(user, "password").equals(s(q, "password"))) return fail("1001", "原密码错误");
        if (s(q, "newPwd").isEmpty()) return fail("1004", "新密码不能为空");
        user.addProperty("password", s(q, "newPwd"));
        return ok(new JsonObject());
    }

    private Reply changePasswordByCode(JsonObject user, JsonObject q) {
        if (s(q, "newPwd").isEmpty()) return fail("1004", "新密码不能为空");
        if (!takeCode(s(user, "account"), s(q, "verfCode"))) return fail("1003", "验证码错误");
        user.addProperty("password", s(q, "newPwd"));
        return ok(new JsonObject());
    }

    private Reply checkOldPhone(JsonObject user, JsonObject q) {
        if (!s(user, "account").equals(s(q, "account"))) return fail("1002", "手机号与当前账号不符");
        if (!takeCode(s(q, "account"), s(q, "verfCode"))) return fail("1003", "验证码错误");
        return ok(new JsonObject());
    }

    private Reply changeContact(JsonObject user, JsonObject q) {
        String phone = s(q, "account");
        if (!phone.matches("1[0-9]{10}")) return fail("1004", "手机号格式不正确");
        JsonObject other = userByAccount(phone);
        if (other != null && other != user) return fail("1006", "该手机号已被使用");
        if (!takeCode(phone, s(q, "verfCode"))) return fail("1003", "验证码错误");
        user.addProperty("account", phone);
        return ok(new JsonObject());
    }

    private JsonObject userInfo(JsonObject user) {
        JsonObject d = new JsonObject();
        d.addProperty("appId", s(user, "userId"));
        d.addProperty("name", s(user, "userName"));
        d.addProperty("phone", s(user, "account"));
        d.addProperty("type", i(user, "role"));
        d.addProperty("avatar", s(user, "avatar"));
        d.addProperty("createTime", s(user, "createTime"));
        d.addProperty("isvId", s(user, "isvId"));
        d.addProperty("isvName", s(user, "isvName"));
        return d;
    }

    private Reply authCode(JsonObject user) {
        String code = "auth-" + token();
        AuthCodeRegistry.register(code, "open-" + s(user, "userId"));
        JsonObject d = new JsonObject();
        d.addProperty("authCode", code);
        return ok(d);
    }

    private Reply checkVersion(JsonObject q) {
        JsonObject best = null;
        for (JsonObject v : list("appVersions")) {
            if (!s(v, "appType").equals(s(q, "appType")) || !s(v, "type").equals(s(q, "type"))) continue;
            if (best == null || Integer.parseInt(s(v, "versionCode")) > Integer.parseInt(s(best, "versionCode"))) best = v;
        }
        if (best == null) return new Reply(200, ack("0", "没有可用版本", JsonNull.INSTANCE), null);
        JsonObject d = new JsonObject();
        d.addProperty("name", s(best, "name"));
        d.addProperty("versionCode", s(best, "versionCode"));
        d.addProperty("versionName", s(best, "versionName"));
        d.addProperty("path", s(best, "key")); // the app puts its OSS download host and path before it
        return ok(d);
    }

    // ---------------------------------------------------------------- projects, houses, tasks

    /** Houses the user works on: the installer's or the manager's; tech support sees all. */
    private List<JsonObject> housesOf(JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject h : list("houses")) {
            int role = i(user, "role");
            String uid = s(user, "userId");
            if (role == 3 || (role == 1 && uid.equals(s(h, "installer"))) || (role == 2 && uid.equals(s(h, "manager")))) out.add(h);
        }
        return out;
    }

    private Reply projects(JsonObject user) {
        JsonArray data = new JsonArray();
        List<JsonObject> houses = housesOf(user);
        for (JsonObject p : list("projects")) {
            if (houses.stream().anyMatch(h -> s(h, "projectId").equals(s(p, "projectId")))) {
                JsonObject o = new JsonObject();
                o.addProperty("projectId", s(p, "projectId"));
                o.addProperty("projectName", s(p, "projectName"));
                data.add(o);
            }
        }
        JsonObject d = new JsonObject();
        d.add("data", data);
        return ok(d);
    }

    private static boolean allProjects(String projectId) {
        return projectId.isEmpty() || projectId.equals("0");
    }

    private boolean matchesQuery(String query, String... fields) {
        if (query.isEmpty()) return true;
        for (String f : fields) if (f.contains(query)) return true;
        return false;
    }

    private Reply houses(JsonObject user, JsonObject q, Predicate<JsonObject> kind) {
        String projectId = s(q, "projectId");
        String status = s(q, "houseStatus");
        String query = s(q, "query");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject h : housesOf(user)) {
            if (kind.test(h) && (allProjects(projectId) || projectId.equals(s(h, "projectId")))) mine.add(h);
        }
        List<JsonObject> matched = new ArrayList<>();
        for (JsonObject h : mine) {
            if ((status.isEmpty() || status.equals("0") || status.equals(s(h, "houseStatus")))
                    && matchesQuery(query, s(h, "houseName"), s(h, "serialNumber"), s(h, "position"))) matched.add(h);
        }
        int pageNo = pageNo(q), pageSize = pageSize(q);
        JsonArray data = new JsonArray();
        for (JsonObject h : page(matched, pageNo, pageSize)) data.add(houseView(h));
        JsonObject d = new JsonObject();
        d.addProperty("total", matched.size());
        d.addProperty("pageNo", String.valueOf(pageNo));
        d.addProperty("pageSize", String.valueOf(pageSize));
        d.add("data", data);
        d.addProperty("numToBeInstalled", mine.stream().filter(h -> i(h, "houseStatus") == 2).count());
        d.addProperty("numUnderInstallation", mine.stream().filter(h -> i(h, "houseStatus") == 3).count());
        d.addProperty("numToBeAccepted", mine.stream().filter(h -> i(h, "houseStatus") == 4).count());
        // every house of the user in the requested project, whatever the list's kind (the app shows "listed/all")
        d.addProperty("numOfallHouse", housesOf(user).stream().filter(h -> allProjects(projectId) || projectId.equals(s(h, "projectId"))).count());
        return ok(d);
    }

    private JsonObject houseView(JsonObject h) {
        JsonObject o = new JsonObject();
        for (String k : new String[]{"id", "serialNumber", "houseId", "houseName", "projectId", "position", "createTime", "dueTime", "description"}) {
            o.addProperty(k, s(h, k));
        }
        o.addProperty("houseStatus", i(h, "houseStatus"));
        o.addProperty("projectName", projectName(s(h, "projectId")));
        return o;
    }

    private List<JsonObject> openTasks(JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject t : list("tasks")) {
            if (i(t, "status") == 0 && s(t, "assignee").equals(s(user, "userId"))) out.add(t);
        }
        return out;
    }

    private Reply taskReminders(JsonObject user, JsonObject q) {
        String projectId = s(q, "projectId");
        List<JsonObject> matched = new ArrayList<>();
        for (JsonObject t : openTasks(user)) {
            JsonObject h = house(s(t, "houseId"));
            if ((allProjects(projectId) || projectId.equals(s(h, "projectId")))
                    && matchesQuery(s(q, "query"), s(t, "description"), s(t, "serialNumber"), s(h, "houseName"))) matched.add(t);
        }
        int pageNo = pageNo(q), pageSize = pageSize(q);
        JsonArray data = new JsonArray();
        for (JsonObject t : page(matched, pageNo, pageSize)) {
            JsonObject h = house(s(t, "houseId"));
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "serialNumber", "createTime", "description", "houseId", "dueTime"}) o.addProperty(k, s(t, k));
            o.addProperty("position", s(h, "position"));
            o.addProperty("projectId", s(h, "projectId"));
            o.addProperty("projectName", projectName(s(h, "projectId")));
            o.addProperty("houseName", s(h, "houseName"));
            o.addProperty("houseStatus", i(h, "houseStatus"));
            data.add(o);
        }
        JsonObject d = new JsonObject();
        d.add("data", data);
        d.addProperty("pageNo", pageNo);
        d.addProperty("pageSize", pageSize);
        d.addProperty("total", matched.size());
        return ok(d);
    }

    private void closeTasks(String houseId, String userId) {
        for (JsonObject t : list("tasks")) {
            if (s(t, "houseId").equals(houseId) && s(t, "assignee").equals(userId)) t.addProperty("status", 1);
        }
    }

    private Reply checkOut(JsonObject user, JsonObject q) {
        JsonObject h = house(req(q, "houseId"));
        if (h == null) return fail("1005", "房屋不存在");
        if (i(q, "flag") == 1) {
            h.addProperty("houseStatus", 4);
            closeTasks(s(h, "houseId"), s(user, "userId"));
            JsonObject t = new JsonObject();
            t.addProperty("id", "t" + (++sequence));
            t.addProperty("serialNumber", "TK-" + sequence);
            t.addProperty("houseId", s(h, "houseId"));
            t.addProperty("assignee", s(h, "manager"));
            t.addProperty("createTime", now());
            t.addProperty("dueTime", s(h, "dueTime"));
            t.addProperty("description", s(q, "detail"));
            t.addProperty("status", 0);
            seed.getAsJsonArray("tasks").add(t);
        } else {
            h.addProperty("houseStatus", 3);
        }
        return ok(new JsonObject());
    }

    private Reply acceptance(JsonObject user, JsonObject q) {
        JsonObject h = house(req(q, "houseId"));
        if (h == null) return fail("1005", "房屋不存在");
        closeTasks(s(h, "houseId"), s(user, "userId"));
        if (i(q, "flag") == 1) {
            h.addProperty("houseStatus", 5);
        } else {
            h.addProperty("houseStatus", 6);
            JsonObject f = newFeedback("f" + (++sequence), "acceptance", s(h, "houseId"), 7, s(q, "detail"), s(user, "userId"));
            f.addProperty("operationTime", now());
        }
        return ok(new JsonObject());
    }

    private Reply vdpBind(JsonObject user, JsonObject q) {
        JsonObject h = house(req(q, "houseId"));
        if (h == null) return fail("1005", "房屋不存在");
        String qr = req(q, "qrCode");
        for (JsonObject b : list("vdpBindings")) {
            if (s(b, "qrCode").equals(qr) && !s(b, "houseId").equals(s(h, "houseId"))) return fail("1006", "该门口机已绑定其他房屋");
        }
        JsonArray gateways = arr(h, "gateways");
        JsonObject b = new JsonObject();
        b.addProperty("houseId", s(h, "houseId"));
        b.addProperty("qrCode", qr);
        b.addProperty("haIotId", gateways.size() > 0 ? gateways.get(0).getAsString() : "");
        b.addProperty("userId", s(user, "userId"));
        b.addProperty("createTime", now());
        seed.getAsJsonArray("vdpBindings").add(b);
        return ok(b);
    }

    // ---------------------------------------------------------------- devices, scenes, HA settings

    private Reply devicesOfHouse(String houseId) {
        JsonObject h = house(houseId);
        if (h == null) return fail("1005", "房屋不存在");
        JsonArray rooms = new JsonArray();
        JsonArray all = new JsonArray();
        for (JsonElement r : h.getAsJsonArray("rooms")) {
            JsonObject room = r.getAsJsonObject();
            JsonArray devices = new JsonArray();
            for (JsonObject slot : slots) {
                if (s(slot, "houseId").equals(houseId) && s(slot, "roomId").equals(s(room, "roomId"))) {
                    JsonObject v = deviceView(slot, s(room, "roomName"));
                    devices.add(v);
                    all.add(v);
                }
            }
            JsonObject o = new JsonObject();
            o.addProperty("roomId", s(room, "roomId"));
            o.addProperty("roomName", s(room, "roomName"));
            o.addProperty("createTime", s(room, "createTime"));
            o.add("devices", devices);
            rooms.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("houseId", houseId);
        d.addProperty("houseName", s(h, "houseName"));
        d.addProperty("createTime", s(h, "createTime"));
        d.addProperty("projectId", s(h, "projectId"));
        d.addProperty("projectName", projectName(s(h, "projectId")));
        d.addProperty("position", s(h, "position"));
        d.add("rooms", rooms);
        d.add("devices", all);
        return ok(d);
    }

    private JsonObject deviceView(JsonObject slot, String roomName) {
        JsonObject device = device(s(slot, "iotId"));
        JsonObject v = new JsonObject();
        v.addProperty("roomId", s(slot, "roomId"));
        v.addProperty("roomName", roomName);
        v.addProperty("iotDeviceId", s(slot, "iotDeviceId"));
        v.addProperty("iotDeviceName", s(slot, "iotDeviceName"));
        v.addProperty("iotId", s(slot, "iotId"));
        v.addProperty("productKey", device != null ? s(device, "productKey") : s(slot, "productKey"));
        v.addProperty("deviceName", device != null ? s(device, "deviceName") : "");
        v.addProperty("nodeType", device != null ? s(device, "nodeType") : s(slot, "nodeType"));
        v.addProperty("isConnected", i(slot, "isConnected"));
        v.addProperty("nickName", device != null && !s(device, "nickName").isEmpty() ? s(device, "nickName") : s(slot, "nickName"));
        return v;
    }

    private JsonObject slot(String iotDeviceId, String iotId) {
        for (JsonObject slot : slots) if (!iotDeviceId.isEmpty() && s(slot, "iotDeviceId").equals(iotDeviceId)) return slot;
        for (JsonObject slot : slots) if (!iotId.isEmpty() && s(slot, "iotId").equals(iotId)) return slot;
        return null;
    }

    private Reply bindDevice(JsonObject q) {
        String iotId = req(q, "iotId");
        // Without a roomId (binding a slot again after a failed unbind) the slot keeps its room.
        JsonObject known = slot(s(q, "iotDeviceId"), "");
        String roomId = known != null && s(q, "roomId").isEmpty() ? s(known, "roomId") : req(q, "roomId");
        JsonObject house = null;
        for (JsonObject h : list("houses")) {
            for (JsonElement r : h.getAsJsonArray("rooms")) if (s(r.getAsJsonObject(), "roomId").equals(roomId)) house = h;
        }
        if (house == null) return fail("1005", "房间不存在");
        JsonObject slot = slot(s(q, "iotDeviceId"), iotId);
        if (slot == null) {
            addSlot(s(house, "houseId"), roomId, iotId, null);
            slot = slots.get(slots.size() - 1);
        }
        JsonObject device = device(iotId);
        slot.addProperty("houseId", s(house, "houseId"));
        slot.addProperty("roomId", roomId);
        slot.addProperty("iotId", iotId);
        slot.addProperty("iotDeviceName", s(q, "iotDeviceName"));
        if (device != null) slot.addProperty("productKey", s(device, "productKey"));
        slot.addProperty("isConnected", 1);
        return ok(deviceView(slot, ""));
    }

    private Reply unbindDevice(JsonObject q) {
        JsonObject slot = slot(s(q, "iotDeviceId"), s(q, "iotId"));
        if (slot == null) return fail("1005", "设备不存在");
        slot.addProperty("iotId", "");
        slot.addProperty("iotDeviceName", "");
        slot.addProperty("isConnected", 0);
        return ok(new JsonObject());
    }

    private Reply scenes(JsonObject q) {
        String houseId = req(q, "houseId");
        if (house(houseId) == null) return fail("1005", "房屋不存在");
        List<String> gateways = new ArrayList<>();
        for (JsonElement e : arr(q, "iotIds")) gateways.add(e.getAsString());
        JsonArray scenes = new JsonArray(), automations = new JsonArray();
        Map<String, Integer> numbers = new HashMap<>();
        for (JsonObject sc : list("scenes")) {
            int number = numbers.merge(s(sc, "gateway"), 1, Integer::sum); // the scene's number on its gateway
            if (!s(sc, "houseId").equals(houseId) || (!gateways.isEmpty() && !gateways.contains(s(sc, "gateway")))) continue;
            JsonObject o = new JsonObject();
            o.addProperty("sceneId", s(sc, "sceneId"));
            o.addProperty("type", i(sc, "type"));
            o.addProperty("name", s(sc, "name"));
            o.addProperty("icon", s(sc, "icon"));
            o.add("sceneJson", appSceneJson(sc.getAsJsonObject("sceneJson")));
            o.addProperty("target", s(sc, "gateway"));
            o.addProperty("disable", i(sc, "disable"));
            // the copy of the scene kept on its gateway, which the app runs by number (CallScence)
            JsonObject child = new JsonObject();
            child.addProperty("iotDeviceScenesId", String.valueOf(number));
            child.addProperty("iotId", s(sc, "gateway"));
            child.add("sceneJson", o.get("sceneJson"));
            JsonArray children = new JsonArray();
            children.add(child);
            o.add("children", children);
            ("automation".equals(s(sc, "kind")) ? automations : scenes).add(o);
        }
        JsonObject d = new JsonObject();
        d.add("scenes", scenes);
        d.add("automations", automations);
        return ok(d);
    }

    /** The seed's actions ({iotId, propertyName, propertyValue}) as the app reads them: setProperty with its names. */
    private JsonObject appSceneJson(JsonObject sceneJson) {
        JsonObject out = sceneJson.deepCopy();
        JsonArray actions = new JsonArray();
        for (JsonElement e : arr(sceneJson, "actions")) {
            JsonObject a = e.getAsJsonObject();
            JsonObject device = device(s(a, "iotId"));
            String property = s(a, "propertyName"), value = s(a, "propertyValue");
            JsonObject model = null;
            JsonObject models = seed.getAsJsonObject("thingModels");
            if (device != null && models != null && models.has(s(device, "productKey"))) {
                for (JsonElement p : arr(models.getAsJsonObject(s(device, "productKey")), "properties")) {
                    if (s(p.getAsJsonObject(), "identifier").equals(property)) model = p.getAsJsonObject();
                }
            }
            JsonObject dataType = model == null ? new JsonObject() : model.getAsJsonObject("dataType");
            JsonObject specs = dataType.has("specs") ? dataType.getAsJsonObject("specs") : new JsonObject();
            JsonObject ability = new JsonObject();
            ability.addProperty("abilityName", model == null ? property : s(model, "name"));
            ability.addProperty("valueName", specs.has(value) ? s(specs, value) : value);
            ability.addProperty("valueType", model != null ? s(dataType, "type") : a.get("propertyValue").getAsJsonPrimitive().isNumber() ? "int" : "text");
            JsonObject names = new JsonObject();
            names.add(property, ability);
            JsonObject params = new JsonObject();
            params.addProperty("iotId", s(a, "iotId"));
            params.addProperty("deviceNickName", device == null ? "" : s(device, "nickName"));
            params.addProperty("compareType", "==");
            params.addProperty("unit", "");
            JsonObject items = new JsonObject();
            items.add(property, a.get("propertyValue"));
            params.add("propertyItems", items);
            params.add("propertyNamesItems", names);
            JsonObject action = new JsonObject();
            action.addProperty("uri", "action/device/setProperty");
            action.add("params", params);
            actions.add(action);
        }
        out.add("actions", actions);
        return out;
    }

    private Reply haSettings(String houseId, String iotId) {
        if (house(houseId) == null) return fail("1005", "房屋不存在");
        JsonArray settings = new JsonArray();
        JsonObject one = new JsonObject();
        one.addProperty("iotId", iotId);
        JsonArray details = new JsonArray();
        for (JsonObject st : list("haSettings")) {
            if (s(st, "houseId").equals(houseId) && s(st, "iotId").equals(iotId)) details = st.getAsJsonArray("details").deepCopy();
        }
        one.add("details", details);
        settings.add(one);
        JsonObject d = new JsonObject();
        d.add("settings", settings);
        return ok(d);
    }

    /** Writes the given settings (when any); answers {} when every setting is saved (the app reads failures keyed by setting name). */
    private Reply setHaSettings(JsonObject q) {
        String houseId = req(q, "houseId");
        if (house(houseId) == null) return fail("1005", "房屋不存在");
        for (JsonElement e : arr(q, "settings")) {
            JsonObject in = e.getAsJsonObject();
            JsonObject target = null;
            for (JsonObject st : list("haSettings")) {
                if (s(st, "houseId").equals(houseId) && s(st, "iotId").equals(s(in, "iotId"))) target = st;
            }
            if (target == null) {
                target = new JsonObject();
                target.addProperty("houseId", houseId);
                target.addProperty("iotId", s(in, "iotId"));
                target.add("details", new JsonArray());
                seed.getAsJsonArray("haSettings").add(target);
            }
            JsonArray details = target.getAsJsonArray("details");
            for (JsonElement de : arr(in, "details")) {
                JsonObject detail = de.getAsJsonObject();
                JsonObject existing = null;
                for (JsonElement x : details) if (s(x.getAsJsonObject(), "name").equals(s(detail, "name"))) existing = x.getAsJsonObject();
                if (existing == null) {
                    existing = new JsonObject();
                    existing.addProperty("name", s(detail, "name"));
                    details.add(existing);
                }
                existing.addProperty("value", s(detail, "value"));
            }
        }
        return ok(new JsonObject());
    }

    // ---------------------------------------------------------------- feedback

    private boolean isInstallerOf(JsonObject user, JsonObject feedback) {
        JsonObject h = house(s(feedback, "houseId"));
        return h != null && s(h, "installer").equals(s(user, "userId"));
    }

    private Reply feedbackPage(JsonObject q, Predicate<JsonObject> kind, boolean techSupport) {
        String projectId = s(q, "projectId");
        String type = s(q, "type");
        List<JsonObject> mine = new ArrayList<>();
        for (JsonObject f : list("feedback")) {
            JsonObject h = house(s(f, "houseId"));
            if (kind.test(f) && (allProjects(projectId) || projectId.equals(s(h, "projectId")))) mine.add(f);
        }
        List<JsonObject> matched = new ArrayList<>();
        for (JsonObject f : mine) {
            JsonObject h = house(s(f, "houseId"));
            if ((!q.has("status") || q.get("status").isJsonNull() || s(q, "status").equals(s(f, "status")))
                    && (type.isEmpty() || type.equals("0") || type.equals(s(f, "type")))
                    && matchesQuery(s(q, "query"), s(f, "description"), s(f, "serialNumber"), s(h, "houseName"))) matched.add(f);
        }
        int pageNo = pageNo(q), pageSize = pageSize(q);
        JsonArray data = new JsonArray();
        for (JsonObject f : page(matched, pageNo, pageSize)) {
            JsonObject h = house(s(f, "houseId"));
            JsonObject o = new JsonObject();
            for (String k : new String[]{"id", "serialNumber", "createTime", "description", "houseId", "dueTime", "operationTime"}) o.addProperty(k, s(f, k));
            o.addProperty("position", s(h, "position"));
            o.addProperty("projectId", s(h, "projectId"));
            o.addProperty("projectName", projectName(s(h, "projectId")));
            o.addProperty("houseName", s(h, "houseName"));
            o.addProperty("status", i(f, "status"));
            o.addProperty("type", i(f, "type"));
            data.add(o);
        }
        JsonObject d = new JsonObject();
        d.addProperty("total", matched.size());
        d.addProperty("pageNo", pageNo);
        d.addProperty("pageSize", pageSize);
        d.add("data", data);
        d.addProperty("numNotClosed", mine.stream().filter(f -> i(f, "status") != 2).count());
        if (techSupport) {
            long all = list("feedback").stream().filter(f -> "quality".equals(s(f, "source"))).count();
            d.addProperty("numOfAllTask", all);
        }
        return ok(d);
    }

    private Reply feedbackDetail(String id) {
        JsonObject f = feedback(id);
        if (f == null) return fail("1005", "反馈不存在");
        JsonObject h = house(s(f, "houseId"));
        JsonObject installer = userById(s(h, "installer"));
        JsonObject manager = userById(s(h, "manager"));
        JsonObject d = new JsonObject();
        for (String k : new String[]{"id", "serialNumber", "createTime", "description", "houseId"}) d.addProperty(k, s(f, k));
        d.addProperty("type", i(f, "type"));
        d.addProperty("position", s(h, "position"));
        d.addProperty("projectId", s(h, "projectId"));
        d.addProperty("projectName", projectName(s(h, "projectId")));
        d.addProperty("projectManagerName", manager == null ? "" : s(manager, "userName"));
        d.addProperty("houseName", s(h, "houseName"));
        d.addProperty("status", i(f, "status"));
        d.addProperty("isvId", installer == null ? "" : s(installer, "isvId"));
        d.addProperty("isvCode", installer == null ? "" : s(installer, "isvId").toUpperCase());
        d.addProperty("isvName", installer == null ? "" : s(installer, "isvName"));
        d.addProperty("installerId", installer == null ? "" : s(installer, "userId"));
        d.addProperty("installerName", installer == null ? "" : s(installer, "userName"));
        d.addProperty("installerPhone", installer == null ? "" : s(installer, "account"));
        d.add("images", mediaView(arr(f, "images")));
        d.add("videos", mediaView(arr(f, "videos")));
        return ok(d);
    }

    private JsonArray mediaView(JsonArray media) {
        JsonArray out = new JsonArray();
        for (JsonElement e : media) {
            JsonObject m = e.getAsJsonObject();
            JsonObject o = new JsonObject();
            o.addProperty("id", s(m, "id"));
            o.addProperty("suffix", s(m, "suffix"));
            o.addProperty("url", baseUrl + DOWNLOAD_PATH + s(m, "key"));
            o.addProperty("createTime", s(m, "createTime"));
            out.add(o);
        }
        return out;
    }

    private Reply confirmFeedback(String id) {
        JsonObject f = feedback(id);
        if (f == null) return fail("1005", "反馈不存在");
        f.addProperty("status", 2);
        f.addProperty("operationTime", now());
        return ok(new JsonObject());
    }

    private JsonObject newFeedback(String id, String source, String houseId, int type, String description, String reporter) {
        JsonObject f = new JsonObject();
        f.addProperty("id", id);
        f.addProperty("serialNumber", "FB-" + (++sequence));
        f.addProperty("source", source);
        f.addProperty("houseId", houseId);
        f.addProperty("type", type);
        f.addProperty("status", 0);
        f.addProperty("createTime", now());
        JsonObject h = house(houseId);
        f.addProperty("dueTime", h == null ? "" : s(h, "dueTime"));
        f.addProperty("operationTime", "");
        f.addProperty("description", description);
        f.addProperty("reporter", reporter);
        f.add("images", new JsonArray());
        f.add("videos", new JsonArray());
        f.add("messages", new JsonArray());
        seed.getAsJsonArray("feedback").add(f);
        return f;
    }

    private Reply addFeedbackMessage(JsonObject user, JsonObject q) {
        String feedbackId = req(q, "feedbackId");
        String houseId = req(q, "spaceId");
        if (house(houseId) == null) return fail("1005", "房屋不存在");
        JsonObject f = feedback(feedbackId);
        if (f == null) {
            f = newFeedback(feedbackId, "1".equals(s(q, "isAccept")) ? "acceptance" : "quality", houseId, i(q, "type"), s(q, "detail"), s(user, "userId"));
        } else if (i(f, "status") == 0) {
            f.addProperty("status", 1);
        }
        JsonObject m = new JsonObject();
        m.addProperty("id", "g" + (++sequence));
        m.addProperty("userId", s(user, "userId"));
        m.addProperty("type", i(q, "type"));
        m.addProperty("detail", s(q, "detail"));
        m.addProperty("isAccept", s(q, "isAccept"));
        m.addProperty("level", i(q, "level"));
        m.addProperty("createTime", now());
        f.getAsJsonArray("messages").add(m);
        List<JsonObject> pending = pendingMedia.remove(feedbackId);
        if (pending != null) for (JsonObject media : pending) attachMedia(f, media);
        JsonObject d = new JsonObject();
        d.addProperty("feedbackId", feedbackId);
        return ok(d);
    }

    /** A suggestion from the app's own feedback form: kept as feedback of type 8 (suggestion). */
    private Reply suggestion(JsonObject user, JsonObject q) {
        String text = s(q, "content").isEmpty() ? s(q, "detail") : s(q, "content");
        if (text.isEmpty()) return fail("1004", "意见内容不能为空");
        JsonObject f = newFeedback("f" + (++sequence), "suggestion", s(q, "houseId"), 8, text, s(user, "userId"));
        JsonObject d = new JsonObject();
        d.addProperty("feedbackId", s(f, "id"));
        return ok(d);
    }

    private static void attachMedia(JsonObject feedback, JsonObject media) {
        feedback.getAsJsonArray("mp4".equals(s(media, "suffix")) ? "videos" : "images").add(media);
    }

    private Reply uploadPolicy(JsonObject q) {
        String businessId = s(q, "businessId").isEmpty() ? "suggestions" : s(q, "businessId");
        long expire = System.currentTimeMillis() / 1000 + 600;
        String dir = "feedback/" + businessId + "/";
        // The policy built from these conditions is a flat JSON object with its expiration in
        // epoch seconds, unlike an OSS policy, which carries an ISO 8601 UTC expiration and a
        // conditions array; only ossUpload in this stub reads it back.
        JsonObject conditions = new JsonObject();
        conditions.addProperty("expiration", expire);
        conditions.addProperty("dir", dir);
        conditions.addProperty("businessId", businessId);
        conditions.addProperty("fileType", s(q, "fileType"));
        String policy = Base64.getEncoder().encodeToString(GSON.toJson(conditions).getBytes(StandardCharsets.UTF_8));
        JsonObject callback = new JsonObject();
        callback.addProperty("callbackBody", "businessId=" + businessId + "&object=${object}");
        policies.put(policy, conditions);
        JsonObject d = new JsonObject();
        d.addProperty("accessId", OSS_ACCESS_ID);
        d.addProperty("policy", policy);
        d.addProperty("signature", sign(policy));
        d.addProperty("dir", dir);
        d.addProperty("host", baseUrl + OSS_PATH);
        d.addProperty("expire", String.valueOf(expire));
        d.addProperty("callback", Base64.getEncoder().encodeToString(GSON.toJson(callback).getBytes(StandardCharsets.UTF_8)));
        d.addProperty("fileName", "u" + (++sequence) + "-" + token().substring(0, 6));
        return ok(d);
    }

    private String sign(String policy) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(ossSecret, "HmacSHA1"));
            return Base64.getEncoder().encodeToString(mac.doFinal(policy.getBytes(StandardCharsets.UTF_8)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private Reply ossUpload(String contentType, byte[] raw) {
        // Form fields may come in any order here, while OSS requires the file field to be the last
        // field of the form.
        Map<String, byte[]> form = multipart(contentType, raw);
        String policy = text(form.get("policy"));
        // OSS checks a policy against its own AccessKey secret and answers a bad signature or an
        // expired policy with an HTTP 403 XML error. This stub accepts only policies it issued
        // itself since the last reset, and it answers each refusal with HTTP 200 and code 1007.
        JsonObject conditions = policies.get(policy);
        if (conditions == null || !OSS_ACCESS_ID.equals(text(form.get("OSSAccessKeyId")))
                || !sign(policy).equals(text(form.get("signature")))) return fail("1007", "上传策略无效");
        if (System.currentTimeMillis() / 1000 > conditions.get("expiration").getAsLong()) return fail("1007", "上传策略已过期");
        // The key is stored exactly as sent, whereas OSS replaces ${filename} in a key with the
        // uploaded file's name.
        String key = text(form.get("key"));
        if (!key.startsWith(s(conditions, "dir")) || !form.containsKey("file")) return fail("1007", "上传路径无效");
        files.put(key, form.get("file"));
        JsonObject media = new JsonObject();
        media.addProperty("id", "m" + (++sequence));
        media.addProperty("suffix", key.substring(key.lastIndexOf('.') + 1));
        media.addProperty("key", key);
        media.addProperty("createTime", now());
        String businessId = s(conditions, "businessId");
        // OSS would post the callbackBody, with ${object} filled in, to the callback URL. This
        // stub ignores the callback form field and instead attaches the media to the feedback
        // itself, or keeps it pending until the feedback exists.
        JsonObject f = feedback(businessId);
        if (f != null) attachMedia(f, media);
        else pendingMedia.computeIfAbsent(businessId, k -> new ArrayList<>()).add(media);
        // OSS answers a successful upload with the callback server's reply, or by default with
        // HTTP 204 and no body. This stub returns the key and a download URL in its usual JSON
        // reply.
        JsonObject d = new JsonObject();
        d.addProperty("key", key);
        d.addProperty("url", baseUrl + DOWNLOAD_PATH + key);
        return ok(d);
    }

    private static String text(byte[] b) {
        return b == null ? "" : new String(b, StandardCharsets.UTF_8);
    }

    /** Parses multipart/form-data into name -> content. */
    private static Map<String, byte[]> multipart(String contentType, byte[] raw) {
        Map<String, byte[]> out = new LinkedHashMap<>();
        if (contentType == null || !contentType.contains("boundary=")) return out;
        String boundary = contentType.substring(contentType.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(raw, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < raw.length && raw[start] == '-' && raw[start + 1] == '-') break;
            start += 2; // CRLF
            int headerEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            int next = indexOf(raw, delimiter, start);
            if (headerEnd < 0 || next < 0) break;
            String headers = new String(raw, start, headerEnd - start, StandardCharsets.UTF_8);
            int nameAt = headers.indexOf("name=\"");
            if (nameAt >= 0) {
                String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                int contentStart = headerEnd + 4;
                int contentEnd = next - 2; // CRLF before the delimiter
                byte[] content = new byte[Math.max(0, contentEnd - contentStart)];
                System.arraycopy(raw, contentStart, content, 0, content.length);
                out.put(name, content);
            }
            pos = next;
        }
        return out;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) if (data[i + j] != pattern[j]) continue outer;
            return i;
        }
        return -1;
    }

    // ---------------------------------------------------------------- store helpers

    private List<JsonObject> list(String section) {
        List<JsonObject> out = new ArrayList<>();
        JsonArray a = seed.getAsJsonArray(section);
        if (a != null) for (JsonElement e : a) out.add(e.getAsJsonObject());
        return out;
    }

    private JsonObject find(String section, String key, String value) {
        for (JsonObject o : list(section)) if (s(o, key).equals(value)) return o;
        return null;
    }

    private JsonObject userByAccount(String account) {
        return account.isEmpty() ? null : find("users", "account", account);
    }

    private JsonObject userById(String id) {
        return find("users", "userId", id);
    }

    private JsonObject house(String houseId) {
        return find("houses", "houseId", houseId);
    }

    private JsonObject device(String iotId) {
        return iotId.isEmpty() ? null : find("devices", "iotId", iotId);
    }

    private JsonObject feedback(String id) {
        return find("feedback", "id", id);
    }

    private String projectName(String projectId) {
        JsonObject p = find("projects", "projectId", projectId);
        return p == null ? "" : s(p, "projectName");
    }

    private static String s(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        if (e == null || e.isJsonNull()) return "";
        if (e.isJsonPrimitive()) {
            JsonPrimitive p = e.getAsJsonPrimitive();
            if (p.isNumber() && p.getAsDouble() == Math.rint(p.getAsDouble())) return String.valueOf(p.getAsLong());
            return p.getAsString();
        }
        return e.toString();
    }

    private static int i(JsonObject o, String key) {
        String v = s(o, key);
        return v.isEmpty() ? 0 : Integer.parseInt(v);
    }

    private static JsonArray arr(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** A required parameter: missing or empty is answered with code 1004. */
    private static String req(JsonObject q, String key) {
        String v = s(q, key);
        if (v.isEmpty()) throw new IllegalArgumentException(key);
        return v;
    }

    private static int pageNo(JsonObject q) {
        int n = i(q, "pageNo");
        return n < 1 ? 1 : n;
    }

    private static int pageSize(JsonObject q) {
        int n = i(q, "pageSize");
        return n < 1 ? 10 : n;
    }

    private static <T> List<T> page(List<T> all, int pageNo, int pageSize) {
        int from = Math.min(all.size(), (pageNo - 1) * pageSize);
        return all.subList(from, Math.min(all.size(), from + pageSize));
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
