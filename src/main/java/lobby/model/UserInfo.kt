package lobby.model

/**
 * The user of a waiting-list entry, as the lobby feed sends it; every field may be missing.
 */
data class UserInfo(
    val id: Long?,
    val url: String?,
    val avatar: String?,
    val rank: Long?,
    val status: String?,
    val premium: Boolean?,
    val purchases: Boolean?,
    val name: String?,
    val times_invited: Int?,
    val username: String?,
    val chips: Long?
)
