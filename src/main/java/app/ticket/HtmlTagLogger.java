/*
 * Html tag handler that only logs the name of each tag passed to it, at debug level, and adds
 * nothing to the output.
 */
package app.ticket;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

import timber.log.Timber;

public final class HtmlTagLogger implements Html.TagHandler{
    public final void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader){
        Timber.Forest logger2 = Timber.Forest;
        // A Timber tag applies only to the next log call, so it has to come just before d.
        logger2.tag("unknown_html_news_tags");
        logger2.d(tag, new Object[0]);
    }
}
