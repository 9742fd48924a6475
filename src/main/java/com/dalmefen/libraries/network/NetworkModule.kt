/*
 * Wires the network layer into a Koin module: remote data sources depend on Retrofit API
 * interfaces, and each interface is built from the shared base URL, the one Moshi-backed converter
 * factory, the connectivity-aware call adapter factory and one of two OkHttp clients. The
 * authenticated client chains host selection, cookie clearing and the auth interceptor in that
 * order. The unauthenticated client drops the auth interceptor and keeps OkHttp's default
 * timeouts. AuthInterceptor receives a separate client for refresh and the session-expiration
 * LiveData, which is one object shared by the DI graph and getSessionExpirationLiveData. Lobby
 * server-sent events use their own client, which takes the payload parser.
 */
package com.dalmefen.libraries.network

import androidx.lifecycle.MutableLiveData

import com.dalmefen.libraries.network.Qualifiers.AUTH_CLIENT
import com.dalmefen.libraries.network.Qualifiers.FILESTACK_CLIENT
import com.dalmefen.libraries.network.Qualifiers.LOBBY_SERVER_SIDE_EVENT_CLIENT
import com.dalmefen.libraries.network.Qualifiers.NO_AUTH_CLIENT
import com.dalmefen.libraries.network.Qualifiers.SESSION_EXPIRATION_QUALIFIER
import com.dalmefen.libraries.network.api.AuthApi
import com.dalmefen.libraries.network.api.ChipsApi
import com.dalmefen.libraries.network.api.PurchaseApi
import com.dalmefen.libraries.network.api.TablesApi
import com.dalmefen.libraries.network.api.UserApi
import com.dalmefen.libraries.network.serversideevent.ServerSideEventClient
import com.dalmefen.libraries.network.source.AccountDataSource
import com.dalmefen.libraries.network.source.AccountRemoteDataSource
import com.dalmefen.libraries.network.source.AuthDataSource
import com.dalmefen.libraries.network.source.AuthRemoteDataSource
import com.dalmefen.libraries.network.source.ChipsDataSource
import com.dalmefen.libraries.network.source.ChipsRemoteDataSource
import com.dalmefen.libraries.network.source.PurchaseDataSource
import com.dalmefen.libraries.network.source.PurchaseRemoteDataSource
import com.dalmefen.libraries.network.source.TablesDataSource
import com.dalmefen.libraries.network.source.TablesRemoteDataSource

import com.squareup.moshi.Moshi

import java.util.concurrent.TimeUnit

import okhttp3.CertificatePinner
import okhttp3.OkHttpClient

import org.koin.android.ext.koin.androidContext
import org.koin.core.qualifier.named
import org.koin.dsl.bind
import org.koin.dsl.module

import retrofit2.CallAdapter
import retrofit2.Converter
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

import app.core.OneShotEvent

import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import app.core.MoshiHolder
import app.di2.payloadParserDefinition
import decoding.Decoder

const val CERTIFICATE_PINNER_PATTERN = "cardroom.example"

const val CERTIFICATE_PINNER_HASH = ""

/**
 * Held at file level so the instance registered under SESSION_EXPIRATION_QUALIFIER and the one
 * returned by getSessionExpirationLiveData are the same object, and observers on either side see
 * the same events.
 */
private val sessionExpirationLiveData = MutableLiveData<OneShotEvent<Boolean>>()

