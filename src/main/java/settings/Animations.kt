package settings

import app.config.ForecastMappings

/** Background animation per weather category (assets v/<name>.pag), in iconCategory order. */
val animationNames = listOf(
    "sunny", "cloudy", "fog", "rain", "thunderstorm", "snow", "ice", "wind", "night", "night_cloudy"
)

/** Index into animationNames for an API weather icon code. */
fun Int.toAnimationIndex(): Int = ForecastMappings.iconCategory(this)
