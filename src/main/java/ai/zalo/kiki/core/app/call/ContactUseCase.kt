/*
 * Declares suspend contact lookups that list all contacts, query them by text, or find one by
 * phone number.
 */
package ai.zalo.kiki.core.app.call

import app.contact.Contact

interface ContactUseCase {
    suspend fun getAllContact(): List<Contact>

    suspend fun queryContact(query: String): List<Contact>

    suspend fun findPhoneNumber(phoneNumber: String): Contact?
}
