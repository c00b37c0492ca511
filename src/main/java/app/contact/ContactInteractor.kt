package app.contact

import ai.zalo.kiki.core.app.call.ContactUseCase
import ai.zalo.kiki.core.app.call.service.ContactService
import java.text.Normalizer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * ContactInteractor
 *
 * Business logic ContactUseCase.
 *
 * Chức năng:
 *   - getAllContact()   : lấy danh sách đầy đủ từ ContactService (Dispatchers.Default),
 *                         cache vào cachedContacts.
 *   - queryContact()    : fuzzy search Tiếng Việt vào cachedContacts.
 *   - findPhoneNumber() : tìm Contact chính xác theo số điện thoại.
 *
 * Fuzzy search score:
 *   > 0    → match, score = similarity tổng hợp (càng cao càng ưu tiên)
 *   -1     → không match
 */
class ContactInteractor(private val contactService: ContactService) : ContactUseCase {

    /** Cache danh sách contact sau lần truy vấn đầu tiên. */
    private var cachedContacts: List<Contact>? = null

    // ── Public API ────────────────────────────────────────────────────────────

    override suspend fun findPhoneNumber(phoneNumber: String): Contact? {
        // Exact string equality; numbers in other formats do not match.
        return (cachedContacts ?: getAllContact()).firstOrNull { it.phoneNumber == phoneNumber }
    }

    override suspend fun getAllContact(): List<Contact> = withContext(Dispatchers.Default) {
        // Every call queries the service again and replaces the cache.
        contactService.queryAllContact().also { cachedContacts = it }
    }

    override suspend fun queryContact(queryName: String): List<Contact> {
        // The cache is filled only when empty. Later changes reach it only through another
        // getAllContact call.
        val allContacts = (cachedContacts ?: getAllContact()).distinct()

        val queryTokens = TokenList(queryName.lowercase())

        // Build cache token cho từng contact
        val contactTokenCache = allContacts.map { TokenList(it.name.lowercase()) }

        val result = ArrayList<Contact>()

        contactTokenCache.forEachIndexed { idx, contactTokens ->
            val score = fuzzyScore(queryTokens, contactTokens)
            if (score > 0f) {
                // The score is written onto the Contact instance itself, which is the same object
                // held in the cache.
                result += allContacts[idx].also { it.score = score }
            }
        }

        // Equal scores are ordered by name so the result order is stable.
        result.sortWith(compareByDescending<Contact> { it.score }.thenBy { it.name })
        return result
    }

    // ── Fuzzy scoring ─────────────────────────────────────────────────────────

    /**
     * Tính score fuzzy giữa [qTokens] (query) và [cTokens] (contact name).
     *
     * Quy tắc score:
     *   - số token mỗi group bằng nhau và đúng thứ tự → score cao nhất
     *   - số token lệch hoặc thứ tự lệch → score thấp hơn
     *
     * Thuật toán: group tokens theo "plain form" (bỏ dấu), so độ dài group,
     * tính độ lệch offset trong group, rồi average string similarity.
     */
    private fun fuzzyScore(qTokens: TokenList, cTokens: TokenList): Float {
        val qGroups = qTokens.groupIndices()
        val cGroups = cTokens.groupIndices()

        var allGroupsValid  = true
        var allGroupsSameLen = true
        var allGroupsSameOffset = true
        var totalSimilarity = 0f
        var firstOffset     = true
        val refOffsets      = HashSet<Int>()

        val qList = qTokens.tokens
        val cList = cTokens.tokens

        for ((key, qIndices) in qGroups) {
            val cIndices = cGroups[key] ?: ArrayList()

            // Rule 1: cIndices.size phải >= qIndices.size
            if (cIndices.size < qIndices.size) {
                allGroupsValid = false
                break
            }

            // Rule 2: số token trong group bằng nhau
            if (allGroupsSameLen && qIndices.size != cIndices.size) {
                allGroupsSameLen = false
            }

            // Rule 3: offset delta không đổi
            if (allGroupsSameOffset) {
                // refOffsets keeps only the query-minus-contact index deltas common to every query
                // token seen so far. A non-empty set means the words appear in the same relative
                // order.
                for (q in qIndices) {
                    val deltas = HashSet<Int>()
                    for (c in cIndices) {
                        deltas.add(q - c)
                    }
                    if (firstOffset) {
                        refOffsets.addAll(deltas)
                        firstOffset = false
                        continue
                    }
                    refOffsets.retainAll(deltas)
                    if (refOffsets.isEmpty()) {
                        allGroupsSameOffset = false
                    }
                }
            }

            // Tính tổng similarity theo từng token trong group
            for (i in qIndices.indices) {
                // Pairs the i-th query token of the group with the i-th contact token. Rule 1
                // guarantees cIndices has at least that many entries.
                totalSimilarity += stringSimilarity(
                    qList[qIndices[i]].text,
                    cList[cIndices[i]].text
                )
            }
        }

        // Differing group counts mean the contact has words the query lacks, even when every
        // shared group has the same size.
        if (qGroups.size != cGroups.size) {
            allGroupsSameLen = false
        }

        return when {
            !allGroupsValid -> -1f

            allGroupsSameLen && allGroupsSameOffset ->
                totalSimilarity / qList.size

            allGroupsSameLen && !allGroupsSameOffset ->
                totalSimilarity / qList.size * 0.7f

            // qList.size cancels, so this is totalSimilarity / cList.size; extra words in the
            // contact dilute the score. Example: "nam" vs "nguyen van nam" gives 1 / 3 = 0.33, and
            // "van nam" gives 2 / 3 = 0.67.
            !allGroupsSameLen && allGroupsSameOffset ->
                totalSimilarity / qList.size * qList.size / cList.size

            else ->
                totalSimilarity / qList.size * qList.size / cList.size * 0.7f
        }
    }

