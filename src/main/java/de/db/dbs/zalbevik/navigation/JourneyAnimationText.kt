package de.db.dbs.zalbevik.navigation

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.journey.model.JourneyState2
import app.journey.ui.LoadState
import app.theme2.titleStyle
import app.ui.currentAppFlavor

/**
 * The journey animation's text (app/checkin's CheckInAnimations.drawCheckInAnimation): on success the check-in's
 * (on a journey) or the check-out's with the app's name and its subtitle (idle again); on an error the error's;
 * else the check-in's while checking in, and none otherwise.
 */
@Composable
fun JourneyAnimationText(animationState: LoadState?, journeyState: JourneyState2?) {
    val text = when {
        animationState == LoadState.SUCCESS && journeyState == JourneyState2.ON_JOURNEY -> stringResource(de.db.dbs.zalbevik.R.string.animation_text_checkin_success)
        // Without an app name the text's initial (empty) value is formatted in.
        animationState == LoadState.SUCCESS && journeyState == JourneyState2.IDLE ->
            stringResource(de.db.dbs.zalbevik.R.string.animation_text_checkout_success, currentAppFlavor().appName ?: "")
        animationState == LoadState.SUCCESS -> ""
        animationState == LoadState.ERROR -> stringResource(de.db.dbs.zalbevik.R.string.animation_text_error)
        journeyState == JourneyState2.CHECKING_IN -> stringResource(de.db.dbs.zalbevik.R.string.animation_text_checkin)
        else -> ""
    }
    Column(Modifier.fillMaxWidth()) {
        Text(text, Modifier.fillMaxWidth(), textAlign = TextAlign.Center, style = MaterialTheme.typography.titleStyle())
        if (animationState == LoadState.SUCCESS && journeyState == JourneyState2.IDLE) {
            Text(stringResource(de.db.dbs.zalbevik.R.string.animation_text_checkout_success_subtitle), Modifier.fillMaxWidth(), textAlign = TextAlign.Center)
        }
    }
}
