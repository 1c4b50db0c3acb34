// Stand-in for Firebase Remote Config (not served): a value (a) and its source (b: 2 active, 1 default, 0 static).
package y9;

public final class m_2 {
    public final String a;
    public final int b;

    public m_2(int source, String value) {
        a = value;
        b = source;
    }
}
