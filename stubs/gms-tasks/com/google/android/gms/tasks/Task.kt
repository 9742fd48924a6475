// Stand-in for Google Play services Tasks (com.google.android.gms.tasks): the result of work the
// stand-ins of Google sign-in and Firebase Installations do. Their work is done on this machine
// at once, so a Task is complete when it is made and listeners run when they are added.
package com.google.android.gms.tasks

abstract class Task<out T> {
    abstract val isComplete: Boolean
    abstract val isSuccessful: Boolean
    abstract val exception: Exception?

    /** The result; throws a RuntimeExecutionException holding the failure when unsuccessful. */
    abstract val result: T

    /** The result; throws the failure itself when it is of [exceptionType]. */
    abstract fun <X : Throwable> getResult(exceptionType: Class<X>): T

    abstract fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T>
}

fun interface OnCompleteListener<in T> {
    fun onComplete(task: Task<T>)
}

class RuntimeExecutionException(cause: Throwable) : RuntimeException(cause)

object Tasks {
    @JvmStatic
    fun <T> forResult(result: T): Task<T> = CompletedTask(result, null)

    @JvmStatic
    fun <T> forException(exception: Exception): Task<T> = CompletedTask(null, exception)

    private class CompletedTask<T>(private val value: T?, override val exception: Exception?) : Task<T>() {
        override val isComplete = true
        override val isSuccessful get() = exception == null

        @Suppress("UNCHECKED_CAST")
        override val result: T
            get() = if (exception == null) value as T else throw RuntimeExecutionException(exception)

        override fun <X : Throwable> getResult(exceptionType: Class<X>): T {
            if (exception != null && exceptionType.isInstance(exception)) throw exception
            return result
        }

        override fun addOnCompleteListener(listener: OnCompleteListener<T>): Task<T> = apply { listener.onComplete(this) }
    }
}
