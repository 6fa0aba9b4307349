package app.util;

import java.util.List;
import java.util.Random;

/**
 * A uniform pick from a list.
 */
public class RandomUtils {

    public static Object randomItem(List list, Random random) {
        // An empty list makes nextInt throw IllegalArgumentException.
        return list.get(random.nextInt(list.size()));
    }
}
