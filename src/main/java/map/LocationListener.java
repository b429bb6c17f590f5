package map;

/**
 * The type Koin binds the map's location listener under (EmptyLocationListener, ScreenLambda
 * kind 10). No caller invokes a member on it, so it declares none.
 */
public interface LocationListener {
}
