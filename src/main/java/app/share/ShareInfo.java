package app.share;

/** What to share or download: a title, a URL and how the item is listed. */
public class ShareInfo {
    public int visible;
    public int flags;
    public int order;
    public int count;
    public String title;
    public String url;
}
