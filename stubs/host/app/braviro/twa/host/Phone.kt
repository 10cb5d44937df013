// Stand-in for the phone that hosts the app, under Robolectric: it starts the app from its launcher intent,
// starts the activities and services that the app starts, keeps the main looper running, prints what the
// app shows (activities, services, notifications), and takes the run's lines: frames for the web app and
// the few host verbs (push, contact, grant, deny, tap).
package app.braviro.twa.host

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.os.Looper
import android.provider.ContactsContract
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.braviro.twa.R
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowActivity
import org.robolectric.shadows.ShadowDialog

class Phone(private val print: (String) -> Unit = ::println) : AutoCloseable {
    val app = RuntimeEnvironment.getApplication()!!
    val output: MutableList<String> = java.util.Collections.synchronizedList(mutableListOf())
    val contacts: PhoneContacts = Robolectric.setupContentProvider(PhoneContacts::class.java, ContactsContract.AUTHORITY)
    val backend = ContactsBackend(Uri.parse(app.getString(R.string.api_base_url)).port, ::out).start()
    var webApp: WebApp? = null
    val activities = mutableListOf<ActivityController<out Activity>>()
    val services = mutableMapOf<String, ServiceController<out Service>>()
    private val notifications = mutableMapOf<String, String>()
    private var answeredRequest: ShadowActivity.PermissionsRequest? = null
    private var shownDialog: android.app.Dialog? = null

    fun out(line: String) {
        output += line
        print(line)
    }

    /** Starts the app as the phone's launcher does. */
    fun start() = apply {
        startActivity(app.packageManager.getLaunchIntentForPackage(app.packageName)!!)
        tick()
    }

    /** One line of the run: a host verb, or else a frame that the web app sends. */
    fun handle(line: String) {
        val verb = line.substringBefore(' ')
        val rest = line.substringAfter(' ', "")
        when (verb) {
            "push" -> push(JsonParser.parseString(rest).asJsonObject)
            "contact" -> contacts.add(rest.substringBeforeLast(' '), rest.substringAfterLast(' '))
            "grant", "deny" -> answerPermission(verb == "grant")
            "tap" -> tap(rest)
            else -> send(line)
        }
        tick()
    }

    /** Sends a frame once the web app is connected, then lets the app run until it is answered or asks the user. */
    private fun send(frame: String) {
        if (!await { webApp?.open == true }) return out("web app: not connected")
        val from = output.size
        webApp!!.send(frame)
        val reqId = Regex("\"reqId\"\\s*:\\s*\"([^\"]*)\"").find(frame)?.groupValues?.get(1) ?: return
        await(5_000) { output.toList().drop(from).any { it.startsWith("< res/{\"reqId\":\"$reqId\"") } || pendingPermission() != null }
    }

    private fun pendingPermission() =
        activities.lastOrNull()?.get()?.let { shadowOf(it).lastRequestedPermission }?.takeIf { it !== answeredRequest }

    private fun push(data: JsonObject) {
        val extras = Bundle()
        data.entrySet().forEach { (key, value) ->
            extras.putString(key, if (value.isJsonPrimitive) value.asString else value.toString())
        }
        FirebaseMessaging.deliver(app, Intent().putExtras(extras))
    }

    /**
     * The answer comes from the grant or deny verb, with no system permission dialog, and is
     * passed straight to the activity's onRequestPermissionsResult.
     */
    private fun answerPermission(grant: Boolean) {
        if (!await { pendingPermission() != null }) return out("host: no permission is asked for")
        val activity = activities.last().get()
        val request = pendingPermission()!!
        answeredRequest = request
        val permissions = request.requestedPermissions
        if (grant) shadowOf(app).grantPermissions(*permissions) else shadowOf(app).denyPermissions(*permissions)
        val result = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        out("host: ${if (grant) "granted" else "denied"} ${permissions.joinToString()}")
        activity.onRequestPermissionsResult(request.requestCode, permissions, IntArray(permissions.size) { result })
    }

    /** Clicks the button with that text on the shown screen or dialog, else the action with that title on the newest notification. */
    private fun tap(text: String) {
        var click: (() -> Unit)? = null
        if (!await { click = findButton(text) ?: findAction(text); click != null }) return out("host: nothing to tap called $text")
        out("host: tapped $text")
        click!!()
    }

