package app.bundle

import android.os.Bundle
import android.util.Size
import android.util.SizeF

/** Sizes expect (unfortunately) nullable sizes. */
fun putSize(bundle: Bundle, key: String, size: Size?) = bundle.putSize(key, size)

/** Sizes expect (unfortunately) nullable sizes. */
fun putSizeF(bundle: Bundle, key: String, size: SizeF?) = bundle.putSizeF(key, size)
