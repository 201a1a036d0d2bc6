package app.remote.input

/**
 * The listener a legacy [client.RemoteClient] reports to, on behalf of its [RemoteInputConnection].
 */
class RemoteCallback(val connection: RemoteInputConnection)
