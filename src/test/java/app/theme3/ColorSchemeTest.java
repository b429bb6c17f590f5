package app.theme3;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ColorSchemeTest {
    @Test
    public void baseSchemesReadTheBasePalette() {
        assertEquals(BasePalette.tonalError, GreenBaseColorScheme.INSTANCE.primaryContainer());
        assertEquals(BasePalette.tonalShade, GreenBaseColorScheme.INSTANCE.shadow());
        assertEquals(ExtendedPalette.darkContentGray, GreenBaseColorScheme.INSTANCE.inversePrimary());
    }

    @Test
    public void extendedSchemesReadTheExtendedPalette() {
        assertEquals(ExtendedPalette.paleGray, GreenExtendedColorScheme.INSTANCE.primaryContainer());
        assertEquals(ExtendedPalette.translucentOffWhite, GreenExtendedColorScheme.INSTANCE.shadow());
    }

    @Test
    public void colorsArePackedArgbInTheHighBits() {
        assertEquals(0xFF66A558, (int) (GreenBaseColorScheme.INSTANCE.primaryColor() >>> 32));
    }
}
