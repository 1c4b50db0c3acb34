// Stand-in for Google Mobile Ads (not served): the video options (q_2) and their builder (q_2.a_2; a: start muted).
package j5;

public final class q_2 {
    public final boolean a;

    public q_2(a_2 builder) {
        a = builder.a;
    }

    public static final class a_2 {
        public boolean a;
    }
}
