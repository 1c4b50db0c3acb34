package app.weather

/**
 * key is fixed, while the other fields can be updated in place.
 */
data class CityOther(
    val key: String = "",
    var headlineText: String = "",
    var overallIndex: Double = 0.0,
    var overallPlumeLabsIndex: Double = 0.0,
    var category: String = "",
    var categoryColor: String = "#FFFFFF",
    var hazardStatement: String = "",
)
