// Stand-in for Firebase Remote Config (not served): tells one listener that an active value was read.
package y9;

public final class j_2 implements Runnable {
    private final n6.b_2 listener;
    private final String key;
    private final f_2 configs;

    public j_2(n6.b_2 listener, String key, f_2 configs, int kind) {
        this.listener = listener;
        this.key = key;
        this.configs = configs;
    }

    @Override
    public void run() {
        listener.a(key, configs);
    }
}
