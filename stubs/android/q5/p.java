// Stand-in for Google Mobile Ads (not served): the client factory holder read by the app-open load.
package q5;

public final class p {
    public static final p f = new p();
    public final Object b = new Object();
}
