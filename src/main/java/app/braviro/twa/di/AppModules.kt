/*
 * Dagger module that wires app-wide singletons: the context, a localhost Netty websocket server
 * and its bound port, Gson, and the notification and sender-cache helpers. The server is built
 * from WebsocketConfigurations and WebsocketModule and is started while it is being provided.
 * port() takes the server as a dependency, so Dagger builds and starts the server first and then
 * reads the port the system assigned. Gson, the notification map and SenderCacheManager are single
 * instances, so every consumer shares any state they hold.
 */
package app.braviro.twa.di

import android.app.Application
import android.app.NotificationManager
import android.content.Context
import androidx.core.app.NotificationCompat
import app.braviro.twa.core.notification.AvailableNotificationManager
import app.braviro.twa.core.notification.MessageNotification
import app.braviro.twa.core.notification.RingNotification
import app.braviro.twa.core.notification.SenderCacheManager
import app.braviro.twa.core.permission.ContactsProvider
import app.braviro.twa.data.local.cache.AppDataStore
import app.braviro.twa.data.remote.websocket.WebsocketConfigurations
import app.braviro.twa.data.remote.websocket.WebsocketModule
import app.braviro.twa.database.UserDao
import app.braviro.twa.model.WebsocketPort
import app.braviro.twa.repository.LauncherRepository
import com.google.gson.Gson
import dagger.Module
import dagger.Provides
import io.ktor.server.engine.embeddedServer
import io.ktor.server.netty.Netty
import io.ktor.server.netty.NettyApplicationEngine
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking

@Module
object AppModules {

    @Provides
    @Singleton
    fun provideContext(app: Application): Context {
        // Hands out the application context, which lives as long as the process, so singletons
        // that keep it do not pin a shorter-lived context.
        return app.applicationContext
    }

    @Provides
    @Singleton
    fun provideContactsProvider(app: Application): ContactsProvider {
        return ContactsProvider(app)
    }

    /**
     * Starting the server is a side effect of providing it. wait = false makes start return once
     * Netty is running rather than blocking the injecting thread. The configuration step runs
     * first, so the WebSockets plugin is installed before WebsocketModule is applied to the
     * application.
     */
    @Provides
    @Singleton
    fun provideServer(
        websocketConfigurations: WebsocketConfigurations,
        websocketModule: WebsocketModule
    ): NettyApplicationEngine {
        // port 0 lets the system pick a free port, resolved later in port()
        return CoroutineScope(Dispatchers.IO).embeddedServer(
            factory = Netty,
            port = 0,
            host = "127.0.0.1",
            parentCoroutineContext = Dispatchers.IO,
            module = {
                websocketConfigurations.invoke(this)
                websocketModule.invoke(this)
            }
        ).start(wait = false)
    }

    @Provides
    @Singleton
    fun port(server: NettyApplicationEngine): WebsocketPort = runBlocking {
        // resolvedConnectors suspends until Netty has bound, so runBlocking holds the injecting
        // thread until then. With port 0 the result is whatever port the system picked, for
        // example 41234, which becomes WebsocketPort(41234). first() throws if no connector
        // resolved.
        WebsocketPort(server.resolvedConnectors().first().port)
    }

    @Provides
    @Singleton
    fun provideWebsocketModule(
        context: Context,
        appDataStore: AppDataStore,
        gson: Gson,
        messageNotification: MessageNotification,
        launcherRepository: LauncherRepository
    ): WebsocketModule {
        return WebsocketModule(
            context = context,
            appDataStore = appDataStore,
            gson = gson,
            messageNotification = messageNotification,
            repository = launcherRepository
        )
    }

    @Provides
    @Singleton
    fun provideWebsocketConfigurations(): WebsocketConfigurations {
        return WebsocketConfigurations()
    }

    @Provides
    @Singleton
    fun provideGson(): Gson {
        return Gson()
    }

    @Provides
    @Singleton
    fun provideNotificationManager(context: Context): NotificationManager {
        // getSystemService returns a plain Object for a service-name string, so the result is cast
        // to NotificationManager.
        return context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    }

    @Provides
    @Singleton
    fun provideAvailableNotificationManager(gson: Gson): AvailableNotificationManager {
        return AvailableNotificationManager(gson = gson)
    }

    @Provides
    @Singleton
    fun provideMessageNotification(
        context: Context,
        notificationManager: NotificationManager,
        availableNotificationManager: AvailableNotificationManager,
        notificationMap: Map<String, @JvmSuppressWildcards NotificationCompat.Builder>,
        senderCacheManager: SenderCacheManager
    ): MessageNotification {
        return MessageNotification(
            context = context,
            notificationManager = notificationManager,
            availableNotificationManager = availableNotificationManager,
            notificationMap = notificationMap,
            senderCacheManager = senderCacheManager
        )
    }

    @Provides
    @Singleton
    fun provideRingNotification(
        context: Context,
        notificationManager: NotificationManager,
    ): RingNotification {
        return RingNotification(context, notificationManager)
    }

    @Provides
    @Singleton
    fun provideNotificationMap(): Map<String, NotificationCompat.Builder> {
        // A single mutable map exposed as a read-only Map. Every injection of the map receives
        // this same instance.
        return mutableMapOf()
    }

    @Provides
    @Singleton
    fun provideSenderCacheManager(
        appDataStore: AppDataStore,
        userDao: UserDao,
        gson: Gson,
    ): SenderCacheManager {
        return SenderCacheManager(
            appDataStore = appDataStore,
            userDao = userDao,
            gson = gson,
        )
    }
}
