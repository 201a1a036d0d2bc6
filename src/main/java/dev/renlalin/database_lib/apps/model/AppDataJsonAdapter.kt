/*
 * Converts between JSON objects and AppData by hand, in the form Moshi's code generation produces.
 * Reading matches keys against a fixed option list and clears one mask bit for each defaulted
 * property it sees. It then calls the plain constructor if all of them were present, or else calls
 * Kotlin's defaults constructor through reflection so absent fields take their declared defaults.
 * Writing emits all eight keys in a fixed order.
 */
package dev.renlalin.database_lib.apps.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AppDataJsonAdapter(moshi: Moshi) : JsonAdapter<AppData>() {
    /**
     * Positions in this list are the indices selectName returns in fromJson, so reordering it
     * requires renumbering the when branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "icon", "voiceReco", "action", "category", "package", "class", "appLink")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "name")
    private val nullableStringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "iconUrl")
    private val nullableListOfStringAdapter = moshi.adapter<List<String>?>(Types.newParameterizedType(List::class.java, String::class.java), emptySet(), "voiceReco")

    /**
     * Holds the synthetic constructor found on the first partial read and reused afterwards; it is
     * volatile so a value written by one thread is seen by others.
     */
    @Volatile private var constructorRef: Constructor<AppData>? = null

    override fun fromJson(reader: JsonReader): AppData {
        reader.beginObject()
        var name: String? = null
        var iconUrl: String? = null
        var voiceReco: List<String>? = null
        var action: String? = null
        var category: String? = null
        var pkg: String? = null
        var cls: String? = null
        var appLink: String? = null
        // All bits start set, and a set bit tells the defaults constructor to use that parameter's
        // declared default, so only bits of properties actually read are cleared.
        var mask = -1

        while (reader.hasNext()) {
            // A result of -1 means an unknown key; its name and value are skipped, so extra fields
            // in the input are ignored.
            when (reader.selectName(options)) {
                -1 -> { reader.skipName(); reader.skipValue() }
                // An explicit JSON null for name fails here, while a missing name fails later with
                // a missing-property error.
                0 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                1 -> iconUrl = nullableStringAdapter.fromJson(reader)
                // Bit n corresponds to constructor parameter n, so voiceReco, the third parameter
                // (index 2), clears 0x04.
                2 -> { voiceReco = nullableListOfStringAdapter.fromJson(reader); mask = mask and 0x04.inv() }
                3 -> { action = nullableStringAdapter.fromJson(reader); mask = mask and 0x08.inv() }
                4 -> { category = nullableStringAdapter.fromJson(reader); mask = mask and 0x10.inv() }
                5 -> { pkg = nullableStringAdapter.fromJson(reader); mask = mask and 0x20.inv() }
                6 -> { cls = nullableStringAdapter.fromJson(reader); mask = mask and 0x40.inv() }
                7 -> { appLink = nullableStringAdapter.fromJson(reader); mask = mask and 0x80.inv() }
            }
        }
        reader.endObject()

        // Clearing bits 2 to 7 from -1 leaves 0xFFFFFF03, which is -253 as an Int.
        if (mask == -253) { // every defaulted property (bits 2..7) was present
            return AppData(
                name ?: throw Util.missingProperty("name", "name", reader),
                iconUrl,
                voiceReco,
                action,
                category,
                pkg,
                cls,
                appLink
            )
        }

        // Parameter types must match the synthetic constructor Kotlin emits for defaulted
        // parameters: the eight properties, then the Int mask, then the marker.
        val ctor = constructorRef ?: AppData::class.java.getDeclaredConstructor(
            String::class.java,          // name
            String::class.java,          // iconUrl
            List::class.java,            // voiceReco
            String::class.java,          // action
            String::class.java,          // category
            String::class.java,          // pkg
            String::class.java,          // cls
            String::class.java,          // appLink
            Integer.TYPE,                // mask
            Util.DEFAULT_CONSTRUCTOR_MARKER // marker
        ).also { constructorRef = it }

        // For example, input with only name and icon leaves mask at -1, so all six later fields
        // take their null defaults.
        return ctor.newInstance(
            name ?: throw Util.missingProperty("name", "name", reader),
            iconUrl,
            voiceReco,
            action,
            category,
            pkg,
            cls,
            appLink,
            mask,
            null // <- marker come ultimo parametro
        )
    }

    override fun toJson(writer: JsonWriter, value: AppData?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("name"); stringAdapter.toJson(writer, value.name)
        writer.name("icon"); nullableStringAdapter.toJson(writer, value.iconUrl)
        writer.name("voiceReco"); nullableListOfStringAdapter.toJson(writer, value.voiceReco)
        writer.name("action"); nullableStringAdapter.toJson(writer, value.action)
        writer.name("category"); nullableStringAdapter.toJson(writer, value.category)
        writer.name("package"); nullableStringAdapter.toJson(writer, value.pkg)
        writer.name("class"); nullableStringAdapter.toJson(writer, value.cls)
        writer.name("appLink"); nullableStringAdapter.toJson(writer, value.appLink)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(AppData)"
}
