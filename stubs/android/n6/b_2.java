// Stand-in for Firebase (not served): a listener told when an active config value is read.
package n6;

public interface b_2 {
    void a(String key, y9.f_2 configs);
}
