package io.agora.rte.extension.bytedance.aar;

public final class R {
    private R() {}
}
