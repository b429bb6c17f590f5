/*
 * Sets up one shared loader holding a metadata reader, a resource opener and the phone-number
 * source, and builds parsers for the phone-number, short-number and alternate-formats resources,
 * each given the same opener and reader plus an int: 0, 2 and 1.
 */
package phone.metadata;

import app.resource.MetadataReader;
import app.resource.ResourceOpener;

import phone.source.MetadataParser;
import phone.source.ResourceSource;

public final class MetadataLoader {
    public static final MetadataLoader instance = new MetadataLoader();
    public final MetadataReader cache = new MetadataReader();
    public final ResourceOpener parser = new ResourceOpener();
    public final ResourceSource phoneNumberSource = new ResourceSource(
            "/com/google/i18n/phonenumbers/data/PhoneNumberMetadataProto");

    /**
     * Field initializers run before this body, so the reader, opener and phone-number source
     * already exist when passed in.
     */
    public MetadataLoader() {
        // the created parsers are not kept
        new MetadataParser(
                phoneNumberSource, parser, cache,0);
        ResourceSource shortNumberSource = new ResourceSource(
                "/com/google/i18n/phonenumbers/data/ShortNumberMetadataProto");
        new MetadataParser(
                shortNumberSource, parser, cache,2);
        ResourceSource alternateFormatsSource = new ResourceSource(
                "/com/google/i18n/phonenumbers/data/PhoneNumberAlternateFormatsProto");
        new MetadataParser(
                alternateFormatsSource, parser, cache,1);
    }
}
