/*
 * Appends view signals to a click URI on call(): the service's signals helper rewrites the URI
 * using the unwrapped view, and call() returns the result only if it carries an "ms" query
 * parameter, otherwise it throws.
 */
package app.signals;

import android.net.Uri;
import android.view.View;

import com.google.android.gms.internal.ads.v90;
import com.google.android.gms.internal.ads.zzapk;

import java.util.concurrent.Callable;

import wrapper.WrappedObject;
import wrapper.Wrappers;

public final class ClickUrlTask implements Callable
{
    public final WrappedObject view;
    public final SignalsService service;
    public final Uri uri;

    public ClickUrlTask(final SignalsService signalsService, final Uri uri, final WrappedObject view) {
        this.service = signalsService;
        this.uri = uri;
        this.view = view;
    }

    @Override
    public final Object call() throws Exception {
        Uri uri = this.uri;
        final WrappedObject view = this.view;
        final SignalsService service = this.service;
        try {
            uri = service.signalsHelper.a(uri, service.context, (View) Wrappers.unwrap(view), null);
        }
        catch (zzapk ex) {
            v90.h("", ex);
        }
        if (uri.getQueryParameter("ms") != null) {
            return uri;
        }
        throw new Exception("Failed to append spam signals to click url.");
    }
}
