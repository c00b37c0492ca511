/*
 * Keeps offline map cache areas on disk under a GraphHopper folder and serves them by location.
 * fetchSpeedLimit asks the GraphHopper service for the CacheArea covering a point. toResult then
 * downloads that area's zip with an MD5 check and retries, unpacks it into a folder named after
 * the zip, and writes the area's JSON as meta.json beside the graph-cache data. findSpeedLimit and
 * createLogFile later find a folder whose comma-separated bounds contain the location and read its
 * meta.json; createLogFile also drops folders whose stored MD5 differs. All state lives in files
 * under ghFolder, which reset deletes.
 */
package app.graph.cache

import ai.zalo.kiki.core.data.encrypt.HashUtils
import ai.zalo.kiki.core.data.network.provider.FactoryType
import ai.zalo.kiki.core.data.network.provider.ServiceProvider
import ai.zalo.kiki.core.data.type.KErrorResult
import ai.zalo.kiki.core.data.type.KResult
import ai.zalo.kiki.core.data.type.KSuccessResult
import android.location.Location
import android.os.Build
import app.log.AppLog
import app.mapcache.CacheArea
import app.mapcache.CacheArea.CacheAreaReader
import network.GraphHopperService
import okhttp3.OkHttpClient
import okhttp3.Request
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import java.io.BufferedInputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.channels.Channels
import java.util.zip.ZipInputStream
import java.util.zip.ZipEntry
import org.json.JSONObject

class GHDataServiceImpl(file: File) : SpeedLimitService, KoinComponent {
    /**
     * Resolved through Koin on first use, so building this object does not touch the service
     * provider; only fetchSpeedLimit reads it.
     */
    private val graphHopperService: GraphHopperService by lazy {
        inject<ServiceProvider>().value.getService(
            GraphHopperService::class.java, FactoryType.KIKI
        )
    }

    /**
     * Root for every cache folder and downloaded zip; the File constructor drops the trailing
     * slash from the path.
     */
    val ghFolder = File("$file/GraphHopper/")

    init {
        // Runs only at construction. After reset deletes the folder, saveStreamToFile recreates it
        // on the next download, and until then findCacheFolder sees no folders.
        ghFolder.mkdirs()
    }

    /**
     * Returns the graph-cache directory of the area containing location only when that area's
     * stored MD5 equals md5. A mismatch deletes the whole area folder and returns null, and so
     * does any read or parse failure, which is logged.
     */
    override fun createLogFile(location: Location, md5: String): File? {
        val folder = findCacheFolder(location) ?: return null
        try {
            val oldMd5 = File(folder, "meta.json").let { CacheAreaReader.fromJson(JSONObject(it.readText())).md5 }
            if (oldMd5 == md5) {
                // A zip with the folder's name plus .zip means the data is extracted again: the
                // folder is wiped and rebuilt from the zip, and the zip is removed only if
                // unzipping reports success.
                val zipFile = File(folder.absolutePath + ".zip")
                if (zipFile.exists()) {
                    folder.deleteRecursively()
                    val result = unzipFile(zipFile)
                    if (result is KSuccessResult<*> && result.data as Boolean) {
                        zipFile.deleteRecursively()
                    }
                }
                // Returned even when no zip existed, so the caller gets the data already
                // extracted.
                return File(folder, "graph-cache")
            } else {
                folder.deleteRecursively()
            }
        } catch (ex: Throwable) {
            AppLog.forest.errorMsg("Get cache fail: " + ex.message)
        }
        return null
    }

    override fun reset() {
        AppLog.forest.info("clearCache")
        ghFolder.deleteRecursively()
    }

    override fun findSpeedLimit(location: Location): CacheArea? {
        val folder = findCacheFolder(location) ?: return null
        // A meta.json that cannot be read or parsed is logged and becomes null, the same result as
        // having no covering folder.
        return runCatching { CacheAreaReader.fromJson(JSONObject(File(folder, "meta.json").readText())) }.onFailure {
            AppLog.forest.errorThrowable(it)
        }.getOrNull()
    }

