/*
 * View holder that keeps a view binding and uses its root as the item view; the secondary
 * constructor inflates against the parent without attaching, as RecyclerView expects.
 */
package uibase

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

class BindingViewHolder<VB : ViewBinding>(val binding: VB) : RecyclerView.ViewHolder(binding.root) {
    internal constructor(parent: ViewGroup, inflate: (LayoutInflater, ViewGroup, Boolean) -> VB) : this(
        inflate(LayoutInflater.from(parent.context), parent, false)
    )
}
