package settings

import app.config.Preferences

// MainActivity reads the one "Preferences" store under these names: HAS_VALUES is false once the
// first start is done, OPENINGS_LEFT counts the starts, ASK_RATE says whether to ask for a rating.
val android.content.Context.dataStore get() = Preferences.getDataStore(this)
val HAS_VALUES get() = Preferences.firstOpenApp
val OPENINGS_LEFT get() = Preferences.scoreCount
val ASK_RATE get() = Preferences.showScore
