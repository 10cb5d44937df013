package app.braviro.twa.core

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

object Utils {
    /** Opens the system settings page of this app, where its permissions can be changed. */
    fun openAppSetting(context: Context) {
        // FLAG_ACTIVITY_NEW_TASK lets this start from a non-activity context, which otherwise
        // throws.
        context.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
