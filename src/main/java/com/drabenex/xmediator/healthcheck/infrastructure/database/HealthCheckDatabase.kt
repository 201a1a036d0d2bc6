/*
 * Declares a Room database holding one entity table at schema version 1 without schema export,
 * exposing its DAO and a nullable shared instance slot.
 */
package com.drabenex.xmediator.healthcheck.infrastructure.database

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(entities = [HealthCheckEntity::class], exportSchema = false, version = 1)
internal abstract class HealthCheckDatabase : RoomDatabase() {
    abstract fun healthCheckDao(): HealthCheckDao

    companion object {
        var instance: HealthCheckDatabase? = null
    }
}
