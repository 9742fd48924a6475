package app.di2

import com.google.common.io.BaseEncoding
import com.google.gson.Gson
import java.util.Objects
import javax.crypto.spec.SecretKeySpec
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object RequestSignatureDefinition :
    Function2<Scope, ParametersHolder, l4.a_2> {
    override fun invoke(p1: Scope, p2: ParametersHolder): l4.a_2 {
        // Expiry five minutes from now; the value is computed but not applied to the policy
        val now = kh.f_2.y()
        kh.s_2.y(now.E(now.d, 0L, 5L, 0L, 0L), kh.p_2.p(), null).toEpochSecond()
        val query = l4.d_2.a_2()
        val gsonInstance = Gson()
        val charset = u6.a_2.a
        // The key is the secret's bytes in the same charset used for the query, both HmacSHA256.
        val keySpec = SecretKeySpec(
            Objects.requireNonNull("YOUR_API_SECRET".toByteArray(charset)),
            "HmacSHA256"
        )
        // The label text only records the key's algorithm and format.
        val hashFunction = v6.e(
            keySpec,
            String.format(
                "Hashing.%s(Key[algorithm=%s, format=%s])",
                "hmacSha256",
                keySpec.algorithm,
                keySpec.format
            )
        )
        val objectJson = gsonInstance.toJson(query)
        // The query is serialized to JSON, then Base64-encoded. That one encoded string is hashed
        // and also placed in the result.
        val encodedQuery = BaseEncoding.b.encode(objectJson.toByteArray(charset))
        val hasher = hashFunction.a() as v6.a_2
        hasher.h(encodedQuery.toByteArray(charset))
        // The hash goes into the result as its toString() text.
        val signedHash = hasher.f()
        return l4.a_2(
            l4.b_2(
                "YOUR_API_KEY",
                encodedQuery,
                signedHash.toString()
            )
        )
    }
}