    /**
     * Similarity giữa 2 string cùng độ dài (xem như 2 token).
     * Từng ký tự được so bằng [charScore]; lấy min làm độ tương đồng.
     * Trả -1 nếu khác độ dài hoặc có ký tự nào không match.
     */
    private fun stringSimilarity(str1: String, str2: String): Float {
        if (str1.length != str2.length) return -1f
        var minSim = 1.0f
        str1.indices.forEach { idx ->
            val sim = charScore(str1[idx], str2[idx])
            // A single unmatched char makes the whole token pair -1.
            if (sim < 0f) return -1f
            if (minSim > sim) minSim = sim
        }
        return minSim
    }

    /** Score giữa 2 ký tự:
     *   1.0 → giống hệt
     *   0.7 → cùng base char (dấu thanh khác nhau, vd: hoc vs hòc)
     *   0.3 → cùng plain char (khác base, vd: a vs â)
     *  -1.0 → không match
     */
    private fun charScore(c1: Char, c2: Char): Float {
        // Each pair scores the strongest relation it has: identical 1.0, same base after dropping
        // the tone 0.7 ('đ' vs 'd', 'à' vs 'a'), same plain letter 0.3 ('a' vs 'â'), otherwise -1.
        if (c1 == c2) return 1.0f
        val b1 = VietnameseTables.baseChars[c1]  ?: c1
        val b2 = VietnameseTables.baseChars[c2]  ?: c2
        if (b1 == b2) return 0.7f
        val p1 = VietnameseTables.plainChars[c1] ?: c1
        val p2 = VietnameseTables.plainChars[c2] ?: c2
        return if (p1 == p2) 0.3f else -1f
    }

    // ── Inner classes ─────────────────────────────────────────────────────────

    /**
     * Một tên liên lạc đã tách thành danh sách token đơn từ.
     * Đồng thời chuẩn hóa: NFC, chữ thường, chuyển số thành chữ, v.v.
     */
    class TokenList(sentence: String) {
        val tokens: MutableList<Token> = ArrayList()

        init {
            // Tách câu theo dấu phân cách phổ biến trong tên tiếng Việt
            val parts = sentence.split(Regex("[\\s.()\\-/*;:,_]"))
            parts.forEach { raw ->
                if (raw.isEmpty()) return@forEach
                val token = Token(raw)

                // Chuẩn hóa Unicode về dạng NFC rồi chuyển chữ thường
                token.text = Normalizer.normalize(token.text, Normalizer.Form.NFC).lowercase()

                // 'y' cuối từ đứng sau phụ âm được đổi thành 'i' cùng dấu thanh
                // VD: "ly" → "li" ; "kỳ" → "kì"
                if (token.text.length >= 2) {
                    val lastPlain = VietnameseTables.baseChars[token.text.last()] ?: token.text.last()
                    val secondLast = token.text[token.text.length - 2].toString()
                    // Example: in "kỳ" the last char has base 'y' and tone column 2, so it becomes
                    // "kì". A plain "ly" takes column 1 and becomes "li".
                    if (lastPlain == 'y' && "bcdđghklmnpqrstvx".contains(secondLast)) {
                        val tone = VietnameseTables.toneIndex[token.text.last()] ?: 0
                        token.text = token.text.dropLast(1) + (
                            if (VietnameseTables.vowelIndex.containsKey(VietnameseTables.baseChars['i'] ?: 'i')) {
                                val base = VietnameseTables.baseChars['i'] ?: 'i'
                                val vowelIdx = VietnameseTables.vowelIndex[base]!!
                                VietnameseTables.vowelTable[vowelIdx][tone]
                            } else 'i'
                        )
                    }
                }

                // Chuyển số (0-10) thành chữ
                val numberStrings = arrayOf(
                    "không", "một", "hai", "ba", "bốn",
                    "năm", "sáu", "bảy", "tám", "chín", "mười"
                )
                try {
                    // Non-numeric text throws and keeps its value. Only 0..10 are converted, so
                    // "05" becomes "năm" and "11" stays as is.
                    val num = token.text.toInt()
                    if (num in 0..10) token.text = numberStrings[num]
                } catch (_: Exception) {}

                // Mở rộng một vài từ viết tắt
                val errorMap = hashMapOf("a" to "anh", "c" to "chị")
                // Runs after number conversion, on whole tokens only, so "a" becomes "anh" but
                // "an" is untouched.
                if (errorMap.containsKey(token.text)) token.text = errorMap[token.text]!!

                tokens += token
            }
        }

