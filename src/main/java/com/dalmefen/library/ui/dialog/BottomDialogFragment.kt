/*
 * Base bottom-sheet dialog fragment that builds its view binding with the inflater passed to the
 * constructor and keeps it in an AutoClearedProperty tied to the view lifecycle. Creation runs in
 * this order: onCreate applies the style, onCreateDialog adds the expand-on-show listener,
 * onCreateView inflates and stores the binding, and onViewCreated hides the system bars and clears
 * the window background. Subclasses can only extend onViewCreated.
 */
package com.dalmefen.library.ui.dialog

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dalmefen.R
import app.ui.util.hideDialogSystemBars
import kotlin.reflect.KProperty

/**
 * A base dialog showing on the bottom of a screen.
 */
public abstract class BottomDialogFragment<B : ViewBinding>(
    private val viewInflater: (inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) -> B,
) : BottomSheetDialogFragment() {

    private val bindingProperty = AutoClearedProperty<B>()
    /**
     * Valid only from onCreateView until the view lifecycle is destroyed; outside that window the
     * !! throws a NullPointerException.
     */
    public val binding: B get() = bindingProperty.binding!!

    public final override fun onCreate(savedInstanceState: Bundle?): Unit {
        super.onCreate(savedInstanceState)
        // setStyle has to run here, before onCreateDialog builds the dialog, or the style is not
        // applied to it.
        setStyle(STYLE_NORMAL, R.style.BottomDialogStyle)
    }

    public final override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        super.onCreateDialog(savedInstanceState).apply {
            setOnShowListener(ExpandBottomSheetListener())
        }

    public final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val binding = viewInflater(inflater, container, false)
        // Registers the property on the view lifecycle, so the binding is dropped when the view is
        // destroyed even though the fragment itself may survive.
        bindingProperty.setValue(this, this::binding, binding)
        return binding.root
    }

    public final override fun onStop(): Unit {
        requireDialog().setOnKeyListener(null)
        super.onStop()
    }

    public override fun onViewCreated(view: View, savedInstanceState: Bundle?): Unit {
        super.onViewCreated(view, savedInstanceState)
        requireDialog().hideDialogSystemBars()
        // The window is made transparent so that only the inflated layout's own background is
        // drawn.
        requireDialog().window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    public class AutoClearedProperty<T : ViewBinding> : DefaultLifecycleObserver {

        var binding: T? = null

        fun setValue(
            thisRef: Fragment,
            property: KProperty<*>,
            value: T,
        ): Unit {
            thisRef.viewLifecycleOwner.lifecycle.addObserver(this)
            binding = value
        }

        override fun onDestroy(owner: LifecycleOwner): Unit {
            owner.lifecycle.removeObserver(this)
            binding = null
        }
    }
}
