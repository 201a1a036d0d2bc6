package remote

/**
 * A session with the selected TV, as the box manager hands it out (its connection, legacy or v2).
 */
interface RemoteControlSession
