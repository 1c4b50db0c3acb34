// Stand-in for the analytics service's page/event tracker (the service itself is not part of
// this build): it writes each tracked event to the log and sends nothing.
package app.session;

import android.content.Context;
import android.util.Log;

public class PageTracker {

    public static class Holder {
        public static final PageTracker instance = new PageTracker();
    }

    public void track(Context context, String name, String value) {
        Log.d("PageTracker", value == null ? name : name + "=" + value);
    }
}
