package snackbar

/**
 * A message for the activity's snackbar: an error (optionally with an action) or an information.
 */
sealed class SnackbarEvent(val text: String) {
    class ErrorSnackbar(text: String, val action: SnackbarAction? = null) : SnackbarEvent(text)
    class InfoSnackbar(text: String) : SnackbarEvent(text)
}
