// Stand-in for Google Mobile Ads (not served): the start-up status listener handed to the settings manager.
package q5;

public final class r2_2 {
    public final s2_2 a;

    public r2_2(s2_2 manager) {
        a = manager;
    }
}
