// Stands in for Firebase Auth's GetTokenResult (firebase-auth is not served here).
package com.google.firebase.auth

class GetTokenResult(val token: String?)
