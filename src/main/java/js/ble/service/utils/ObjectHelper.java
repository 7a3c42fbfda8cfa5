package js.ble.service.utils;

import java.util.Objects;

public final class ObjectHelper {

    private ObjectHelper() {
        throw new IllegalStateException("No instances!");
    }

    /**
     * If the {@code left} is less than the {@code right} returns -1, if they are equal returns 0 otherwise returns 1.
     *
     * @param left  the left long value
     * @param right the right long value
     * @return -1, 0 or 1 if the left if less than the right, equal to the right or greater than the right
     */
    public static int compare(long left, long right) {
        return left < right ? -1 : left > right ? 1 : 0;
    }

    /**
     * If the {@code left} is less than the {@code right} returns -1, if they are equal returns 0 otherwise returns 1.
     *
     * @param left  the left int value
     * @param right the right int value
     * @return -1, 0 or 1 if the left if less than the right, equal to the right or greater than the right
     */
    public static int compare(int left, int right) {
        return left < right ? -1 : left > right ? 1 : 0;
    }

    /**
     * Verifies that the given reference is non-null, otherwise
     * throws a NullPointerException with the given message.
     *
     * @param <T>     the value type
     * @param object  the object to check for nullness
     * @param message the message to use with the NullPointerException
     * @return the object itself if not null
     * @throws NullPointerException if object is null
     */
    public static <T> T requireNonNull(T object, String message) {
        return Objects.requireNonNull(object, message);
    }

    /**
     * Returns true if the two objects are equal as defined by {@code Object.equals()} that also handles
     * nulls.
     *
     * @param o1 the first object, nullable
     * @param o2 the second object, nullable
     * @return true if o1 = o2 or if o1.equals(o2)
     */
    public static boolean equals(Object o1, Object o2) {
        return o1 == o2 || (o1 != null && o1.equals(o2));
    }

    /**
     * Returns 0 if the object is null or its {@code Object.hashCode()} value.
     *
     * @param o the object, nullable
     * @return 0 if o is null or o.hashCode() otherwise
     */
    public static int hashCode(Object o) {
        return o != null ? o.hashCode() : 0;
    }

    /**
     * Verifies that the int argument is positive, non-zero else throws an IllegalArgumentException.
     *
     * @param number  the number to check
     * @param message the message to use in the exception
     * @return the number
     * @throws IllegalArgumentException if the number is zero or negative
     */
    public static int verifyPositive(int number, String message) {
        if (number <= 0) {
            throw new IllegalArgumentException(message + " > 0 required but it was " + number);
        }
        return number;
    }

    /**
     * Verifies that the long argument is positive, non-zero else throws an IllegalArgumentException.
     *
     * @param number  the number to check
     * @param message the message to use in the exception
     * @return the number
     * @throws IllegalArgumentException if the number is zero or negative
     */
    public static long verifyPositive(long number, String message) {
        if (number <= 0L) {
            throw new IllegalArgumentException(message + " > 0 required but it was " + number);
        }
        return number;
    }
}
