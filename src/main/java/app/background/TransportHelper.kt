/*
 * Implements several callback interfaces in one class, where the constructor's kind decides what
 * apply does: report write-ahead logging on a support database, list the transport contexts that
 * have events, or read the first long from a cursor. The other methods do not depend on kind:
 * parse a bundle into a GroupArray, request cloud bridge settings, detect the device type, read
 * JSON and supply initializers.
 */
package app.background

import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.util.JsonReader
import androidx.sqlite.db.SupportSQLiteDatabase
import bundles.BundleUtil
import cloudbridge.CloudBridgeSettings
import cloudbridge.SettingsCallback
import com.google.common.collect.k0_2
import errors.ErrorFormat
import formats.DefaultInitializer
import json.JsonValues
import media.Bundled
import media.Group
import org.json.JSONException
import sdk.HttpMethod
import sdk.LogCategory
import sdk.Request
import sdk.RowReader
import sdk.SdkConfig
import settings.FeatureCheck
import startup.Initializer
import startup.Provider
import storage.EventStore
import tracks.GroupArray
import util.Functions
import java.io.IOException

class TransportHelper(val kind: Int) :
    Functions.Mapper,
    EventStore.Callback,
    Provider,
    Bundled.Parser,
    FeatureCheck.Listener,
    JsonValues.JsonParser {

    // The same instance type backs several callbacks; kind selects which one this is.
    override fun apply(o: Any?): Any? {
        // Any kind other than 0 or 2 falls into the cursor branch, so the argument must match the
        // branch kind selects or the cast throws.
        return when (kind) {
            0 -> (o as SupportSQLiteDatabase).isWriteAheadLoggingEnabled
            2 -> {
                // The join keeps only contexts that at least one event points to, and distinct
                // lists each such context once even when it has many events.
                val cursor = (o as SQLiteDatabase).rawQuery(
                    "SELECT distinct t._id, t.backend_name, t.priority, t.extras FROM transport_contexts AS t, events AS e WHERE e.context_id = t._id",
                    arrayOf())
                EventStore.withCursor(cursor, RowReader(1)) as List<*>
            }
            else -> {
                val cursor = o as Cursor
                // Reads only the first row, advancing the cursor by one, and returns null when the
                // cursor is empty.
                if (cursor.moveToNext()) cursor.getLong(0) else null
            }
        }
    }

    fun createDefaultInitializers(): Array<Initializer> {
        return arrayOf(DefaultInitializer(0))
    }

    override fun parseBundle(bundle: Bundle): Bundled {
        val list = BundleUtil.fromBundleList(
            Group.PARSER,
            bundle.getParcelableArrayList<Bundle>(0.toString(36)),
            k0_2.f)
        return GroupArray(list.toTypedArray())
    }

    override fun refreshSettings(shouldFetch: Boolean) {
        // When shouldFetch is false, no request is built and nothing happens.
        if (shouldFetch) {
            val category = LogCategory.APP_EVENTS
            try {
                val request = Request(
                    null,
                    "/cloudbridge_settings" + SdkConfig.apiVersion(),
                    null,
                    HttpMethod.GET,
                    SettingsCallback(),
                    32)
                CloudBridgeSettings.tag as String
                SdkConfig.isLoggingEnabled(category)
                request.send()
            } catch (e: JSONException) {
                CloudBridgeSettings.tag as String
                ErrorFormat.format(e)
                SdkConfig.isLoggingEnabled(category)
            }
        }
    }

    // Reports the device form factor, or an empty string for a regular device.
    override fun deviceType(context: Context): String {
        val sdkInt = Build.VERSION.SDK_INT
        // Checks run in order and the first match wins, so a device reporting both television and
        // watch gives tv. Automotive is queried only from API 23 and embedded only from API 26.
        return when {
            context.packageManager.hasSystemFeature("android.hardware.type.television") -> "tv"
            context.packageManager.hasSystemFeature("android.hardware.type.watch") -> "watch"
            sdkInt >= 23 && context.packageManager.hasSystemFeature("android.hardware.type.automotive") -> "auto"
            sdkInt >= 26 && context.packageManager.hasSystemFeature("android.hardware.type.embedded") -> "embedded"
            else -> ""
        }
    }

    @Throws(IOException::class)
    override fun readJson(reader: JsonReader): Any? {
        // An IOException from the reader propagates to the caller.
        return JsonValues.read(reader)
    }

    /**
     * The uri and bundle are ignored, so every call returns the same single default initializer.
     */
    override fun getInitializers(uri: Uri?, bundle: Map<*, *>?): Array<Initializer> {
        return createDefaultInitializers()
    }
}
