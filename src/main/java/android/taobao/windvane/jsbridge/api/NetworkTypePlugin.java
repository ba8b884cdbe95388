package android.taobao.windvane.jsbridge.api;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVResult;

/**
 * 网络类型 js api
 */
public class NetworkTypePlugin extends WVApiPlugin {

	//NETWORK_TYPE
	private final int networkTypeGprs = 1;
	/**
	 * The values 1 to 15 are compared with NetworkInfo.getSubtype() below, so each must keep the
	 * number its case expects; changing one moves that subtype into the UNKNOWN branch.
	 */
	private final int networkTypeEdge = 2;
	private final int networkTypeUmts = 3;
	private final int networkTypeCdma = 4;
	private final int networkTypeEvdo0 = 5;
	private final int networkTypeEvdoA = 6;
	private final int networkType1xRtt = 7;
	private final int networkTypeHsdpa = 8;
	private final int networkTypeHsupa = 9;
	private final int networkTypeHspa = 10;

	private final int networkTypeIden = 11;

	private final int networkTypeEvdoB = 12;
	private final int networkTypeLte = 13;
	private final int networkTypeEhrpd = 14;
	private final int networkTypeHspap = 15;

	/**
	 * 上报网络类型
	 */
	public final void reportNetworkType(WVCallBackContext callBackContext) {
		// mContext must already be set when the bridge calls this, or the lookup fails before any
		// callback.
		ConnectivityManager myConnManager = (ConnectivityManager) mContext
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		WVResult wvRes = new WVResult();

		// A null active network means no connection; it is reported as "NONE" through success, not
		// as an error.
		NetworkInfo activeInfo = myConnManager.getActiveNetworkInfo();
		if (activeInfo == null) {
			wvRes.addData("type", "NONE");
			callBackContext.success(wvRes);
			return;
		}
		// WiFi returns before the subtype switch, so a WiFi result never has a "message" key.
		if (activeInfo.getType() == ConnectivityManager.TYPE_WIFI){
            wvRes.addData("type", "WIFI");
            callBackContext.success(wvRes);
            return;
		}

		// Only non-WiFi networks get here; the subtype decides both "message" and the coarse
		// "type" grouping (2G, 3G or 4G).
		switch (activeInfo.getSubtype()) {
			case networkTypeGprs:
				wvRes.addData("message", "GPRS");
				wvRes.addData("type", "2G");
				callBackContext.success(wvRes);
				break;
			case networkTypeEdge:
				wvRes.addData("message", "EDGE");
				wvRes.addData("type", "2G");
				callBackContext.success(wvRes);
				break;
			case networkTypeUmts:
				wvRes.addData("message", "UMTS");
				wvRes.addData("type", "3G");
				callBackContext.success(wvRes);
				break;
			case networkTypeCdma:
				wvRes.addData("message", "CDMA");
				wvRes.addData("type", "2G");
				callBackContext.success(wvRes);
				break;
			case networkTypeEvdo0:
				wvRes.addData("message", "EVDO_0");
				wvRes.addData("type", "3G");
				callBackContext.success(wvRes);
				break;
			case networkTypeEvdoA:
				wvRes.addData("message", "EVDO_A");
				wvRes.addData("type", "3G");
				callBackContext.success(wvRes);
				break;
			case networkType1xRtt:
				wvRes.addData("message", "1xRTT");
				wvRes.addData("type", "2G");
				callBackContext.success(wvRes);
				break;
			case networkTypeHsdpa:
				wvRes.addData("message", "HSDPA");
				wvRes.addData("type", "3G");
				callBackContext.success(wvRes);
				break;
			case networkTypeHsupa:
				wvRes.addData("message", "HSUPA");
				wvRes.addData("type", "3G");
				callBackContext.success(wvRes);
				break;
			case networkTypeHspa:
				wvRes.addData("message", "HSPA");
				wvRes.addData("type", "3G");
				callBackContext.success(wvRes);
				break;
			case networkTypeIden:
				wvRes.addData("message", "IDEN");
				wvRes.addData("type", "2G");
				callBackContext.success(wvRes);
				break;
			case networkTypeEvdoB:
				wvRes.addData("message", "EVDO_B");
				wvRes.addData("type", "3G");
				callBackContext.success(wvRes);
				break;
			case networkTypeLte:
				wvRes.addData("message", "LTE");
				wvRes.addData("type", "4G");
				callBackContext.success(wvRes);
				break;
			case networkTypeEhrpd:
				wvRes.addData("message", "EHRPD");
				wvRes.addData("type", "3G");
				callBackContext.success(wvRes);
				break;
			case networkTypeHspap:
				wvRes.addData("message", "HSPAP");
				wvRes.addData("type", "3G");
				callBackContext.success(wvRes);
				break;
			// Any subtype without a case, including 0 or newer radio kinds, reports "UNKNOWN" with
			// no "message" key, and still calls success.
			default:
				wvRes.addData("type", "UNKNOWN");
				callBackContext.success(wvRes);
				break;
		}

	}

	@Override
	public boolean execute(String action, String params, WVCallBackContext callbackContext) {
		// Only "getNetworkType" is handled; returning false leaves any other action unanswered by
		// this plugin.
		if ("getNetworkType".equals(action)) {
			reportNetworkType(callbackContext);
			return true;
		}
		return false;
	}

}
