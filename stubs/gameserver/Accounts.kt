// Stand-in for the game's server (not the real one): accounts, sign-in, tokens, user and chips,
// kept in memory.
package stubs.gameserver

import com.dalmefen.libraries.network.dto.AuthInfoDto
import com.dalmefen.libraries.network.dto.BankStatsDto
import com.dalmefen.libraries.network.dto.BonusResponseDto
import com.dalmefen.libraries.network.dto.ChipBonusResponseDto
import com.dalmefen.libraries.network.dto.ChipsDto
import com.dalmefen.libraries.network.dto.ChipsStatsDto
import com.dalmefen.libraries.network.dto.ChipsTableElementDto
import com.dalmefen.libraries.network.dto.DailyBonusDto
import com.dalmefen.libraries.network.dto.FacebookAuthInfoDto
import com.dalmefen.libraries.network.dto.FacebookLoginResponseDto
import com.dalmefen.libraries.network.dto.FavoritesDto
import com.dalmefen.libraries.network.dto.FreeChipsDto
import com.dalmefen.libraries.network.dto.FreeChipsResponseDto
import com.dalmefen.libraries.network.dto.GoogleAuthInfoDto
import com.dalmefen.libraries.network.dto.GoogleLoginResponseDto
import com.dalmefen.libraries.network.dto.GuestLoginResponseDto
import com.dalmefen.libraries.network.dto.LevelDto
import com.dalmefen.libraries.network.dto.ProfileDto
import com.dalmefen.libraries.network.dto.RecentTransactionsDto
import com.dalmefen.libraries.network.dto.SignUpValidationResponseDto
import com.dalmefen.libraries.network.dto.UserDto
import com.dalmefen.libraries.network.dto.UserResponseDto
import com.dalmefen.libraries.network.dto.UserStatsDto
import com.dalmefen.libraries.network.dto.UserStatsResponseDto
import com.dalmefen.libraries.network.dto.ValidationDto
import com.dalmefen.libraries.network.dto.WinningsStatsDto
import java.security.SecureRandom
import java.time.Clock
import java.time.Duration
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.Base64

/** The form the app parses profile dates in (milliseconds, zone offset). */
private val TIMESTAMP = java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSSXXX").withZone(java.time.ZoneOffset.UTC)

/** An answer other than 200: the status code and the JSON body sent with it. */
class HttpError(val code: Int, val body: Any?) : RuntimeException("HTTP $code")

class Account(val id: Long, var login: String, var email: String, var password: String?, val apiKey: String,
              var guest: Boolean, val createdAt: Instant) {
    var chips = 0L
    var name: String? = null
    var gender: String? = null
    var location: String? = null
    var avatar: String? = null
    var marketingOptIn = false
    var lastSeen: Instant = createdAt
    var lastBonusDay: LocalDate? = null
    var consecutiveDays = 0
    var lastFreeChips: Instant? = null
    var freeChipsOverride: Boolean? = null
    var purchases = false
    val links = mutableSetOf<String>()
    val chipBonuses = mutableSetOf<String>()
    val transactions = mutableListOf<RecentTransactionsDto>()
}

/** Every account, link, api key and token; callers hold the lock of this object. */
class Accounts(var clock: Clock) {
    val byId = linkedMapOf<Long, Account>()
    private val byLink = mutableMapOf<String, Long>()
    private val byApiKey = mutableMapOf<String, Long>()
    private val tokens = mutableMapOf<String, Pair<Long, Instant>>()
    private val receipts = mutableSetOf<String>()
    private val random = SecureRandom()
    private var nextId = 1001L
    private var nextRecord = 1L
    var tokenLifetime: Duration = Duration.ofHours(1)

    private fun now() = clock.instant()
    private fun today() = LocalDate.ofInstant(now(), ZoneOffset.UTC)
    private fun secret(prefix: String) = prefix + ByteArray(16).also(random::nextBytes).joinToString("") { "%02x".format(it) }

    fun find(login: String) = byId.values.find { it.login.equals(login, true) || it.email.equals(login, true) }

    fun create(login: String, email: String, password: String?, guest: Boolean): Account {
        val account = Account(nextId++, login, email, password, secret(""), guest, now())
        byId[account.id] = account
        byApiKey[account.apiKey] = account.id
        credit(account, STARTING_CHIPS, "Welcome chips", "signup")
        return account
    }

    fun link(account: Account, provider: String, uid: String) {
        account.links += "$provider:$uid"
        byLink["$provider:$uid"] = account.id
    }

    fun linked(provider: String, uid: String) = byLink["$provider:$uid"]?.let(byId::get)

    fun credit(account: Account, chips: Long, description: String, type: String) {
        account.chips += chips
        account.transactions += RecentTransactionsDto(now().epochSecond, description, type, chips.toInt(), account.chips.toInt())
    }

