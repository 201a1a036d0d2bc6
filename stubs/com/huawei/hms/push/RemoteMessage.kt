package com.huawei.hms.push

/**
 * Stand-in for HMS Push Kit's message: its sender, its notification part (null for a data-only
 * message) and its data.
 */
class RemoteMessage(val from: String?, val notification: Notification?, val dataOfMap: Map<String, String>) {
    class Notification(val title: String?, val body: String?)
}
