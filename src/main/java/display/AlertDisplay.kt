package display

import androidx.recyclerview.widget.DiffUtil
import com.zenvodor.weatherforecastv2.data.alert.AlertItem

/** Alert rows of the alert list; its companion is the list's diff callback. */
class AlertDisplay {
    companion object : DiffUtil.ItemCallback<AlertItem>() {
        override fun areItemsTheSame(oldItem: AlertItem, newItem: AlertItem): Boolean = oldItem == newItem

        override fun areContentsTheSame(oldItem: AlertItem, newItem: AlertItem): Boolean = oldItem == newItem
    }
}
