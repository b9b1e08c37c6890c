// Stand-in for the OpenAccount server's record of auth codes: the engineering-backend stand-in
// registers each code it issues (getAuthorizationCode) for the signed-in user; a code signs in once.
package com.alibaba.sdk.android.openaccount;

import java.util.HashMap;
import java.util.Map;

public class AuthCodeRegistry {
    private static final Map<String, String> CODES = new HashMap<>();

    /** Records that authCode was issued to the user userId (who becomes the IoT session's openId). */
    public static synchronized void register(String authCode, String userId) {
        CODES.put(authCode, userId);
    }

    /** The user the code was issued to, or null; the code is spent. */
    static synchronized String redeem(String authCode) {
        return authCode == null ? null : CODES.remove(authCode);
    }
}
