// Stand-in for Google UMP (com.google.android.ump:user-messaging-platform, not served): a consent form's error.
package com.google.android.ump;

public class FormError {
}
