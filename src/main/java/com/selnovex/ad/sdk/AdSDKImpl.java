/*
 * Reads the app's meta-data to configure an ad product, activates the SDK over HTTP and
 * initializes that product, then routes game events, ad show/click reports, activity lifecycle
 * callbacks and a real-name verification flow. Setup runs init, then either a permission request
 * or a device-id lookup, then startInit; only a successful product init sets isInited, which most
 * lifecycle hooks require. Ads register the activity they live on through addAdContainer, and
 * handleActivityEvent forwards each lifecycle event to ads whose activity class matches. Real-name
 * verification first fetches a server status, may show a one-time tip, then opens an input dialog
 * and reports integer results to the caller.
 */
package com.selnovex.ad.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;

import com.selnovex.ad.sdk.core.IAdCache;
import com.selnovex.ad.sdk.core.IAdHttpTask;
import com.selnovex.ad.sdk.core.IAdProduct;
import com.selnovex.ad.sdk.core.IAdSDK;
import com.selnovex.ad.sdk.core.IAdSDKUi;
import com.selnovex.ad.sdk.core.IBehaviorComponent;
import com.selnovex.ad.sdk.dialog.OnDialogListener;
import com.selnovex.ad.sdk.dialog.RealNameAuthDialog;
import com.selnovex.ad.sdk.entity.AdInfo;
import com.selnovex.ad.sdk.entity.DeviceInfo;
import com.selnovex.ad.sdk.http.HttpHelper;
import com.selnovex.ad.sdk.http.HttpResult;
import com.selnovex.ad.sdk.http.IHttpCallback;
import com.selnovex.ad.sdk.http.bean.RealNameStatusData;
import com.selnovex.ad.sdk.model.IAd;
import com.selnovex.ad.sdk.utils.Log;
import com.selnovex.ad.sdk.utils.OnDeviceCompletedListener;
import com.selnovex.ad.sdk.utils.ResLoader;
import com.selnovex.ad.sdk.utils.Util;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

class AdSDKImpl implements IAdSDK, IHttpCallback
{
	/**
	 * Game key that getGameKey returns when the meta-data has no DFADSDK_AD_GAME_KEY entry.
	 */
	private static final String SIGN_KEY = "YOUR_SIGN_KEY";
	/**
	 * Lifecycle codes that handleActivityEvent switches on to pick which IAd callback to forward;
	 * only their distinctness matters.
	 */
	private static final int ACTIVITY_CREATE = 0x00;
	private static final int ACTIVITY_START = 0x01;
	private static final int ACTIVITY_RESUME = 0x02;
	private static final int ACTIVITY_NEW_INTENT = 0x03;
	private static final int ACTIVITY_PAUSE = 0x04;
	private static final int ACTIVITY_STOP = 0x05;
	private static final int ACTIVITY_DESTROY = 0x06;
	/**
	 * Values for certificationConfigStatus. UNKNOWN means no valid server answer has arrived yet,
	 * so realNameAuth queries the server first; CLOSE is compared against the state field the
	 * server returns.
	 */
	private static final int STATUS_CERTIFICATION_CLOSE = 0x00;
	private static final int STATUS_CERTIFICATION_OPEN = 0x01;
	private static final int STATUS_CERTIFICATION_UNKNOWN = -0x01;
	private Context mContext;
	private Bundle metaData;
	private AdConfigurationProvider adConfiguration;
	private IAdProduct adProduct;
	private IAdCache adCache;
	private AdInitOptions adOptions;
	private IAdSDKUi adUi;
	private int gameId;
	private String gameKey;
	private IAdHttpTask httpTask;
	private String userBehaviorApi;
	/**
	 * Starts true; setDebug overwrites it.
	 */
	private boolean isDebug = true;
	/**
	 * Set when init had to ask for permissions; onActivityResume checks it to retry init once the
	 * user returns from the permission prompt.
	 */
	private boolean isRequestPermission = false;
	/**
	 * Becomes true only when adProduct.init reports success inside startInit.
	 */
	private boolean isInited = false;
	private int certificationConfigStatus = STATUS_CERTIFICATION_UNKNOWN; // 配置的认证状态
	private boolean isRealNameTipShowed = false; // 标识：防沉迷提示对话是否已经展示过
	/**
	 * Keys are ads and values are the activities they were registered on; handleActivityEvent
	 * matches entries by activity class name and prunes closed ads.
	 */
	private Map<IAd, Activity> adContainer; // ad container
	private DeviceInfo deviceInfo;

