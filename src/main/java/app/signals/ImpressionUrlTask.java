/*
 * On call(), reads view signals once from the helper and adds them as an "ms" query parameter to
 * each Google URL in the list. Other URLs are logged and passed through unchanged. It throws when
 * no signals are available or when the list is empty.
 */
package app.signals;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import com.google.android.gms.internal.ads.la_2;
import com.google.android.gms.internal.ads.v90;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import wrapper.WrappedObject;
import wrapper.Wrappers;

public final class ImpressionUrlTask implements Callable
{
    public final WrappedObject view;
    public final SignalsService service;
    public final List uris;

    public ImpressionUrlTask(final SignalsService signalsService, final ArrayList list, final WrappedObject view) {
        this.service = signalsService;
        this.uris = list;
        this.view = view;
    }

    @Override
    public final Object call() throws Exception {
        final SignalsService service = this.service;
        final WrappedObject view = this.view;
        final List list = this.uris;
        String signals = "";
        final la_2 signalHelper = service.signalsHelper.b;
        // Without a helper the signals stay empty, and the check below throws.
        if (signalHelper != null) {
            signals = signalHelper.f(service.context, (View) Wrappers.unwrap(view), null);
        }
        if (TextUtils.isEmpty(signals)) {
            throw new Exception("Failed to get view signals.");
        }
        final ArrayList list2 = new ArrayList<>();
        for (final Uri uri : (List<Uri>) list) {
            // SignalsService decides whether a URI counts as Google, using its allowed domains and
            // paths.
            if (SignalsService.isGoogleUrl(uri, service.allowedDomains, service.allowedPaths)) {
                list2.add(SignalsService.addQueryParameter(uri, "ms", signals));
            }
            else {
                v90.g("Not a Google URL: ".concat(String.valueOf(uri)));
                list2.add(uri);
            }
        }
        // Every input URI is added either way, so this throws only for an empty input list.
        if (list2.isEmpty()) {
            throw new Exception("Empty impression URLs result.");
        }
        return list2;
    }
}
