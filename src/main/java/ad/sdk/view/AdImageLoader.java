/*
 * Loads the first image of an ad's native content into that content's big bitmap and records the
 * bitmap's width and height in the ad parameter map. It asks AdManager for the AdEvent, fetches
 * the first URL through ImageCache asynchronously, and reports failures through adParam's notify
 * methods. When there is no image list, it reuses an existing big bitmap's size.
 */
package ad.sdk.view;

import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;

import app.crypto.strings.CipherStringsKt;
import app.crypto.strings.XorStringDecoder;
import app.assets.secure.LogHelper;
import ads.host.AdManager;
import ads.host.AdParam;
import app.ads.nativead.AdEvent;
import image.cache.ImageCache;

public class AdImageLoader {

	/**
	 * 获取大图，如果有多个图片，则默认取第一个url加载图片
	 * */
	public static void loadBigImage(final AdParam adParam) {
		// A null adParam returns with no callback.
		if (null != adParam) {
			final AdEvent adEvent = AdManager.getManager().getNativeContent(adParam);
			if (null == adEvent) {
				// Missing content goes through notifyAdFailed, while image errors below use
				// notifyLoadFailed.
				adParam.notifyAdFailed(XorStringDecoder.decodeString(new byte[]{}, 235), CipherStringsKt.decodeString(new byte[]{}, 116), "", "");
				return;
			}
			List<String> imageURLList = adEvent.getImageList();
			if (null != imageURLList && imageURLList.size() > 0) {
				// Only the first URL is loaded; any others are ignored.
				String imageURL = imageURLList.get(0);
				ImageCache.obtainInstance().fetchImage(AdManager.getManager().getApplication(), imageURL, new ImageCache.LoadCallback() {
					@Override
					public void onSuccess(String url, Bitmap bitmap) {
						if (null != bitmap) {
							// A bitmap that is already set is kept, so a later successful fetch is
							// dropped and the size entries are not rewritten.
							if (adEvent.getBigBitmap() == null) {
								adEvent.setBigBitmap(bitmap);
								AdParam eventParam = adEvent.getADParam();
								if (eventParam != null) {
									HashMap<String, String> paramMap = eventParam.getParamMap();
									if (paramMap != null) {
										// Sizes are in pixels as Bitmap reports them; a 640x360
										// image stores "640" and "360".
										paramMap.put(XorStringDecoder.decodeString(new byte[]{}, 195), String.valueOf(bitmap.getWidth()));
										paramMap.put(XorStringDecoder.decodeString(new byte[]{}, 114), String.valueOf(bitmap.getHeight()));
										LogHelper.e(CipherStringsKt.decodeString(new byte[]{}, 211), CipherStringsKt.decodeString(new byte[]{}, 167) + adParam.getPlatform() + CipherStringsKt.decodeString(new byte[]{}, 49) + adParam.getPosition());
										LogHelper.e(CipherStringsKt.decodeString(new byte[]{}, 244), XorStringDecoder.decodeString(new byte[]{}, 49) + bitmap.getWidth() + XorStringDecoder.decodeString(new byte[]{}, 221) + bitmap.getHeight());
									}
								}
							}
						}
					}

					@Override
					public void onError(String url, String error) {
						adParam.notifyLoadFailed(CipherStringsKt.decodeString(new byte[]{}, 90), CipherStringsKt.decodeString(new byte[]{}, 231) + url + XorStringDecoder.decodeString(new byte[]{}, 70) + error, "", "");
					}
				}
				);
			} else if (adEvent.getBigBitmap() != null) {
				// There are no URLs but a bitmap is already present, so its size is recorded
				// without loading anything.
				AdParam eventParam = adEvent.getADParam();
				if (eventParam != null) {
					HashMap<String, String> paramMap = eventParam.getParamMap();
					if (paramMap != null) {
						paramMap.put(XorStringDecoder.decodeString(new byte[]{}, 105), String.valueOf(adEvent.getBigBitmap().getWidth()));
						paramMap.put(CipherStringsKt.decodeString(new byte[]{}, 232), String.valueOf(adEvent.getBigBitmap().getHeight()));
					}
				}
			} else if (TextUtils.isEmpty(adEvent.getIconUrl()) && adEvent.getMediaView() == null && !TextUtils.equals(adEvent.getRenderType(), CipherStringsKt.decodeString(new byte[]{}, 182))) {
				// Reached only with no image URLs, no big bitmap, no icon URL, no media view and a
				// render type that differs from the compared value. In the other no-image cases
				// the method returns without notifying.
				adParam.notifyLoadFailed(XorStringDecoder.decodeString(new byte[]{}, 91), CipherStringsKt.decodeString(new byte[]{}, 167), "", "");
			}
		}
	}
}