	/**
	 * Reads the meta-data once and derives the HTTP host and the ad product from it, with the
	 * product id defaulting to a fixed EAdProduct entry. An unknown id leaves adProduct null,
	 * which checkAdProduct logs and later paths guard against.
	 */
	AdSDKImpl(Context context)
	{
		mContext = context;
		metaData = Util.getAppMetaData(context);
		HttpHelper.setHost(metaData.getString("DFADSDK_AD_HOST"));
		adProduct = AdFactory.createAdProduct(context, metaData.getInt("DFADSDK_AD_PRODUCT", EAdProduct.TOPON.getId()));
		if (checkAdProduct())
			Log.i(String.format("create %s ad completed", adProduct.getProductName()));
		adConfiguration = new AdConfigurationProvider(context);
		httpTask = new AdHttpTask(context, this);
		adContainer = new HashMap<>();
		adUi = new AdSDKUi(this);
	}

	/**
	 * 校验广告商, 避免配置错误
	 * @return
	 */
	private boolean checkAdProduct()
	{
		// Returns false and logs when AdFactory produced no product; callers use it as a guard
		// before touching adProduct.
		boolean check = true;
		if (null == adProduct)
		{
			Log.e("The procedure is invoked with an incorrect parameter, please check meta-data parameter: DFADSDK_AD_PRODUCT");
			check = false;
		}
		return check;
	}

	@Override
	public void setDeviceInfo(DeviceInfo deviceInfo)
	{
		this.deviceInfo = deviceInfo;
	}

	@Override
	public DeviceInfo getDeviceInfo()
	{
		return deviceInfo;
	}

	/**
	 * Ends in one of three ways: a permission request with no further init, an asynchronous
	 * device-id lookup that later calls startInit, or a direct call to startInit with the caller's
	 * DeviceInfo.
	 */
	@Override
	public void init(Context context, AdInitOptions adInitOptions)
	{
		adOptions = adInitOptions;
		// Null options keep the previous gameId, so getGameId can still fall back to meta-data
		// while it is 0.
		gameId = adOptions == null ? gameId : adOptions.getGameId();
		if (checkAdProduct())
		{
			// In the permission path startInit is not reached; onActivityResume re-enters init
			// when isRequestPermission is set and the SDK is still uninitialized.
			if (!Util.checkPermissions(context, adProduct.getPermissions()) && !adProduct.isJumpInitPermission())
			{
				setRequestPermission(true);
				Util.requestPermission(context, adProduct.getPermissions());
			}
			else if (null == deviceInfo || TextUtils.isEmpty(deviceInfo.getAndroidId()) && TextUtils.isEmpty(deviceInfo.getImei()) && TextUtils.isEmpty(deviceInfo.getOaid()))
			{
				// 主动获取设备硬件信息
				Util.getDeviceInfo(context, new OnDeviceCompletedListener()
				{
					@Override
					public void onCompleted(String imei, String oaid, String androidId)
					{
						// Runs when the asynchronous lookup finishes, so isInited stays false
						// until then and lifecycle hooks arriving earlier are skipped.
						startInit(context, imei, oaid, androidId);
					}
				});
			}
			else
			{
				// The supplied DeviceInfo already carries at least one id, so its values are
				// passed on and startInit keeps that object.
				startInit(context, deviceInfo.getImei(), deviceInfo.getOaid(), deviceInfo.getAndroidId());
			}
		}
	}

	@Override
	public boolean isInited()
	{
		// Logs a warning on every call while uninitialized, including each gated lifecycle hook.
		if (!isInited)
		{
			Log.w(String.format("The sdk is uninitialized ( before you've called init(%s))", AdInitOptions.class.getSimpleName()));
		}
		return isInited;
	}

	@Override
	public void setRequestPermission(boolean pass)
	{
		isRequestPermission = pass;
	}

	/**
	 * 获取AdSDK UI接口.
	 *
	 * @return
	 */
	@Override
	public IAdSDKUi getOwnerUI()
	{
		return adUi;
	}

