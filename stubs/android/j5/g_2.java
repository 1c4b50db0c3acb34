// Stand-in for Google Mobile Ads (not served): the banner ad view; it shows nothing.
package j5;

import android.content.Context;
import android.view.View;

public class g_2 extends View {
    public g_2(Context context) {
        super(context);
    }
}
