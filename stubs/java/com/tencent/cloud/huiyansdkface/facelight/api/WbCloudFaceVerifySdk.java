// Stand-in for the Tencent face-verify SDK's entry point: a plain stand-in, not the vendor's code. The real SDK signs in
// to a licence service before it verifies a face; this stand-in's licence check always refuses, so its login always fails.
package com.tencent.cloud.huiyansdkface.facelight.api;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyLoginListener;
import com.tencent.cloud.huiyansdkface.facelight.api.listeners.WbCloudFaceVerifyResultListener;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceError;
import com.tencent.cloud.huiyansdkface.facelight.api.result.WbFaceVerifyResult;
import com.tencent.cloud.huiyansdkface.facelight.process.FaceVerifyStatus;
import java.io.Serializable;

public class WbCloudFaceVerifySdk {
    private static final WbCloudFaceVerifySdk INSTANCE = new WbCloudFaceVerifySdk();
    private boolean loggedIn;

    public static WbCloudFaceVerifySdk getInstance() {
        return INSTANCE;
    }

    /** Logs in with the licence in the bundle's "inputData"; the answer comes later on the main thread, as a network login's would. */
    public void initSdk(Context context, Bundle data, WbCloudFaceVerifyLoginListener listener) {
        InputData input = data == null ? null : (InputData) data.getSerializable("inputData");
        new Handler(Looper.getMainLooper()).post(() -> {
            loggedIn = input != null && licenceAccepted(input.licence);
            if (loggedIn) {
                listener.onLoginSuccess();
            } else {
                listener.onLoginFailed(new WbFaceError("login", "licence_refused", "licence refused",
                        input == null ? "no inputData given" : "the licence of app " + input.appId + " was refused"));
            }
        });
    }

    /** The licence service of this stand-in refuses every licence. */
    private static boolean licenceAccepted(String licence) {
        return false;
    }

    public void startWbFaceVerifySdk(Context context, WbCloudFaceVerifyResultListener listener) {
        // Posts a failed result without opening any verification screen, unlike the SDK, which
        // starts its face-capture activity.
        new Handler(Looper.getMainLooper()).post(() -> listener.onFinish(new WbFaceVerifyResult(false,
                loggedIn ? null : new WbFaceError("verify", "not_logged_in", "not logged in", "initSdk has not succeeded"))));
    }

    public void release() {
        loggedIn = false;
    }

    /** The verification's arguments, handed over in the initSdk bundle. */
    public static class InputData implements Serializable {
        public final String faceId, orderNo, appId, apiVersion, nonce, userId, sign, licence;
        public final FaceVerifyStatus.Mode mode;

        public InputData(String faceId, String orderNo, String appId, String apiVersion, String nonce, String userId,
                String sign, FaceVerifyStatus.Mode mode, String licence) {
            this.faceId = faceId;
            this.orderNo = orderNo;
            this.appId = appId;
            this.apiVersion = apiVersion;
            this.nonce = nonce;
            this.userId = userId;
            this.sign = sign;
            this.mode = mode;
            this.licence = licence;
        }
    }
}