    // Sign-in

    fun session(login: String, password: String): String {
        val account = find(login)?.takeIf { it.password != null && it.password == password }
            ?: throw HttpError(401, mapOf("success" to false, "errors" to listOf("Invalid login or password")))
        return account.apiKey
    }

    fun token(apiKey: String?): String {
        val id = byApiKey[apiKey] ?: throw HttpError(401, mapOf("success" to false, "errors" to listOf("Invalid api key")))
        return secret("t").also { tokens[it] = id to now().plus(tokenLifetime) }
    }

    /** The account of a bearer token that has not expired, or 401. */
    fun bearer(authorization: String?): Account {
        val token = authorization?.removePrefix("Bearer ")
        val (id, expires) = tokens[token] ?: throw HttpError(401, mapOf("success" to false, "errors" to listOf("Not authorized")))
        if (!now().isBefore(expires)) {
            tokens.remove(token)
            throw HttpError(401, mapOf("success" to false, "errors" to listOf("Token expired")))
        }
        return byId.getValue(id).also { it.lastSeen = now() }
    }

    fun expireTokens() = tokens.replaceAll { _, (id, _) -> id to Instant.EPOCH }

    // Auth callbacks: a linked account answers with its api key; otherwise the identity is sent
    // back without one, and the app signs up with a username.

    fun guestCallback(installationId: String): GuestLoginResponseDto {
        if (installationId.isBlank()) throw HttpError(401, mapOf("success" to false, "errors" to listOf("No installation id")))
        val account = linked(GUEST, installationId)
        val login = account?.login ?: freeLogin("guest_" + installationId.filter(Char::isLetterOrDigit).takeLast(6))
        return GuestLoginResponseDto(if (account == null) "/signup" else "/",
            AuthInfoDto(GUEST, installationId, login, account?.apiKey, account?.email ?: ""), true)
    }

    fun googleCallback(jwt: String): GoogleLoginResponseDto {
        val (uid, email) = jwtIdentity(jwt)
        val account = linked(GOOGLE, uid)
        return GoogleLoginResponseDto(if (account == null) "/signup" else "/",
            GoogleAuthInfoDto(GOOGLE, uid, account?.email ?: email, account?.apiKey), true)
    }

    fun facebookCallback(accessToken: String): FacebookLoginResponseDto {
        if (accessToken.isBlank()) throw HttpError(401, mapOf("success" to false, "errors" to listOf("Invalid access token")))
        val account = linked(FACEBOOK, accessToken)
        return FacebookLoginResponseDto(if (account == null) "/signup" else "/",
            FacebookAuthInfoDto(accessToken, null, FACEBOOK, accessToken, account?.email ?: "", account?.name,
                account?.avatar, account?.apiKey, account?.login), true)
    }

    /** The subject and email of a Google id token (header.payload.signature); any other string is its own uid. */
    private fun jwtIdentity(jwt: String): Pair<String, String> {
        if (jwt.isBlank()) throw HttpError(401, mapOf("success" to false, "errors" to listOf("Invalid token")))
        val claims = runCatching {
            Json.parse(String(Base64.getUrlDecoder().decode(jwt.split(".")[1].trimEnd('='))), Map::class.java)
        }.getOrNull()
        return (claims?.get("sub") as? String ?: jwt) to (claims?.get("email") as? String ?: "")
    }

    private fun freeLogin(base: String): String =
        generateSequence(0) { it + 1 }.map { if (it == 0) base else "$base$it" }.first { find(it) == null }

    // Sign-up

    fun validate(login: String?, email: String?, password: String?, self: Account? = null) = SignUpValidationResponseDto(
        verdict(loginErrors(login, self)),
        verdict(if ((password?.length ?: 0) < 6) listOf("is too short (minimum is 6 characters)") else emptyList()),
        verdict(emailErrors(email, self))
    )

    private fun verdict(errors: List<String>) = ValidationDto(errors.isEmpty(), errors)

    private fun loginErrors(login: String?, self: Account?) = when {
        login == null || login.length < 3 -> listOf("is too short (minimum is 3 characters)")
        login.length > 20 -> listOf("is too long (maximum is 20 characters)")
        !login.matches(Regex("[A-Za-z0-9_.-]+")) -> listOf("is invalid")
        find(login).let { it != null && it != self } -> listOf("has already been taken")
        else -> emptyList()
    }

    private fun emailErrors(email: String?, self: Account?) = when {
        email == null || !email.matches(Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) -> listOf("is invalid")
        find(email).let { it != null && it != self } -> listOf("has already been taken")
        else -> emptyList()
    }

