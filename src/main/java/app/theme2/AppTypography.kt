package app.theme2

import androidx.compose.material.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.sp
import de.db.dbs.zalbevik.R

object AppTypography {
    // Normal is paired with dbsansregular and Bold with dbsansbold. The style methods choose
    // a face by passing one of these weights.
    private val family = FontFamily(
        Font(R.font.dbsansregular, FontWeight.Normal),
        Font(R.font.dbsansbold, FontWeight.Bold)
    )

    @JvmField
    val fontFamily: Typography = Typography(defaultFontFamily = family)

    @JvmField
    val defaultTextStyle: TextStyle = TextStyle(fontWeight = FontWeight.Normal, fontFamily = family, letterSpacing = 0.007.em)

    /**
     * Size and line height: title 18/24, subtitle 12/18, body 14/20, caption 16/24,
     * label 24/32, button 20/26.
     */
    @JvmStatic
    fun titleStyle(fontFamily: Typography): TextStyle = withDefaults(titleBaseStyle(fontFamily))

    @JvmStatic
    fun titleBaseStyle(fontFamily: Typography): TextStyle = defaultTextStyle.copy(fontSize = 18.sp, lineHeight = 24.sp)

    @JvmStatic
    fun subtitleStyle(textStyleHolder: Typography): TextStyle = withDefaults(subtitleBaseStyle(textStyleHolder))

    @JvmStatic
    fun subtitleBaseStyle(textStyleHolder: Typography): TextStyle = defaultTextStyle.copy(fontSize = 12.sp, lineHeight = 18.sp)

    @JvmStatic
    fun bodyStyle(textStyleHolder: Typography): TextStyle = withDefaults(bodyBaseStyle(textStyleHolder))

    @JvmStatic
    fun bodyBaseStyle(textStyleHolder: Typography): TextStyle = defaultTextStyle.copy(fontSize = 14.sp, lineHeight = 20.sp)

    @JvmStatic
    fun captionStyle(textStyleHolder: Typography): TextStyle = withDefaults(captionBaseStyle(textStyleHolder))

    @JvmStatic
    fun captionBaseStyle(textStyleHolder: Typography): TextStyle = defaultTextStyle.copy(fontSize = 16.sp, lineHeight = 24.sp)

    /** Bold like withDefaults, set in the same copy. */
    @JvmStatic
    fun labelStyle(textStyleHolder: Typography): TextStyle =
        defaultTextStyle.copy(fontSize = 24.sp, fontWeight = FontWeight.Bold, lineHeight = 32.sp)

    // This style does not go through withDefaults, so it keeps Normal from defaultTextStyle.
    @JvmStatic
    fun buttonStyle(textStyleHolder: Typography): TextStyle = defaultTextStyle.copy(fontSize = 20.sp, lineHeight = 26.sp)

    /**
     * Sets Bold, the weight paired with dbsansbold, over the given style. Used by title,
     * subtitle, body and caption.
     */
    @JvmStatic
    fun withDefaults(textStyle: TextStyle): TextStyle = textStyle.copy(fontWeight = FontWeight.Bold)
}

fun Typography.titleStyle(): TextStyle = AppTypography.titleStyle(this)

fun Typography.bodyStyle(): TextStyle = AppTypography.bodyStyle(this)

val Typography.bodyStyle: TextStyle
    get() = AppTypography.bodyStyle(this)

/** A screen's headline, set like titleStyle. */
val Typography.headlineStyle: TextStyle
    get() = AppTypography.titleStyle(this)

/** Running text, set like bodyStyle. */
val Typography.bodyText: TextStyle
    get() = AppTypography.bodyStyle(this)

/** A line's title, set like titleStyle. */
val Typography.titleText: TextStyle
    get() = AppTypography.titleStyle(this)
