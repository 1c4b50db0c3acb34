/*
 * Holds wind speed, direction and degrees for one time, with value equality over all four
 * properties.
 */
package app.weather

class WindItem(val epochDateTime: Long = 0,
               val windSpeed: Double = 0.0,
               val windDirection: String = "",
               val windDegrees: Int = 0) {

	// The name the weather page reads the speed under.
	val speed get() = windSpeed

	/**
	 * windSpeed uses compareTo, so NaN equals NaN and 0.0 differs from -0.0, matching the hashCode
	 * below.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is WindItem) return false

		if (epochDateTime != other.epochDateTime) return false
		if (windSpeed.compareTo(other.windSpeed) != 0) return false
		if (windDirection != other.windDirection) return false
		if (windDegrees != other.windDegrees) return false

		return true
	}

	override fun hashCode(): Int {
		var result = epochDateTime.hashCode()
		result = 31 * result + windSpeed.hashCode()
		result = 31 * result + windDirection.hashCode()
		result = 31 * result + windDegrees
		return result
	}

	override fun toString(): String = "WindItem(epochDateTime=$epochDateTime, windSpeed=$windSpeed, windDirection=$windDirection, windDegrees=$windDegrees)"
}
