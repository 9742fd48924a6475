package app.core

import app.contact.ContactRepository
import eh.a_2
import hh.i_2

object ContactRepositoryProvider : (i_2, a_2) -> ContactRepository {
    /**
     * Each call builds a fresh repository; neither p1 nor p2 is used.
     */
    override fun invoke(
        p1: i_2,
        p2: a_2
    ) = ContactRepository()
}
