package app.ticket;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

public final class HtmlTagLogger implements Html.TagHandler{
    /**
     * Tags Html cannot handle are only logged; output is never changed.
     */
    public final void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader){
        km.a_2 logger2 = km.c_2.a;
        logger2.n("unknown_html_news_tags");
        logger2.b(tag);
    }
}
