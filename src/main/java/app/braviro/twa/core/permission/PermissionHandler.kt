/*
 * Asks the user for one runtime permission and, when the system request comes back denied, shows a
 * right-to-left dialog that offers to open the app's settings. Permission must be composed before
 * launch is called, because it sets up the lateinit launcher and the permission state that launch
 * relies on. The DialogBuilder constructor copies its title and text into the handler's shared
 * fields. Permission later reads those fields to build the dialog it shows, so a builder should be
 * created first for that dialog to carry the intended text.
 */
package app.braviro.twa.core.permission

import android.content.pm.PackageManager
import android.view.Window
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.AlertDialogDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import androidx.core.content.ContextCompat
import app.braviro.twa.R
import app.braviro.twa.core.Utils

/**
 * As a data class, its equality, hashCode and copy cover only permissionType and window. The
 * launcher, state and dialog texts declared in the body are left out, and a copy starts with them
 * unset.
 */
data class PermissionHandler(
    private val permissionType: String,
    val window: Window,
) {
    enum class DialogAction {
        OnDismiss,
        OnConfirm,
    }

    /**
     * Both are assigned on every composition of Permission. Reading either one before the first
     * composition throws UninitializedPropertyAccessException.
     */
    private lateinit var launcher: ManagedActivityResultLauncher<String, Boolean>
    private lateinit var hasPermission: MutableState<Boolean>
    /**
     * Written by the DialogBuilder constructor and read by Permission when it builds its own
     * dialog, so the last builder created decides which text is shown.
     */
    private var permissionDialogTitle: String = ""
    private var permissionDialogText: String = ""

    /**
     * Each instance overwrites the handler's shared dialog texts when constructed. This includes
     * the builder that Permission creates from those same fields, which writes back the values it
     * has just read.
     */
    inner class DialogBuilder(
        private val dialogTitle: String = "",
        private val dialogText: String = "",
    ) {
        init {
            // keep the texts for the dialog shown from Permission
            permissionDialogText = dialogText
            permissionDialogTitle = dialogTitle
        }

        @Composable
        fun PermissionAlertDialog(
            onDismissRequest: () -> Unit,
            onConfirmation: () -> Unit,
            dialogTitle: String = this.dialogTitle,
            dialogText: String = this.dialogText,
            icon: Painter = painterResource(R.drawable.app_icon),
        ) {
            // The dismiss button and an outside tap or back press all go to onDismissRequest.
            // Callers therefore get one path for every way of closing the dialog without
            // confirming.
            AlertDialog(
                icon = {
                    Image(
                        painter = icon,
                        contentDescription = "Icon",
                        modifier =
                            Modifier
                                .width(80.dp)
                                .height(80.dp)
                                .clip(CircleShape)
                                .background(Color(0xFF12191D))
                                .padding(12.dp),
                    )
                },
                title = {
                    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                        // Title and body are laid out right-to-left whatever the device locale is,
                        // and they use the bundled fonts.
                        Text(
                            text = dialogTitle,
                            fontSize = 18.sp,
                            fontFamily = FontFamily(Font(R.font.iran_sans_bold)),
                        )
                    }
                },
                text = {
                    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
                        Text(
                            text = dialogText,
                            fontSize = 16.sp,
                            fontFamily = FontFamily(Font(R.font.iran_sans)),
                            textAlign = TextAlign.Right,
                        )
                    }
                },
                onDismissRequest = {
                    onDismissRequest()
                },
                confirmButton = {
                    TextButton(
                        onClick = {
                            onConfirmation()
                        },
                    ) {
                        Text(stringResource(R.string.yes))
                    }
                },
                dismissButton = {
                    TextButton(
                        onClick = {
                            onDismissRequest()
                        },
                    ) {
                        Text(stringResource(R.string.no))
                    }
                },
                tonalElevation = AlertDialogDefaults.TonalElevation,
                properties = DialogProperties(),
            )
        }
    }

    @Composable
    fun Permission(
        dialogActionFun: (DialogAction) -> Unit,
        onResultFun: (Boolean) -> Unit,
    ) {
        val context = LocalContext.current
        // The flag is inverted: true keeps the dialog hidden and false shows it. It starts as
        // true, so nothing appears until a permission result comes back false.
        var showDialog by remember { mutableStateOf(true) }

        if (!showDialog) {
            val permissionDialog =
                DialogBuilder(
                    dialogTitle = permissionDialogTitle,
                    dialogText = permissionDialogText,
                )
            // Dismiss and confirm both set the flag back to true, which hides the dialog. Confirm
            // also reports OnConfirm before it opens the app settings screen.
            permissionDialog.PermissionAlertDialog(
                onDismissRequest = {
                    showDialog = true
                    dialogActionFun(DialogAction.OnDismiss)
                },
                onConfirmation = {
                    dialogActionFun(DialogAction.OnConfirm)
                    // open application settings
                    Utils.openAppSetting(context)
                    showDialog = true
                },
            )
        }

        // The granted check runs only once, because of remember. After that, the stored value
        // changes only when a request result arrives or when Permission leaves and re-enters
        // composition, so a grant made on the settings screen is not seen here right away.
        hasPermission =
            remember {
                mutableStateOf(
                    ContextCompat.checkSelfPermission(
                        context,
                        permissionType,
                    ) == PackageManager.PERMISSION_GRANTED,
                )
            }

        // The result callback drives all three outputs. For example, a denial gives false:
        // hasPermission becomes false, showDialog becomes false so the settings dialog appears on
        // the next recomposition, and then onResultFun(false) runs. A grant gives true, which is
        // stored and keeps the dialog hidden.
        launcher =
            rememberLauncherForActivityResult(
                contract = ActivityResultContracts.RequestPermission(),
            ) {
                hasPermission.value = it
                showDialog = it
                onResultFun(it)
            }
    }

    /**
     * Starts the system request for permissionType through the launcher stored by the latest
     * composition of Permission. The answer arrives in the callback above, not as the return value
     * of this call.
     */
    fun launch() =
        launcher.launch(
            permissionType,
        )
}
