/*
 * A pass-through Glide listener that only adds a log line on failure.
 */
package image

import android.graphics.drawable.Drawable
import android.util.Log
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

/**
 * Logs a failed image load and lets Glide go on as usual (returns false both ways). tag is the
 * optional request tag the caller passes (null for none).
 */
class ImageLoadListener(private val tag: Any?) : RequestListener<Drawable> {
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>, isFirstResource: Boolean): Boolean {
        // A null tag prints as nothing, and the GlideException, possibly null, goes to the log as
        // the throwable.
        Log.w("ImageLoad", "load failed: $model ${tag ?: ""}", e)
        // Returning false leaves the failure to Glide, which then shows the request's error or
        // fallback drawable on the target.
        return false
    }

    /**
     * False lets Glide put the loaded drawable on the target itself.
     */
    override fun onResourceReady(
        resource: Drawable, model: Any, target: Target<Drawable>?, dataSource: DataSource, isFirstResource: Boolean
    ): Boolean = false
}
