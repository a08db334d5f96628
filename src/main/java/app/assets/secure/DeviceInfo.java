package app.assets.secure;

public final class DeviceInfo {
    private static final DeviceInfo sInstance = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return sInstance;
    }

    /** number of CPU cores of the device */
    public int getCpuCoreCount() {
        return Runtime.getRuntime().availableProcessors();
    }
}
