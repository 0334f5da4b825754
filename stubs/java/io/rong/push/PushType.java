// Stand-in for the Rong push SDK's PushType: a small working replacement of the client side, not the vendor's code.
// RONG is the SDK's own channel; the others are the vendor channels whose plugins RongPushPlugin looks for.
package io.rong.push;

public enum PushType {
    RONG, XIAOMI, HUAWEI, OPPO, VIVO, MEIZU, FCM, HONOR
}
