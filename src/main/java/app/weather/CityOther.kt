/*
 * Holds a headline and air quality summary for a city key, with read-only aliases over the stored
 * fields.
 */
package app.weather

data class CityOther(
    val key: String = "",
    var headlineText: String = "",
    var overallIndex: Double = 0.0,
    var overallPlumeLabsIndex: Double = 0.0,
    var category: String = "",
    var categoryColor: String = "#FFFFFF",
    var hazardStatement: String = "",
) {
    // Other names the weather page reads.
    val headline get() = headlineText
    /**
     * Exposes overallPlumeLabsIndex, not overallIndex.
     */
    val airIndex get() = overallPlumeLabsIndex
    val airCategory get() = category
    val description get() = hazardStatement
}
