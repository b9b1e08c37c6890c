// Stand-in for the vendor's IoT cloud behind the SDK (API gateway, device shadows, gateways and the
// devices themselves). One state in memory, loaded from the seed file /seed/seed.json (shared with
// the engineering-backend stand-in): its "devices", "thingModels", "messages" and "scenes" sections
// (the scenes the gateways keep and run).
// Answers the API paths the app sends, applies writes, keeps device properties and pushes events.
package com.aliyun.iot.aep.sdk.apiclient;

import android.os.Handler;
import android.os.Looper;

import com.aliyun.alink.linksdk.channel.mobile.api.MobileChannel;
import com.aliyun.iot.aep.sdk.apiclient.callback.IoTResponse;
import com.aliyun.iot.aep.sdk.apiclient.request.IoTRequest;
import com.aliyun.iot.aep.sdk.login.LoginBusiness;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Answers API gateway requests from one in-memory state that is rebuilt from the seed on every
 * load, so bindings, nicknames, messages and sub-device joins are lost when the SDK is initialised
 * again, unlike a real cloud, which keeps them. Each request runs under the instance lock and is
 * answered at once, with no network involved; the client only defers delivery to the main looper.
 * Gateway joining is simulated: a permit schedules a waiting device to join after the fixed
 * JOIN_DELAY_MS, and the join pushes /thing/topo/add through the mobile channel.
 */
public class IoTCloud {
    public static final int OK = 200;
    public static final int BAD_REQUEST = 400;
    public static final int NOT_LOGGED_IN = 401;
    public static final int NOT_FOUND = 404;
    public static final int DEVICE_OFFLINE = 6205;

    /** Time a waiting sub-device (put into pairing mode by the installer) takes to join a gateway opened for joining. */
    static final long JOIN_DELAY_MS = 5000;

    private static IoTCloud instance;
    private static Handler mainHandler;

    private final Map<String, JSONObject> devices = new LinkedHashMap<>();
    private final JSONObject thingModels;
    private final JSONObject messages;
    private final JSONArray scenes;

    private IoTCloud(JSONObject seed) {
        JSONArray list = seed.optJSONArray("devices");
        long now = System.currentTimeMillis();
        for (int i = 0; list != null && i < list.length(); i++) {
            JSONObject d = list.optJSONObject(i);
            put(d, "gmtCreate", d.optLong("gmtCreate", now));
            put(d, "gmtModified", d.optLong("gmtModified", now));
            if (d.optJSONObject("properties") == null) {
                put(d, "properties", new JSONObject());
            }
            devices.put(d.optString("iotId"), d);
        }
        thingModels = seed.optJSONObject("thingModels") != null ? seed.optJSONObject("thingModels") : new JSONObject();
        messages = seed.optJSONObject("messages") != null ? seed.optJSONObject("messages") : new JSONObject();
        scenes = seed.optJSONArray("scenes") != null ? seed.optJSONArray("scenes") : new JSONArray();
    }

    /** (Re)loads the cloud state from the seed file: called when the SDK starts. */
    public static synchronized IoTCloud load() {
        instance = new IoTCloud(readSeed());
        return instance;
    }

    public static synchronized IoTCloud get() {
        return instance != null ? instance : load();
    }

    /** Runs r on the main looper, as the SDK delivers its callbacks. */
    public static void post(Runnable r) {
        postDelayed(r, 0);
    }

    public static synchronized void postDelayed(Runnable r, long delayMs) {
        if (mainHandler == null || mainHandler.getLooper() != Looper.getMainLooper()) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.postDelayed(r, delayMs);
    }

