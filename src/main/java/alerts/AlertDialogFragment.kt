/*
 * Shows a one-button alert dialog whose title and message are read from the fragment's arguments
 * when the dialog is created.
 */
package alerts

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import dev.renlalin.androidtvremote.R

/**
 * The alert destination: a dialog with the "title" and "message" arguments.
 */
class AlertDialogFragment : DialogFragment() {
    /**
     * A missing argument or key leaves the title or message null, and the close button's null
     * listener means pressing it only dismisses the dialog.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setTitle(arguments?.getString("title"))
            .setMessage(arguments?.getString("message"))
            .setPositiveButton(R.string.close, null)
            .create()
}
