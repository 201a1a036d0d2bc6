package converters

import androidx.room.TypeConverter

/**
 * Stores App.voiceReco as one comma-separated text, so a LIKE '%word%' query finds any of its phrases.
 */
class AppTypeConverters {
    @TypeConverter
    fun fromVoiceReco(phrases: List<String>?): String? = phrases?.joinToString(",")

    @TypeConverter
    fun toVoiceReco(value: String?): List<String>? = value?.split(",")
}
