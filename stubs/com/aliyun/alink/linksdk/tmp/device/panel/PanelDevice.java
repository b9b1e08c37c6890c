// Stand-in for the vendor IoT SDK's device panel: reads and writes one device's state in the
// in-memory cloud (IoTCloud), calls its services and pushes its events. Results are compact JSON
// strings ({"code":200,"data":...}) delivered on the main looper.
package com.aliyun.alink.linksdk.tmp.device.panel;

import android.content.Context;

import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelCallback;
import com.aliyun.alink.linksdk.tmp.device.panel.listener.IPanelEventCallback;
import com.aliyun.iot.aep.sdk.apiclient.IoTCloud;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class PanelDevice {
    /** Event subscriptions of every live panel, by panel. */
    private static final Map<PanelDevice, IPanelEventCallback> SUBSCRIBED = new WeakHashMap<>();
    /** What runService returns for a service the device ran and failed. */
    private static final JSONObject FAILED = new JSONObject();

    private final String iotId;

    public PanelDevice(String iotId) {
        this.iotId = iotId;
    }

    public void init(Context context, IPanelCallback callback) {
        JSONObject d = IoTCloud.get().device(iotId);
        if (d == null) {
            reply(callback, false, error(IoTCloud.NOT_FOUND, "device not found"));
        } else {
            reply(callback, true, IoTCloud.obj("code", 200, "data", IoTCloud.obj("iotId", iotId)).toString());
        }
    }

    public void getStatus(IPanelCallback callback) {
        JSONObject d = IoTCloud.get().device(iotId);
        if (d == null) {
            reply(callback, false, error(IoTCloud.NOT_FOUND, "device not found"));
            return;
        }
        reply(callback, true, IoTCloud.obj("code", 200, "data",
            IoTCloud.obj("status", d.optInt("status"), "time", d.optLong("gmtModified"))).toString());
    }

    public void getProperties(IPanelCallback callback) {
        JSONObject d = IoTCloud.get().device(iotId);
        if (d == null) {
            reply(callback, false, error(IoTCloud.NOT_FOUND, "device not found"));
            return;
        }
        JSONObject data = new JSONObject();
        synchronized (IoTCloud.get()) {
            JSONObject props = d.optJSONObject("properties");
            for (Iterator<String> it = props.keys(); it.hasNext(); ) {
                String k = it.next();
                IoTCloud.put(data, k, IoTCloud.obj("value", props.opt(k), "time", d.optLong("gmtModified")));
            }
        }
        reply(callback, true, IoTCloud.obj("code", 200, "data", data).toString());
    }

    /** json: {"iotId":..,"items":{"Identifier":value}}. Writes the items and pushes a property event. */
    public void setProperties(String json, IPanelCallback callback) {
        JSONObject d = IoTCloud.get().device(iotId);
        JSONObject items;
        try {
            items = new JSONObject(json).getJSONObject("items");
        } catch (JSONException | NullPointerException e) {
            reply(callback, false, error(IoTCloud.BAD_REQUEST, "request is invalid"));
            return;
        }
        if (d == null) {
            reply(callback, false, error(IoTCloud.NOT_FOUND, "device not found"));
            return;
        }
        if (d.optInt("status") != 1) {
            reply(callback, false, error(IoTCloud.DEVICE_OFFLINE, "device offline"));
            return;
        }
        // The items go straight into the in-memory cloud, and the property event below is raised
        // here; the SDK's PanelDevice only sends the items on, and the device itself reports the
        // change.
        JSONObject pushed = IoTCloud.get().writeProperties(d, items);
        reply(callback, true, IoTCloud.obj("code", 200, "data", new JSONObject()).toString());
        pushProperties(iotId, pushed);
    }

    /**
     * json: {"iotId":..,"identifier":..,"args":{..}}. The device runs the service: timers, key bindings
     * and dual control are kept in its properties (TimerList, SingleBindList, DualControl<ep>); a gateway
     * runs its scene (CallScence); the others set the properties they name.
     */
    public void invokeService(String json, IPanelCallback callback) {
        JSONObject req;
        try {
            req = new JSONObject(json);
        } catch (JSONException e) {
            reply(callback, false, error(IoTCloud.BAD_REQUEST, "request is invalid"));
            return;
        }
        JSONObject d = IoTCloud.get().device(iotId);
        if (d == null) {
            reply(callback, false, error(IoTCloud.NOT_FOUND, "device not found"));
            return;
        }
        if (d.optInt("status") != 1) {
            reply(callback, false, error(IoTCloud.DEVICE_OFFLINE, "device offline"));
            return;
        }
        String identifier = req.optString("identifier");
        JSONObject args = req.optJSONObject("args") != null ? req.optJSONObject("args") : new JSONObject();
        JSONObject changes;
        synchronized (IoTCloud.get()) {
            // The stub acts as the device and works out the service's effect on the stored
            // properties itself; the SDK's PanelDevice only forwards the call, and the device runs
            // the service.
            changes = runService(d, identifier, args);
        }
        if (changes == null) {
            reply(callback, false, error(IoTCloud.BAD_REQUEST, "service not supported: " + identifier));
            return;
        }
        if (changes == FAILED) {
            reply(callback, true, IoTCloud.obj("code", 200, "data", IoTCloud.obj("result", 1)).toString());
            return;
        }
        JSONObject pushed = changes.length() > 0 ? IoTCloud.get().writeProperties(d, changes) : null;
        reply(callback, true, IoTCloud.obj("code", 200, "data", IoTCloud.obj("result", 0)).toString());
        if (pushed != null) {
            pushProperties(iotId, pushed);
        }
    }

    /**
     * Returns the properties the service changes, null for an unknown service, or FAILED when the device
     * ran it and reports a failure (result 1): no timer of that ID, no scene of that number.
     */
    private static JSONObject runService(JSONObject d, String identifier, JSONObject args) {
        JSONObject props = d.optJSONObject("properties");
        switch (identifier) {
            case "AddTimer": {
                // The device numbers a new timer one past its highest ID and starts it enabled.
                JSONArray timers = copy(props.optJSONArray("TimerList"));
                int id = 0;
                for (int i = 0; i < timers.length(); i++) {
                    JSONObject t = timers.optJSONObject(i);
                    id = Math.max(id, t == null ? 0 : t.optInt("ID"));
                }
                JSONObject timer = copy(args);
                IoTCloud.put(timer, "ID", id + 1);
                if (!timer.has("Enable")) {
                    IoTCloud.put(timer, "Enable", 1);
                }
                timers.put(timer);
                return IoTCloud.obj("TimerList", timers);
            }
            case "DelTimer": {
                JSONArray timers = copy(props.optJSONArray("TimerList"));
                JSONArray kept = withoutId(timers, args.opt("ID"));
                return kept.length() == timers.length() ? FAILED : IoTCloud.obj("TimerList", kept);
            }
            case "EnableTimer": {
                JSONArray timers = copy(props.optJSONArray("TimerList"));
                boolean found = false;
                for (int i = 0; i < timers.length(); i++) {
                    JSONObject t = timers.optJSONObject(i);
                    if (t != null && String.valueOf(t.opt("ID")).equals(String.valueOf(args.opt("ID")))) {
                        IoTCloud.put(t, "Enable", args.has("Enable") ? args.opt("Enable") : args.opt("enable"));
                        found = true;
                    }
                }
                return found ? IoTCloud.obj("TimerList", timers) : FAILED;
            }
            case "SingleBind":
                return IoTCloud.obj("SingleBindList", withKey(d, args.optInt("KeyID"),
                    IoTCloud.obj("DestMac", args.optString("DestMac"), "PropertyName", args.optString("PropertyName"), "Value", args.optInt("Value"))));
            case "KeyUnbind":
                return IoTCloud.obj("SingleBindList", withKey(d, args.optInt("KeyValue"),
                    IoTCloud.obj("DestMac", "", "PropertyName", "", "Value", 0)));
            case "DualControlService":
                return IoTCloud.obj("DualControl" + args.optString("LocalEp", ""), args);
            case "FactoryReset":
                return IoTCloud.obj("TimerList", new JSONArray(), "SingleBindList", padded(new JSONArray(), keyCount(d)));
            case "OnOffSet":
                return IoTCloud.obj(args.has("epid") ? "PowerSwitch_" + args.opt("epid") : "PowerSwitch", args.opt("OnOff"));
            case "SetMode":
                return IoTCloud.obj("WorkMode", args.opt("Mode"));
            case "SetTemperature":
                return IoTCloud.obj("TargetTemperature", args.opt("Temperature"));
            case "SetFanSpeed":
                return IoTCloud.obj("WindSpeed", args.opt("FanSpeed"));
            case "SetFanDirection":
                return IoTCloud.obj("FanDirection", args.opt("FanDirection"));
            case "CallScence":
                return runScene(d, args.optInt("scenceid")) ? new JSONObject() : FAILED;
            default:
                return null;
        }
    }

    /** Subscribes evCallback to this device's property and status events. */
    public void subAllEvents(IPanelEventCallback evCallback, IPanelCallback callback) {
        synchronized (SUBSCRIBED) {
            SUBSCRIBED.put(this, evCallback);
        }
        reply(callback, IoTCloud.get().device(iotId) != null,
            IoTCloud.obj("code", 200, "data", IoTCloud.obj("iotId", iotId)).toString());
    }

    public void uninit() {
        synchronized (SUBSCRIBED) {
            SUBSCRIBED.remove(this);
        }
    }

    /** The SDK start drops the subscriptions of an earlier start. */
    public static void reset() {
        synchronized (SUBSCRIBED) {
            SUBSCRIBED.clear();
        }
    }

    /** Pushes the properties a write changed on device iotId (/thing/properties). */
    private static void pushProperties(String iotId, JSONObject items) {
        notifyAll(iotId, "/thing/properties", IoTCloud.obj("iotId", iotId, "items", items).toString());
    }

    /** Pushes an event of device iotId to every panel subscribed to it. */
    public static void notifyAll(final String iotId, final String topic, final String payload) {
        final List<IPanelEventCallback> targets = new ArrayList<>();
        synchronized (SUBSCRIBED) {
            for (Map.Entry<PanelDevice, IPanelEventCallback> e : SUBSCRIBED.entrySet()) {
                if (e.getKey().iotId.equals(iotId) && e.getValue() != null) {
                    targets.add(e.getValue());
                }
            }
        }
        IoTCloud.post(new Runnable() {
            @Override
            public void run() {
                for (IPanelEventCallback cb : targets) {
                    cb.onNotify(iotId, topic, payload);
                }
            }
        });
    }

    private static JSONObject copy(JSONObject o) {
        try {
            return new JSONObject(o.toString());
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    private static JSONArray copy(JSONArray a) {
        try {
            return a == null ? new JSONArray() : new JSONArray(a.toString());
        } catch (JSONException e) {
            return new JSONArray();
        }
    }

    /**
     * The gateway runs scene number (its scenes counted in the seed's order, as the backend numbers them): each
     * action sets a property of an online device, which pushes the change. False when it has no such scene.
     */
    private static boolean runScene(JSONObject gateway, int number) {
        JSONArray actions = IoTCloud.get().sceneActions(gateway.optString("iotId"), number);
        for (int i = 0; actions != null && i < actions.length(); i++) {
            JSONObject a = actions.optJSONObject(i);
            JSONObject target = IoTCloud.get().device(a.optString("iotId"));
            if (target != null && target.optInt("status") == 1) {
                JSONObject pushed = IoTCloud.get().writeProperties(target, IoTCloud.obj(a.optString("propertyName"), a.opt("propertyValue")));
                pushProperties(target.optString("iotId"), pushed);
            }
        }
        return actions != null;
    }

    /** The number of keys of a scene panel: the size its thing model gives SingleBindList (0 when it gives none). */
    private static int keyCount(JSONObject d) {
        JSONObject model = IoTCloud.get().thingModel(d.optString("productKey"));
        JSONArray props = model == null ? null : model.optJSONArray("properties");
        for (int i = 0; props != null && i < props.length(); i++) {
            JSONObject p = props.optJSONObject(i);
            if ("SingleBindList".equals(p.optString("identifier"))) {
                JSONObject specs = p.optJSONObject("dataType") == null ? null : p.optJSONObject("dataType").optJSONObject("specs");
                return specs == null ? 0 : specs.optInt("size");
            }
        }
        return 0;
    }

    private static JSONArray padded(JSONArray binds, int size) {
        while (binds.length() < size) {
            binds.put(IoTCloud.obj("DestMac", "", "PropertyName", "", "Value", 0));
        }
        return binds;
    }

    /** SingleBindList holds one entry per key, in key order: sets the entry of key (a scene panel's key index). */
    private static JSONArray withKey(JSONObject d, int key, JSONObject entry) {
        JSONArray binds = padded(copy(d.optJSONObject("properties").optJSONArray("SingleBindList")), Math.max(key + 1, keyCount(d)));
        try {
            binds.put(key, entry);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return binds;
    }

    private static JSONArray withoutId(JSONArray list, Object id) {
        return withoutKey(list, "ID", id);
    }

    private static JSONArray withoutKey(JSONArray list, String key, Object v) {
        JSONArray out = new JSONArray();
        for (int i = 0; i < list.length(); i++) {
            JSONObject o = list.optJSONObject(i);
            if (o == null || v == null || !String.valueOf(o.opt(key)).equals(String.valueOf(v))) {
                out.put(list.opt(i));
            }
        }
        return out;
    }

    private static String error(int code, String msg) {
        return IoTCloud.obj("code", code, "message", msg, "localizedMsg", msg).toString();
    }

    private static void reply(final IPanelCallback callback, final boolean ok, final String json) {
        if (callback == null) {
            return;
        }
        IoTCloud.post(new Runnable() {
            @Override
            public void run() {
                callback.onComplete(ok, json);
            }
        });
    }
}
