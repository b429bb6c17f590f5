/*
 * Restores a window's screen brightness when a Compose disposable effect ends. The constructor
 * captures an activity, that window's layout parameters and a brightness value. dispose writes the
 * brightness back into the parameters and applies them to the activity's window.
 */
package app.shapes;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

import androidx.compose.runtime.DisposableEffectResult;

public final class ScreenBrightnessHandle implements DisposableEffectResult {
   public final int kind;
   public final Activity activity;
   public final float brightness;
   public final WindowManager.LayoutParams layoutParams;

   public ScreenBrightnessHandle(Activity activity, WindowManager.LayoutParams layoutParams, float brightness, int kind) {
      this.kind = kind;
      this.activity = activity;
      this.layoutParams = layoutParams;
      this.brightness = brightness;
   }

   @Override
   public final void dispose() {
      int kind = this.kind;
      WindowManager.LayoutParams layoutParams = this.layoutParams;
      float brightness = this.brightness;
      Activity activity = this.activity;
      // Both branches do the same work, so kind never changes the result.
      switch(kind) {
      case 0:
         Window window = activity.getWindow();
         // The stored parameters object itself is changed before setAttributes, so any other
         // holder of that object sees the new brightness.
         layoutParams.screenBrightness = brightness;
         window.setAttributes(layoutParams);
         return;
      default:
         window = activity.getWindow();
         layoutParams.screenBrightness = brightness;
         window.setAttributes(layoutParams);
      }
   }
}
