package app.media

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.unit.dp
import app.testing.ComponentTestRule
import app.testing.StandInServer
import app.theme.StoreColors
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RemoteImageTest {
    @get:Rule val rules = ComponentTestRule()

    // The colour drawn at the centre of the node described so (Robolectric's native graphics).
    private fun centre(description: String): Color {
        // Centre in window coordinates, which match the bitmap because the whole decor view is
        // drawn into it.
        val at = rules.compose.onNodeWithContentDescription(description).fetchSemanticsNode().boundsInWindow.center
        var pixel = 0
        // The view is drawn on the UI thread; the sampled value leaves the block through the
        // captured var.
        rules.compose.runOnUiThread {
            val view = rules.compose.activity.window.decorView
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            pixel = bitmap.getPixel(at.x.toInt(), at.y.toInt())
        }
        return Color(pixel)
    }

    @Test fun showsTheServedImageAndKeepsThePlaceholderWhenTheImageIsMissing() {
        val base = StandInServer.start()
        val id = "storeapp_2d0qs5g229q8v8nhx5qqqn5gx3332vyq"
        rules.compose.setContent {
            Column {
                RemoteImage(base + "images/icons/$id.png", "icon", Modifier.size(40.dp))
                RemoteImage(base + "images/icons/none.png", "missing", Modifier.size(40.dp))
            }
        }
        // The stand-in fills the icon with a colour made from the id's hash.
        val h = id.hashCode()
        val served = Color((h shr 16 or 0x40) and 0xff, (h shr 8) and 0xff, (h or 0x20) and 0xff)
        val deadline = System.currentTimeMillis() + 30_000
        // The image loads asynchronously, so the centre is sampled again every 100 ms for up to 30
        // seconds. The assertion after the loop reports the mismatch if the colour never arrives.
        while (centre("icon") != served && System.currentTimeMillis() < deadline) {
            Thread.sleep(100)
            rules.compose.waitForIdle()
        }
        assertEquals(served, centre("icon"))
        // Checked after the icon has loaded, so the request for the missing image has had as long
        // to fail.
        assertEquals(StoreColors.LIGHT, centre("missing"))
    }
}
