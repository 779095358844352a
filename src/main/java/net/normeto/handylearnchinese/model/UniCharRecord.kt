package net.normeto.handylearnchinese.model

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "uni_char_table")
data class UniCharRecord(
        @PrimaryKey(autoGenerate = true)
        var id: Long = 0,
        val unicode: String, // the unicode representation of a character
        @ColumnInfo(name = "last_update_time")
        var lastUpdateTime: Long = System.currentTimeMillis() // unit: milli-secs since the Unix epoch
)
