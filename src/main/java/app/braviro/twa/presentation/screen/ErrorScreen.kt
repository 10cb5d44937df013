/*
 * Shows a full-screen activity whose only content is the fixed text "Error Screen" on the theme's
 * background color. It reads no intent extras or saved state.
 */
package app.braviro.twa.presentation.screen

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class ErrorScreen : ComponentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The Compose tree is set in each onCreate, so recreating the activity rebuilds it.
        setContent {
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = MaterialTheme.colorScheme.background,
            ) {
                // Because the Text fills the whole surface, TextAlign.Center centers it only
                // horizontally, and the words stay at the top.
                Text(
                    text = "Error Screen",
                    modifier = Modifier.fillMaxSize(),
                    textAlign = TextAlign.Center,
                )
            }
        }
    }
}
