/*
 * Koin definition that builds a Filestack Client whose config holds an encoded policy and its
 * signature. An empty Policy is serialized to JSON with Gson, Base64-encoded, and signed with
 * HMAC-SHA256.
 */
package app.di2

import com.filestack.Client
import com.filestack.Config
import com.filestack.Policy
import com.google.common.base.Charsets
import com.google.common.hash.Hashing
import com.google.common.io.BaseEncoding
import com.google.gson.Gson
import java.util.Objects
import javax.crypto.spec.SecretKeySpec
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.threeten.bp.LocalDateTime
import org.threeten.bp.ZoneId
import org.threeten.bp.ZonedDateTime

internal object RequestSignatureDefinition :
    Function2<Scope, ParametersHolder, Client> {
    override fun invoke(p1: Scope, p2: ParametersHolder): Client {
        // Expiry five minutes from now; the value is computed but not applied to the policy
        val now = LocalDateTime.now()
        ZonedDateTime.ofLocal(now.plusMinutes(5L), ZoneId.systemDefault(), null).toEpochSecond()
        val query = Policy.Builder().build()
        val gsonInstance = Gson()
        val charset = Charsets.UTF_8
        val keySpec = SecretKeySpec(
            Objects.requireNonNull("YOUR_API_SECRET".toByteArray(charset)),
            "HmacSHA256"
        )
        val hashFunction = Hashing.hmacSha256(keySpec)
        val objectJson = gsonInstance.toJson(query)
        val encodedQuery = BaseEncoding.base64().encode(objectJson.toByteArray(charset))
        val hasher = hashFunction.newHasher()
        // The HMAC covers the bytes of the Base64 text rather than the raw JSON, and that same
        // Base64 string is passed as the policy in Config.
        hasher.putBytes(encodedQuery.toByteArray(charset))
        val signedHash = hasher.hash()
        // HashCode.toString renders the 32-byte HMAC as 64 lowercase hex characters, which become
        // the signature.
        return Client(
            Config(
                "YOUR_API_KEY",
                encodedQuery,
                signedHash.toString()
            )
        )
    }
}
