/*
 * Room database over two entity tables that exposes access through one DAO, with a nullable,
 * mutable instance slot in the companion.
 */
package com.drabenex.xmediator.core.infrastructure.room

import androidx.room.Database
import androidx.room.RoomDatabase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers

@Database(
    entities = [DatabaseEntity::class, XMediatorEntity::class],
    version = 5,
    exportSchema = false
)
internal abstract class XMediatorDatabase : RoomDatabase() {

    abstract fun dao(): DatabaseDao

    companion object {
        var instance: XMediatorDatabase? = null

        init {
            CoroutineScope(Dispatchers.IO)
        }
    }
}
