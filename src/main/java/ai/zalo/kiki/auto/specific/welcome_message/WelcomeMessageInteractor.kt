/*
 * Picks the welcome message to play at startup and records each play. getWelcomeMessage polls the
 * supplied network check until the data source returns a rule. After 60 seconds it falls back to
 * the cached rule, and if that also fails it uses a built-in ready command. From the rule it
 * narrows the commands to the highest priority level not yet used up, then rotates to the entry
 * after the most recently played one. Play counts and last-played times live in one key-value map
 * that is re-read on every access and rewritten whole by markPlayedToday. stop sets a flag that
 * the polling loop checks, but getWelcomeMessage clears it on entry, so stop only takes effect
 * once a call is already running.
 */
package ai.zalo.kiki.auto.specific.welcome_message

import ai.zalo.kiki.auto.specific.welcome_message.data.WelcomeMessage
import ai.zalo.kiki.auto.specific.welcome_message.data.WelcomeMessageRule
import ai.zalo.kiki.auto.specific.welcome_message.data.WelcomeMsgException
import ai.zalo.kiki.core.app.config.logic.ConfigUseCase
import ai.zalo.kiki.core.app.setting.logic.SettingUseCase
import ai.zalo.kiki.core.data.db.KeyValueObjectDB
import ai.zalo.kiki.core.data.encrypt.HashUtils
import ai.zalo.kiki.core.data.type.KErrorResult
import ai.zalo.kiki.core.data.type.KResult
import ai.zalo.kiki.core.data.type.KSuccessResult
import app.settings2.TypeHelper.getWelcomeTimeout
import kotlinx.coroutines.delay
import android.os.SystemClock
import java.io.File
import java.util.Calendar
import java.util.Locale

