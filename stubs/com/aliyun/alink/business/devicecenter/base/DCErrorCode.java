// Stand-in for the vendor IoT SDK's device-center error: a kind plus subcode, message and extra.
package com.aliyun.alink.business.devicecenter.base;

public class DCErrorCode {
    public final String code;
    public int subcode;
    public String msg;
    public Object extra;

    private DCErrorCode(String code) {
        this.code = code;
    }

    public static DCErrorCode PARAMS_ERROR() { return new DCErrorCode("PARAMS_ERROR"); }

    public static DCErrorCode UNKNOWN_ERROR() { return new DCErrorCode("UNKNOWN_ERROR"); }

    public static DCErrorCode SERVER_FAIL() { return new DCErrorCode("SERVER_FAIL"); }

    public DCErrorCode setMsg(String msg) { this.msg = msg; return this; }

    public DCErrorCode setSubcode(int subcode) { this.subcode = subcode; return this; }

    public DCErrorCode setExtra(Object extra) { this.extra = extra; return this; }

    @Override
    public String toString() {
        return "DCErrorCode{code=" + code + ", subcode=" + subcode + ", msg=" + msg + ", extra=" + extra + "}";
    }
}
