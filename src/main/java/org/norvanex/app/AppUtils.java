/*
 * Abstract class with no members, offering no state or behaviour.
 */
package org.norvanex.app;

public abstract class AppUtils {
}
