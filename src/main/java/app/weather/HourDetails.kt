/*
 * A value type for one labelled detail row, holding an image id, an optional title and value text,
 * with equality over all three.
 */
package app.weather

class HourDetails(val image: Int, val title: String?, val value: String) {

	override fun equals(other: Any?): Boolean {
		if (this === other) { return true }
		if (other !is HourDetails) { return false }

		if (image != other.image) { return false }
		if (title != other.title) { return false }
		return value == other.value
	}

	override fun hashCode(): Int {
		var result = image.hashCode()
		// A null title hashes to 0.
		result = 31 * result + title.hashCode()
		result = 31 * result + value.hashCode()
		return result
	}

	override fun toString() = "HourDetails(image=$image, title=$title, value=$value)"
}
