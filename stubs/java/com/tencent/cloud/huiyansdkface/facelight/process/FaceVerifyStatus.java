// Stand-in for the Tencent face-verify SDK's verification modes: a plain stand-in, not the vendor's code.
package com.tencent.cloud.huiyansdkface.facelight.process;

public class FaceVerifyStatus {
    public enum Mode { GRADE }
}
