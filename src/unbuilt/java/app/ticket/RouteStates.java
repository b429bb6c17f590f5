package app.ticket;

import app.navigation2.PreviewScreens;

public abstract class RouteStates{
    public static final o0.b_2 routeState = z8.b_2.c0(PreviewScreens.BadgePreview, false, -892366021);

    static{
        // The result is not kept; this runs once, at class load.
        z8.b_2.c0(PreviewScreens.TooltipPreview, false, 360237503);
    }
}
