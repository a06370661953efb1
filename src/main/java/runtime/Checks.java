/*
 * Static null and equality checks: both null checks throw NullPointerException with a message
 * built from the given name, while areEqual counts two nulls as equal and otherwise uses the first
 * argument's equals.
 */
package runtime;

/**
 * Null and equality checks used by the reflection helpers.
 */
public class Checks {

    private Checks() {
    }

    public static void checkNotNullParameter(Object value, String paramName) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: parameter " + paramName);
        }
    }

    public static void checkNotNullExpressionValue(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
