// Stand-in for the Zendesk SDK (not served by the registry): zendesk.configurations.Configuration,
// what the screens' builders produce and their show(...) calls take.
package zendesk.configurations

interface Configuration {
    /** One line telling what this configuration holds, shown by the stand-in screens. */
    fun describe(): String
}
