// The start: runs the app in its host, Robolectric, from the manifest, and plays the phone and the web page
// with the lines of standard input until it ends (see README).
package app.braviro.twa.host

import java.util.concurrent.LinkedBlockingQueue
import kotlin.concurrent.thread
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class Start {
    @Test
    fun run() {
        val lines = LinkedBlockingQueue<String>()
        var ended = false
        thread(isDaemon = true) {
            System.`in`.bufferedReader().forEachLine { lines.put(it) }
            ended = true
        }
        Phone().use { phone ->
            phone.start()
            while (!ended || lines.isNotEmpty()) {
                val line = lines.poll()
                if (line == null) {
                    phone.tick()
                    Thread.sleep(10)
                } else if (line.isNotBlank()) {
                    phone.handle(line)
                    phone.settle(quietMillis = 300)
                }
            }
            phone.settle()
        }
    }
}

fun main() {
    val result = JUnitCore().run(Start::class.java)
    result.failures.forEach { System.err.println(it.trace) }
    exitProcess(if (result.wasSuccessful()) 0 else 1)
}