    /** The errors of a sign-up as field -> messages, or 422 when there are any. */
    private fun failOn(vararg fields: Pair<String, List<String>>) {
        val errors = fields.filter { it.second.isNotEmpty() }.toMap()
        if (errors.isNotEmpty()) throw HttpError(422, mapOf("success" to false, "errors" to errors, "user" to null))
    }

    fun signUp(body: Map<*, *>): Map<String, Any> {
        val login = body["login"] as? String
        val authInfo = body["auth_info"] as? Map<*, *>
        val account = if (authInfo == null) {
            val email = body["email"] as? String
            val password = body["password"] as? String
            val verdict = validate(login, email, password)
            failOn("login" to verdict.login.errors!!, "email" to verdict.email.errors!!, "password" to verdict.password.errors!!)
            create(login!!, email!!, password, false)
        } else {
            val provider = authInfo["provider"] as? String ?: ""
            val uid = authInfo["uid"] as? String ?: ""
            val email = authInfo["email"] as? String ?: ""
            failOn("login" to loginErrors(login, null),
                "auth_info" to if (provider !in listOf(GUEST, GOOGLE, FACEBOOK) || uid.isBlank()) listOf("is invalid")
                    else if (linked(provider, uid) != null) listOf("has already been taken") else emptyList(),
                "email" to if (email.isNotBlank()) emailErrors(email, null) else emptyList())
            create(login!!, email, null, provider == GUEST).also { link(it, provider, uid) }
        }
        account.marketingOptIn = body["marketing_opt_in"] == true
        return mapOf("user" to userDto(account), "success" to true)
    }

    fun userDto(account: Account) = UserDto(account.id, account.login, account.email, state(account))

    private fun state(account: Account) = if (account.guest) "guest" else "active"

    fun upgrade(account: Account, body: Map<*, *>) {
        val authInfo = body["auth_info"] as? Map<*, *>
        val verdict = validate(body["login"] as? String, body["email"] as? String, body["password"] as? String, account)
        failOn("login" to verdict.login.errors!!, "email" to verdict.email.errors!!, "password" to verdict.password.errors!!,
            "auth_info" to if ("${authInfo?.get("provider")}:${authInfo?.get("uid")}" in account.links) emptyList() else listOf("is invalid"))
        account.login = body["login"] as String
        account.email = body["email"] as String
        account.password = body["password"] as String
        account.marketingOptIn = body["marketing_opt_in"] == true
        account.guest = false
    }

    fun erase(account: Account, apiKey: String?) {
        if (apiKey != account.apiKey) throw HttpError(403, mapOf("success" to false, "errors" to listOf("Api key does not match")))
        byId.remove(account.id)
        byApiKey.remove(account.apiKey)
        account.links.forEach(byLink::remove)
        tokens.values.removeIf { it.first == account.id }
    }

    // User

    fun user(account: Account): UserResponseDto {
        val points = (account.transactions.filter { it.type == "bonus" }.sumOf { it.chips } / 100)
        val level = LEVELS.indexOfLast { it <= points }
        return UserResponseDto(
            id = account.id,
            url = "https://www.cardroom.example/users/${account.id}",
            avatar = account.avatar ?: "https://www.cardroom.example/avatars/default.png",
            tickets = 0,
            rank = byId.values.sortedByDescending { it.chips }.indexOf(account) + 1L,
            status = state(account),
            email = account.email,
            favorites = FavoritesDto(emptyList(), emptyList()),
            premium = false,
            name = account.name,
            purchases = account.purchases,
            username = account.login,
            chips = account.chips,
            profile = ProfileDto(account.gender, null, TIMESTAMP.format(account.createdAt), TIMESTAMP.format(account.lastSeen),
                account.chipBonuses.size, stake(account.chips), account.location, null),
            level = LevelDto(LEVELS.getOrElse(level + 1) { LEVELS.last() }, level == LEVELS.lastIndex, "Level ${level + 1}",
                level + 1, LEVELS[level], points),
            success = true
        )
    }

    private fun stake(chips: Long) = when {
        chips < 10_000 -> "low"
        chips < 100_000 -> "medium"
        chips < 1_000_000 -> "high"
        else -> "elite"
    }

    fun stats(account: Account): UserStatsResponseDto {
        fun creditsSince(days: Long) = account.transactions
            .filter { it.chips > 0 && it.timestamp >= now().minus(Duration.ofDays(days)).epochSecond }.sumOf { it.chips }
        return UserStatsResponseDto(UserStatsDto(
            ChipsDto(ChipsStatsDto(creditsSince(7), creditsSince(30), 0), WinningsStatsDto(0, 0, 0)),
            BankStatsDto(account.chips.toInt(), emptyList(), account.transactions.takeLast(10).reversed()),
            emptyList()))
    }

