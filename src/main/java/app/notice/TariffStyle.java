/*
 * Two tariff styles to choose from: DEFAULT and VGN.
 */
package app.notice;

public enum TariffStyle {
    DEFAULT,
    VGN
}
