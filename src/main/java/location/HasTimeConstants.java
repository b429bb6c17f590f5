/*
 * Gives every implementer the shared TimeConstants singleton as TIME_CONSTANTS.
 */
package location;

public interface HasTimeConstants {
    TimeConstants TIME_CONSTANTS = TimeConstants.instance;
}
