package app.core

import android.widget.ImageView
import com.google.android.material.imageview.ShapeableImageView
import coil.imageLoader
import coil.request.ImageRequest

object ImageViewLoader {

    fun loadImage(view: ShapeableImageView, source: ImageSource) {

        // Set on every call, overriding any scale type the view already had.
        view.scaleType = ImageView.ScaleType.CENTER_CROP

        val imageLoader = view.context.imageLoader
        // Every branch sets the same builder data; only the type of the value differs.
        val builder = when (source) {
            is ImageSource.UrlSource -> ImageRequest.Builder(view.context)
                .data(source.url)

            is ImageSource.ResourceSource -> ImageRequest.Builder(view.context)
                .data(source.resId)

            is ImageSource.FileSource -> ImageRequest.Builder(view.context)
                .data(source.file)
        }
        builder.target(view)
        builder.crossfade(true)
        // The request is built last, after the target and crossfade have configured it.
        imageLoader.enqueue(builder.build())
    }
}
