/*
 * Pairs each event kind with its string value; closed and new kinds add a colon suffix.
 */
package com.dalmefen.libraries.network.dto

enum class EventDto(val value: String) {
    TOURNAMENTS("tournaments"),

    RINGS("rings"),

    SNGS("sngs"),
    SNGS_CLOSED("sngs:closed"),
    SNGS_NEW("sngs:new"),
    RINGS_CLOSED("rings:closed"),
    RINGS_NEW("rings:new");
}
