package com.ralvovio

import android.text.Html
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Formats prices (in cents), dates, traffic amounts and the panel's HTML texts for display.
 * Java reaches the one object as INSTANCE, Companion or instance; Kotlin calls it directly.
 */
object PriceFormatter {
    @JvmField
    val Companion: PriceFormatter = this

    @JvmField
    val instance: PriceFormatter = this

    /** 2450 cents → "￥24.50". */
    @JvmStatic
    fun formatPrice(cents: Int): String = "\uffe5" + String.format(Locale.US, "%.2f", cents / 100.0)

    /** Panel HTML (plan descriptions, notices) as styled text; null gives "". */
    @JvmStatic
    fun format(html: String?): CharSequence {
        if (html.isNullOrEmpty()) return ""
        return Html.fromHtml(html.replace("\n", "<br>"), Html.FROM_HTML_MODE_LEGACY).trim()
    }

    @JvmStatic
    fun formatContent(html: String?): CharSequence = format(html)

    /** Plain text as typed (ticket messages); null gives "". */
    @JvmStatic
    fun formatText(text: String?): CharSequence = text?.trim() ?: ""

    /** Milliseconds → "2024-05-01 13:45"; null gives "". */
    @JvmStatic
    fun formatDate(millis: Long?): String =
        if (millis == null) "" else SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US).format(Date(millis))

    /** Milliseconds → "2024-05-01 13:45:10"; null gives "". */
    @JvmStatic
    fun formatTime(millis: Long?): String =
        if (millis == null) "" else SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(millis))

    /** An amount in KB → "512 KB", "1.50 MB", "2.00 GB". */
    @JvmStatic
    fun formatTraffic(kb: Long): String = when {
        kb < 1024 -> "$kb KB"
        kb < 1024L * 1024 -> String.format(Locale.US, "%.2f MB", kb / 1024.0)
        else -> String.format(Locale.US, "%.2f GB", kb / (1024.0 * 1024))
    }
}
