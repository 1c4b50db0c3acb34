// Stand-in for Google Mobile Ads (not served): the ad-request parcel.
package q5;

import android.content.Context;

public final class b4_2 {
    public static b4_2 a(Context context, j5.e.a_2 request) {
        return new b4_2();
    }
}
