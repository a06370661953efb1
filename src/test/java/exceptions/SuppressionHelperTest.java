/*
 * Checks three things about SuppressionHelper. addSuppressed must put the second throwable into
 * the first one's suppressed list, and createPolicy must return a DefaultSuppressionPolicy. A null
 * for either argument must throw NullPointerException naming that parameter.
 */
package exceptions;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import policy.DefaultSuppressionPolicy;

/** The suppression library call. */
public class SuppressionHelperTest {

    /**
     * JUnit builds a new test instance for each test method, so each test gets its own helper.
     */
    private final SuppressionHelper helper = new SuppressionHelper();

    @Test
    public void addSuppressedAttachesTheExceptionToItsCause() {
        IllegalStateException cause = new IllegalStateException("write failed");
        RuntimeException closing = new RuntimeException("close failed");
        helper.addSuppressed(cause, closing);
        assertArrayEquals(new Throwable[]{closing}, cause.getSuppressed());
        assertTrue(helper.createPolicy() instanceof DefaultSuppressionPolicy);
    }

    @Test
    public void aNullArgumentIsRefusedByItsName() {
        Throwable any = new RuntimeException();
        NullPointerException noCause = assertThrows(NullPointerException.class, () -> helper.addSuppressed(null, any));
        // The expected text has the same form as the message from Checks.checkNotNullParameter.
        assertEquals("Parameter specified as non-null is null: parameter cause", noCause.getMessage());
        NullPointerException noException = assertThrows(NullPointerException.class, () -> helper.addSuppressed(any, null));
        assertEquals("Parameter specified as non-null is null: parameter exception", noException.getMessage());
        // Both refused calls left any without suppressed exceptions, so the null checks come
        // before anything is attached.
        assertEquals(0, any.getSuppressed().length);
    }
}
