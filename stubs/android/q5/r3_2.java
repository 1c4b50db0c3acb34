// Stand-in for Google Mobile Ads (not served): the video options parcel.
package q5;

public final class r3_2 {
    public r3_2(j5.q_2 options) {
    }
}
