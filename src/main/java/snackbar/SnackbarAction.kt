package snackbar

/**
 * The action button of a snackbar: its label and what a tap runs.
 */
class SnackbarAction(val text: String, val listener: () -> Unit)
