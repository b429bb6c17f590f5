/*
 * Bundles many small one-argument bodies into one class: invoke switches on the fixed variant and
 * casts its argument to the type that branch expects, so a caller must pair each variant with the
 * matching argument type or the cast throws. Variants 0, 1, 2, 8, 9 and 10 go through
 * applySemantics, variants 3 to 7, 11 and 12 are handled inline, and every other value falls
 * through to defineFunction. Variants 5 and 6 work together: 5 builds a scroll view holding a
 * WebView tagged "WebViewTag", and 6 later finds that WebView by the same tag to load the text.
 */
package app.compose.lambda

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.core.widget.NestedScrollView
import de.db.dbs.traviolib.api.v1.model.Station
import de.db.dbs.traviolib.internal.remote.device.dto.KeyValuePairs
import ii.FunctionBuilder
import ii.Types
import kotlin.jvm.internal.Lambda
import app.defaults.ExternalLinkWebViewClient
import yi.ValueKind

/**
 * One-argument lambda shared by several call sites: [variant] selects the body,
 * [text] is the captured string it works with.
 */
class DispatchLambda(
    @JvmField val text: String,
    @JvmField val variant: Int,
) : Lambda<Any?>(1), (Any?) -> Any? {
    /**
     * Reached for any variant that invoke does not handle itself; values 13 to 28 each pick a
     * fixed pattern of builder calls using text with String, Unit, Number or BOOLEAN types, and
     * any other value, such as 29 or a negative number, takes the Number branch.
     */
    fun defineFunction(p: FunctionBuilder) {
        when (variant) {
            13 -> {
                p.a(text, Types.String, Types.String)
            }
            14 -> {
                p.a(text, Types.String)
            }
            15 -> {
                val stringType = Types.String
                p.a(text, stringType)
                p.a(text, stringType)
            }
            16 -> {
                val stringType = Types.String
                p.a(text, stringType)
                p.b(text, stringType)
            }
            17 -> {
                val stringType = Types.String
                p.a(text, stringType)
                p.a(text, stringType)
                p.b(text, stringType)
            }
            18 -> {
                p.b(text, Types.String)
            }
            19 -> {
                val stringType = Types.String
                p.a(text, stringType, stringType)
                p.c(ValueKind.BOOLEAN)
            }
            20 -> {
                val stringType = Types.String
                p.b(text, stringType, stringType)
            }
            // Makes the same call as variant 20.
            21 -> {
                val stringType = Types.String
                p.b(text, stringType, stringType)
            }
            22 -> {
                val stringType = Types.String
                p.a(text, stringType, stringType)
            }
            23 -> {
                val stringType = Types.String
                p.a(text, stringType, stringType, stringType)
            }
            24 -> {
                val stringType = Types.String
                p.a(text, stringType)
                p.a(text, stringType)
                p.b(text, Types.Unit)
            }
            // Makes the same calls as variant 24.
            25 -> {
                val stringType = Types.String
                p.a(text, stringType)
                p.a(text, stringType)
                p.b(text, Types.Unit)
            }
            26 -> {
                val stringType = Types.String
                p.a(text, stringType)
                p.a(text, stringType)
                p.a(text, stringType)
                p.c(ValueKind.BOOLEAN)
            }
            27 -> {
                val stringType = Types.String
                p.a(text, stringType, stringType, stringType, stringType)
            }
            28 -> {
                p.b(text, Types.String, Types.Number)
            }
            else -> {
                p.b(text, Types.Number)
            }
        }
    }

    /**
     * Variant 8 prefixes the text, so "Home" becomes "Tab Home"; variants 2, 9 and 10 (through
     * else) pass the text unchanged.
     */
    fun applySemantics(w: r1.w_2) {
        when (variant) {
            0 -> {
                r1.u_2.c(w, text)
                r1.u_2.d(w, 5)
            }
            1 -> {
                r1.u_2.i.a(w, r1.u_2.a[8], text)
            }
            2 -> {
                r1.u_2.c(w, text)
            }
            8 -> {
                r1.u_2.c(w, "Tab $text")
            }
            9 -> {
                r1.u_2.c(w, text)
            }
            else -> {
                r1.u_2.c(w, text)
            }
        }
    }

    override fun invoke(p1: Any?): Any? {
        when (variant) {
            0 -> {
                applySemantics(p1 as r1.w_2)
                return Unit
            }
            1 -> {
                applySemantics(p1 as r1.w_2)
                return Unit
            }
            2 -> {
                applySemantics(p1 as r1.w_2)
                return Unit
            }
            // A null argument compares unequal to the non-null text, so this returns false instead
            // of throwing.
            3 -> return p1 as String? == text
            4 -> {
                val database = p1 as h4.b_2
                database.execSQL(text)
                return null
            }
            5 -> {
                val it = p1 as Context
                val webView = WebView(it)
                // This tag must match the lookup in variant 6, which casts the found view to
                // WebView and would throw if the two strings differed.
                webView.setTag("WebViewTag")
                // Width -1 and height -2 are the ViewGroup.LayoutParams values MATCH_PARENT and
                // WRAP_CONTENT.
                webView.setLayoutParams(ViewGroup.LayoutParams(-1, -2))
                webView.setWebViewClient(ExternalLinkWebViewClient(webView, text))
                webView.getSettings().setJavaScriptEnabled(true)
                webView.loadUrl(text)
                val scrollView = NestedScrollView(it, null)
                scrollView.addView(webView)
                return scrollView
            }
            6 -> {
                val scrollView = p1 as NestedScrollView
                val webView = scrollView.findViewWithTag<View>("WebViewTag") as WebView
                webView.loadUrl(text)
                return Unit
            }
            7 -> {
                val it = p1 as Station
                // Returns true for every station whose name is not text.
                return it.name != text
            }
            8 -> {
                applySemantics(p1 as r1.w_2)
                return Unit
            }
            9 -> {
                applySemantics(p1 as r1.w_2)
                return Unit
            }
            10 -> {
                applySemantics(p1 as r1.w_2)
                return Unit
            }
            11 -> {
                val webView = p1 as WebView
                webView.loadUrl(text)
                return Unit
            }
            // Only the first component of the pair is compared with text.
            12 -> return (p1 as KeyValuePairs).component1() == text
        }
        // Variants 13 and above, and any value outside 0 to 12, end here and return Unit.
        defineFunction(p1 as FunctionBuilder)
        return Unit
    }
}
