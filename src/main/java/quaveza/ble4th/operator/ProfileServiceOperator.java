package quaveza.ble4th.operator;

/**
 * Profile sync contract; it stands alone and does not extend BaseOperator.
 */
public interface ProfileServiceOperator {
    /**
     * Sync user profile once.
     *
     * @param start the index of start user
     * @param end the index of end user
     * @return true if sync process starts.
     */
    boolean syncOnce(int maxUser, int start, int end, int userId, String fitnessLevel);
}
