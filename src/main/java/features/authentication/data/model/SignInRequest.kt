package features.authentication.data.model

/**
 * A Firebase ID token to exchange for the backend's auth token.
 */
data class SignInRequest(val idToken: String, val provider: String, val clientId: String)

/**
 * The backend's answer: the auth token in [data].
 */
data class SignInResponse(val data: String?)
