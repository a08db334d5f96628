// Stand-in for the third-party express ad SDK bundled with the vivo ad SDK (not served by any registry):
// the size of an express ad, in dp; -1 is the full width, -2 a height fitted to the content.
package thirdparty.ads.sdk.ad.express;

public class EventStore {
    public final int width;
    public final int height;

    public EventStore(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
