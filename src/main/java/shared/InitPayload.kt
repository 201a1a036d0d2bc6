package shared

/**
 * What a network's initialize yields on success (InitializableNetwork.initialize).
 */
typealias InitPayload = Unit
