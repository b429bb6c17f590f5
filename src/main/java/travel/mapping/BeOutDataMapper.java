package travel.mapping;

/** Mapper of the library's be-out data, handed to CheckInRepository. */
public final class BeOutDataMapper {
}
