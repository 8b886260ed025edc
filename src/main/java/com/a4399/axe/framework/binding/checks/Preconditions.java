package com.a4399.axe.framework.binding.checks;

/**
 * <p>
 * 一些边界检查的工具类
 *
 */
public final class Preconditions {

    /**
     * Checks that a reference is not null.
     */
    public static <T> T checkNotNull(T reference, String message) {
        if (reference == null) {
            throw new NullPointerException(message);
        }
        // Returned so the check can be used inline in an assignment.
        return reference;
    }

}
