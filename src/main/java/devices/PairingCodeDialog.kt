package devices

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import app.databinding.FormBindingBase
import app.ui.actions.SharedViewModel
import dev.renlalin.androidtvremote.R

/**
 * Asks for the code the TV shows while pairing and sends it.
 */
class PairingCodeDialog : DialogFragment() {
    private val viewModel: SharedViewModel by activityViewModels()

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val form = FormBindingBase.inflate(LayoutInflater.from(requireContext()))
        form.formInfoText.setText(R.string.pairing_code_info)
        form.buttonLeft.setOnClickListener {
            viewModel.cancelPairing()
            dismiss()
        }
        // Dismissed first: a TV that asks for the code again at once finds no dialog in the way.
        form.buttonRight.setOnClickListener {
            dismiss()
            viewModel.sendPairingCode(form.formPinEdit.text.toString().trim())
        }
        return AlertDialog.Builder(requireContext()).setView(form.root).create()
    }
}
