// Stand-in for Google Mobile Ads (not served): an ad error (code and message).
package j5;

public class a_2 {
    public final int a;
    public final String b;

    public a_2(int code, String message) {
        a = code;
        b = message;
    }
}
