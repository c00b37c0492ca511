package json

import org.json.JSONException

/** Thrown by JsonObject / JsonArray for a missing key, a wrong type or bad JSON text. */
class JsonException(message: String?) : JSONException(message)
