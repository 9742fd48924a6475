package app.di2

import com.dalmefen.libraries.network.PayloadParser
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * jsonConverter and decoder must both be bound, else resolution fails.
 */
internal val payloadParserDefinition : Function2<Scope, ParametersHolder, PayloadParser> = {
        scope, _ -> PayloadParser(
    jsonConverter = scope.get(),
    decoder = scope.get(),
)
}
