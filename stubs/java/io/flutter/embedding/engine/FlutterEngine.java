// Stand-in for the Flutter embedding's FlutterEngine: a plain stand-in of the Flutter host, not Flutter's code. It
// runs no Dart; it only holds the DartExecutor through which the channels talk.
package io.flutter.embedding.engine;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterEngine {
    private final DartExecutor dartExecutor = new DartExecutor();

    /**
     * Context unused; Flutter's constructor starts its native runtime.
     */
    public FlutterEngine(Context context) {
    }

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
