/*
 * Finds coordinates for a text query near a given latitude and longitude by fetching map web pages
 * and reading coordinates out of their HTML with string and regex scans. findLocation runs the
 * stages in order: a place URL, then a search URL, then an optional skip-keyword shortcut, then a
 * search with the resolved city name appended. It returns the first candidate close enough to the
 * origin, or else the best one kept so far. buildMapsUrl builds every URL, fetchHtml downloads it
 * over one lazily built client, and the two parsers return a [lat, lng] array that toCoordinates
 * wraps.
 */
package app.place

import app.result2.LocationResult
import okhttp3.OkHttpClient
import okhttp3.Request
import app.result2.Coordinates
import app.result2.FailureResult
import app.result2.SuccessResult
import java.nio.file.Files
import java.nio.file.Paths
import java.net.URLEncoder
import java.util.regex.Pattern

class PlaceLocator {
    /**
     * When null, findLocation reads the skip list from the classpath resource on every call.
     * Assigning any list, even an empty one, stops that read.
     */
    @JvmField var skipKeywords: List<String>? = null
    private val encodedComma = "%2C"
    /**
     * Matches a latitude with two integer digits, the first nonzero, then a plain or
     * percent-encoded comma, then a longitude with three integer digits. Both 21.02,105.85 and
     * 21.02%2C105.85 match.
     */
    private val coordinatePattern = "[1-9]\\d\\.\\d+(%2C|,)\\d{3}\\.\\d+"
    private val placePathPrefix = "preview/place/"
    private val searchPath = "search"
    private val placePath = "place"
    /**
     * A candidate whose distance from the origin is below this is returned at once.
     */
    private val maxPlaceDistance = 50000.0
    /**
     * A later, farther candidate still replaces the kept one if its distance is below the kept
     * distance plus this slack.
     */
    private val maxSearchDistance = 50000.0
    /**
     * Place and search hits closer together than this count as the same spot.
     */
    private val nearbyThreshold = 100.0

    /**
     * Created on the first fetch and reused for every request of this instance.
     */
    private val httpClient by lazy { OkHttpClient() }
    private val placeNameResolver: PlaceNameResolver by lazy { PlaceNameClient() }

    private fun fetchHtml(url: String): String? {
        val request =
            Request
                .Builder()
                .url(url)
                .get()
                .build()
        // execute() blocks the calling thread, and I/O errors from it propagate out of
        // findLocation. A null body gives null, which callers treat like an empty page.
        return httpClient.newCall(request).execute().body?.string()
    }

