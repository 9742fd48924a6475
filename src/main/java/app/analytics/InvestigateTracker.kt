/*
 * Sends investigation events only to Firebase-tagged trackers, adding the user fields set on this
 * instance.
 */
package app.analytics

class InvestigateTracker(
    private val analyticsTools: AnalyticsTools
) {

    var username : String? = null
    var userId: String?  = null
    var email : String? = null
    var isGuest : String? = null

    /**
     * Null fields are dropped, and the caller's map wins on key clashes because it is added last.
     * Example: userId = 42 with the rest null, plus map {a=b}, gives {investigate_user_id=42,
     * a=b}.
     */
    fun trackInvestigate(eventType: String, map: Map<String, String>?) {
        val investigateParams = mapOf(
            "investigate_user_id" to userId,
            "investigate_user_email" to email,
            "investigate_username" to username,
            "investigate_is_guest" to isGuest
        ).filterValues { it != null }.mapValues { it.value!! }

        analyticsTools.track(
            eventType,
            investigateParams + (map ?: mapOf()),
            AnalyticsTarget.FirebaseTarget
        )
    }
}
