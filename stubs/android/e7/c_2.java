// Stand-in for Google Play services' OnCompleteListener (not served), under the obfuscated name the
// code calls.
package e7;

public interface c_2 {
    void a(g_2 task);
}
