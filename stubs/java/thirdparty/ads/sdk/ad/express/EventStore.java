// Stand-in for the third-party express ad SDK bundled with the vivo ad SDK (not served by any registry):
// the size of an express ad, in dp; -1 is the full width, -2 a height fitted to the content. No ad is
// loaded here, so nothing reads it.
package thirdparty.ads.sdk.ad.express;

public class EventStore {
    public EventStore(int width, int height) {
    }
}
