/*
 * Gives contact services default helpers for phone strings alongside their one abstract query.
 */
package ai.zalo.kiki.core.app.call.service

import android.text.TextUtils
import app.bridge.ContentResolverContact
import app.contact.Contact

interface ContactService {
    /**
     * normalizePhone a phone number: 0123456789
     */
    fun normalizePhone(phone: String): String {
        // Each replace acts on every occurrence, so "+84 912-345" becomes "0 912-345", then
        // "0912-345", then "0912345".
        return phone.replace("+84", "0").replace(" ", "").replace("-", "").replace(",", "").trim()
    }

    /**
     * extractPhoneNumber a phone number: 0123456789
     */
    fun extractPhoneNumber(text: String): String {
        val matcher = ContentResolverContact.PHONE_NUMBER_PATTERN.matcher(text)
        var result = ""
        // Joins group 1 of every match in order, so pieces from several matches end up in one
        // string.
        while (matcher.find()) {
            result += matcher.group(1)
        }
        val phone = result.trim()
        return if (!TextUtils.isEmpty(phone)) phone else ""
    }

    /**
     * Query all contacts
     */
    suspend fun queryAllContact(): List<Contact>
}
