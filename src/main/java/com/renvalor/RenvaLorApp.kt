/*
 * Boots Hilt for the app and hands WorkManager a Hilt-backed worker factory.
 */
package com.renvalor

import androidx.hilt.work.HiltWorkerFactory
import androidx.work.Configuration
import dagger.hilt.android.HiltAndroidApp
import javax.inject.Inject

@HiltAndroidApp
class RenvaLorApp : Hilt_RenvaLorApp(), Configuration.Provider {

    @Inject
    lateinit var workerFactory: HiltWorkerFactory

    /**
     * Reads the lateinit factory, so reading it before Hilt injects it throws.
     */
    override val workManagerConfiguration: Configuration
        get() = Configuration.Builder()
            .setWorkerFactory(workerFactory)
            .build()
}
