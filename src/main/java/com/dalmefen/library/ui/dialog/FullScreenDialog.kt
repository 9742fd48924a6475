/*
 * Plain DialogFragment base that mirrors BottomDialogFragment without the bottom-sheet behaviour
 * or the expand listener. The constructor's inflater builds the binding in onCreateView, and the
 * binding is held until the view lifecycle ends. onCreate applies the shared style before the
 * dialog exists, and onViewCreated hides the system bars and clears the window background.
 */
package com.dalmefen.library.ui.dialog

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.viewbinding.ViewBinding
import com.dalmefen.R
import app.ui.util.hideDialogSystemBars
import kotlin.reflect.KProperty

/**
 * A base dialog showing on the bottom in full screen mode of a screen.
 */
public abstract class FullScreenDialog<B : ViewBinding>(
    private val viewInflater: (inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) -> B,
) : DialogFragment() {

    private val bindingProperty = AutoClearedProperty<B>()
    public val binding: B get() = bindingProperty.binding!!

    public final override fun onCreate(savedInstanceState: Bundle?): Unit {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomDialogStyle)
    }

    public final override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        val binding = viewInflater(inflater, container, false)
        bindingProperty.setValue(this, this::binding, binding)
        return binding.root
    }

    public final override fun onStop(): Unit {
        // Clears any key listener set on the dialog, for example by a subclass, before the
        // fragment stops.
        requireDialog().setOnKeyListener(null)
        super.onStop()
    }

    /**
     * Open for subclasses; overrides must call super to keep the system-bar hiding and the
     * transparent background.
     */
    public override fun onViewCreated(view: View, savedInstanceState: Bundle?): Unit {
        super.onViewCreated(view, savedInstanceState)
        requireDialog().hideDialogSystemBars()
        requireDialog().window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    public class AutoClearedProperty<T : ViewBinding> : DefaultLifecycleObserver {

        var binding: T? = null

        fun setValue(
            thisRef: Fragment,
            property: KProperty<*>,
            value: T,
        ): Unit {
            // Each call adds this observer to the current view lifecycle and onDestroy removes it
            // again, so a recreated view registers afresh.
            thisRef.viewLifecycleOwner.lifecycle.addObserver(this)
            binding = value
        }

        override fun onDestroy(owner: LifecycleOwner): Unit {
            owner.lifecycle.removeObserver(this)
            binding = null
        }
    }
}