    /**
     * Network failures and malformed bodies both become KErrorResult; only a JSON body whose code
     * is 0 yields a CacheArea, which is read from its data object.
     */
    override suspend fun fetchSpeedLimit(location: Location): KResult<CacheArea> {
        val response = try {
            graphHopperService.getMaxSpeed(location.latitude, location.longitude)
        } catch (ex: Exception) {
            return KErrorResult(ex)
        }
        return try {
            val json = JSONObject(response.string())
            // A missing code defaults to -1, so such a body is reported as Error code -1.
            val code = json.optInt("code", -1)

            AppLog.forest.info("api/max-speed: ${json.toString(2)}")

            if (code == 0) {
                val data = json.getJSONObject("data")
                KSuccessResult(CacheAreaReader.fromJson(data))
            } else {
                KErrorResult(Throwable("Error code $code"))
            }
        } catch (ex: Exception) {
            KErrorResult(ex)
        }
    }

    /**
     * Downloads and unpacks the area, stores its JSON, and returns the graph-cache directory
     * inside the extracted folder; any unpack error result is passed through unchanged.
     */
    override fun toResult(cacheArea: CacheArea): KResult<*> {
        AppLog.forest.info("downloadCacheFile: $cacheArea")
        return try {
            val result = unpackCache(cacheArea)
            if (result is KSuccessResult<*>) {
                val json = cacheArea.toJson()
                // Writing meta.json here lets findSpeedLimit and createLogFile read the area back
                // later. createNewFile is harmless if the file exists, and a failed write is
                // swallowed while the graph-cache result is still returned.
                File(result.data as File, "meta.json").apply {
                    runCatching {
                        createNewFile()
                        writeText(json)
                    }
                }

                KSuccessResult(File(result.data as File, "graph-cache"))
            } else result
        } catch (ex: Exception) {
            KErrorResult(ex)
        }
    }

    /**
     * Chains the download and the unzip, and the payload of result changes along the way: first
     * the downloaded File, then the unzip Boolean, then the extracted folder. A failed download is
     * returned as it is.
     */
    private fun unpackCache(cacheArea: CacheArea): KResult<*> {
        // download cache zip
        var result = downloadFile(ghFolder.path, cacheArea.toCsv() + ".zip", cacheArea.md5, cacheArea.url)
        if (result is KSuccessResult<*>) {
            val zipFile = result.data as File
            // unpack zip
            result = unzipFile(zipFile)
            if (result is KSuccessResult<*> && result.data as Boolean) {
                // delete zip file if success
                zipFile.deleteRecursively()

                // Matches the folder unzipFile extracted into, because both strip .zip from the
                // same name; for example, area.zip in ghFolder becomes ghFolder/area.
                val folder = File(
                    ghFolder.path, zipFile.nameWithoutExtension
                )
                result = KSuccessResult(folder)
            } else {
                // Keeps a real unzip error and replaces only a success that carries false.
                if (result !is KErrorResult) {
                    result = KErrorResult(Throwable("Unpack zip fail"))
                }
            }
        }
        return result
    }

    private fun downloadFile(
        path: String,
        fileName: String,
        md5: String?,
        url: String,
        retry: Int = 2
    ): KResult<*> {
        // retry counts the attempts left. With the default of 2, a failed first attempt calls
        // again with 1, and a failure there returns an error, so at most two downloads happen.
        // Exceptions, unsuccessful responses and MD5 mismatches all take this path.
        if (retry <= 0)
            return KErrorResult(Throwable("Download file fail retry: $retry $url"))
        return try {
            val client = OkHttpClient()
            val request = Request.Builder().url(url)
                .addHeader("Content-Type", "application/json").build()
            val response = client.newCall(request).execute()
            if (!response.isSuccessful) {
                response.close()
                // Thrown into the catch below, so HTTP failures take the same retry path as
                // network exceptions.
                throw IOException("Download file fail: ${response.code}")
            }
            val file = saveStreamToFile(response.body!!.byteStream(), path, fileName)
            // A null or empty md5 skips the check and accepts the file as downloaded.
            if (!md5.isNullOrEmpty() && !HashUtils.checkMD5(md5, file)) {
                // The mismatching file is only scheduled for deletion at JVM exit; the retry
                // writes to the same name.
                file.deleteOnExit()
                if (retry <= 1) return KErrorResult(Throwable("Download file not match md5"))
                downloadFile(path, fileName, md5, url, retry - 1)
            } else KSuccessResult(file)
        } catch (ex: Exception) {
            if (retry <= 1) KErrorResult(ex)
            else downloadFile(path, fileName, md5, url, retry - 1)
        }
    }