    private static JSONObject readSeed() {
        try (InputStream in = IoTCloud.class.getResourceAsStream("/seed/seed.json")) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            return new JSONObject(new String(out.toByteArray(), StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException("seed/seed.json unreadable", e);
        }
    }

    // ------------------------------------------------------------------ device state

    public synchronized JSONObject device(String iotId) {
        return iotId == null ? null : devices.get(iotId);
    }

    public synchronized JSONObject deviceByName(String productKey, String deviceName) {
        for (JSONObject d : devices.values()) {
            if (d.optString("productKey").equals(productKey) && d.optString("deviceName").equals(deviceName)) {
                return d;
            }
        }
        return null;
    }

    /** The thing model of a product, or null. */
    public synchronized JSONObject thingModel(String productKey) {
        return productKey == null ? null : thingModels.optJSONObject(productKey);
    }

    /** The actions of the gateway's scene of that number (1 = its first scene in the seed), or null. */
    public synchronized JSONArray sceneActions(String gatewayIotId, int number) {
        int n = 0;
        for (int i = 0; i < scenes.length(); i++) {
            JSONObject sc = scenes.optJSONObject(i);
            if (sc.optString("gateway").equals(gatewayIotId) && ++n == number) {
                JSONObject json = sc.optJSONObject("sceneJson");
                return json == null || json.optJSONArray("actions") == null ? new JSONArray() : json.optJSONArray("actions");
            }
        }
        return null;
    }

    public synchronized List<JSONObject> allDevices() {
        return new ArrayList<>(devices.values());
    }

    public synchronized void setStatus(JSONObject d, int status) {
        put(d, "status", status);
        touch(d);
    }

    /** Writes the given properties to the device and returns them with their timestamp. */
    public synchronized JSONObject writeProperties(JSONObject d, JSONObject items) {
        JSONObject props = d.optJSONObject("properties");
        JSONObject pushed = new JSONObject();
        long now = System.currentTimeMillis();
        for (Iterator<String> it = items.keys(); it.hasNext(); ) {
            String k = it.next();
            Object v = items.opt(k);
            put(props, k, v);
            put(pushed, k, obj("value", v, "time", now));
        }
        touch(d);
        return pushed;
    }

    public synchronized void addMessage(String iotId, String body) {
        JSONArray list = messages.optJSONArray(iotId);
        if (list == null) {
            list = new JSONArray();
            put(messages, iotId, list);
        }
        list.put(obj("gmtModified", System.currentTimeMillis(), "body", body));
    }

    // ------------------------------------------------------------------ zero-config and Wi-Fi provisioning

    /** Enrollees (unbound devices that a bound device nearby has seen) reported by reg device regIotId. */
    public synchronized List<JSONObject> enrollees() {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject d : devices.values()) {
            if (!d.optBoolean("owned") && d.has("enrolleeOf") && !d.optBoolean("provisioned")) {
                out.add(d);
            }
        }
        return out;
    }

    /** A device that zero-config or Wi-Fi provisioning has connected, or null. */
    public synchronized JSONObject provisioned(String productKey, String deviceName) {
        JSONObject d = deviceByName(productKey, deviceName);
        return d != null && d.optBoolean("provisioned") ? d : null;
    }

    /** Wi-Fi provisioning: the first device of productKey waiting for Wi-Fi joins the given network. */
    public synchronized JSONObject provisionByWifi(String productKey, String ssid) {
        for (JSONObject d : devices.values()) {
            if (d.optBoolean("waitsForWifi") && d.optString("productKey").equals(productKey)) {
                put(d, "waitsForWifi", false);
                put(d, "ssid", ssid);
                markProvisioned(d);
                return d;
            }
        }
        return null;
    }

    private void markProvisioned(JSONObject d) {
        put(d, "provisioned", true);
        put(d, "token", UUID.randomUUID().toString().replace("-", ""));
        put(d, "status", 1);
        touch(d);
    }

    // ------------------------------------------------------------------ API gateway

    public IoTResponse handle(IoTRequest request) {
        String path = request.getPath();
        Map<String, Object> p = request.getParams();
        if ("iotAuth".equals(request.getAuthType()) && !LoginBusiness.isLogin()) {
            return fail(NOT_LOGGED_IN, "请先登录");
        }
        try {
            synchronized (this) {
                switch (path == null ? "" : path) {
                    case "/uc/listBindingByAccount": return listBinding(p);
                    case "/subdevices/list": return subdevices(p);
                    case "/uc/unbindAccountAndDev": return unbind(p);
                    case "/awss/subdevice/unbind": return unbindSub(p);
                    case "/uc/setDeviceNickName": return rename(p);
                    case "/thing/info/get": return info(p);
                    case "/thing/productInfo/get": return productInfo(p);
                    case "/iotid/scene/ability/tsl/list": return tsl(p);
                    case "/thing/gateway/permit": return permit(str(p, "iotId"), str(p, "productKey"), p);
                    case "/thing/gateway/lca/permit": return permit(str(p, "gatewayIotId"), str(p, "productKey"), p);
                    case "/message/center/record/query": return messageQuery(p);
                    case "/scene/thing/list": return sceneThings(p);
                    case "/awss/enrollee/lca/product/list": return lcaProducts(p);
                    case "/awss/enrollee/connect": return enrolleeConnect(p);
                    case "/awss/enrollees/connect": return enrolleesConnect(p);
                    case "/awss/token/user/bind": return bindByToken(p);
                    default: return fail(NOT_FOUND, "request path not found: " + path);
                }
            }
        } catch (JSONException e) {
            return fail(BAD_REQUEST, "invalid params: " + e.getMessage());
        }
    }

