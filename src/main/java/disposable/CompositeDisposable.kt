/*
 * Holds a set of Disposables and disposes them all together once; after that, any added item is
 * disposed at once instead of stored. The volatile disposed flag is read outside the lock as a
 * fast path and checked again inside synchronized(this), which guards resources. dispose detaches
 * the list under the lock and disposes its members outside it, gathering their failures into one
 * thrown exception.
 */
package disposable

import io.reactivex.internal.util.ExceptionHelper
import io.reactivex.exceptions.Exceptions
import io.reactivex.disposables.Disposable
import io.reactivex.internal.disposables.DisposableContainer
import io.reactivex.internal.functions.ObjectHelper.requireNonNull
import java.util.LinkedList

class CompositeDisposable : Disposable, DisposableContainer {
    /**
     * Created on the first add when the no-argument constructor is used; set back to null by
     * dispose.
     */
    var resources: LinkedList<Disposable>? = null
    /**
     * Volatile so the unlocked fast-path reads in dispose, remove and add see a write made under
     * the lock by another thread.
     */
    @Volatile
    var disposed = false

    /**
     * Constructs an empty CompositeDisposable.
     */
    constructor() {}

    /**
     * Each item is checked by requireNonNull before it is stored, so the list never receives null
     * from construction.
     */
    constructor(vararg disposables:Disposable){
        if (disposables == null) {
            throw NullPointerException("resources is null")
        }
        resources = LinkedList()
        for (d in disposables) {
            requireNonNull(d, "Disposable item is null")
            resources!!.add(d)
        }
    }
    /**
     * Constructs a CompositeDisposable with the given Iterable of Disposables.
     * @param disposables the Iterable of Disposables to start with
     * @throws NullPointerException if `disposables` is `null`
     */
    constructor(disposables:Iterable<Disposable>) {
        if (disposables == null) {
            throw NullPointerException("resources is null")
        }
        resources = LinkedList()
        for (d in disposables) {
            requireNonNull(d, "Disposable item is null")
            resources!!.add(d)
        }
    }


    override fun dispose() {
        if (disposed) {
            return
        }

        val set: LinkedList<Disposable>?
        synchronized(this) {
            // The second check lets only one of two threads that both passed the first check take
            // the list. Nulling resources means later calls find no list.
            if (disposed) {
                return
            }
            disposed = true
            set = resources
            resources = null
        }

        // Children are disposed after the lock is released, so other threads never wait on this
        // lock while a child dispose runs or fails.
        dispose(set)
    }

    override fun isDisposed(): Boolean = disposed

    /**
     * Disposes every element even when some throw, but throwIfFatal rethrows fatal errors at once
     * and ends the loop. One failure is rethrown through wrapOrThrow. Two or more, such as two
     * children throwing, become one CompositeException holding both. A null set does nothing.
     */
    private fun dispose(set: LinkedList<Disposable>?) {
        var errors: ArrayList<Throwable>? = null

        if (set != null) {
            for (o in set) {
                try {
                    o.dispose()
                } catch (ex:Throwable) {
                    Exceptions.throwIfFatal(ex)
                    if (errors == null) {
                        errors = ArrayList()
                    }
                    errors.add(ex)
                }

            }
            if (errors != null) {
                if (errors.size == 1) {
                    throw ExceptionHelper.wrapOrThrow(errors[0])
                }
                throw io.reactivex.exceptions.CompositeException(errors)
            }
        }
    }

    /**
     * Only detaches the item and never disposes it. Returns false once disposed, when no list
     * exists yet, or when the item is absent. LinkedList.remove drops only the first equal entry.
     */
    override fun remove(disposable: Disposable): Boolean {
        if (disposable == null) {
            throw NullPointerException("Disposable item is null")
        }
        if (disposed) {
            return false
        }

        synchronized(this) {
            if (disposed) {
                return false
            }

            val set = resources

            if (set != null && set.remove(disposable)) {
                return true
            }
        }

        return false
    }

    /**
     * The item is disposed only if remove found and detached it, so an item not held here is left
     * untouched.
     */
    override fun delete(disposable: Disposable): Boolean {
        if (remove(disposable)) {
            disposable.dispose()
            return true
        }
        return false
    }


    /**
     * After dispose, the incoming item is disposed at once and false is returned, so nothing stays
     * held by a container that will not dispose again. A duplicate is stored again, not ignored.
     */
    override fun add(disposable: Disposable): Boolean {
        if (!disposed) {

            synchronized(this) {
                if (!disposed) {
                    var set = resources
                    if (set == null) {
                        set = LinkedList()
                        resources = set
                    }

                    set.add(disposable)

                    return true
                }
            }
        }
        disposable.dispose()
        return false
    }

}
