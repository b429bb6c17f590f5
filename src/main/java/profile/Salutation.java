/*
 * Lists three forms of address, each holding the fixed text that getSalutation returns.
 */
package profile;

public enum Salutation {
    MAENNLICH("Herr"),
    WEIBLICH("Frau"),
    DIVERS("Neutrale Anrede");

    private final String salutation;

    Salutation(String salutation) {
        this.salutation = salutation;
    }

    public final String getSalutation() {
        return salutation;
    }
}
