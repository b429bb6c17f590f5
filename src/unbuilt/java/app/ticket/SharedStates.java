package app.ticket;

import app.navigation2.PreviewScreens;

public abstract class SharedStates{
    /**
     * Built once when the class loads and shared by every reader.
     */
    public static final o0.b_2 defaultState = z8.b_2.c0(PreviewScreens.ColumnPreview, false, 1751416561);
}
