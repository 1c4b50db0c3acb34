// Stand-in for Google Mobile Ads (not served): the flag registry; every flag reads as its default.
package q5;

public final class r {
    public static final r d = new r();
    public final Flags c = new Flags();

    public static final class Flags {
        public Object a(Object flag) {
            return flag;
        }
    }
}