    /**
     * An empty page from any fetch returns a FailureResult, even if a candidate was already kept.
     * For example, with a place hit at 60000, a search hit at 80000 becomes best, since 80000 <
     * 60000 + 50000.
     */
    fun findLocation(
        lat: Double,
        lng: Double,
        query: String,
    ): LocationResult {
        var best: DoubleArray?
        var bestDistance: Double
        val placeRequest = buildMapsUrl(lat, lng, query, placePath)
        println(placeRequest)
        val placeHtml = fetchHtml(placeRequest)
        if (placeHtml.isNullOrEmpty()) {
            return FailureResult(Throwable("Place API return empty html"))
        }
        println("Getting results from Google Place API...")
        val placeCoords = parsePlaceCoordinates(placeHtml)
        if (placeCoords != null) {
            bestDistance = GeoDistance.distance(placeCoords[0], lat, placeCoords[1], lng)
            println("Candidate: ${placeCoords[0]},${placeCoords[1]} --> $bestDistance")
            best = placeCoords
            if (bestDistance < maxPlaceDistance) {
                return SuccessResult(placeCoords.toCoordinates())
            }
        } else {
            best = null
            // MAX_VALUE plus the slack stays huge, so any later search hit becomes best.
            bestDistance = Double.MAX_VALUE
        }
        val searchRequest = buildMapsUrl(lat, lng, query, searchPath)
        println(searchRequest)
        val fetchedSearchHtml = fetchHtml(searchRequest)
        if (fetchedSearchHtml.isNullOrEmpty()) {
            return FailureResult(Throwable("Search API return empty html"))
        }
        val searchCoords = parseCoordinates(lat, lng, fetchedSearchHtml)
        if (searchCoords != null) {
            val searchDistance = GeoDistance.distance(searchCoords[0], lat, searchCoords[1], lng)
            if (placeCoords != null) {
                // A search hit this close confirms the place hit, so the place coordinates win
                // even though they failed the maxPlaceDistance test.
                val isSamePlace =
                    GeoDistance.distance(placeCoords[0], searchCoords[0], placeCoords[1], searchCoords[1]) <
                        nearbyThreshold
                if (isSamePlace) {
                    return SuccessResult(placeCoords.toCoordinates())
                }
            }
            println("Candidate: ${searchCoords[0]},${searchCoords[1]} --> $searchDistance")
            if (searchDistance < maxPlaceDistance) {
                return SuccessResult(searchCoords.toCoordinates())
            }
            if (searchDistance < bestDistance + maxSearchDistance) {
                best = searchCoords
                bestDistance = searchDistance
            }
        }
        // One keyword per line from skip-key-word.txt. A missing resource or any read error gives
        // an empty list, which matches no query.
        val skipKeywordsInBackground =
            skipKeywords
                ?: run {
                    try {
                        val accessor = PlaceLocator::class.java.classLoader.getResource("skip-key-word.txt")
                        if (accessor != null) {
                            accessor.openStream().bufferedReader().use { it.readLines() }
                        } else {
                            emptyList()
                        }
                    } catch (ignored: Exception) {
                        emptyList()
                    }
                }
        // This is a case-insensitive substring test: keyword "atm" matches query "ATM nearby", and
        // the kept candidate is then returned without the city search.
        val isKeepSearch = skipKeywordsInBackground.any { query.contains(it, ignoreCase = true) }
        if (isKeepSearch && best != null) {
            return SuccessResult(best.toCoordinates())
        }
        // The city search only runs when resolve returns a name. A null name falls back to the
        // kept candidate, or to a failure if there is none.
        val city = placeNameResolver.resolve(Coordinates(lat, lng))
        println("City $city")
        if (city == null) {
            if (best == null) {
                return FailureResult(Throwable("No location found"))
            }
            return SuccessResult(best.toCoordinates())
        }

        val searchCityRequest = buildMapsUrl(lat, lng, "$query $city", searchPath)
        println(searchCityRequest)
        val withCityHtml = fetchHtml(searchCityRequest)
        if (withCityHtml.isNullOrEmpty()) {
            return FailureResult(Throwable("Search API return empty html"))
        }
        val withCityCoords = parseCoordinates(lat, lng, withCityHtml)
        if (withCityCoords != null) {
            val withCityDistance = GeoDistance.distance(withCityCoords[0], lat, withCityCoords[1], lng)
            println("Candidate: ${withCityCoords[0]},${withCityCoords[1]} --> $withCityDistance")
            if (withCityDistance < maxPlaceDistance) {
                return SuccessResult(withCityCoords.toCoordinates())
            }
            // bestDistance is left unchanged because no comparison follows.
            if (withCityDistance < bestDistance + maxSearchDistance) {
                best = withCityCoords
            }
        }
        return SuccessResult(best!!.toCoordinates())
    }

    // Expects at least [latitude, longitude].
    private fun DoubleArray.toCoordinates(): Coordinates {
        // Index 0 is latitude and index 1 is longitude, as both parsers produce them.
        if (size < 2) {
            throw IllegalArgumentException("Size of array must be greater than 2")
        }
        return Coordinates(this[0], this[1])
    }

    private fun parsePlaceCoordinates(html: String): DoubleArray? {
        // Reads the first "@lat,lng," after the first preview/place/ marker: latitude up to the
        // next comma, longitude up to the comma after that. For example,
        // "preview/place/x/@21.02,105.85,17z" gives [21.02, 105.85].
        val startIndex = html.indexOf(placePathPrefix)
        if (startIndex == -1) {
            return null
        }
        val nextIndex = html.indexOf("@", startIndex)
        if (nextIndex != -1) {
            val secondIndex = html.indexOf(",", nextIndex)
            val latString = html.substring(nextIndex + 1, secondIndex)
            val thirdIndex = html.indexOf(",", secondIndex + 1)
            val lngString = html.substring(secondIndex + 1, thirdIndex)
            // Non-numeric text between the commas gives null instead of throwing.
            return try {
                doubleArrayOf(latString.toDouble(), lngString.toDouble())
            } catch (ignored: Exception) {
                null
            }
        }
        return null
    }

