/*
 * Turns app actions into named analytics events through AnalyticsTools. The enums hold the strings
 * that become event names or parameter values. Simple events go only to BaseTarget trackers.
 * Registration and sign-up events go to AppsFlyer and Firebase trackers, with per-target names and
 * params from the function objects below.
 */
package app.analytics

class EventTracker(
    val analyticsTools: AnalyticsTools,
) {
    /** The other names callers give [analyticsTools]. */
    val dispatcher: AnalyticsTools get() = analyticsTools
    val logger: AnalyticsTools get() = analyticsTools
    val tracker: AnalyticsTools get() = analyticsTools

    /**
     * getValue() becomes the type parameter of tap_quick_play.
     */
    enum class QuickPlayGame(private val value: String) {
        OMAHA("omaha"),
        HOLDEM("holdem");

        fun getValue() = value
    }

    enum class GameFilter(private val value: String) {
        CARD_STUD("cards7Stud"),
        CARD_STUD_HI_LO("cards7StudHiLo"),
        ELITE("elite"),
        FAVS_ONLY("favsOnly"),
        FIXED_LIMIT("fl"),
        HIDE_EMPTY("hideEmpty"),
        HIDE_FULL("hideFull"),
        HIGH("high"),
        HOLDEM("holdem"),
        LOW("low"),
        MED("med"),
        MIXED_LIMIT("ml"),
        NO_LIMIT("nl"),
        OMAHA("omaha"),
        OMAHA_HI_LO("omahaHiLo"),
        POT_LIMIT("pl"),
        ROYAL("royal");

        fun getValue() = value
    }

    /**
     * getValue() becomes the sign-up type parameter value in registration and sign-up events.
     */
    enum class AuthMethod(private val value: String) {
        EMAIL("Email"),
        GUEST("Google_guest"),
        FACEBOOK("Facebook"),
        GOOGLE("Google");

        fun getValue() = value
    }

    /** The login types, sent with the sign-up type strings. */
    enum class LoginType(val value: String) {
        EMAIL(AuthMethod.EMAIL.getValue()),
        GUEST(AuthMethod.GUEST.getValue()),
        FACEBOOK(AuthMethod.FACEBOOK.getValue()),
        GOOGLE(AuthMethod.GOOGLE.getValue());
    }

    /**
     * Each value is the whole event name that trackView sends.
     */
    enum class ViewEvent(private val value: String) {
        DASHBOARD("view_dashboard"),
        LOBBY("view_lobby"),
        MY_ACCOUNT("view_my_account"),
        EDIT_PROFILE("view_edit_profile"),
        EDIT_PROFILE_PHOTO("view_edit_profile_photo"),
        FAQ("view_faq"),
        STATS("view_stats"),
        FILTER("view_filter"),
        ONBOARDING_NOTIFICATION("view_onboarding_notification"),
        ONBOARDING_BONUS("view_onboarding_bonus"),
        SUPPORT("view_support");

        fun getValue() = value
    }


    /**
     * Example with GOOGLE: the AppsFlyer-tagged tracker logs af_complete_registration with
     * af_sign_up_type = Google, and the Firebase-tagged one logs complete_registration with
     * sign_up_type = Google. BaseTarget trackers are filtered out.
     */
    fun trackRegistration(method: AuthMethod) {
        analyticsTools.trackWithParams(
            RegistrationEventName,
            RegistrationParams(method),
            AnalyticsTarget.AppsFlyerTarget,
            AnalyticsTarget.FirebaseTarget,
        )
    }

    object RegistrationEventName : (AnalyticsTarget) -> String {
        /**
         * The BaseTarget branch keeps the sealed when exhaustive; trackRegistration's filter never
         * hands it a BaseTarget tracker.
         */
        override fun invoke(target: AnalyticsTarget) = when (target) {
            AnalyticsTarget.BaseTarget -> "complete_registration"
            AnalyticsTarget.AppsFlyerTarget -> "af_complete_registration"
            AnalyticsTarget.FirebaseTarget -> "complete_registration"
        }
    }

    /**
     * Holds the method, so one instance answers for every target during a single trackWithParams
     * call.
     */
    class RegistrationParams(private val method: AuthMethod) : (AnalyticsTarget) -> Map<String, String> {
        override fun invoke(target: AnalyticsTarget) = when (target) {
            AnalyticsTarget.BaseTarget -> mapOf()
            AnalyticsTarget.AppsFlyerTarget -> mapOf("af_sign_up_type" to method.getValue())
            AnalyticsTarget.FirebaseTarget -> mapOf("sign_up_type" to method.getValue())
        }
    }


    /**
     * Example: OMAHA sends tap_quick_play with type = omaha, to BaseTarget trackers only.
     */
    fun trackQuickPlay(type: QuickPlayGame) {
        val params = mapOf(
            "type" to type.getValue()
        )

        analyticsTools.track("tap_quick_play", params, AnalyticsTarget.BaseTarget)
    }


    fun trackView(key: ViewEvent) {
        // A null params map goes to the trackers as is.
        analyticsTools.track(key.getValue(), null, AnalyticsTarget.BaseTarget)
    }


    /**
     * Uses the same targets and parameter keys as trackRegistration; only the event names differ.
     */
    fun trackSignUp(registerType: AuthMethod) {
        analyticsTools.trackWithParams(
            SignUpEventName,
            SignUpParams(registerType),

            AnalyticsTarget.AppsFlyerTarget,
            AnalyticsTarget.FirebaseTarget,
        )
    }

    /**
     * Example: AppsFlyer trackers get af_click_sign_up, Firebase trackers get click_sign_up.
     */
    object SignUpEventName : (AnalyticsTarget) -> String {
        override fun invoke(target: AnalyticsTarget) = when (target) {
            AnalyticsTarget.BaseTarget -> "click_sign_up"
            AnalyticsTarget.AppsFlyerTarget -> "af_click_sign_up"
            AnalyticsTarget.FirebaseTarget -> "click_sign_up"
        }
    }

    /**
     * Same per-target keys as RegistrationParams; BaseTarget yields an empty map, not null.
     */
    class SignUpParams(private val method: AuthMethod) : (AnalyticsTarget) -> Map<String, String> {
        override fun invoke(target: AnalyticsTarget) = when (target) {
            AnalyticsTarget.BaseTarget -> mapOf()
            AnalyticsTarget.AppsFlyerTarget -> mapOf("af_sign_up_type" to method.getValue())
            AnalyticsTarget.FirebaseTarget -> mapOf("sign_up_type" to method.getValue())
        }
    }

    /**
     * Works like trackView: the enum value is the event name, with no params, sent to BaseTarget
     * only.
     */
    fun trackTap(key: TapEvent) {
        analyticsTools.track(key.getValue(), null, AnalyticsTarget.BaseTarget)
    }

    enum class TapEvent(private val value: String) {
        LOGIN_REPLAY("tap_login_replay"),

        SIGN_UP_REPLAY("tap_sign_up_replay"),

        GOOGLE("tap_continue_google"),

        FACEBOOK("tap_continue_facebook"),

        GUEST("tap_continue_guest"),

        LOGIN("tap_login"),

        FORGET_PASSWORD("tap_forget_password"),

        SIGN_UP("tap_sign_up"),

        ALREADY_REGISTERED("tap_already_registered"),

        UPDATE_PROFILE("tap_update_profile"),

        UPGRADE_ACCOUNT("tap_upgrade_account"),

        LOG_OUT("tap_log_out"),

        ATTACH_FILE("tap_attach_file"),

        SUBMIT("tap_submit"),

        TICKET_LIST("tap_ticket_list");

        fun getValue() = value
    }

    enum class Screen(private val value: String) {
        LOBBY("lobby"),
        DASHBOARD("dashboard");

        fun getValue() = value
    }
}
