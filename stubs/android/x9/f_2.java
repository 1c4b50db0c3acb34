// Stand-in for Firebase Remote Config (not served): the part of the client the app's listener reads, its value
// lookup (h).
package x9;

public class f_2 {
    public final y9.k_2 h = new y9.k_2();
}