    private fun findButton(text: String): (() -> Unit)? {
        val windows = listOfNotNull(shownDialog()?.window?.decorView, activities.lastOrNull()?.get()?.window?.decorView)
        for (node in windows.flatMap { composeRoots(it) }.flatMap { nodes(it.semanticsOwner.unmergedRootSemanticsNode) }) {
            if (node.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } != true) continue
            var clickable: SemanticsNode? = node
            while (clickable != null && clickable.config.getOrNull(SemanticsActions.OnClick) == null) clickable = clickable.parent
            val onClick = clickable?.config?.getOrNull(SemanticsActions.OnClick)?.action ?: continue
            return { onClick() }
        }
        return null
    }

    private fun shownDialog() = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }

    private fun findAction(title: String): (() -> Unit)? =
        notificationManager().activeNotifications.sortedByDescending { it.postTime }
            .firstNotNullOfOrNull { sbn -> sbn.notification.actions?.firstOrNull { it.title == title } }
            ?.let { action -> { action.actionIntent.send() } }

    fun composeRoots(view: View): List<ViewRootForTest> =
        (if (view is ViewRootForTest) listOf(view) else emptyList()) +
            ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { composeRoots(group.getChildAt(it)) } } ?: emptyList())

    private fun nodes(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { nodes(it) }

    /** Texts that a screen shows. */
    fun texts(root: ViewRootForTest): List<String> = nodes(root.semanticsOwner.unmergedRootSemanticsNode)
        .flatMap { node -> node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } }

    /** Lets the app run: the main looper, started activities and services, and what changed on screen. */
    fun tick() {
        val looper = shadowOf(Looper.getMainLooper())
        // The main looper runs only when tick idles it, not on its own as on a device.
        looper.idle()
        val shadowApp = shadowOf(app)
        // Activities and services the app started are launched only here, when tick drains
        // Robolectric's record of them, not by the system as on a device.
        while (true) startActivity(shadowApp.nextStartedActivity ?: break)
        while (true) startService(shadowApp.nextStartedService ?: break)
        services.entries.removeIf { (name, controller) ->
            if (!shadowOf(controller.get()).isStoppedBySelf) return@removeIf false
            controller.destroy()
            out("service stopped: ${name.substringAfterLast('.')}")
            true
        }
        activities.removeIf { controller ->
            if (!controller.get().isFinishing) return@removeIf false
            controller.pause().stop().destroy()
            out("activity finished: ${controller.get().javaClass.simpleName}")
            true
        }
        looper.idle()
        showNotifications()
        val dialog = shownDialog()?.takeIf { it !== shownDialog }
        val texts = dialog?.window?.decorView?.let { view -> composeRoots(view).flatMap { texts(it) } }.orEmpty()
        if (texts.isNotEmpty()) {
            shownDialog = dialog
            out("dialog shown: ${texts.joinToString(" | ")}")
        }
    }

    /** Runs the app until the condition holds, for at most ten seconds. */
    fun await(timeoutMillis: Long = 10_000, condition: () -> Boolean): Boolean {
        val end = System.currentTimeMillis() + timeoutMillis
        while (System.currentTimeMillis() < end) {
            tick()
            if (condition()) return true
            Thread.sleep(10)
        }
        return false
    }

    /** Runs the app until nothing new was printed for a while. */
    fun settle(quietMillis: Long = 1500) {
        var seen = -1
        while (seen != output.size) {
            seen = output.size
            await(quietMillis) { output.size != seen }
        }
    }

    private fun startActivity(intent: Intent) {
        val component = intent.component ?: app.packageManager.resolveActivity(intent, 0)?.activityInfo?.let { ComponentName(it.packageName, it.name) }
        // Only this app's activities are built. A VIEW of the web app URL gets a WebApp client
        // where a device would open a browser, and any other intent, such as the settings page, is
        // only printed.
        if (component?.packageName == app.packageName) {
            out("activity started: ${component.className.substringAfterLast('.')}")
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(component.className) as Class<Activity>
            activities += Robolectric.buildActivity(type, intent).setup()
        } else if (intent.action == Intent.ACTION_VIEW && intent.dataString.orEmpty().startsWith(app.getString(R.string.web_app_url))) {
            out("web app opened: ${intent.dataString}")
            webApp?.close()
            webApp = WebApp(intent.data!!, ::out)
        } else {
            out("activity started: ${intent.action} ${intent.dataString.orEmpty()}".trim())
        }
    }

    private fun startService(intent: Intent) {
        val name = intent.component?.className ?: app.packageManager.resolveService(intent, 0)?.serviceInfo?.name ?: return
        val running = services[name]
        // Every start, first or repeated, passes flags and startId 0 to onStartCommand, where
        // Android gives each start request a new startId.
        if (running != null) {
            running.get().onStartCommand(intent, 0, 0)
        } else {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(name) as Class<Service>
            services[name] = Robolectric.buildService(type, intent).create().startCommand(0, 0)
        }
        if (intent.action != FirebaseMessaging.ACTION_MESSAGING_EVENT) out("service started: ${name.substringAfterLast('.')} ${intent.action.orEmpty()}".trim())
    }

    private fun notificationManager() = app.getSystemService(NotificationManager::class.java)!!

    private fun showNotifications() {
        val now = notificationManager().activeNotifications.associate { sbn ->
            val n = sbn.notification
            val actions = n.actions?.joinToString(prefix = " [", postfix = "]") { it.title } ?: ""
            "${sbn.id}${sbn.tag?.let { " ($it)" } ?: ""}" to
                "${n.extras.getCharSequence(Notification.EXTRA_TITLE)}: ${n.extras.getCharSequence(Notification.EXTRA_TEXT)?.toString()?.replace("\n", " / ")}$actions"
        }
        for ((key, shown) in now) if (notifications[key] != shown) out("notification ${if (key in notifications) "changed" else "posted"} $key: $shown")
        for (key in notifications.keys - now.keys) out("notification removed $key")
        notifications.clear()
        notifications.putAll(now)
    }

    override fun close() {
        webApp?.close()
        backend.stop()
    }
}
