/*
 * Wraps one inflated app row binding and gives it an App plus the shared view model, so the row
 * layout's binding expressions can read both.
 */
package dev.renlalin.androidtvremote.ui.apps

import app.ui.actions.SharedViewModel
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding.AppItemBinding
import dev.renlalin.database_lib.apps.model.App

class AppViewHolder(
    private var binding: AppItemBinding,
    private val viewModel: SharedViewModel
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(app: App) {
        binding.app = app
        binding.viewModel = viewModel
        // Applies the bindings now instead of on the next frame, so a recycled row never briefly
        // shows the previous app.
        binding.executePendingBindings()
    }

    companion object {
        fun create(parent: ViewGroup, viewModel: SharedViewModel): AppViewHolder {
            // The parent is passed for layout params only; RecyclerView attaches the row itself.
            val binding = AppItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
            return AppViewHolder(binding, viewModel)
        }
    }
}
