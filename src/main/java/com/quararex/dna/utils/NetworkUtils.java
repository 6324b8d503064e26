/*
 * Entry points for account login, logout, binding and unbinding, plus network and login-state
 * checks. SDK flows are chains of GHPSDKApi callbacks: loginWithSdk goes through SdkLoginCallback
 * to loginToServer; initThirdLogin goes through ThirdLoginInitCallback, an SDK logout and
 * ThirdLoginResultCallback to loginToServer; loginWithThirdParty goes through BindSdkCallback and
 * BindResultCallback to bindAccount; logoutWithSdk goes through SdkLogoutCallback to
 * logoutFromServer. Every server call shows a LoadingDialog that its listeners dismiss, and
 * results reach the caller through LoginCallback. Login state lives in AppPrefs, where login_stat
 * 2 means logged in.
 */
package com.quararex.dna.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.quararex.net.RequestQueueHolder;
import com.quararex.dna.api.ApiUrls;
import com.quararex.dna.api.HttpClient;
import com.quararex.dna.net.SessionStore;
import com.quararex.dna.prefs.AppPrefs;
import com.quararex.dna.model2.UserInfo;
import com.quararex.dna.widgets.LoadingDialog;
import com.quararex.ptsdk.api.GHPSDKApi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class NetworkUtils {
	/**
	 * Log tag shared by the SDK callback classes.
	 */
	public static String TAG = NetworkUtils.class.getSimpleName();
	
	/**
	 * onLoginSuccess follows a successful server reply and onLoginCancel a failed one. When an SDK
	 * step returns an error, several flows end without calling either.
	 */
	public interface LoginCallback {
		public void onLoginSuccess(UserInfo userInfo);
		public void onLoginCancel();
	}
	
	/**
	 * Same key string that clearLoginState resets to 0.
	 */
	public static String loginUserIdKey = "login_user_id";
	/**
	 * Intent extra key under which startLoginActivityWithAction passes the action.
	 */
	public static String jumpActionKey = "jump_action";
	
    /**
     * Keyed by the same channel codes, 300 to 303, that the third-party methods take.
     */
    public static Map<Integer, String> packageNameByChannel = new HashMap<Integer, String>();
    
    static {
		packageNameByChannel.put(301, "com.tencent.mobileqq");
		packageNameByChannel.put(300, "com.tencent.mm");
		packageNameByChannel.put(302, "com.sina.weibo");
		packageNameByChannel.put(303, "com.ghom.com");
		
	}
	
	/**
	 * Launches the login screen by implicit action in a new task; a launch failure, such as no
	 * matching activity, is caught and printed.
	 */
	public static void startLoginActivity(Activity activity,
			final LoginCallback callback) {
		try {
			Intent intent = new Intent("com.quararex.dna.ACTION_LOGIN_ACTIVITY");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void startLoginActivityWithAction(Activity activity, String action,
			final LoginCallback callback) {
		try {
			Intent intent = new Intent("com.quararex.dna.ACTION_LOGIN_ACTIVITY");
			intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.putExtra(jumpActionKey, action);
			activity.startActivity(intent);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public static void loginWithSdk(Activity activity, final LoginCallback callback) {
        GHPSDKApi.login(activity, "1", new SdkLoginCallback(activity, callback));
    }
	
	/**
	 * Linear scan of every installed package with a case-insensitive name match.
	 */
	public static boolean isPackageInstalled(Context context, String packageName) {
        List<PackageInfo> packs = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo p : packs) {
            if (p.packageName.equalsIgnoreCase(packageName)) {
                return true;
            }
        }
        return false;
    }
	
	/**
	 * The app id comes from the config entry woa_key_appid; the rest of the flow runs in
	 * ThirdLoginInitCallback.
	 */
	public static void initThirdLogin(Activity activity, int channelCode, final LoginCallback callback) {
        GHPSDKApi.initialize(activity, ConfigUtils.getConfig(activity, "woa_key_appid"), 1, new ThirdLoginInitCallback(activity, channelCode, callback));
    }
	
	public static void loginWithThirdParty(Activity activity, int channelCode, final LoginCallback callback) {
        // Channel 0 skips the availability check; an unavailable channel gets an install prompt
        // and no SDK call.
        if (channelCode != 0 && !GHPSDKApi.IsThirdLoginEnable(activity, channelCode)) {
            String channelName = "";
            switch (channelCode) {
                case 300:
                    channelName = "微信";
                    break;
                case 301:
                    channelName = "QQ";
                    break;
                case 302:
                    channelName = "新浪微博";
                    break;
                // Codes other than 300 to 302 leave channelName empty in the prompt.
                default:
                    break;
            }
            ToastUtils.showShortToast(activity, "未安装" + channelName + "客户端，请先安装" + channelName + "客户端");
            return;
        }
        // Success here leads on to bindAccount rather than loginToServer.
        GHPSDKApi.initialize(activity, ConfigUtils.getConfig(activity, "woa_key_appid"), 1, new BindSdkCallback(activity, channelCode, callback));
	}
	
	public static void logoutWithSdk(Activity activity, final LoginCallback callback) {
        GHPSDKApi.logout(activity, new SdkLogoutCallback(activity, callback));
    }
	
	public static void loginToServer(Activity activity, String ticketContent, final LoginCallback callback) {
		String path = HttpClient.buildUrl("/api/User/Login");
		String url = ApiUrls.getUrl(activity, path);
		// The ticket payload carries the time in whole seconds, e.g. 12,345,678 ms becomes 12,345.
		String data = ApiUrls.buildTicketData(activity, ticketContent,
				System.currentTimeMillis() / 1000);

		// The dialog is shown before the request and is also passed to post; both listeners
		// dismiss it.
		final LoadingDialog dialog = new LoadingDialog(activity);
		dialog.show();
		HttpClient.post(activity, 
				url,
				data,
				new LoginResponseType().getType(),
				new LoginResponseListener(dialog, callback, activity),
				new LoginErrorListener(dialog, activity, callback),
				dialog);
	}
	
	/**
	 * Errors go to ServerLogoutCallback, which clears local login state for certain API error
	 * codes.
	 */
	public static void logoutFromServer(Activity activity, final LoginCallback callback) {
		String url = ApiUrls.getUrl(activity, "/api/User/Logout");
		final LoadingDialog dialog = new LoadingDialog(activity);
		dialog.show();
		HttpClient.get(activity, url, null, new LogoutResponseType().getType(),
				new LogoutResponseListener(dialog, activity, callback),
				new ServerLogoutCallback(dialog, callback, activity),
				dialog
			);
	}
	
	public static void bindAccount(Context context, String ticketContent, final LoginCallback callback) {
		final LoadingDialog dialog = new LoadingDialog(context);
    	dialog.show();
    	String path = HttpClient.buildUrl("/api/User/BindAccount");
		String url = ApiUrls.getUrl(context, path);
		JSONObject wrapper = new JSONObject();
		// If put fails, the exception is printed and the request still goes out with an empty
		// object.
		try {
			wrapper.put("ticket", ticketContent);
		} catch (Exception e) {
			e.printStackTrace();
		}
    	HttpClient.post(context, 
                url,
                wrapper.toString(),
                new BindResponseType().getType(),
                new BindResponseListener(dialog, context, callback),
                new BindErrorListener(dialog, callback),
                dialog);
	}
	
	/**
	 * For example channel 301 is sent as 2. Any channel other than 0, 300, 301 and 302 stays -1,
	 * so no request is made and the callback is never called.
	 */
	public static void unbindAccount(Context context, int channel, final LoginCallback callback) {
		// Maps the SDK login channel to the channel id the server expects.
        int channelCode = -1;
		switch (channel) {
			case 0:
				channelCode = 1;
				break;
			case 301:
				channelCode = 2;
				break;
			case 300:
				channelCode = 3;
				break;
			case 302:
				channelCode = 4;
				break;
			default:
				break;
		}
		if (channelCode != -1) {
			final LoadingDialog dialog = new LoadingDialog(context);
			dialog.show();
			String path = HttpClient.buildUrl("/api/User/UnbindAccount");
			String url = ApiUrls.getUrl(context, path);
			JSONObject wrapper = new JSONObject();
			try {
				wrapper.put("channel", channelCode);
			} catch (Exception e) {
				e.printStackTrace();
			}
			HttpClient.post(context, 
					url,
					wrapper.toString(),
					new ObjectResponseType().getType(),
					new UnbindResponseListener(dialog, context, channelCode, callback),
					new UnbindErrorListener(dialog, callback),
					dialog);
		}
	}
	
	/**
	 * Logged in only when login_stat is exactly 2; clearLoginState writes 0.
	 */
	public static boolean isLoggedIn(Context context) {
		AppPrefs appPrefs = AppPrefs.getInstance(context);
		return (appPrefs != null && appPrefs.getInt("login_stat") == 2);
	}
	
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing ConnectivityManager or no active network counts as offline.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
	
	/**
	 * Clears the session store, swaps in a fresh shared request queue, resets the cached user, id
	 * and status, then broadcasts the status change.
	 */
	public static void clearLoginState(Context context) {
		SessionStore.clear(context);
		RequestQueueHolder.instance = null;
		RequestQueueHolder.getInstance(context);
		AppPrefs appPrefs = AppPrefs.getInstance(context);
		appPrefs.putString("user_info", (String) null);
		appPrefs.putInt("login_user_id", 0);
		appPrefs.putInt("login_stat", 0);
		Intent msg = new Intent("com.quararex.dna.ACTION_LOGIN_STATUS_CHANGED");
		context.sendBroadcast(msg);
	}
	
}
