package app.callbacks

/**
 * Written from CallbackDispatcher's calls (there it serves a component registrar: Firebase's
 * component factory): makes an instance from the container of the other components.
 */
interface InstanceFactory {
    fun create(container: InstanceContainer): Any?
}

interface InstanceContainer
