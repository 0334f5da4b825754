// Stand-in for the Tencent face-verify SDK's verification result: a plain stand-in, not the vendor's code.
package com.tencent.cloud.huiyansdkface.facelight.api.result;

public class WbFaceVerifyResult {
    private final boolean success;
    private final WbFaceError error;

    public WbFaceVerifyResult(boolean success, WbFaceError error) {
        this.success = success;
        this.error = error;
    }

    public boolean isSuccess() { return success; }

    public WbFaceError getError() { return error; }
}
