package app.core

import android.widget.ImageView
import com.google.android.material.imageview.ShapeableImageView
import j2.h_2
import kotlin.jvm.internal.d0

object ImageViewLoader {

    fun loadImage(view: ShapeableImageView, source: ImageSource) {

        // Set on every call, overriding any scale type the view already had.
        view.scaleType = ImageView.ScaleType.CENTER_CROP

        val imageLoader = d0.g0(view.context)
        // Every branch sets the same builder field; only the type of the value differs.
        val builder = when (source) {
            is ImageSource.Url -> h_2.a_2(view.context)
                .also { it.c = source.url }

            is ImageSource.Resource -> h_2.a_2(view.context)
                .also { it.c = source.drawableResId }

            is ImageSource.File -> h_2.a_2(view.context)
                .also { it.c = source.file }
        }
        builder.c(view)
        builder.b()
        // The request is built last, after builder.c(view) and builder.b() have configured it.
        imageLoader.a(builder.a())
    }
}