class WelcomeMessageInteractor(
    private val cacheDB: KeyValueObjectDB,
    private val localWelcomeMsgDataSource: WelcomeMessageDataSource,
    private val settingUseCase: SettingUseCase,
    private val configUseCase : ConfigUseCase
) : WelcomeMessageUseCase {
    /**
     * Each read builds a new HashMap from the stored map, so changes made to the returned map are
     * never persisted.
     */
    override val cache: MutableMap<String, WelcomeMessage>
        get() = HashMap(_cacheNotifiedMsg ?: emptyMap())

    /**
     * Compares calendar year, month and day, using the default time zone for both instants. For
     * example, 23:59 and 00:01 on the next day count as different days even though they are two
     * minutes apart.
     */
    private fun isToday(lastNotifyTimeMilli: Long, syncedTimeInMilli: Long): Boolean {
        val currentCal = Calendar.getInstance(Locale.getDefault())
        val lastNotifyCal = Calendar.getInstance(Locale.getDefault())
        lastNotifyCal.timeInMillis = lastNotifyTimeMilli
        val lastNotifyYear = lastNotifyCal.get(Calendar.YEAR)
        val lastNotifyDay = lastNotifyCal.get(Calendar.DAY_OF_MONTH)
        val lastNotifyMonth = lastNotifyCal.get(Calendar.MONTH)

        currentCal.timeInMillis = syncedTimeInMilli
        val currentYear = currentCal.get(Calendar.YEAR)
        val currentDay = currentCal.get(Calendar.DAY_OF_MONTH)
        val currentMonth = currentCal.get(Calendar.MONTH)

        return lastNotifyYear == currentYear
                &&
                lastNotifyMonth == currentMonth
                &&
                lastNotifyDay == currentDay
    }

    /**
     * Compares the summed play limits of all given commands with the summed play counts of those
     * that have a cached entry. With limits 2 and 3 the total is 5, and plays of 2 and 3 return
     * true. If the limits sum to zero or less, the result is always false.
     */
    private fun wasNotifiedMaxTimes(commands: List<WelcomeMessageRule.Command>): Boolean {
        val notifiedCache = _cacheNotifiedMsg ?: hashMapOf()
        var maximumTimePlayed = 0
        commands.forEach {
            maximumTimePlayed += it.maxNumberOfTimes
        }
        if (maximumTimePlayed <= 0) {
            maximumTimePlayed = 0
        } else {
            val notifiedCommands = commands.filter { notifiedCache.keys.contains(it.id) }
            var timePlayed = 0
            notifiedCommands.forEach {
                timePlayed += notifiedCache[it.id]?.numberOfTimesPlayed ?: 0
            }
            return timePlayed >= maximumTimePlayed
        }
        return false
    }

   /**
    * With priorities [3, 3, 1] and level 3 used up, it tries 2, finds it empty while lower levels
    * exist, and moves on to 1. Level 0 ends the walk even if it is used up, so that level can
    * still be returned.
    */
   private fun getListWelcomeMsgNotPlayedMaxTimes(commandList: List<WelcomeMessageRule.Command>): List<WelcomeMessageRule.Command>{
       if (commandList.isEmpty()) return commandList
       // walk down from the highest priority while the current level has been played its max times
       var maxKey = commandList.first().priority
       commandList.forEach {
           if (maxKey< it.priority) maxKey = it.priority
       }
       var result : List<WelcomeMessageRule.Command> = emptyList()
       // Incremented here so that the first pass of the do-loop decrements back to the highest
       // priority and tests it.
       maxKey++
       do {
           maxKey--
           result = commandList.filter { it.priority==maxKey }
           if (maxKey == 0 ) break
       } while ((result.isEmpty() && commandList.any { it.priority < maxKey }) || wasNotifiedMaxTimes(result))
       return result
   }
    /**
     * Keeps the commands not yet played their maximum times and finds the latest last-played time
     * among them. It then returns the command after the first one with that time, wrapping around.
     * For example, A at 100, B at 200 and C never played gives max 200 and position 1, so C is
     * returned. If nothing was ever played, the max stays 0, no entry matches (unplayed counts as
     * -1), position stays -1, and index 0 is chosen.
     */
    private fun getWelcomeMsgCommand(listMsg : List<WelcomeMessageRule.Command>) : WelcomeMessageRule.Command? {
        try {
            val notifiedCache = _cacheNotifiedMsg ?: hashMapOf()
            val listValidMsg = arrayListOf<WelcomeMessageRule.Command>()

            listMsg.forEach {
                val message = notifiedCache[it.id]
                if (message != null) {
                    // The cached entry gets the command from the current rule attached before its
                    // play-limit check runs.
                    message.command = it
                    if (message.wasPlayedMaxTimes().not()) {
                        listValidMsg.add(it)
                    }
                } else {
                    listValidMsg.add(it)
                }
            }
            // An empty valid list makes first() throw NoSuchElementException, which the catch
            // turns into a null result.
            var lastPlayedTimeMaxCurr =
                notifiedCache[listValidMsg.first().id]?.lastPlayedTimeMilli ?: 0
            listValidMsg.forEach {
                val lastPlayedTimeCurr = notifiedCache[it.id]?.lastPlayedTimeMilli ?: 0
                if (lastPlayedTimeMaxCurr < lastPlayedTimeCurr) {
                    lastPlayedTimeMaxCurr = lastPlayedTimeCurr
                }
            }
            var position = -1
            for (index in listValidMsg.indices) {
                val message = notifiedCache[listValidMsg[index].id]
                val lastPlayedTime = message?.lastPlayedTimeMilli ?: -1
                if (lastPlayedTime == lastPlayedTimeMaxCurr) {
                    position = index
                    break
                }
            }
            return listValidMsg.let { it[(position + 1) % it.size] }
        }catch (e: NoSuchElementException){
            return null
        }
    }


    var forceStop = false
    /**
     * Uses the value captured in _timeout when it is positive; otherwise reads the config again
     * with a 300000 default.
     */
    override val timeout: Long
        get() = if (_timeout > 0) _timeout.toLong() else getWelcomeTimeout(configUseCase, 300000).toLong()
    /**
     * Read with a default of 0, so a non-positive value means no timeout is configured;
     * getWelcomeMessage fills it in later.
     */
    private var _timeout = getWelcomeTimeout(configUseCase, 0)
    override suspend fun getWelcomeMessage(
        finishedSetup : Boolean,
        enablePlayGuideLine : Boolean,
        networkCheck: suspend () -> Boolean
    ): KResult<WelcomeMessage> {
        forceStop = false
        if (!finishedSetup){
            return KErrorResult(WelcomeMsgException.NotFinishedOnboard())
        }
        val startTime = SystemClock.elapsedRealtime()

        if( _timeout <= 0  ){
            _timeout = getWelcomeTimeout(configUseCase, 300000)
        }
        var mComplete : KResult<WelcomeMessageRule>? = null
        // how long to wait for the network before falling back to the cached rule
        val networkTimeout = 60000
        // When the network check passes but the rule fetch fails, the loop retries at once with no
        // delay. Only a failed network check sleeps 500 ms between tries.
        while (true) {
            val since = SystemClock.elapsedRealtime() - startTime
            if (networkCheck()) {
                val result = localWelcomeMsgDataSource.getWelcomeMsgRule()
                if (result is KSuccessResult ) {
                    mComplete = result
                    break
                }
            } else {
                delay(500) // forced delay to do not busy thread
            }
            if (forceStop) {
                return KErrorResult(WelcomeMsgException.DisableMsg())
            }
            // Checked after the stop flag, so a stop request wins over the cache fallback in the
            // same pass.
            if (since >= networkTimeout){
                // If the cached rule also fails, control falls through to the built-in ready
                // command below.
                mComplete = localWelcomeMsgDataSource.getCacheWelcomeMsgRule()
                break
            }

        }
        if (mComplete is KSuccessResult) {
            //Convert to welcome message

            val msgList = mComplete.data
            // Setup messages are chosen only when guidelines are enabled and none was played on
            // the server's current day. If that choice yields no command, the ready messages are
            // tried next, and an error is returned only when they yield none either.
            val result = ( if (enablePlayGuideLine && !hasPlayedGuideLineToday(msgList.serverTimeInMilli)) {
                getWelcomeMsgCommand(getListWelcomeMsgNotPlayedMaxTimes(msgList.data.setupMessages))
            }else{
                getWelcomeMsgCommand(getListWelcomeMsgNotPlayedMaxTimes(msgList.data.kikiReadyMessages))
            }
                ?: getWelcomeMsgCommand(getListWelcomeMsgNotPlayedMaxTimes(msgList.data.kikiReadyMessages))) ?: return KErrorResult(
                WelcomeMsgException.DisableMsg("no_message_to_valid_or_no_rule")
            )
            return KSuccessResult(
                WelcomeMessage(
                    result,
                    serverTime = msgList.serverTimeInMilli
                )
            )
        }
        // fake kiki ready
        return KSuccessResult(
            WelcomeMessage(
                WelcomeMessageRule.Command.kikiReadyCommand,
                serverTime = System.currentTimeMillis()
            )
        )
    }

    override fun stop(){
        forceStop = true
    }
    /**
     * Any cached entry whose command id does not end in ".kiki_ready" counts as a guideline. Only
     * the most recently played one is compared with the given day.
     */
    override  fun hasPlayedGuideLineToday(systemSynchronizedTime : Long): Boolean {
        val cache = _cacheNotifiedMsg
        val _guideLines = if (cache.isNullOrEmpty() ){
            null
        }else {
            val tmp = cache.values.filter { !it.command.id.endsWith(".kiki_ready") }
            tmp.maxByOrNull { it.lastPlayedTimeMilli }
        }
        return  _guideLines?.lastPlayedTimeMilli?.let {
            isToday(it,systemSynchronizedTime)
        } ?: false

    }

    /**
     * Takes the stored count for this command id and adds one, so a first play stores 1. The
     * passed message object itself is mutated, and the whole map is then saved back under the same
     * key.
     */
    override fun markPlayedToday(message: WelcomeMessage,systemSynchronizedTime : Long) {
        val cacheMsg = hashMapOf<String,WelcomeMessage>().also { hash ->
            _cacheNotifiedMsg?.also {
                hash.putAll(it)
            }
        }
        val currCacheItemMsg = cacheMsg.get(message.command.id)
        val numberOfTimePlayed = (currCacheItemMsg?.numberOfTimesPlayed ?: 0) + 1
        message.numberOfTimesPlayed  = numberOfTimePlayed
        message.lastPlayedTimeMilli = systemSynchronizedTime
        cacheMsg[message.command.id] = message
        cacheDB.saveMapObject(
            "extra:key_welcome_message_notified",
            cacheMsg,
            String::class.java,
            WelcomeMessage::class.java
        )
    }

    /**
     * The audio file is expected in the parent directory, named by the SHA-256 of the command's
     * audio link. If hashing throws, the method returns false, and a zero-length file counts as
     * absent.
     */
    override fun checkAudioFileExist(
        msg: WelcomeMessage,
        parentFilePath: String
    ): Boolean {
        val fileHashName = try {
            HashUtils.hashSHA256(msg.command.audioLink)
        }catch (e : Exception){
            return false
        }
        val dirPath = parentFilePath ?: return false
        val file = File(dirPath, fileHashName)
        return file.length() > 0 && file.exists() && file.length() > 0
    }

    /**
     * The version marker is written only when its key is missing, so a value already stored is
     * never overwritten.
     */
    override fun saveLastAppStartedTime(timeMilli: Long) {
        cacheDB.saveStrValue("extra:key_app_started_time", timeMilli.toString())
        if (cacheDB.existValueOfKey("extra_key_version_welcome_service").not()){
            cacheDB.saveStrValue("extra_key_version_welcome_service", "1")
        }
    }

    override fun hasAllowedWelcomeMessage() : Boolean{
        return settingUseCase.isEnableWelcomeMsg()
    }

    override fun setAllowWelcomeMessage(allow: Boolean) {
        settingUseCase.setEnableWelcomeMsg(allow)
    }

    /**
     * onStartDownloadFile is called only when the command has an audio link, but the data source
     * is asked for the file in either case.
     */
    override suspend fun downloadWelcomeMsgAudio(command: WelcomeMessageRule.Command, onStartDownloadFile: () -> Unit, parentFilePath : String): KResult<File> {

        command.audioLink?.let {
            onStartDownloadFile()
        }
        return localWelcomeMsgDataSource.getOrDownloadWelcomeMsgAudioFile(command, parentFilePath)
    }

    /**
     * Builds the file name with the same hash that checkAudioFileExist uses, so a positive check
     * points to this same file.
     */
    override fun getAudioFile(msg: WelcomeMessage, parentFilePath: String): KResult<File> {
        if (checkAudioFileExist(msg, parentFilePath) ){
            val fileHashName = HashUtils.hashSHA256(msg.command.audioLink)
            val file = File(parentFilePath!!, fileHashName)
            return KSuccessResult(file)
        }
        return KErrorResult(WelcomeMsgException.DownloadFileException("Audio file not exist"))
    }

    /**
     * Returns 0 when no start time has been saved.
     */
    private fun lastAppStartedTime() : Long =
        cacheDB.getStrOfKey("extra:key_app_started_time","0").toLong()

    /**
     * Fetched from the key-value store on every access with no in-memory copy, so reads always see
     * the latest saved plays; callers treat a null result as an empty map.
     */
    private val _cacheNotifiedMsg : Map<String,WelcomeMessage>?
        get() = cacheDB.getMapObject(
            "extra:key_welcome_message_notified",
            String::class.java,
            WelcomeMessage::class.java
        )
}
