package com.dalmefen.data

import android.util.Base64
import app.core.MoshiHolder
import com.dalmefen.libraries.network.PayloadParser
import com.dalmefen.libraries.network.dto.DataDto
import com.dalmefen.libraries.network.dto.EventDto
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import decoding.Decoder
import java.io.ByteArrayOutputStream
import java.util.zip.DeflaterOutputStream
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PayloadParserTest {

    private val parser = PayloadParser(MoshiHolder(Moshi.Builder().add(KotlinJsonAdapterFactory()).build()), Decoder())

    @Test
    fun plainLineBecomesItsUpdate() {
        val payload = parser.parse("""{"event":"sngs:new","data":{"id":7},"timestamp":"t1"}""")!!
        assertEquals(EventDto.SNGS_NEW, payload.event)
        assertEquals(DataDto.SngsNew(7), payload.data)
    }

    @Test
    fun base64ZlibLineBecomesItsUpdate() {
        val zipped = ByteArrayOutputStream().also { out ->
            DeflaterOutputStream(out).use { it.write("""{"event":"rings:closed","data":{"id":12}}""".toByteArray()) }
        }.toByteArray()
        val payload = parser.parse("data: " + Base64.encodeToString(zipped, Base64.NO_WRAP))!!
        assertEquals(DataDto.RingClosed(12), payload.data)
    }
}
