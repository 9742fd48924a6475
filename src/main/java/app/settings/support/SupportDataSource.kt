package app.settings.support

/**
 * The support presenter's mapper; the presenter maps the state itself.
 */
class SupportDataSource
