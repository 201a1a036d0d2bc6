package input

import android.view.KeyEvent
import android.view.View

/**
 * Takes the key events of the keyboard overlay and sends each to the TV as (key code, action).
 */
class InputInterceptor(private val keyEventSender: (Int, Int) -> Unit) : View.OnKeyListener {
    override fun onKey(view: View?, keyCode: Int, event: KeyEvent): Boolean {
        keyEventSender(keyCode, event.action)
        return true
    }
}
