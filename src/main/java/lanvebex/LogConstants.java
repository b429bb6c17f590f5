package lanvebex;

public abstract class LogConstants {
    /**
     * Natural logarithm of 2, about 0.6931.
     */
    public static final double LN2 = Math.log(2.0);

    static {
        // Result is not used.
        Math.sqrt(Math.sqrt(Math.ulp(1.0)));
    }
}