	@Override
	public int getGameId()
	{
		// Zero means unset, so the meta-data value is read and cached; Bundle.getInt yields 0 when
		// the key is missing, and doRealNameAuth then treats the game id as absent.
		if (0 == gameId)
			gameId = metaData.getInt("DFADSDK_AD_GAME_ID");
		return gameId;
	}

	@Override
	public String getGameKey()
	{
		// Read lazily from meta-data and cached, falling back to SIGN_KEY.
		if (TextUtils.isEmpty(gameKey))
			gameKey = metaData.getString("DFADSDK_AD_GAME_KEY", SIGN_KEY);
		return gameKey;
	}

	/**
	 * 组装设备信息, 激活sdk并初始化广告商
	 * @param context
	 * @param imei
	 * @param oaid
	 * @param androidId
	 */
	private void startInit(Context context, String imei, String oaid, String androidId)
	{
		// Builds a DeviceInfo only when none with an id was supplied through setDeviceInfo;
		// otherwise the existing object is kept.
		if (null == deviceInfo || TextUtils.isEmpty(deviceInfo.getAndroidId()) && TextUtils.isEmpty(deviceInfo.getImei()) && TextUtils.isEmpty(deviceInfo.getOaid()))
		{
			// 本地组装deviceInfo
			DeviceInfo.Builder builder = new DeviceInfo.Builder();
			builder.setImei(imei)
					.setAndroidId(androidId)
					.setOaid(oaid);
			deviceInfo = builder.build();
		}

		Log.d("DFADSDK_DEBUG", String.format("imei=%s, oaid=%s, androidId=%s", imei, oaid, androidId));
		// 1: 行为组件
		IBehaviorComponent behaviorComponent = (IBehaviorComponent) ExtendedComponentFactory.getInstance()
				.initComponents(this, metaData)
				.getComponent(1);
		// Component id 1 is the behavior component; without it the behavior API comes from
		// meta-data with an empty default, and with it userBehaviorApi keeps its current value.
		if (null == behaviorComponent)
		{
			// APP内部使用
			userBehaviorApi = metaData.getString("DFADSDK_AD_BEHAVIOR", "");
		}
		// 激活sdk
		httpTask.active(userBehaviorApi, this);

		// Activation is sent before the product check; isInited takes whatever adProduct.init
		// returns, so a failed product init leaves the gated lifecycle hooks inactive.
		if (checkAdProduct())
		{
			adConfiguration.setInitOptions(adOptions);
			isInited = adProduct.init(context, this, adOptions);
		}
	}

	@Override
	public void setDebug(boolean debug)
	{
		// Meta-data DFADSDK_AD_APP_DEBUG overrides the argument whenever present, e.g. meta-data
		// false with setDebug(true) still turns debug off.
		if (metaData.containsKey("DFADSDK_AD_APP_DEBUG"))
			isDebug = metaData.getBoolean("DFADSDK_AD_APP_DEBUG");
		else
			isDebug = debug;
		if (!isDebug)
		{
			// With debug off, the log level is set to 3 and the SDK's debug tags are added as
			// filters; this method does not undo them if debug is later switched on.
			Log.setLevel(3);
			Log.addFilterTag("DFAD_DEBUG");
			Log.addFilterTag("DFADSDK_DEBUG");
			Log.addFilterTag("DFADAPTER_DEBUG");
			Log.addFilterTag("DFSDKHttp_DEBUG");
		}
		Log.i("DFAdSDK Debug = " + isDebug);
	}

	@Override
	public boolean isDebug()
	{
		return isDebug;
	}

	@Override
	public AdConfigurationProvider getAdConfiguration()
	{
		return adConfiguration;
	}

	@Override
	public <T extends IAd> T createAd(Context context, AdDataOptions data)
	{
		IAd ad = null;
		// A null AdDataOptions or a missing product yields null, which the unchecked cast hands
		// back to the caller.
		if (null == data)
		{
			Log.e(String.format("%s is cannot be null", AdDataOptions.class.getSimpleName()));
		}
		else
		{
			if (checkAdProduct())
			{
				// If init never completed but options are known, init runs again with the
				// application context; when it goes asynchronous, the ad is still created before
				// isInited turns true.
				if (!isInited() && null != adOptions)
					init(context.getApplicationContext(), adOptions);
				ad = AdFactory.createAd(this, adProduct, context, data);
			}
		}
		return (T) ad;
	}

