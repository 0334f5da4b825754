// Stand-in for ByteDance AppConvert's device id callback: a plain ad stand-in, not the vendor's code.
package com.bytedance.ads.convert.depend;

public interface CustomAndroidIDCallback {
    String get();
}
