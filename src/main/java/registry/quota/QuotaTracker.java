package registry.quota;

/**
 * The app's count of what the player paid this month (in fen), which the monthly recharge limit
 * ({@code app.bridge.config.MonthlyQuota}) reads from {@code ServiceRegistry.logHolder}.
 */
public interface QuotaTracker {
    int getCount();

    void recordMode(int amount);
}
