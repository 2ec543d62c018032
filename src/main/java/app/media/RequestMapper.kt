/*
 * The store's images and the parts of an app card around them. RemoteImage loads an image from its
 * URL through coil3's AsyncImage, showing a plain placeholder while it loads and when it fails (or
 * has no URL). AppCardLayout is the grid's app card: a MessageCard that opens the app's detail when
 * tapped, holding StoreAppCard (app/store/ui3/StoreAppCard.kt, from StoreAppCard.java variant 0;
 * variant 1 is this function's restart block). AppMeta is the card's version and size line. Java
 * callers name these through the RequestMapper facade.
 */
@file:JvmName("RequestMapper")

package app.media

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.layout.ContentScale
import app.store.StoreCardModel
import app.store.ui3.StoreAppCard
import app.store.ui3.StoreCardActions
import app.store.util.formatSize
import app.store.util.getFormattedStringResource
import app.theme.StoreColors
import app.ui.components.MessageCard
import coil3.compose.AsyncImage
import com.jaltaza.wappstore.android.R

/**
 * An image loaded from url, cropped to fill modifier's bounds and described by contentDescription;
 * a plain StoreColors.LIGHT area stands in while it loads, when it fails and when url is null.
 */
@Composable
fun RemoteImage(url: String?, contentDescription: String?, modifier: Modifier) {
    val placeholder = remember { ColorPainter(StoreColors.LIGHT) }
    AsyncImage(
        model = url,
        contentDescription = contentDescription,
        modifier = modifier,
        placeholder = placeholder,
        error = placeholder,
        fallback = placeholder,
        contentScale = ContentScale.Crop,
    )
}

/** The grid's app card: tapping it outside its button opens the app's detail. */
@Composable
fun AppCardLayout(app: StoreCardModel, actions: StoreCardActions) {
    MessageCard(Modifier.fillMaxWidth()) {
        Box(modifier = Modifier.clickable(onClick = actions.onOpenDetail)) {
            StoreAppCard(app, actions)
        }
    }
}

/**
 * The card's metadata line in StoreColors.MUTED: the release's version and size when the catalog
 * gives a version, else the installed version when there is one, else nothing.
 */
@Composable
fun AppMeta(app: StoreCardModel) {
    val versionName = app.versionName
    val installedVersionName = app.installedVersionName
    val text = if (versionName != null) {
        getFormattedStringResource(R.string.store_metadata, versionName, formatSize(app.sizeBytes ?: 0L))
    } else if (installedVersionName != null) {
        getFormattedStringResource(R.string.store_installed_version, installedVersionName)
    } else {
        return
    }
    Text(text = text, color = StoreColors.MUTED, style = MaterialTheme.typography.bodySmall)
}