        /**
         * Nhóm index token theo plain form (bỏ dấu).
         * VD: ["chị", "chi", "nguyen"] → {"chi": [0, 1], "nguyen": [2]}
         */
        fun groupIndices(): HashMap<String, ArrayList<Int>> {
            val map = HashMap<String, ArrayList<Int>>()
            tokens.forEachIndexed { idx, token ->
                val key = buildString {
                    token.text.toCharArray().forEach { ch ->
                        append(VietnameseTables.plainChars[ch] ?: ch)
                    }
                }
                // Example: "chị" and "chi" both get key "chi" and share one group.
                map.getOrPut(key) { ArrayList() } += idx
            }
            return map
        }

        override fun toString() = tokens.joinToString("") { "$it|" }
    }

    /** Một từ đơn trong tên liên lạc. */
    class Token(text: String) {
        var text: String = text
        override fun toString() = text
    }

    // ── Vietnamese character tables ───────────────────────────────────────────

    /**
     * Bảng ánh xạ ký tự tiếng Việt.
     *
     * Mỗi hàng trong [vowelTable]:
     *   index 0 = ký tự không dấu
     *   index 1 = ký tự gốc (giữ modifier)
     *   phần còn lại = ký tự gốc mang dấu huyền / sắc / nặng / hỏi / ngã
     */
    object VietnameseTables {

        /** Ánh xạ ký tự → ký tự không dấu */
        val plainChars = HashMap<Char, Char>()

        /** Ánh xạ ký tự → ký tự gốc (bỏ ngữ điệu, giữ modifier ă/â/ê/ô/ơ/ư; đ → d) */
        val baseChars  = HashMap<Char, Char>()

        /** Ánh xạ ký tự → index cột ngữ điệu (1 = không dấu, 2 = huyền, 3 = sắc, 4 = nặng, 5 = hỏi, 6 = ngã) */
        val toneIndex  = HashMap<Char, Int>()

        /** Ánh xạ ký tự gốc → index hàng trong vowelTable */
        val vowelIndex = HashMap<Char, Int>()

        /**
         * Bảng tra cứu nguyên âm Tiếng Việt theo ngữ điệu.
         * Cột: [không dấu, ký tự gốc, huyền, sắc, nặng, hỏi, ngã]
         */
        val vowelTable: Array<Array<Char>> = arrayOf(
            arrayOf('a',   'a',  'à',  'á',  'ạ',  'ả',  'ã'),
            arrayOf('a',   'â',  'ầ',  'ấ',  'ậ',  'ẩ',  'ẫ'),
            arrayOf('a',   'ă',  'ằ',  'ắ',  'ặ',  'ẳ',  'ẵ'),
            arrayOf('e',   'e',  'è',  'é',  'ẹ',  'ẻ',  'ẽ'),
            arrayOf('e',   'ê',  'ề',  'ế',  'ệ',  'ể',  'ễ'),
            arrayOf('i',   'i',  'ì',  'í',  'ị',  'ỉ',  'ĩ'),
            arrayOf('o',   'o',  'ò',  'ó',  'ọ',  'ỏ',  'õ'),
            arrayOf('o',   'ô',  'ồ',  'ố',  'ộ',  'ổ',  'ỗ'),
            arrayOf('o',   'ơ',  'ờ',  'ớ',  'ợ',  'ở',  'ỡ'),
            arrayOf('u',   'u',  'ù',  'ú',  'ụ',  'ủ',  'ũ'),
            arrayOf('u',   'ư',  'ừ',  'ứ',  'ự',  'ử',  'ữ'),
            arrayOf('y',   'y',  'ỳ',  'ý',  'ỵ',  'ỷ',  'ỹ')
        )

        /**
         * vowelTable is declared above this block. Properties and init blocks run in source order,
         * so the table must stay before the init.
         */
        init {
            // Index hàng theo ký tự gốc
            for (row in 0 until 12) {
                vowelIndex[vowelTable[row][1]] = row
            }

            // Xây dựng toàn bộ bảng tra cứu
            for (row in vowelTable.indices) {
                for (col in 1 until vowelTable[row].size) {
                    // Column 0 is skipped so that a plain letter such as 'a' keeps the mappings
                    // from its own row. The 'â' and 'ă' rows would otherwise remap its base.
                    plainChars[vowelTable[row][col]] = vowelTable[row][0]  // → không dấu
                    baseChars [vowelTable[row][col]] = vowelTable[row][1]  // → ký tự gốc
                    toneIndex [vowelTable[row][col]] = col                 // → ngữ điệu
                }
            }

            // Xử lý riêng ký tự 'đ' (không có trong bảng nguyên âm)
            baseChars ['đ'] = 'd'
            // 'đ' gets no toneIndex entry, so the tone lookup for it yields null.
            plainChars['đ'] = 'd'
        }
    }
}
