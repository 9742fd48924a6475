/*
 * Exercises the FAQ tab, the ticket badge and the support ticket form from MainActivity against
 * Zendesk Support's provider. Its request provider has a refusal that makes ticket creation fail,
 * and its upload provider has a held list that queues uploads until they are released. Tests drive
 * the UI through SettingsApp and read sent tickets back with getAllRequests. After each test the
 * refusal is cleared and Koin is stopped, so a refusal set by a failed test does not carry into
 * the next one.
 */
package com.dalmefen.settings

import android.Manifest
import android.content.Intent
import android.net.Uri
import android.view.View
import com.dalmefen.R
import com.google.android.material.tabs.TabLayout
import com.zendesk.service.ErrorResponse
import com.zendesk.service.ZendeskCallback
import java.io.File
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import zendesk.support.CreateRequest
import zendesk.support.Request
import zendesk.support.Support
import zendesk.support.guide.HelpCenterActivity
import zendesk.support.requestlist.RequestListActivity

/** The FAQ tab, the ticket badge and the support ticket form, from MainActivity on the stand-ins. */
@RunWith(RobolectricTestRunner::class)
class SupportTest {
    private val requests get() = Support.INSTANCE.provider()!!.requestProvider()
    private val uploads get() = Support.INSTANCE.provider()!!.uploadProvider()

    @After
    fun stop() {
        requests.refusal = null
        stopKoin()
    }

    /**
     * held is returned right after the call, which relies on getAllRequests answering
     * synchronously; a later answer would leave the list empty.
     */
    private fun requestsHeld(): List<Request> {
        var held = emptyList<Request>()
        requests.getAllRequests(object : ZendeskCallback<List<Request>>() {
            override fun onSuccess(result: List<Request>?) { held = result.orEmpty() }
            override fun onError(error: ErrorResponse?) = Unit
        })
        return held
    }

    private fun SettingsApp.openSupport() {
        // The image permission is granted up front, so attach can answer the gallery without
        // answering a permission dialog.
        shadowOf(activity.application).grantPermissions(Manifest.permission.READ_MEDIA_IMAGES)
        openSettings()
        tab(2)
        click(R.id.contactUsButton)
        waitFor { destination == R.id.supportFragment }
        // A valid subject and valid feedback are typed, so only the attachments decide what
        // sending does.
        type(R.id.subjectInput, "Lost chips")
        type(R.id.feedbackInput, "My chips are gone after the last game.")
    }

    /** The uploads held since `uploads.held` was set go through now, and later ones at once. */
    private fun SettingsApp.releaseUploads() {
        // held must be set. Each upload started while it was set waits in it as a callback.
        // Clearing it before the callbacks run lets these uploads and all later ones go straight
        // through.
        val waiting = uploads.held!!
        uploads.held = null
        waiting.forEach { it() }
        idle(300)
    }

    /** Attach, the gallery answers with the file. */
    private fun SettingsApp.attach(file: File) {
        click(R.id.attachFileButton)
        answer(Intent().setData(Uri.fromFile(file)))
    }

    @Test
    fun faqTabOpensTheHelpCenter() {
        val app = SettingsApp()
        app.openSettings()
        app.tab(2)
        app.click(R.id.helpCenterButton)
        val started = shadowOf(app.activity).nextStartedActivity
        assertEquals(HelpCenterActivity::class.java.name, started.component!!.className)
        // The help center starts with a configuration that hides contact-us and the conversations
        // menu.
        assertTrue(started.getStringArrayListExtra("zendesk.configurations")!!.contains("Help center: contact us hidden, conversations menu hidden"))
    }

    @Test
    fun anAnsweredTicketMarksTheFaqTabUntilTheRequestListIsOpened() {
        val app = SettingsApp()
        var id = ""
        // The ticket is created and given an agent comment before settings open, so the FAQ tab's
        // badge shows on the first load.
        requests.createRequest(CreateRequest().apply { setSubject("Bonus"); setDescription("No daily bonus today.") }, object : ZendeskCallback<Request>() {
            override fun onSuccess(result: Request?) { id = result!!.id }
            override fun onError(error: ErrorResponse?) = Unit
        })
        requests.addAgentComment(id, "Credited.")
        app.openSettings()
        app.waitFor { app.view<TabLayout>(R.id.tabLayout)!!.getTabAt(2)!!.badge?.isVisible == true }
        app.tab(2)
        app.waitFor { app.view<View>(R.id.ticketsUpdateBadge) != null }
        app.click(R.id.myTicketsButton)
        assertEquals(RequestListActivity::class.java.name, shadowOf(app.activity).nextStartedActivity.component!!.className)
        // Opening the request list clears the ticket badge.
        app.waitFor { app.view<View>(R.id.ticketsUpdateBadge) == null }
    }

