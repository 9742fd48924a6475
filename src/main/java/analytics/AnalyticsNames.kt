package analytics

/** Names some callers use for the app.analytics types. */
typealias TrackerTag = app.analytics.AnalyticsTarget
typealias AnalyticsEvent = app.analytics.AnalyticsEvent
