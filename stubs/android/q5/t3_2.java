// Stand-in for Google Mobile Ads (not served): the wrapper that hands load results to an ad listener (a).
package q5;

public final class t3_2 {
    public final j5.c_2 a;

    public t3_2(j5.c_2 listener) {
        a = listener;
    }
}
