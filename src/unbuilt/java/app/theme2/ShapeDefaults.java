package app.theme2;

import app.compose.g4_2;

public abstract class ShapeDefaults {
    /**
     * Created once at class load and shared by every user of defaultShape.
     */
    public static final g4_2 defaultShape = new g4_2(a0.h_2.a(4), a0.h_2.a(10), a0.h_2.a(12));
}
