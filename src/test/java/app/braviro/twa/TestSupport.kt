package app.braviro.twa

import app.braviro.twa.data.local.cache.AppDataStore
import app.braviro.twa.host.Phone
import app.braviro.twa.presentation.screen.LauncherScreen
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue

/** Runs the app until it prints the line. */
fun Phone.expect(line: String) = assertTrue("no \"$line\" in $output", await { line in output })

/** The app's own store, as the launcher got it injected. */
fun Phone.store(): AppDataStore = (activities.first().get() as LauncherScreen).websocketModule.appDataStore

/**
 * This reads through the launcher's injected store, so it only works after phone.start().
 */
fun Phone.read(key: String) = runBlocking { store().readStringValue(key) }
