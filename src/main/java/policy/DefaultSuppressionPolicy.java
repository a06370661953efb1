/*
 * Empty SuppressionPolicy implementation; the test expects SuppressionHelper.createPolicy to
 * return one.
 */
package policy;

public class DefaultSuppressionPolicy implements SuppressionPolicy {
}
