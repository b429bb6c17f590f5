package travel.mapping;

/**
 * Mapper of the library's application config, handed to ApplicationConfigRepository (which reads
 * the one value it needs itself).
 */
public final class ApplicationConfigMapper {
}