    private IoTResponse listBinding(Map<String, Object> p) {
        String nodeType = str(p, "nodeType");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject d : devices.values()) {
            if (d.optBoolean("owned") && (nodeType == null || nodeType.equals(d.optString("nodeType")))) {
                rows.add(d);
            }
        }
        return page(rows, p, "pageNo");
    }

    private IoTResponse subdevices(Map<String, Object> p) {
        JSONObject gw = device(str(p, "iotId"));
        if (gw == null || !gw.optBoolean("owned")) {
            return fail(NOT_FOUND, "device not found");
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject d : devices.values()) {
            if (d.optBoolean("owned") && gw.optString("iotId").equals(d.optString("gateway", null))) {
                rows.add(d);
            }
        }
        return page(rows, p, "pageNo");
    }

    /** One page of rows; a request that names no page size gets them all on its one page. */
    private IoTResponse page(List<JSONObject> rows, Map<String, Object> p, String pageKey) {
        int pageNo = Math.max(1, num(p, pageKey, 1));
        int pageSize = Math.max(1, num(p, "pageSize", rows.size()));
        JSONArray data = new JSONArray();
        for (int i = (pageNo - 1) * pageSize; i < rows.size() && i < pageNo * pageSize; i++) {
            data.put(row(rows.get(i)));
        }
        return ok(obj("total", rows.size(), "pageNo", pageNo, "pageSize", pageSize, "data", data));
    }

    /** The public record of a device as the list APIs return it. */
    private JSONObject row(JSONObject d) {
        JSONObject r = new JSONObject();
        for (String k : new String[]{"iotId", "productKey", "deviceName", "nickName", "productName", "nodeType",
            "status", "gmtModified", "netType", "spaceId", "spaceName", "image", "categoryImage", "productModel",
            "identityAlias"}) {
            if (d.has(k)) {
                put(r, k, d.opt(k));
            }
        }
        put(r, "isEdgeGateway", String.valueOf(false));
        return r;
    }

    private IoTResponse unbind(Map<String, Object> p) {
        JSONObject d = device(str(p, "iotId"));
        if (d == null || !d.optBoolean("owned")) {
            return fail(NOT_FOUND, "device not found");
        }
        put(d, "owned", false);
        touch(d);
        // Unbinding a gateway from the account unbinds the sub-devices behind it too.
        for (JSONObject sub : devices.values()) {
            if (d.optString("iotId").equals(sub.optString("gateway", null))) {
                put(sub, "owned", false);
                touch(sub);
            }
        }
        return ok(new JSONObject());
    }

    private IoTResponse unbindSub(Map<String, Object> p) {
        JSONObject d = deviceByName(str(p, "productKey"), str(p, "deviceName"));
        if (d == null || !d.has("gateway") || !d.optBoolean("owned")) {
            return fail(NOT_FOUND, "sub device not found");
        }
        String gw = d.optString("gateway");
        d.remove("gateway");
        put(d, "owned", false);
        touch(d);
        addMessage(gw, "Sub-device " + d.optString("deviceName") + " removed");
        return ok(new JSONObject());
    }

    private IoTResponse rename(Map<String, Object> p) {
        JSONObject d = device(str(p, "iotId"));
        if (d == null || !d.optBoolean("owned")) {
            return fail(NOT_FOUND, "device not found");
        }
        put(d, "nickName", str(p, "nickName"));
        touch(d);
        return ok(new JSONObject());
    }

    private IoTResponse info(Map<String, Object> p) {
        JSONObject d = device(str(p, "iotId"));
        if (d == null) {
            return fail(NOT_FOUND, "device not found");
        }
        JSONObject r = row(d);
        put(r, "firmwareVersion", d.optString("firmwareVersion"));
        put(r, "gmtCreate", d.optLong("gmtCreate"));
        put(r, "activeTime", d.optLong("activeTime", d.optLong("gmtCreate")));
        put(r, "gmtModified", d.optLong("gmtModified"));
        return ok(r);
    }

    /** A product as the cloud knows it: from the devices of that productKey and its thing model. */
    private IoTResponse productInfo(Map<String, Object> p) {
        String productKey = str(p, "productKey");
        JSONObject product = null;
        for (JSONObject d : devices.values()) {
            if (d.optString("productKey").equals(productKey)) {
                if (product == null) {
                    product = obj("productKey", productKey, "productName", d.optString("productName"),
                        "nodeType", d.optString("nodeType"));
                }
                if (d.has("netType") && !product.has("netType")) {
                    put(product, "netType", d.optString("netType"));
                }
            }
        }
        JSONObject model = productKey == null ? null : thingModels.optJSONObject(productKey);
        if (product == null && model == null) {
            return fail(NOT_FOUND, "product not found");
        }
        if (product == null) {
            product = obj("productKey", productKey);
        }
        put(product, "properties", model != null && model.has("properties") ? model.optJSONArray("properties") : new JSONArray());
        put(product, "services", model != null && model.has("services") ? model.optJSONArray("services") : new JSONArray());
        return ok(product);
    }

    private IoTResponse tsl(Map<String, Object> p) throws JSONException {
        JSONObject d = device(str(p, "iotId"));
        if (d == null) {
            return fail(NOT_FOUND, "device not found");
        }
        JSONObject model = thingModels.optJSONObject(d.optString("productKey"));
        JSONObject dsl = new JSONObject();
        put(dsl, "services", model != null && model.has("services") ? model.getJSONArray("services") : new JSONArray());
        put(dsl, "properties", model != null && model.has("properties") ? model.getJSONArray("properties") : new JSONArray());
        JSONArray simple = new JSONArray();
        JSONArray props = dsl.getJSONArray("properties");
        for (int i = 0; i < props.length(); i++) {
            JSONObject pr = props.getJSONObject(i);
            simple.put(obj("identifier", pr.optString("identifier"), "name", pr.optString("name")));
        }
        return ok(obj("abilityDsl", dsl, "simplifyAbilityDTOs", simple));
    }

    private IoTResponse permit(String gatewayIotId, String productKey, Map<String, Object> p) {
        final JSONObject gw = device(gatewayIotId);
        if (gw == null || !gw.optBoolean("owned") || !"GATEWAY".equals(gw.optString("nodeType"))) {
            return fail(NOT_FOUND, "gateway not found");
        }
        if (gw.optInt("status") != 1) {
            return fail(DEVICE_OFFLINE, "gateway offline");
        }
        final long until = System.currentTimeMillis() + 1000L * num(p, "time", 60);
        put(gw, "permitUntil", until);
        for (final JSONObject d : devices.values()) {
            if (d.optBoolean("waitsForGateway") && (productKey == null || productKey.equals(d.optString("productKey")))) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        join(gw, d);
                    }
                }, JOIN_DELAY_MS);
                // Each permit call schedules only the first matching waiting device, so a second
                // sub-device needs another permit, whereas a real gateway that is open for joining
                // accepts any number of devices within its window.
                break;
            }
        }
        return ok(obj("iotId", gatewayIotId, "time", num(p, "time", 60)));
    }

    /** A waiting sub-device joins the gateway while it is open, and the channel pushes the join. */
    private void join(JSONObject gw, JSONObject d) {
        synchronized (this) {
            if (!d.optBoolean("waitsForGateway") || System.currentTimeMillis() > gw.optLong("permitUntil")) {
                return;
            }
            put(d, "waitsForGateway", false);
            put(d, "gateway", gw.optString("iotId"));
            put(d, "owned", true);
            put(d, "status", 1);
            touch(d);
            addMessage(gw.optString("iotId"), "Sub-device " + d.optString("deviceName") + " joined");
        }
        JSONObject msg = obj("newGwProductKey", gw.optString("productKey"), "newGwDeviceName", gw.optString("deviceName"),
            "newGwIotId", gw.optString("iotId"), "subProductKey", d.optString("productKey"),
            "subDeviceName", d.optString("deviceName"), "subIotId", d.optString("iotId"), "status", 0);
        MobileChannel.getInstance().push("/thing/topo/add", msg.toString());
    }

    private IoTResponse messageQuery(Map<String, Object> p) throws JSONException {
        JSONObject dto = new JSONObject(String.valueOf(JSONObject.wrap(p.get("requestDTO"))));
        String iotId = dto.optString("iotId");
        if (device(iotId) == null) {
            return fail(NOT_FOUND, "device not found");
        }
        JSONArray all = messages.optJSONArray(iotId);
        List<JSONObject> rows = new ArrayList<>();
        // newest first
        for (int i = all == null ? -1 : all.length() - 1; i >= 0; i--) {
            rows.add(all.getJSONObject(i));
        }
        int pageNo = Math.max(1, dto.optInt("pageNo", 1));
        int pageSize = Math.max(1, dto.optInt("pageSize", 20));
        JSONArray data = new JSONArray();
        for (int i = (pageNo - 1) * pageSize; i < rows.size() && i < pageNo * pageSize; i++) {
            data.put(rows.get(i));
        }
        return ok(obj("count", rows.size(), "data", data));
    }

    private IoTResponse sceneThings(Map<String, Object> p) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject d : devices.values()) {
            if (d.optBoolean("owned") && thingModels.has(d.optString("productKey"))) {
                rows.add(d);
            }
        }
        return page(rows, p, "pageNum");
    }

    private IoTResponse lcaProducts(Map<String, Object> p) {
        Map<String, JSONObject> products = new LinkedHashMap<>();
        for (JSONObject d : devices.values()) {
            if ("DEVICE".equals(d.optString("nodeType")) && !products.containsKey(d.optString("productKey"))) {
                products.put(d.optString("productKey"),
                    obj("productKey", d.optString("productKey"), "productName", d.optString("productName")));
            }
        }
        return page(new ArrayList<>(products.values()), p, "pageNo");
    }

    /** The reg device (a bound, online device) asks the cloud to connect one enrollee it has seen. */
    private IoTResponse enrolleeConnect(Map<String, Object> p) {
        JSONObject reg = deviceByName(str(p, "regProductKey"), str(p, "regDeviceName"));
        if (reg == null || !reg.optBoolean("owned")) {
            return fail(NOT_FOUND, "reg device not found");
        }
        if (reg.optInt("status") != 1) {
            return fail(DEVICE_OFFLINE, "reg device offline");
        }
        JSONObject d = deviceByName(str(p, "enrolleeProductKey"), str(p, "enrolleeDeviceName"));
        if (d == null || !reg.optString("iotId").equals(d.optString("enrolleeOf", null)) || d.optBoolean("owned")) {
            return fail(NOT_FOUND, "enrollee not found");
        }
        markProvisioned(d);
        return ok(new JSONObject());
    }

    private IoTResponse enrolleesConnect(Map<String, Object> p) {
        Object list = p.get("enrolleeDeviceList");
        if (!(list instanceof Collection) || ((Collection<?>) list).isEmpty()) {
            return fail(BAD_REQUEST, "enrolleeDeviceList empty");
        }
        // Connects every listed enrollee the reg device has seen; fails only when none connects.
        IoTResponse last = null;
        int connected = 0;
        for (Object o : (Collection<?>) list) {
            Map<?, ?> m = (Map<?, ?>) o;
            Map<String, Object> one = new LinkedHashMap<>(p);
            one.put("enrolleeProductKey", m.get("enrolleeProductKey"));
            one.put("enrolleeDeviceName", m.get("enrolleeDeviceName"));
            last = enrolleeConnect(one);
            if (last.getCode() == OK) {
                connected++;
            }
        }
        return connected > 0 ? ok(obj("connected", connected)) : last;
    }

    /**
     * Binds a provisioned device to the account with the token provisioning gave it; a device that is
     * already bound (a sub-device that joined a bound gateway) answers with its iotId as well. The data is the iotId.
     */
    private IoTResponse bindByToken(Map<String, Object> p) {
        JSONObject d = deviceByName(str(p, "productKey"), str(p, "deviceName"));
        if (d == null) {
            return fail(NOT_FOUND, "device not found");
        }
        if (!d.optBoolean("owned")) {
            if (!d.optBoolean("provisioned") || !d.optString("token").equals(str(p, "token"))) {
                return fail(BAD_REQUEST, "token invalid");
            }
            put(d, "owned", true);
            touch(d);
        }
        return ok(d.optString("iotId"));
    }

    // ------------------------------------------------------------------ helpers

    private static void touch(JSONObject d) {
        put(d, "gmtModified", System.currentTimeMillis());
    }

    static IoTResponse ok(Object data) {
        return new IoTResponse(OK, "success", data);
    }

    static IoTResponse fail(int code, String msg) {
        return new IoTResponse(code, msg, null);
    }

    private static String str(Map<String, Object> p, String k) {
        Object v = p.get(k);
        return v == null ? null : String.valueOf(v);
    }

    private static int num(Map<String, Object> p, String k, int def) {
        Object v = p.get(k);
        if (v instanceof Number) {
            return ((Number) v).intValue();
        }
        try {
            return v == null ? def : Integer.parseInt(String.valueOf(v));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public static JSONObject obj(Object... kv) {
        JSONObject o = new JSONObject();
        for (int i = 0; i + 1 < kv.length; i += 2) {
            put(o, String.valueOf(kv[i]), kv[i + 1]);
        }
        return o;
    }

    public static void put(JSONObject o, String k, Object v) {
        try {
            o.put(k, v == null ? JSONObject.NULL : v);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
