/*
 * Holds two composable lambdas as single shared instances: the Persian labels for the permission
 * dialog's settings and decline buttons. Both lambdas render their label in the iran_sans font.
 */
package app.braviro.twa.core.permission

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily

import app.braviro.twa.R

internal object ComposableSingletonsPermissionHandlerKt {
  @JvmField
  internal val settingsButtonText: @Composable() (RowScope.() -> Unit) = @Composable() {
    Text(
      text = "تنظیمات",
      fontFamily = FontFamily(Font(R.font.iran_sans)))
  }

  @JvmField
  internal val declineButtonText: @Composable() (RowScope.() -> Unit) = @Composable() {
    Text(
      text = "رد کردن",
      fontFamily = FontFamily(Font(R.font.iran_sans)))
  }
}
