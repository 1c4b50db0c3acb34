// Stand-in for Google Mobile Ads (not served): the ad-size parcel of an app-open request.
package q5;

public final class c4_2 {
    public static c4_2 B() {
        return new c4_2();
    }
}
