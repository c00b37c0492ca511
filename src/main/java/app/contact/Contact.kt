package app.contact

/**
 * One phone-book entry: the display name, its phone number, the photo URI (null without a photo)
 * and the match score a name query gives it.
 */
data class Contact(
    @JvmField val name: String,
    @JvmField val phoneNumber: String,
    val photo: String?,
    var score: Float
)
