// Stand-in for Firebase Remote Config (not served): the value lookup; a (listeners told of active values read),
// b (their executor), c (activated values), d (defaults).
package y9;

import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public final class k_2 {
    public final Set<n6.b_2> a = new HashSet<>();
    public final Executor b = Executors.newSingleThreadExecutor();
    public f_2 c;
    public f_2 d;

    /** The values held in a store, or null when it holds none. */
    public static f_2 b(f_2 store) {
        return store;
    }
}
