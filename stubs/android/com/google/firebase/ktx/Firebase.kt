// Stand-in for Firebase (not served): the entry point of Firebase's Kotlin extensions.
package com.google.firebase.ktx

object Firebase
