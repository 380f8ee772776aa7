package com.ralvovio

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlin.coroutines.CoroutineContext

/**
 * Stand-in for the Clash service's global scope (CMFA common.Global): the application and a
 * coroutine scope for background work of the stand-in core and service.
 */
object AppScope : CoroutineScope {
    override val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.IO

    @Volatile
    private var app: Application? = null

    val application: Application
        get() = app ?: throw IllegalStateException("AppScope.setApplication was not called")

    fun setApplication(application: Application) {
        app = application
    }
}
