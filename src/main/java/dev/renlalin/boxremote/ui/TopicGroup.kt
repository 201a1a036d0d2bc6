package dev.renlalin.boxremote.ui

/**
 * The push topics the app's users are grouped in; non-subscribers get the promotional pushes.
 */
enum class TopicGroup(val topic: String) {
    GROUP_NON_SUBSCRIBERS("non_subscribers"),
    GROUP_TEST_NON_SUBSCRIBERS("test_non_subscribers")
}
