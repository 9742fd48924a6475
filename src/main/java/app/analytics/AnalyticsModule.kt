/*
 * Builds the analytics Koin module by hand from BeanDefinition and instance-factory objects. Every
 * definition sits under the root scope qualifier. The tracker list is a singleton under
 * toolsQualifier; every other type is a factory that runs again on each resolution. Resolution
 * runs down a chain: EventTracker and InvestigateTracker need AnalyticsTools, which, like
 * AnalyticsContext, needs the list. The list in turn needs the FirebaseAnalytics, AmplitudeClient
 * and AppsFlyerLib definitions made here.
 */
package app.analytics

import com.amplitude.api.AmplitudeClient
import com.appsflyer.AppsFlyerLib
import org.koin.core.definition.BeanDefinition
import org.koin.core.definition.Kind
import org.koin.core.instance.FactoryInstanceFactory
import org.koin.core.instance.SingleInstanceFactory
import org.koin.core.module.Module
import org.koin.core.qualifier.StringQualifier
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.qualifier.named
import org.koin.dsl.module
import com.google.firebase.analytics.FirebaseAnalytics

@OptIn(KoinInternalApi::class)
object AnalyticsModule {
    /**
     * Passed to module() and also checked before the list entry is prepared for creation at start.
     */
    private const val createdAtStart = false


    /**
     * The list's only key besides its erased List type. Any consumer must request List::class with
     * this exact qualifier to get the trackers.
     */
    val toolsQualifier: StringQualifier =
        StringQualifier("ANALYTICS_TOOLS_LIST_QUALIFIER")

    // Registers a definition as Koin's single and factory DSL functions do.
    private fun <T> singleFactory(definition: BeanDefinition<T>, module: Module) =
        SingleInstanceFactory(definition).also { module.indexPrimaryType(it) }

    /**
     * A FactoryInstanceFactory makes a new instance on every get, so each resolution of these
     * types reruns its factory object.
     */
    private fun <T> factoryFactory(definition: BeanDefinition<T>, module: Module) =
        FactoryInstanceFactory(definition).also { module.indexPrimaryType(it) }

    /**
     * module is built eagerly while AnalyticsModule initializes. Because toolsQualifier is
     * declared above it, the qualifier already holds its value when AnalyticsModuleSetup reads it.
     */
    val module = module(createdAtStart, AnalyticsModuleSetup)
    private object AnalyticsModuleSetup : Function1<Module, Unit> {
        override fun invoke(it: Module) {
            // Scope qualifier for every definition below; it matches the name Koin uses for its
            // root scope.
            val qualifier = named("_root_")
            // Singleton kind with a SingleInstanceFactory: AnalyticsListFactory runs once, and
            // every AnalyticsTools and AnalyticsContext shares the same tracker objects.
            val listFactory = singleFactory(
                BeanDefinition(
                    qualifier,
                    List::class,
                    toolsQualifier,
                    AnalyticsListFactory,
                    Kind.Singleton,
                    emptyList()
                ),
                it
            )
            // The list entry is prepared for creation at start only when createdAtStart is set. The
            // registrations below have no such step.
            if (createdAtStart) {
                it.prepareForCreationAtStart(listFactory)
            }

            // AnalyticsTools is a factory, so each EventTracker or InvestigateTracker gets its own
            // wrapper around the shared list.
            factoryFactory(
                BeanDefinition(
                    qualifier,
                    AnalyticsTools::class,
                    null,
                    AnalyticsToolsFactory,
                    Kind.Factory,
                    emptyList()
                ),
                it
            )

            factoryFactory(
                BeanDefinition(
                    qualifier,
                    EventTracker::class,
                    null,
                    EventTrackerFactory,
                    Kind.Factory,
                    emptyList()
                ),
                it
            )

            // A new InvestigateTracker per resolution means user fields set on one instance are
            // not seen by another.
            factoryFactory(
                BeanDefinition(
                    qualifier,
                    InvestigateTracker::class,
                    null,
                    InvestigateTrackerFactory,
                    Kind.Factory,
                    emptyList()
                ),
                it
            )
            // Each resolution makes a new context and needs an Activity parameter.
            factoryFactory(
                BeanDefinition(
                    qualifier,
                    AnalyticsContext::class,
                    null,
                    AnalyticsContextFactory,
                    Kind.Factory,
                    emptyList()
                ),
                it
            )
            factoryFactory(
                BeanDefinition(
                    qualifier,
                    FirebaseAnalytics::class,
                    null,
                    FirebaseAnalyticsFactory,
                    Kind.Factory,
                    emptyList()
                ),
                it
            )

            // AmplitudeClient gets one client per key because of TrackerCacheFactory's lock and getOrPut,
            // not because of this registration kind.
            factoryFactory(
                BeanDefinition(
                    qualifier,
                    AmplitudeClient::class,
                    null,
                    TrackerCacheFactory,
                    Kind.Factory,
                    emptyList()
                ),
                it
            )
            factoryFactory(
                BeanDefinition(
                    qualifier,
                    AppsFlyerLib::class,
                    null,
                    AppsFlyerFactory,
                    Kind.Factory,
                    emptyList()
                ),
                it
            )

        }
    }
}
