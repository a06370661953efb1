package policy;

/**
 * How suppressed exceptions are attached; SuppressionHelper.createPolicy hands out the default.
 */
public interface SuppressionPolicy {
}
