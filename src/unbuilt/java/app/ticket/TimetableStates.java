package app.ticket;

import app.navigation2.PreviewScreens;

public abstract class TimetableStates{
    public static final o0.b_2 timetableState = z8.b_2.c0(PreviewScreens.AvatarPreview, false, -1419049826);

    static{
        // The result is not kept; this runs once, at class load.
        z8.b_2.c0(PreviewScreens.ImagePreview, false, -1004551663);
    }
}
