@file:JvmName("Logs")

package com.ralvovio

/** Kotlin shorthand for [Logger.log]. */
fun log(message: String) = Logger.log(message)
