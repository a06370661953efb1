package collections;

public class ArrayUtils {

    private ArrayUtils() {
    }

    /**
     * The only element of the array, or null when it is empty or holds more than one.
     */
    public static <T> T singleOrNull(T[] array) {
        return array.length == 1 ? array[0] : null;
    }
}
