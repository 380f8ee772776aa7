@file:JvmName("Logs")

package com.ralvovio

/** Kotlin shorthand for [Logger.log]. */
fun logOi(message: String) = Logger.log(message)
