/*
 * Attaches one throwable to another as suppressed through a reflective handle to Throwable's
 * addSuppressed, which is found once when the nested holder class is first touched. addSuppressed
 * rejects null arguments and does nothing when no matching method was found. Every failure leaves
 * through rethrow without being wrapped. createPolicy hands out a fresh DefaultSuppressionPolicy
 * on each call.
 */
package exceptions;

import java.lang.reflect.Method;

import runtime.Checks;

import collections.ArrayUtils;

import policy.DefaultSuppressionPolicy;
import policy.SuppressionPolicy;

public class SuppressionHelper {
    public void addSuppressed(Throwable cause, Throwable exception) {
        try {
            Checks.checkNotNullParameter(cause, "cause");
            Checks.checkNotNullParameter(exception, "exception");
            // Reading this field runs the holder's static initializer on first use, so the method
            // scan happens once.
            Method method = SuppressionMethods.addSuppressedMethod;
            // Null means the scan found no match, so the call is skipped.
            if (method == null) {
                return;
            }
            method.invoke(cause, new Object[]{exception});
        } catch (Throwable thrown) {
            // The throw on the result only satisfies the compiler, because rethrow never returns.
            throw rethrow(thrown);
        }
    }

    public SuppressionPolicy createPolicy() {
        return new DefaultSuppressionPolicy();
    }

    // Throwable's suppression methods, looked up by reflection
    private static final class SuppressionMethods {

        public static final SuppressionMethods INSTANCE = new SuppressionMethods();
        public static final Method addSuppressedMethod;
        public static final Method getSuppressedMethod;

        static {
            Method method;
            Method[] methods = Throwable.class.getMethods();
            Checks.checkNotNullExpressionValue(methods, "throwableMethods");
            int length = methods.length;
            int i = 0;
            while (true) {
                method = null;
                // Running off the end leaves method null, so addSuppressedMethod ends up null.
                if (i >= length) {
                    method = null;
                    break;
                }
                method = methods[i];
                if (Checks.areEqual(method.getName(), "addSuppressed")) {
                    Class<?>[] parameterTypes = method.getParameterTypes();
                    Checks.checkNotNullExpressionValue(parameterTypes, "it.parameterTypes");
                    // Only the addSuppressed whose parameter types, through singleOrNull, equal
                    // Throwable.class is accepted; other methods with the same name are skipped.
                    if (Checks.areEqual(ArrayUtils.singleOrNull(parameterTypes), Throwable.class)) {
                        break;
                    }
                }
                i++;
            }
            addSuppressedMethod = method;
            method = null;
            int length2 = methods.length;
            int i2 = 0;
            while (true) {
                if (i2 >= length2) {
                    break;
                }
                Method method2 = methods[i2];
                // Takes the first getSuppressed by name alone, without checking its parameters.
                if (Checks.areEqual(method2.getName(), "getSuppressed")) {
                    method = method2;
                    break;
                }
                i2++;
            }
            getSuppressedMethod = method;
        }
    }

    // Rethrows any throwable without declaring it
    private static final <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site and the cast is erased, so checked
        // throwables pass through without a throws clause.
        throw (T) thrown;
    }
}
