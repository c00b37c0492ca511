// A stand-in for the Firebase Kotlin extensions' entry object (firebase-common-ktx, not served):
// the receiver of Firebase.analytics.
package com.google.firebase.ktx

object Firebase
