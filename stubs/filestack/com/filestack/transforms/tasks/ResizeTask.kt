// Stand-in for Filestack (filestack-java, not served by the registry): the resize task.
package com.filestack.transforms.tasks

import com.filestack.transforms.TransformTask

class ResizeTask private constructor() : TransformTask("resize") {
    class Builder {
        private val task = ResizeTask()

        fun width(width: Int) = apply { task.addOption("width", width) }

        fun height(height: Int) = apply { task.addOption("height", height) }

        fun build(): ResizeTask = task
    }
}
