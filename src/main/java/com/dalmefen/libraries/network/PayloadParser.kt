/*
 * Turns one lobby server-sent payload string into a LobbyPayloadDto. parse calls extractJson,
 * which accepts plain JSON or a "data:"/"event:" line whose second token is decoded and parsed
 * into a map. parse then reads "event" to choose an EventDto, serializes the "data" map back to
 * JSON and reads it into the matching DataDto subtype. Each stage returns null on the failures it
 * catches, and parse stops with null as soon as any stage does.
 */
package com.dalmefen.libraries.network

import android.util.Base64

import com.dalmefen.libraries.network.dto.DataDto
import com.dalmefen.libraries.network.dto.EventDto
import com.dalmefen.libraries.network.dto.LobbyPayloadDto
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonEncodingException
import com.squareup.moshi.internal.NullSafeJsonAdapter

import app.core.MoshiHolder

import java.io.ByteArrayOutputStream
import java.io.EOFException
import java.util.zip.Inflater
import java.util.zip.InflaterOutputStream
import java.util.zip.ZipException

import decoding.Decoder

import org.json.JSONException

import json.JsonTree

class PayloadParser(
    private val jsonConverter: MoshiHolder,
    private val decoder: Decoder
) {

    /**
     * A null input gives null without parsing; a top-level value that is not an object fails the
     * Map adapter and also becomes null.
     */
    private fun convertToMap(value: String?) = try {
        value?.let {
            NullSafeJsonAdapter(jsonConverter.moshi.adapter(Map::class.java)).fromJson(it)
                as Map<String, JsonTree.JsonValue>?
        }
    } catch (e: JSONException) {
        null
    } catch (e: JsonEncodingException) {
        null
    } catch (e: JsonDataException) {
        null
    } catch (e: EOFException) {
        // Empty or cut-off JSON
        null
    }

    // Base64 payloads carry zlib-compressed text; anything else is returned unchanged
    private fun decode(input: String): String {
        return try {
            if (Decoder.isBase64(input)) {
                val output = Base64.decode(input, Base64.DEFAULT)
                ByteArrayOutputStream()
                    .also { outputByteStream ->
                        InflaterOutputStream(outputByteStream, Inflater(false)).also {
                            it.write(output)
                            // Closing flushes the last inflated bytes into the buffer, so it must
                            // happen before toString, which decodes with the platform default
                            // charset.
                            it.close()
                        }
                    }.toString()
            } else {
                input
            }
        } catch (ignore: IllegalArgumentException) {
            input
        } catch (ignore: ZipException) {
            // Base64 that is not zlib data falls back to the raw input too.
            input
        }
    }

    private fun decoded(value: String): String? {
        // Only exactly two space-separated parts pass: "data: abc" decodes "abc", while "data:abc"
        // or a second space gives null.
        return value.split(" ").let {
            if (it.size == 2) it else null
        }?.let { list ->
            decode(list[1])
        }
    }

    private fun extractJson(payload: String): Map<String, JsonTree.JsonValue>? {
        return when {
            // Plain JSON is checked first; any other prefix is rejected with null.
            payload.startsWith("{") -> convertToMap(payload)
            payload.startsWith("data:") -> convertToMap(decoded(payload))
            payload.startsWith("event:") -> convertToMap(decoded(payload))
            else -> null
        }
    }

    private fun getData(event: EventDto, map: Map<String, JsonTree.JsonValue>?): DataDto? {
        if (map == null) return null
        return try {
            val json = NullSafeJsonAdapter(jsonConverter.moshi.adapter(Map::class.java)).toJson(map)
            // Used as an expression, this when must cover every EventDto constant, so each new
            // constant needs its own branch here.
            when (event) {
                EventDto.TOURNAMENTS -> NullSafeJsonAdapter(jsonConverter.moshi.adapter(DataDto.Tournament::class.java))
                    .fromJson(json)
                EventDto.RINGS -> NullSafeJsonAdapter(jsonConverter.moshi.adapter(DataDto.RingUpdate::class.java))
                    .fromJson(json)
                // A new ring arrives bare, so it is wrapped into the newRing field
                EventDto.RINGS_NEW -> NullSafeJsonAdapter(jsonConverter.moshi.adapter(DataDto.RingNew::class.java))
                    .fromJson("{\"newRing\":$json}")
                EventDto.RINGS_CLOSED -> NullSafeJsonAdapter(jsonConverter.moshi.adapter(DataDto.RingClosed::class.java))
                    .fromJson(json)
                EventDto.SNGS -> NullSafeJsonAdapter(jsonConverter.moshi.adapter(DataDto.Sngs::class.java))
                    .fromJson(json)
                EventDto.SNGS_CLOSED -> NullSafeJsonAdapter(jsonConverter.moshi.adapter(DataDto.SngsClosed::class.java))
                    .fromJson(json)
                EventDto.SNGS_NEW -> NullSafeJsonAdapter(jsonConverter.moshi.adapter(DataDto.SngsNew::class.java))
                    .fromJson(json)
            }
        } catch (e: RuntimeException) {
            null
        }
    }

    fun parse(payload: String): LobbyPayloadDto? {
        val json = extractJson(payload) ?: return null
        // The event must be a string equal to some EventDto value; an unknown or missing event
        // gives null.
        val rawRestTopic = json["event"] as? String
            ?: return null
        val restTopic = EventDto.values().find { it.value == rawRestTopic }
            ?: return null
        // A missing data field, or one that is not an object, makes getData return null and so
        // drops the payload.
        val data = getData(restTopic, json["data"] as? Map<String, JsonTree.JsonValue>)
            ?: return null
        // channels is always empty here, and timestamp stays null unless the payload holds it as a
        // string.
        return LobbyPayloadDto(
            data = data,
            event = restTopic,
            channels = emptyList(),
            timestamp = json["timestamp"] as? String
        )
    }
}