	@Override
	public String getAgentId()
	{
		return getExtensionValue("agent_id");
	}

	@Override
	public String getSiteId()
	{
		return getExtensionValue("site_id");
	}

	@Override
	public IAdCache cache()
	{
		// Created on first use and reused afterwards.
		if (null == adCache)
			adCache = new AdSharePreferences();
		return adCache;
	}

	private String getExtensionValue(String key)
	{
		// Returns null when the options, the extension map or the key are absent; a stored value
		// is converted with String.valueOf, so Integer 12 becomes "12".
		return adOptions != null && adOptions.getExtensionData() != null && adOptions.getExtensionData().containsKey(key) ?
				String.valueOf(adOptions.getExtensionData().get(key)) : null;
	}

	@Override
	public void dispatchGameEvent(int event, AdEventOptions args)
	{
		// Only event 10 triggers a network call; 11, 16 and 17 only log, and other codes warn.
		// Every event is then forwarded to the extension components and, if present, to the
		// product.
		switch (event)
		{
			case 10:
				Log.i("EVENT_ENTER_GAME");
				// 激活用户
				httpTask.enterGame(userBehaviorApi, this);
				break;
			case 11:
				Log.i("EVENT_REGISTER");
				break;
			case 16:
				Log.i("EVENT_LOGIN");
				break;
			case 17:
				Log.i("EVENT_LOGOUT");
				break;
			default:
				Log.w("undefined event: " + event);
				break;
		}

		// 分发行为事件
		ExtendedComponentFactory.getInstance().dispatchComponentEvent(event, args);
		if (null != adProduct)
			adProduct.dispatchEvent(event, args);
	}

	@Override
	public void adClickEvent(AdInfo adInfo, IHttpCallback callback)
	{
		// Only the ad's type id is sent; the caller's callback receives the HTTP result.
		httpTask.adClick(adInfo.getTypeId(), callback);
	}

	@Override
	public void adShowEvent(AdInfo adInfo, IHttpCallback callback)
	{
		httpTask.adShow(adInfo.getTypeId(), callback);
	}

	/**
	 * 实名认证入口方法.
	 *
	 * @param activity
	 * @param uid
	 * @param showTip
	 * @param callback
	 */
	@Override
	public void realNameAuth(final Activity activity, final String uid, boolean showTip, final RealNameAuthCallback callback)
	{
		// 查询防沉迷状态
		if (certificationConfigStatus == STATUS_CERTIFICATION_UNKNOWN)
		{
			// The status is fetched until a valid answer is stored in certificationConfigStatus;
			// after that, calls go straight to doRealNameAuth.
			httpTask.showProgress(activity);
			httpTask.realNameAuthConfigStatus(new IHttpCallback<HttpResult<RealNameStatusData>>()
			{
				@Override
				public void onResult(int requestCode, HttpResult<RealNameStatusData> result)
				{
					httpTask.hideProgress();
					// Any failed or incomplete response reports 3 and leaves the status UNKNOWN,
					// so the next call queries again.
					if(null == result || result.ret != 200 || result.data == null || result.data.state == null)
					{
						if (null != callback)
						{
							callback.onAuthResult(3);
						}
					}else{
						certificationConfigStatus = result.data.state;
						// allowCancel is always true from this entry point.
						doRealNameAuth(activity, uid,true, showTip, callback);
					}
				}
			});
		}
		else
		{
			doRealNameAuth(activity, uid,true, showTip, callback);
		}
	}

