package ai.zalo.kiki.core.kiki_car_native_lib.data

/** One phone-book contact read from the head unit. */
data class PhoneBookItem(val name: String, val phone: String, val avatarUrl: String? = null)
