// Stand-in for the game's native engine (C++ side, not in the tree): it records each call the
// Java layer makes to it, with its arguments in order, so the start and the tests can show what
// the engine was told.
package org.norvanex.host;

import java.util.ArrayList;
import java.util.List;

public class NativeEngine {

    public static final List<String> calls = new ArrayList<>();

    private NativeEngine() {
    }

    static void record(String method, Object... args) {
        StringBuilder call = new StringBuilder(method).append('(');
        for (int i = 0; i < args.length; i++) {
            call.append(i == 0 ? "" : ", ").append(args[i]);
        }
        calls.add(call.append(')').toString());
    }
}
