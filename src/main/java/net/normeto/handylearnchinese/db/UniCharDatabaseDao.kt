/*
 * Declares the queries that Room generates for the character record table, plus one default method
 * that swaps the update times of two records.
 */
package net.normeto.handylearnchinese.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import net.normeto.handylearnchinese.model.UniCharRecord

@Dao
interface UniCharDatabaseDao {
    @Insert
    fun insert(uniCharRecord: UniCharRecord): Long

    @Update
    fun update(uniCharRecord: UniCharRecord)

    @Delete
    fun delete(uniCharRecord: UniCharRecord)

    @Query("DELETE FROM uni_char_table WHERE id = (SELECT min(id) FROM uni_char_table)")
    fun removeLastRecord()

    /**
     * The LiveData form re-queries when the table changes. getAll runs synchronously, so under
     * Room's default it must stay off the main thread.
     */
    @Query("SELECT * FROM uni_char_table")
    fun getAllUniCharRecords(): LiveData<List<UniCharRecord>>

    @Query("SELECT * FROM uni_char_table")
    fun getAll(): List<UniCharRecord>

    /**
     * Returns null when the table is empty.
     */
    @Query("SELECT * FROM uni_char_table WHERE id = (SELECT min(id) FROM uni_char_table)")
    fun getLastUniChar(): UniCharRecord?

    // swaps the update times of the two records and stores both
    fun move(uniCharRecordFrom: UniCharRecord, uniCharRecordTo: UniCharRecord) {
        // For example, if from is at 5 and to is at 9, they end at 9 and 5, and both rows are then
        // written back by primary key.
        val tempTime = uniCharRecordFrom.lastUpdateTime
        uniCharRecordFrom.lastUpdateTime = uniCharRecordTo.lastUpdateTime
        uniCharRecordTo.lastUpdateTime = tempTime

        run {
            update(uniCharRecordFrom)
            update(uniCharRecordTo)
        }
    }
}