	/**
	 * 事实上的实名认证
	 *
	 * @param activity
	 * @param uid
	 * @param allowCancel
	 * @param showTip
	 * @param callback
	 */
	private void doRealNameAuth(final Activity activity, final String uid, final boolean allowCancel, boolean showTip, final RealNameAuthCallback callback)
	{

		// Verification is skipped with result 3 when the server turned it off or no game id
		// exists; e.g. with game id 0 and a nonzero status the caller still gets 3.
		if (certificationConfigStatus == STATUS_CERTIFICATION_CLOSE || getGameId() == 0) //关闭认证
		{
			if(callback != null){
				callback.onAuthResult(3);
			}
		}else{
			// The tip's buttons only dismiss it; the input dialog is opened from onClose, either
			// after the tip or immediately when the tip is skipped.
			OnDialogListener dialogListener = new OnDialogListener()
			{
				@Override
				public void onConfirmClick(Dialog dialog)
				{
					dialog.dismiss();
				}

				@Override
				public void onCancelClick(Dialog dialog)
				{
					dialog.dismiss();
				}

				@Override
				public void onClose()
				{
					showRealNameAuth(activity, uid, allowCancel, callback);
				}
			};
			// The tip shows at most once per SDK instance; later calls with showTip true go
			// straight to the input dialog.
			if (showTip && !isRealNameTipShowed)
			{
				adUi.showTipDialog(activity, "提示", ResLoader.get(activity).getString("df_ad_addiction_tip_content_text"),
						true, false, 0, Gravity.CENTER_VERTICAL, dialogListener);
				isRealNameTipShowed = true;
			}
			else
			{
				dialogListener.onClose();
			}
		}
	}

	private void showRealNameAuth(final Activity activity, final String uid, final boolean allowCancel, final RealNameAuthCallback callback)
	{
		// Posted to the activity's UI thread, since this is reachable from the HTTP callback in
		// realNameAuth.
		activity.runOnUiThread(new Runnable()
		{
			@Override
			public void run()
			{
				adUi.showRealNameAuthDialog(activity, allowCancel, new OnDialogListener()
				{
					@Override
					public void onConfirmClick(final Dialog dialog)
					{
						// Casts the dialog to RealNameAuthDialog to read the entered name and id
						// number.
						final String name = ((RealNameAuthDialog) dialog).getFullName();
						final String idcard = ((RealNameAuthDialog) dialog).getIdCard();
						httpTask.showProgress(activity);
						httpTask.realNameAuth(uid, name, idcard, new IHttpCallback()
						{
							@Override
							public void onResult(int requestCode, HttpResult result)
							{
								httpTask.hideProgress();
								boolean success = false;
								// Only a 200 result dismisses the dialog and reports 1; otherwise
								// the dialog stays open for another attempt and 0 is reported.
								if (null != result && result.ret == 200)
								{
									success = true;
									dialog.dismiss();
								}
								if (null != callback)
								{
									callback.onAuthResult(success ? 1 : 0);
								}
							}
						});
					}

					@Override
					public void onCancelClick(final Dialog dialog)
					{
						// Reports 2; the dialog is not dismissed here.
						if (null != callback)
						{
							callback.onAuthResult(2);
						}
					}

					@Override
					public void onClose()
					{
					}
				});
			}
		});
	}

	/*
	 * 生命周期回调
	 */

	@Override
	public void addAdContainer(IAd ad, Activity anchor)
	{
		// Null ads are ignored; adding the same ad again replaces its activity.
		if (null != ad)
		{
			Log.d("DFADSDK_DEBUG", String.format("addAdContainer: %s, activity: %s", ad.toString(), anchor.getClass().getSimpleName()));
			adContainer.put(ad, anchor);
		}
	}

	@Override
	public void removeContainer(IAd ad)
	{
		if (null != ad)
		{
			Log.d("DFADSDK_DEBUG", String.format("removeContainer: %s", ad.toString()));
			try
			{
				adContainer.remove(ad);
			}
			catch (Exception exception)
			{
				exception.printStackTrace();
			}
		}
	}

	@Override
	public void onActivityCreate(Activity activity)
	{
		// Forwarded only after a successful init: extension components first, then matching ads.
		if (isInited())
		{
			ExtendedComponentFactory.getInstance().onCreate(activity);
			handleActivityEvent(ACTIVITY_CREATE, activity, null);
		}
	}

	@Override
	public void onActivityStart(Activity activity)
	{
		if (isInited())
		{
			ExtendedComponentFactory.getInstance().onStart(activity);
			handleActivityEvent(ACTIVITY_START, activity, null);
		}
	}

	@Override
	public void onActivityNewIntent(Activity activity, Intent newIntent)
	{
		if (isInited())
		{
			ExtendedComponentFactory.getInstance().onNewIntent(activity, newIntent);
			handleActivityEvent(ACTIVITY_NEW_INTENT, activity, newIntent);
		}
	}

