package app.bundle

import android.os.Bundle
import android.os.IBinder

/** BinderBundle expects an (unfortunately) nullable binder. */
fun putBinder(bundle: Bundle, key: String, binder: IBinder?) = bundle.putBinder(key, binder)
