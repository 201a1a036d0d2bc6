package com.huawei.hms.push

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * Stand-in for HMS Push Kit's messaging service: the push service calls onMessageReceived for
 * each message and onNewToken for a new push token. Here nothing delivers pushes; a run or test
 * calls onMessageReceived itself.
 */
open class HmsMessageService : Service() {
    open fun onMessageReceived(message: RemoteMessage) {}

    open fun onNewToken(token: String) {}

    override fun onBind(intent: Intent?): IBinder? = null
}
