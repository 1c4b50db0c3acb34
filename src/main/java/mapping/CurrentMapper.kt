package mapping

import com.zenvodor.weatherforecastv2.data.Current
import measurement.OmidHelper

object CurrentMapper {
    fun createCurrentRecord(current: Current, key: String) = OmidHelper.createCurrentRecord(current, key)
}