    fun update(account: Account, user: Map<*, *>?) {
        user ?: throw HttpError(422, mapOf("success" to false, "errors" to mapOf("user" to listOf("is missing"))))
        account.name = user["name"] as? String ?: account.name
        account.gender = user["gender"] as? String ?: account.gender
        account.location = user["location"] as? String ?: account.location
        account.avatar = user["mugshot_file"] as? String ?: account.avatar
    }

    // Chips

    /** Once per calendar day (UTC); consecutive days climb the payout list. */
    fun dailyBonus(account: Account): DailyBonusDto {
        val today = today()
        if (account.lastBonusDay == today) throw HttpError(422, mapOf("success" to false, "errors" to listOf("Bonus already collected today")))
        account.consecutiveDays = if (account.lastBonusDay == today.minusDays(1)) account.consecutiveDays + 1 else 1
        account.lastBonusDay = today
        val day = account.consecutiveDays - 1
        val chips = DAILY_PAYOUTS[day % DAILY_PAYOUTS.size]
        credit(account, chips.toLong(), "Daily bonus, day ${account.consecutiveDays}", "bonus")
        return DailyBonusDto(chips.toString(), account.consecutiveDays.toString(),
            (1 until DAILY_PAYOUTS.size).map { DAILY_PAYOUTS[(day + it) % DAILY_PAYOUTS.size] })
    }

    /** A named bonus, once per account. */
    fun chipBonus(account: Account, apiKey: String?, name: String?): BonusResponseDto {
        if (apiKey != account.apiKey) throw HttpError(403, mapOf("success" to false, "errors" to listOf("Api key does not match")))
        val chips = CHIP_BONUSES[name] ?: throw HttpError(422, mapOf("success" to false, "errors" to listOf("Unknown bonus $name")))
        if (!account.chipBonuses.add(name!!)) throw HttpError(422, mapOf("success" to false, "errors" to listOf("Bonus already given")))
        credit(account, chips.toLong(), "Bonus $name", "bonus")
        val at = now().toString()
        return BonusResponseDto(null, ChipBonusResponseDto(nextRecord++, account.id, name, chips.toString(),
            account.transactions.size.toString(), at, at), true)
    }

    fun freeChips(account: Account): FreeChipsResponseDto {
        val wait = account.lastFreeChips?.plus(FREE_CHIPS_WAIT)?.let { Duration.between(now(), it).seconds.coerceAtLeast(0) } ?: 0
        val available = account.freeChipsOverride ?: (account.chips < MINIMUM_BALANCE && wait == 0L)
        return FreeChipsResponseDto(FreeChipsDto(available, wait, MINIMUM_BALANCE, FREE_CHIPS,
            listOf(ChipsTableElementDto(FREE_CHIPS_WAIT.seconds, FREE_CHIPS))))
    }

    fun addFreeChips(account: Account) {
        if (!freeChips(account).freeChips.available) throw HttpError(422, mapOf("success" to false, "errors" to listOf("No free chips available")))
        account.lastFreeChips = now()
        account.freeChipsOverride = null
        credit(account, FREE_CHIPS.toLong(), "Free chips", "free_chips")
    }

    fun receipt(account: Account, body: Map<*, *>) {
        val token = body["purchase_token"] as? String
        val chips = PRODUCTS[body["product_id"]]
        if (token.isNullOrBlank() || chips == null || body["package_bundle_id"] !is Number || !receipts.add(token)) {
            throw HttpError(422, mapOf("success" to false, "errors" to listOf("Receipt not valid")))
        }
        account.purchases = true
        credit(account, chips.toLong(), "Purchase ${body["product_id"]}", "purchase")
    }

    companion object {
        const val GUEST = "android_guest"
        const val GOOGLE = "google"
        const val FACEBOOK = "facebook"
        const val STARTING_CHIPS = 5_000L
        const val MINIMUM_BALANCE = 1_000
        const val FREE_CHIPS = 2_000
        val FREE_CHIPS_WAIT: Duration = Duration.ofHours(4)
        val DAILY_PAYOUTS = listOf(500, 1_000, 1_500, 2_000, 2_500, 3_000, 5_000)
        val CHIP_BONUSES = mapOf("mobile_onboarding_tracking" to 1_000, "rate_app" to 500)
        /** Chips a receipt credits, by product id: the test product, then the store catalogue's own amounts. */
        val PRODUCTS = mapOf("10_0.25_test" to 10_000) +
            stubs.catalogue.StoreCatalogue.entries.filter { it.offering != "test" }.associate { it.sku to it.sku.substringBefore("_").toInt() }
        val LEVELS = listOf(0, 100, 300, 600, 1_000, 1_500)
    }
}
