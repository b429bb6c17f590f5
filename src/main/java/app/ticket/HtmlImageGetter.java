/*
 * Html image getter that reads each source as inline base64 image data, decodes it to a Bitmap
 * sized to its own pixels, and returns a dark grey placeholder when any step throws.
 */
package app.ticket;

import timber.log.Timber;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RectShape;
import android.text.Html;
import android.util.Base64;

import kotlin.text.StringsKt;

public final class HtmlImageGetter implements Html.ImageGetter{
    public final Context context;

    public HtmlImageGetter(Context context){
        this.context = context;
    }

    public final Drawable getDrawable(String source){
        try{
            if(source == null){
                // A null source becomes empty text rather than throwing here.
                source = "";
            }
            // The image is inlined as base64 data after the "base64," marker
            byte[] data = Base64.decode(StringsKt.substringAfter(source, "base64,", source), 0);
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            Drawable drawable = new BitmapDrawable(this.context.getResources(), bitmap);
            // decodeByteArray returns null for unreadable bytes, so getWidth then throws and the
            // placeholder is used.
            drawable.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
            return drawable;
        }
        catch(Exception e){
            Timber.Forest.d(e, "Bild konnte nicht geladen werden.");
            // Placeholder square shown instead of the broken image
            var drawable = new ShapeDrawable(new RectShape());
            // Intrinsic size is 100 by 100, but the bounds set below are 200 by 200.
            drawable.setIntrinsicHeight(100);
            drawable.setIntrinsicWidth(100);
            drawable.getPaint().setColor(Color.DKGRAY);
            drawable.setBounds(0, 0, 200, 200);
            return drawable;
        }
    }
}
