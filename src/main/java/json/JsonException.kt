package json

/** Thrown by JsonObject / JsonArray for a missing key, a wrong type or bad JSON text. */
class JsonException(message: String?) : org.json.JSONException(message)
