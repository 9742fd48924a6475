/*
 * Renders one support attachment as a FastAdapter list row. createBinding inflates the row and
 * checks its required child views. bindItem fills the label with the file name and a readable
 * size, colours the label by the error flag and toggles the delete icon. Two nested click hooks
 * attach to the row content and to the delete icon, and each reports the clicked model's id to a
 * callback passed in by the caller.
 */
package com.dalmefen.feature.settings.screen.support

import com.mikepenz.fastadapter.FastAdapter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import androidx.viewbinding.ViewBindings
import com.dalmefen.R
import com.dalmefen.databinding.ItemAttachmentBinding
import ui.binding.AbstractBindingItem
import ui.binding.BindingViewHolder
import com.mikepenz.fastadapter.listeners.ClickEventHook
import zendesk.AttachmentModel
import app.core.StringSource
import java.text.DecimalFormat
import kotlin.math.log10
import kotlin.math.pow

class AttachmentItem(val model: AttachmentModel) : AbstractBindingItem<ItemAttachmentBinding>() {

    /**
     * The row's view type is the id of its content view.
     */
    override val type = R.id.attachmentContent

    override fun bindItem(binding: ItemAttachmentBinding, payloads: List<Any>) {
        super.bindItem(binding, payloads)
        // A size of zero or less prints a bare "0" with no unit. Otherwise digitGroups is the
        // floor of log base 1024 of the size and picks the unit. For example, 1536 bytes gives
        // 1.058, which floors to 1, so 1536 / 1024 = 1.5 is shown as "1.5 kB". The DecimalFormat
        // keeps at most one decimal and adds grouping separators.
        val size =
                if (model.filenameSize <= 0) "0"
                else {
                    val units = arrayOf("B", "kB", "MB", "GB", "TB")
                    val digitGroups = (log10(model.filenameSize.toDouble()) / log10(1024.0)).toInt()
                    (DecimalFormat("#,##0.#").format(
                            model.filenameSize / 1024.0.pow(digitGroups.toDouble())
                    ).toString() + " " + units[digitGroups])
                }

        val fileDescription = "${model.filename} - $size"
        binding.fileLabel.text = StringSource.Raw(fileDescription).resolve(binding.root.resources)
        // An attachment whose model reports an error is drawn in red; every other attachment is
        // white.
        binding.fileLabel.setTextColor(ContextCompat.getColor(binding.root.context, if (model.error) R.color.red else R.color.white))
        // The delete icon is shown only while the model's attachment is null.
        binding.deleteIcon.visibility = if (model.attachment == null) View.VISIBLE else View.GONE
    }

    override fun createBinding(inflater: LayoutInflater, parent: ViewGroup): ItemAttachmentBinding {
        val view = inflater.inflate(R.layout.item_attachment, parent, false)
        val root = view
        // missingId follows the checks in order (attachmentIcon, then deleteIcon, then fileLabel),
        // so the thrown message names the first required child that is absent.
        var missingId = R.id.attachmentIcon
        if (ViewBindings.findChildViewById<ImageView>(view, R.id.attachmentIcon) != null) {
            missingId = R.id.deleteIcon
            val deleteIcon = ViewBindings.findChildViewById<ImageView>(view, R.id.deleteIcon)
            if (deleteIcon != null) {
                missingId = R.id.fileLabel
                val fileLabel = ViewBindings.findChildViewById<TextView>(view, R.id.fileLabel)
                if (fileLabel != null) {
                    // The root layout doubles as the clickable attachment content
                    return ItemAttachmentBinding.bind(root)
                }
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    class AttachmentClickDelegate(private val clickListener: (id: String) -> Unit) : ClickEventHook<AttachmentItem>() {
        /**
         * FastAdapter wires the click to the view returned here. A holder that does not carry an
         * ItemAttachmentBinding yields null, so no click is attached to it.
         */
        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            val binding = (viewHolder as? BindingViewHolder<*>)?.binding
            return (binding as? ItemAttachmentBinding)?.attachmentContent
        }

        override fun onClick(v: View, position: Int, fastAdapter: FastAdapter<AttachmentItem>, item: AttachmentItem) {
            clickListener.invoke(item.model.id)
        }
    }

    class DeleteClickDelegate(private val clickListener: (id: String) -> Unit) : ClickEventHook<AttachmentItem>() {
        /**
         * Works like the content hook but targets the delete icon, so taps there report the id
         * through the separate delete callback.
         */
        override fun onBind(viewHolder: RecyclerView.ViewHolder): View? {
            val binding = (viewHolder as? BindingViewHolder<*>)?.binding
            return (binding as? ItemAttachmentBinding)?.deleteIcon
        }

        override fun onClick(v: View, position: Int, fastAdapter: FastAdapter<AttachmentItem>, item: AttachmentItem) {
            clickListener.invoke(item.model.id)
        }
    }
}
