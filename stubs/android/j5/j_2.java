// Stand-in for Google Mobile Ads (not served): the error of an ad load; the stand-in's loads all end in "no fill".
package j5;

public final class j_2 extends a_2 {
    public j_2(int code, String message) {
        super(code, message);
    }

    public static j_2 noFill() {
        return new j_2(3, "No ad loaded: ads are not part of this build");
    }
}
