/*
 * Forwards page events to the shared PageTracker instance: dispatchEvent drops calls whose page
 * name is null or empty, and dispatchEventKey passes the class as the default name with a null
 * page name.
 */
package app.session;

import android.content.Context;
import android.content.ContextWrapper;
import android.text.TextUtils;

public class SessionDispatcher {

    public static void dispatchEvent(final Context context, final String defaultPageName,
                                final String pageName) {
        if (TextUtils.isEmpty(pageName)) {
            return;
        }
        PageTracker.Holder.instance.track(context, defaultPageName, pageName);
    }

    public static void dispatchEventKey(Context context, String cls) {
        PageTracker.Holder.instance.track(context, cls, null);
    }

}