	@Override
	public void onActivityResume(Activity activity)
	{
		Log.d("DFADSDK_DEBUG", "onResume");
		// Resume is the only hook not gated by isInited. It clears the flag before retrying init,
		// so the retry happens once per permission request, and it always forwards the event.
		if (isRequestPermission && !isInited())
		{
			setRequestPermission(false);
			init(activity.getApplicationContext(), adOptions);
		}

		ExtendedComponentFactory.getInstance().onResume(activity);
		handleActivityEvent(ACTIVITY_RESUME, activity, null);
	}

	@Override
	public void onActivityPause(Activity activity)
	{
		if (isInited())
		{
			ExtendedComponentFactory.getInstance().onPause(activity);
			handleActivityEvent(ACTIVITY_PAUSE, activity, null);
		}
	}

	@Override
	public void onActivityStop(Activity activity)
	{
		if (isInited())
		{
			ExtendedComponentFactory.getInstance().onStop(activity);
			handleActivityEvent(ACTIVITY_STOP, activity, null);
		}
	}

	@Override
	public void onActivityDestroy(Activity activity)
	{
		if (isInited())
		{
			// Hides any progress indicator left by a pending HTTP request before forwarding
			// destroy.
			httpTask.hideProgress();
			ExtendedComponentFactory.getInstance().onDestroy(activity);
			handleActivityEvent(ACTIVITY_DESTROY, activity, null);
		}
	}

	@Override
	public void showTipDialog(Context context, String title, String content, boolean showConfirm,
							  boolean showCancel, long automaticallyDelay, OnDialogListener listener)
	{
		// Passes -1 in the gravity position, where doRealNameAuth passes Gravity.CENTER_VERTICAL.
		adUi.showTipDialog(context, title, content, showConfirm, showCancel, automaticallyDelay, -1, listener);
	}

	/**
	 * activity event handler
	 *
	 * @param event
	 * @param activity
	 * @param newIntent
	 */
	private synchronized void handleActivityEvent(int event, Activity activity, Intent newIntent)
	{
		// Synchronized on this instance; an empty map skips the pass.
		if (null != adContainer && !adContainer.isEmpty())
		{
			try
			{
				Iterator<Map.Entry<IAd, Activity>> iterator = adContainer.entrySet().iterator();
				while (iterator.hasNext())
				{
					Map.Entry<IAd, Activity> entry = iterator.next();
					// Matching compares class names, not instances, so an ad registered on one
					// instance of an activity class receives events from any later instance of
					// that class.
					if (activity.getClass().getName().equals(entry.getValue().getClass().getName()))
					{
						switch (event)
						{
							case ACTIVITY_CREATE:
								entry.getKey().onActivityCreate(activity);
								break;
							case ACTIVITY_START:
								entry.getKey().onActivityStart(activity);
								break;
							case ACTIVITY_RESUME:
								entry.getKey().onActivityResume(activity);
								break;
							case ACTIVITY_PAUSE:
								entry.getKey().onActivityPause(activity);
								break;
							case ACTIVITY_STOP:
								entry.getKey().onActivityStop(activity);
								break;
							case ACTIVITY_DESTROY:
								entry.getKey().onActivityDestroy(activity);
								break;
							case ACTIVITY_NEW_INTENT:
								entry.getKey().onActivityNewIntent(activity, newIntent);
								break;
						}
					}
					else
					{
						Log.d("DFADSDK_DEBUG", String.format("activity is unequal, current=%s, set=%s", activity.getClass().getName(), entry.getValue().getClass().getName()));
						// 当前Activity和AD Container中Activity不一致,  清理不可用的广告容器
						if(entry.getKey().isClose())
						{
							Log.d("DFADSDK_DEBUG", String.format("removeContainer: %s", entry.getKey().getClass().getSimpleName()));
							iterator.remove();
						}
					}
				}
			}
			catch (Exception exception)
			{
				// Any exception ends the rest of this pass; remaining entries miss the event.
				exception.printStackTrace();
			}
		}
	}

	@Override
	public void onResult(int requestCode, HttpResult result)
	{
		// Receives the activation and enter-game results, since this instance is passed as their
		// callback; a null result is logged and ignored.
		if (null == result)
		{
			Log.w("result is null");
			return;
		}
		switch (requestCode)
		{
			case 10100:
				if (result.ret == 200)
					;
				break;
		}
	}
}