val networkModule = module {

    single<AuthDataSource> {
        AuthRemoteDataSource(get(), get())
    }

    single<PurchaseDataSource> {
        PurchaseRemoteDataSource(get())
    }

    single<AccountDataSource> {
        AccountRemoteDataSource(get())
    }

    single<ChipsDataSource> {
        ChipsRemoteDataSource(get())
    }

    single<TablesDataSource> {
        TablesRemoteDataSource(get())
    }
    single(qualifier = SESSION_EXPIRATION_QUALIFIER) {
        sessionExpirationLiveData
    }
    // AuthApi is the only API built on NO_AUTH_CLIENT; every other API below uses AUTH_CLIENT and
    // so passes through AuthInterceptor.
    single<AuthApi> {
        getRetrofitService(
            baseUrl = "https://www.cardroom.example/",
            client = get(NO_AUTH_CLIENT),
            callAdapter = get(),
            converter = get(),
            clazz = AuthApi::class.java
        )
    }

    single<UserApi> {
        getRetrofitService(
            baseUrl = "https://www.cardroom.example/",
            client = get(AUTH_CLIENT),
            callAdapter = get(),
            converter = get(),
            clazz = UserApi::class.java
        )
    }
    single<PurchaseApi> {
        getRetrofitService(
            baseUrl = "https://www.cardroom.example/",
            client = get(AUTH_CLIENT),
            callAdapter = get(),
            converter = get(),
            clazz = PurchaseApi::class.java
        )
    }

    single<ChipsApi> {
        getRetrofitService(
            baseUrl = "https://www.cardroom.example/",
            client = get(AUTH_CLIENT),
            callAdapter = get(),
            converter = get(),
            clazz = ChipsApi::class.java
        )
    }

    single<TablesApi> {
        getRetrofitService(
            baseUrl = "https://www.cardroom.example/",
            client = get(AUTH_CLIENT),
            callAdapter = get(),
            converter = get(),
            clazz = TablesApi::class.java
        )
    }

    // KotlinJsonAdapterFactory lets Moshi map Kotlin classes through reflection. This single
    // instance feeds both the converter factory and MoshiHolder.
    single {
        Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()
    }

    // One value sets both the read and connect timeouts, so 40 gives a 40-second limit for each.
    single(AUTH_CLIENT) {
        getOkHttpClient(
            hostInterceptor = get(named("HOST_SELECTION_INTERCEPTOR")),
            clearCookieInterceptor = get(),
            authInterceptor = get(),
            readTimeoutSec = 40
        )
    }

    // A null timeout leaves OkHttp's default timeouts in place.
    single(NO_AUTH_CLIENT) {
        getOkHttpClient(
            hostInterceptor = get(named("HOST_SELECTION_INTERCEPTOR")),
            clearCookieInterceptor = get(),
            authInterceptor = null,
            readTimeoutSec = null
        )
    }

    // A bare client with no interceptors and default timeouts, resolved by the overload that takes
    // only a timeout.
    single(FILESTACK_CLIENT) {
        getOkHttpClient(
            readTimeoutSec = null
        )
    }

    single(LOBBY_SERVER_SIDE_EVENT_CLIENT) {
        getServerSideEventClient(
            parser = get()
        )
    }

    single(named("HOST_SELECTION_INTERCEPTOR")) {
        HostSelectionInterceptor()
    }

    // The refresh client is built inline rather than registered, so only AuthInterceptor holds it.
    // It carries no auth or cookie interceptor, so requests sent through it do not pass back
    // through AuthInterceptor.
    single {
        AuthInterceptor(
            storeManager = get(),
            sessionExpirationLiveData = get(SESSION_EXPIRATION_QUALIFIER),
            okHttpForRefresh = getRefreshOkHttpClient(
                hostInterceptor = get(named("HOST_SELECTION_INTERCEPTOR")),
                readTimeoutSec = 40
            ),
            jsonConverter = get()
        )
    }

    single {
        ClearCookieInterceptor()
    }

    single { MoshiHolder(get()) }

    single { Decoder() }

    single(definition = payloadParserDefinition)

    // asLenient makes Moshi accept JSON that strict parsing would reject. bind also registers the
    // factory as Converter.Factory, which is the type the Retrofit services request.
    single {
        MoshiConverterFactory.create(get<Moshi>()).asLenient()
    } bind Converter.Factory::class

    // Bound as CallAdapter.Factory so the callAdapter = get() calls above resolve to this
    // instance.
    single {
        NetworkResponseAdapterFactory(
            connectivityManager = get()
        )
    } bind CallAdapter.Factory::class

    single {
        NetworkConnectivityManager(androidContext())
    }
}

private fun createCertificatePinner() = CertificatePinner.Builder()
    .add(CERTIFICATE_PINNER_PATTERN, CERTIFICATE_PINNER_HASH)
    .build()

fun getSessionExpirationLiveData() = sessionExpirationLiveData

/**
 * Interceptors are added in parameter order, so for each request host selection runs before cookie
 * clearing, and cookie clearing before auth. A null argument simply skips that interceptor.
 */
private fun getOkHttpClient(
    hostInterceptor: HostSelectionInterceptor?,
    clearCookieInterceptor: ClearCookieInterceptor?,
    authInterceptor: AuthInterceptor?,
    readTimeoutSec: Long?
): OkHttpClient = OkHttpClient.Builder()
    .apply {
        readTimeoutSec?.let {
            readTimeout(it, TimeUnit.SECONDS)
            connectTimeout(it, TimeUnit.SECONDS)
        }
        hostInterceptor?.let(::addInterceptor)
        clearCookieInterceptor?.let(::addInterceptor)
        authInterceptor?.let(::addInterceptor)
    }.build()

/**
 * Host selection is added first, so refresh requests reach the same selected host as the regular
 * clients.
 */
private fun getRefreshOkHttpClient(
    hostInterceptor: HostSelectionInterceptor,
    readTimeoutSec: Long?
): OkHttpClient = OkHttpClient.Builder()
    .apply {
        addInterceptor(hostInterceptor)
        readTimeoutSec?.let {
            readTimeout(it, TimeUnit.SECONDS)
            connectTimeout(it, TimeUnit.SECONDS)
        }
    }.build()

/**
 * An overload with the same name, chosen by its single parameter, that adds no interceptors at
 * all.
 */
private fun getOkHttpClient(
    readTimeoutSec: Long?
): OkHttpClient = OkHttpClient.Builder()
    .apply {
        readTimeoutSec?.let {
            readTimeout(it, TimeUnit.SECONDS)
            connectTimeout(it, TimeUnit.SECONDS)
        }
    }.build()

/**
 * Builds a separate Retrofit instance for each service. The base URL ends in a slash, which
 * Retrofit requires so that relative endpoint paths resolve against it.
 */
private fun <T> getRetrofitService(
    baseUrl: String,
    client: OkHttpClient,
    callAdapter: CallAdapter.Factory,
    converter: Converter.Factory,
    clazz: Class<T>
): T = Retrofit.Builder()
    .baseUrl(baseUrl)
    .client(client)
    .addCallAdapterFactory(callAdapter)
    .addConverterFactory(converter)
    .build()
    .create(clazz)

/**
 * The endpoint URL is fixed here and is not routed through the host selection interceptor that the
 * Retrofit clients use.
 */
private fun getServerSideEventClient(
    parser: PayloadParser
) = ServerSideEventClient.Builder()
    .url("https://sse.cardroom.example/subscribe")
    .doInput(true)
    .parser(parser)
    .connectTimeout(20000)
    .build()
