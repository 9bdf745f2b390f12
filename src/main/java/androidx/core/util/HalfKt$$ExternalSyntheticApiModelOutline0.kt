/*
 * Wraps constructors of location, locale, text, content and cutout classes in static methods that
 * share one name and are told apart only by argument types. Each method forwards its arguments and
 * returns the new object.
 */
package androidx.core.util

import android.content.ClipData
import android.graphics.Rect
import android.location.LocationRequest
import android.os.LocaleList
import android.text.PrecomputedText
import android.text.TextPaint
import android.view.ContentInfo
import android.view.DisplayCutout
import java.util.Locale

// Outlined constructor calls for framework classes that exist only on newer API levels.
object `HalfKt$$ExternalSyntheticApiModelOutline0` {
    @JvmStatic
    fun m(s: Long): LocationRequest.Builder {
        return LocationRequest.Builder(s)
    }

    @JvmStatic
    fun m(localeArr: Array<Locale>): LocaleList {
        // The spread operator passes each array element as a separate vararg locale.
        return LocaleList(*localeArr)
    }

    @JvmStatic
    fun m(textPaint: TextPaint?): PrecomputedText.Params.Builder {
        // The !! throws NullPointerException on a null paint before any builder exists.
        return PrecomputedText.Params.Builder(textPaint!!)
    }

    @JvmStatic
    fun m(clipData: ClipData?, i: Int): ContentInfo.Builder {
        // Null clipData fails the same way; i is forwarded unchanged.
        return ContentInfo.Builder(clipData!!, i)
    }

    @JvmStatic
    fun m(contentInfo: ContentInfo?): ContentInfo.Builder {
        return ContentInfo.Builder(contentInfo!!)
    }

    @JvmStatic
    fun m(rect: Rect?, list: List<Rect?>?): DisplayCutout {
        // Both arguments go through without the null checks the builder methods make.
        return DisplayCutout(rect, list)
    }

    @JvmStatic
    fun m() {}

    @JvmStatic
    fun `m$1`() {}
}
