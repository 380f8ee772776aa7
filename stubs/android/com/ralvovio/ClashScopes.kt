package com.ralvovio

import kotlinx.coroutines.CoroutineScope

/**
 * Stand-in for the Clash service's coroutine scope helper; it is the global AppScope.
 */
object ClashScopes {
    val scope: CoroutineScope
        get() = AppScope
}
