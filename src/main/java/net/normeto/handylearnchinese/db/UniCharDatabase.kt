/*
 * Defines the Room database over the character record table and hands out one shared instance,
 * built on first request from the application context.
 */
package net.normeto.handylearnchinese.db

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

import net.normeto.handylearnchinese.model.UniCharRecord

@Database(entities = [UniCharRecord::class], version = 1, exportSchema = false)
abstract class UniCharDatabase : RoomDatabase() {
    abstract val uniCharDatabaseDao: UniCharDatabaseDao

    companion object {
        @Volatile
        private var INSTANCE: UniCharDatabase? = null

        fun getInstance(context: Context): UniCharDatabase {
            // Locking the companion stops two threads from both seeing null and each building a
            // database, and @Volatile makes the stored instance visible across threads.
            synchronized(this) {
                var instance = INSTANCE
                if (instance == null) {
                    // Destructive migration drops and recreates tables when the schema version
                    // changes, so stored records are lost rather than migrated.
                    instance = Room.databaseBuilder(
                            context.applicationContext,
                            UniCharDatabase::class.java,
                            "uni_char_database")
                            .fallbackToDestructiveMigration()
                            .build()
                    INSTANCE = instance
                }
                return instance
            }
        }
    }
}
