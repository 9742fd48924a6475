package app.di2

import com.dalmefen.libraries.network.PayloadParser
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * moshiProvider and cipher must both be bound, else resolution fails.
 */
internal val payloadParserDefinition : Function2<Scope, ParametersHolder, PayloadParser> = {
        scope, _ -> PayloadParser(
    moshiProvider = scope.get(),
    cipher = scope.get(),
)
}
