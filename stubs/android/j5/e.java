// Stand-in for Google Mobile Ads (not served): the ad request (e) and its builder (e.a_2).
package j5;

public final class e {
    public final a_2 a;

    public e(a_2 builder) {
        a = builder;
    }

    public static final class a_2 {
    }
}
