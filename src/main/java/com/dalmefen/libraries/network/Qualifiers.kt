/*
 * Koin named qualifiers that tell apart several bindings of one type; each name string must stay
 * unique in the graph.
 */
package com.dalmefen.libraries.network

import org.koin.core.qualifier.named

object Qualifiers {
    val SESSION_EXPIRATION_QUALIFIER = named("SESSION_EXPIRATION_QUALIFIER")

    val LOBBY_SERVER_SIDE_EVENT_CLIENT = named("LOBBY_SERVER_SIDE_EVENT_CLIENT")
    val AUTH_CLIENT = named("AUTH_CLIENT")
    val NO_AUTH_CLIENT = named("NO_AUTH_CLIENT")
    val FILESTACK_CLIENT = named("FILESTACK_CLIENT")
}
