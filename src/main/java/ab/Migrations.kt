package ab

/**
 * Data migrations run before the welcome screen checks the session. No migration is known from
 * the code, so there is nothing to run yet.
 */
class Migrations {
    suspend fun migrate() {}
}
