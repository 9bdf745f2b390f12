/*
 * Feature switches built from fixed constants: isNamba is true and both beta flags are false, so
 * staging and SMS-code visibility are off, tour is off, and balance, share, chat and driver
 * filtering are on.
 */
package kg.nambaapps.taxiclient.utils;

public class Config {
    public static boolean isStaging() {
        return isNambaBetaStaging();
    }

    public static boolean isMyBalanceEnabled() {
        return isNamba();
    }

    public static boolean isShareEnabled() {
        return isNamba();
    }

    public static boolean shouldFilterAllDrivers() {
        return true;
    }

    public static boolean isNamba() {
        return true;
    }

    public static boolean isSmsCodeVisible() {
        return isStaging();
    }

    public static boolean isNambaBetaRelease() {
        return false;
    }

    public static boolean isNambaBetaStaging() {
        return false;
    }

    public static boolean isTourEnabled() {
        return false;
    }

    public static boolean isChatEnabled() {
        return isNamba() || isStaging();
    }
}