    @Test
    fun ticketWhoseUploadsFailAsksToSendWithoutThemOrWithTheUploadedOnes() {
        val app = SettingsApp()
        app.openSupport()
        val lost = app.image("lost.png")
        // The file is deleted after attaching, so its upload fails on send and the app asks
        // whether to send without attachments. No keeps the form open.
        app.attach(lost)
        lost.delete()
        app.click(R.id.sendFeedbackButton)
        app.waitFor { app.text(R.id.body) == app.string(R.string.support_no_attachments_body) }
        app.click(R.id.noButton)

        app.attach(app.image("table.png"))
        app.click(R.id.sendFeedbackButton)
        // With a good second file, only lost.png is named as failed, and Yes sends the ticket with
        // the file that did upload.
        app.waitFor { app.text(R.id.body) == app.string(R.string.support_partial_attachments_body, "lost.png") }
        app.click(R.id.yesButton)
        app.waitFor { app.destination == R.id.accountFragment }
        val request = requestsHeld().last()
        assertEquals(listOf("Lost chips", "My chips are gone after the last game.", "table.png"),
            listOf(request.subject, request.description) + request.attachments.map { it.fileName })
    }

    @Test
    fun tappedAttachmentUploadsARefusedTicketShowsAnErrorAndASentOneCloses() {
        val app = SettingsApp()
        app.openSupport()
        app.attach(app.image("hand.png"))
        // Tapping the attachment starts its upload early, and the delete icon going away marks
        // that upload as finished.
        app.view<View>(R.id.attachmentContent)!!.performClick()
        app.waitFor { app.view<View>(R.id.deleteIcon) == null }

        // A 503 refusal makes ticket creation fail, which shows a snackbar and keeps the form
        // open.
        requests.refusal = ErrorResponse("Service unavailable", 503)
        app.click(R.id.sendFeedbackButton)
        app.waitFor { app.snackbar == app.string(R.string.support_error_creating_ticket) }

        requests.refusal = null
        val before = requestsHeld().size
        app.click(R.id.sendFeedbackButton)
        app.waitFor { app.destination == R.id.accountFragment }
        // Exactly one new ticket is created, and it carries the attachment the tap uploaded.
        assertEquals(before + 1, requestsHeld().size)
        assertEquals(listOf("hand.png"), requestsHeld().last().attachments.map { it.fileName })
    }

    @Test
    fun textTypedWhileAttachmentsUploadIsKept() {
        val app = SettingsApp()
        app.openSupport()
        app.attach(app.image("hand.png"))
        // Uploads are held from here, so the tapped upload is still pending while the subject is
        // retyped.
        uploads.held = mutableListOf()
        app.view<View>(R.id.attachmentContent)!!.performClick()
        app.idle(300)
        app.type(R.id.subjectInput, "Lost chips twice")
        app.releaseUploads()
        app.waitFor { app.view<View>(R.id.deleteIcon) == null }
        // The subject typed during the upload survives the upload's completion.
        assertEquals("Lost chips twice", app.editText(R.id.subjectInput).text.toString())

        val lost = app.image("lost.png")
        app.attach(lost)
        lost.delete()
        app.attach(app.image("table.png"))
        // Uploads are held again, so the uploads started by send stay pending while the feedback
        // is retyped.
        uploads.held = mutableListOf()
        app.click(R.id.sendFeedbackButton)
        app.type(R.id.feedbackInput, "My chips are gone after the last two games.")
        app.releaseUploads()
        app.waitFor { app.text(R.id.body) == app.string(R.string.support_partial_attachments_body, "lost.png") }
        assertEquals("My chips are gone after the last two games.", app.editText(R.id.feedbackInput).text.toString())
        app.click(R.id.yesButton)
        app.waitFor { app.destination == R.id.accountFragment }
        assertEquals(listOf("Lost chips twice", "My chips are gone after the last two games."),
            requestsHeld().last().let { listOf(it.subject, it.description) })
        // The attachment uploaded earlier by a tap is sent with the one uploaded now.
        assertEquals(listOf("hand.png", "table.png"), requestsHeld().last().attachments.map { it.fileName })
    }
}
