/*
 * Callback that AdFrameView.release(1) calls once its ad is fully closed.
 */
package ad.view.base;

public interface CloseListener {

    void onClose();
}
