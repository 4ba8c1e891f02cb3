/*
 * Returns a value from 0 to max minus 1; max must be positive, or nextInt throws
 * IllegalArgumentException.
 */
package unnamed;

import java.util.Random;

public class RandomUtils {

    public static int randomInt(int max) {
        return new Random().nextInt(max);
    }
}