    /**
     * Copies the stream into path/fileName through a FileChannel. The folder is created unless
     * path names an existing file, and use closes both the input and the output.
     */
    private fun saveStreamToFile(s: InputStream, path: String, fileName: String): File {
        val folder = File(path)
        if (!folder.isFile) {
            folder.mkdirs()
        }
        val f = File(folder, fileName)

        s.use { input ->
            Channels.newChannel(input).use {
                // Limit for each transfer call: unbounded above API level M, 8192 bytes otherwise.
                val size = if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) Long.MAX_VALUE else 8192L
                FileOutputStream(f).use { fout ->
                    val channel = fout.channel
                    var offs = 0L
                    while (true) {
                        // transferFrom writes at position offs and returns the number of bytes it
                        // moved; the loop advances offs and stops at the first call that moves
                        // none. Example with the 8192 limit: a 20000-byte body arrives as 8192,
                        // 8192 and 3616 bytes, then 0.
                        val i = channel.transferFrom(it, offs, size)
                        if (i <= 0) break
                        offs += i
                    }
                }
            }
        }
        return f
    }

    /**
     * Extracts into a sibling folder named after the zip without its extension, for example
     * .../area.zip into .../area. Returns KSuccessResult(true), or the IOException wrapped in
     * KErrorResult.
     */
    private fun unzipFile(zipFile: File): KResult<*> {
        val path = zipFile.parent + "/" + zipFile.nameWithoutExtension
        val targetFolder = File(path)
        targetFolder.mkdirs()
        try {
            ZipInputStream(BufferedInputStream(FileInputStream(zipFile))).use { zis ->
            var entry: ZipEntry?
            val buffer = ByteArray(1024)
            while (zis.nextEntry.also { entry = it } != null) {
                val entryName = entry!!.name
                // skip entries that would land outside the target folder
                if (!File(targetFolder, entryName).canonicalPath
                        .startsWith(targetFolder.canonicalPath + File.separator)
                ) {
                    // Needing the separator after the folder path also rejects siblings whose
                    // names only start with the same text, such as area2 next to area; such
                    // entries are skipped quietly and the unzip does not fail.
                    continue
                }
                if (entry!!.isDirectory) {
                    val newFile = File(targetFolder, entryName)
                    newFile.mkdirs()
                } else {
                    val newFile = File(targetFolder, entryName)
                    FileOutputStream(newFile).use { fos ->
                    var len: Int
                    // Reads the current entry 1024 bytes at a time until read returns -1 at the
                    // end of that entry.
                    while (zis.read(buffer).also { len = it } != -1) {
                        fos.write(buffer, 0, len)
                    }
                    }
                    zis.closeEntry()
                }
            }
            }
        } catch (ex: IOException) {
            return KErrorResult(ex)
        }
        return KSuccessResult(true)
    }

    /**
     * Picks the first non-empty subfolder whose name, split on commas, is read as bottom-left lat,
     * bottom-left lng, top-right lat, top-right lng and contains the location, with bounds
     * inclusive. Names that do not parse count as no match. Example: folder 10.0,106.0,11.0,107.0
     * matches 10.5, 106.5 but not 11.2, 106.5. With overlapping folders, listing order decides
     * which one wins.
     */
    private fun findCacheFolder(location: Location): File? {
        var result: File? = null
        val folders = ghFolder.listFiles { file ->
            file.isDirectory
        }?.toList() ?: listOf()
        for (folder in folders) {
            val pg = runCatching {
                val (bottomLeftLat, bottomLeftLng, topRightLat, topRightLng) = folder.name.split(
                    ','
                )
                (location.latitude <= topRightLat.toDouble() && bottomLeftLat.toDouble() <= location.latitude && location.longitude <= topRightLng.toDouble() && bottomLeftLng.toDouble() <= location.longitude)
            }.getOrNull() ?: false
            // An empty folder is skipped even when its bounds match.
            val hasData = folder.listFiles()?.isNotEmpty() == true

            if (pg && hasData) {
                result = folder
                break
            }
        }

        return result
    }
}