    /**
     * csvCandidates keeps the distinct percent-encoded matches, and encodedCandidates keeps every
     * non-origin match in page order. Which match is chosen depends on how many distinct encoded
     * matches there are.
     */
    private fun parseCoordinates(
        originLat: Double,
        originLng: Double,
        html: String,
    ): DoubleArray? {
        // This uses the same Double-to-string form that buildMapsUrl writes after "@", and matches
        // are compared after decoding %2C. That way the request's own coordinates are skipped in
        // either form.
        val originSignature = "$originLat,$originLng"
        val csvCandidates = HashSet<String>()
        val encodedCandidates: MutableList<String> = ArrayList()
        val matcher = Pattern.compile(coordinatePattern).matcher(html)

        while (matcher.find()) {
            val candidate = html.substring(matcher.start(), matcher.end())
            // Skip matches that are the origin itself
            if (candidate.replace(encodedComma, ",").startsWith(originSignature)) {
                continue
            }
            if (candidate.contains(encodedComma)) {
                csvCandidates.add(candidate)
            }
            encodedCandidates.add(candidate)
        }

        // Without any encoded match there is no result, even if plain matches exist.
        if (csvCandidates.isEmpty() || encodedCandidates.isEmpty()) {
            return null
        }

        if (csvCandidates.size == 1) {
            println("Parsing Google single location result...")
            // Take the second distinct plain "lat,lng" match
            val plainCandidates = HashSet<String>()
            var resolvedEncoded: String? = null
            // For plain matches "a,b", "a,b", "c,d" in that order, the repeat does not grow the
            // set, so "c,d" is chosen.
            for (candidate in encodedCandidates) {
                if (!candidate.contains(encodedComma)) {
                    plainCandidates.add(candidate)
                    if (plainCandidates.size == 2) {
                        resolvedEncoded = candidate
                        break
                    }
                }
            }
            // If there are fewer than two distinct plain matches, scan backward for a plain match
            // directly followed by one starting with the origin written as "lng,lat", and take
            // that plain match.
            if (resolvedEncoded == null) {
                println("Parsing Google single long-tail location result...")
                val originEncoded = "$originLng,$originLat"
                var fallback: String? = null
                var i = encodedCandidates.size - 1
                while (i > 0) {
                    if (!encodedCandidates[i - 1].contains(encodedComma) &&
                        encodedCandidates[i].startsWith(originEncoded)
                    ) {
                        fallback = encodedCandidates[i - 1]
                        break
                    }
                    i--
                }
                if (fallback == null) {
                    return null
                }
                // The fallback uses a plain comma, so splitting on "," yields latitude then
                // longitude.
                val decoded = fallback.split(",".toRegex()).dropLastWhile { it.isEmpty() }
                if (decoded.size < 2) {
                    return null
                }
                return doubleArrayOf(decoded[0].toDouble(), decoded[1].toDouble())
            }
            val decoded = resolvedEncoded.split(",".toRegex()).dropLastWhile { it.isEmpty() }
            return doubleArrayOf(decoded[0].toDouble(), decoded[1].toDouble())
        }

        println("Parsing Google multiple location results...")
        var csvCount = 0
        // Takes the second encoded entry in page order, counting repeats. With "A%2CB", "x,y",
        // "A%2CB", "C%2CD", the second "A%2CB" is taken.
        val firstCsv =
            encodedCandidates.firstOrNull { candidate ->
                if (!candidate.contains(encodedComma)) {
                    return@firstOrNull false
                }
                csvCount += 1
                csvCount == 2
            } ?: return null
        // Splits on the encoded comma because this match uses %2C.
        val decoded = firstCsv.split("%2C".toRegex()).dropLastWhile { it.isEmpty() }
        return doubleArrayOf(decoded[0].toDouble(), decoded[1].toDouble())
    }

    companion object {
        fun buildMapsUrl(
            lat: Double,
            lng: Double,
            query: String,
            searchPath: String,
        ): String {
            val coordinates = "$lat,$lng"
            // "/" becomes a space so the query stays one path segment, and URLEncoder then writes
            // spaces as "+". For example, (21.0, 105.8, "A/B", "search") gives
            // .../maps/search/A+B/@21.0,105.8,17z.
            val trimmed = query.replace("/", " ")
            val normalized = URLEncoder.encode(trimmed, "UTF-8")
            return "https://www.google.com/maps/$searchPath/$normalized/@$coordinates,17z"
        }
    }
}
