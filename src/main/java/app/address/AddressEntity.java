package app.address;

/**
 * One row of the Address table (zalbevikDatabase.db): the locally stored postal address. The app
 * keeps a single row, address_id 1.
 */
public final class AddressEntity {
    public int addressId = 1;
    public String firstName = "";
    public String lastName = "";
    public String line1 = "";
    public String postalCode = "";
    public String town = "";
    public String iso2Country = "";
    public String country = "";
}
