// Stand-in for Firebase Crashlytics' Kotlin extension Firebase.crashlytics (the Firebase object is the
// real one from firebase-common).
package com.google.firebase.crashlytics.ktx

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.ktx.Firebase

val Firebase.crashlytics: FirebaseCrashlytics
    get() = FirebaseCrashlytics.getInstance()
