package app.constants;

import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.ui.Modifier;

public abstract class AppConstants {
    /**
     * Built once when the class loads and then shared by every reader.
     */
    // The screens read it as baseModifier. The compiled form adds one more one-argument modifier
    // (h1.c_2.B1, a member of an R8-merged holder) that could not be identified; it is left out.
    public static final Modifier baseModifier = SizeKt.fillMaxSize(Modifier.Companion, 1f);
}
