package stats

/**
 * The stats renderer's mapper; the renderer builds its text itself.
 */
class StatsMapper
