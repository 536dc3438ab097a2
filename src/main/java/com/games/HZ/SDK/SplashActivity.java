/*
 * Runs the launch screen: it records the calling package, downloads a per-channel agreement JSON,
 * and shows a consent dialog once both the splash has stopped and the download has finished, or
 * two seconds after the splash stops, whichever comes first. The dialog is built from that JSON or
 * from local defaults. Consent is stored in SharedPreferences along with the last accepted
 * agreement version, so a new version in the download shows the dialog again. Accepting starts
 * CDNCheckUpdate and InitLeBianSDK, and when the update check calls back, MainSDKConnector starts
 * and this screen finishes. Refusing stores the refusal and exits the process.
 */
package com.games.HZ.SDK;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.common.SDKInfo;
import com.common.cdndownload.CDNCheckUpdate;
import com.common.cdndownload.DownloadUtil;
import com.common.cdndownload.IStartGame;
import com.excelliance.lbsdk.LebianSdk;
import com.torsato.TorsaTo;
import com.torsato.SdkSplashActivity;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SplashActivity extends SdkSplashActivity {
	// 是否有更新的用户协议和隐私政策
	private boolean haveNewProtocol  = false;
	// 是否有更新的用户协议版本
	private String newProtocolVersion = null;
	// sdk splashstop回调标识
	private boolean bSplashStopFinish  = false;
	// 用户协议和隐私政策内容请求标识
	private boolean bDownProtocolFinish = false;
	// 是否已经显示协议
	private boolean bShowProtocoled = false;

	/**
	 * Agreement config parsed from the download. It is null when the request failed, returned
	 * nothing or was not valid JSON. ShowProtocol reads the version, the document links and the
	 * permission lines from it.
	 */
	private JSONObject mDownProtocolJson = null;
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Stores the launching package in SDKInfo before anything else runs; onNewIntent repeats
		// this when the activity is reused.
		setStartFromGamePara(getIntent());
		// The download starts at once so it runs while the splash is shown; its completion is one
		// of the two events CheckShowProtocol waits for.
		DownProtocolContent();
		// 不是任务栈根时直接结束当前界面
		if (!isTaskRoot()) {
			finish();
		}
	}

	@Override
	public void onSplashStop() {
		// Sets the second of the two conditions, so the non-forced check below shows the dialog
		// only if the download has also finished.
		bSplashStopFinish = true;
		CheckShowProtocol(false);
		// Fallback: after 2000 ms the dialog is forced even if the download has not returned, and
		// then mDownProtocolJson is still null and local defaults are used. bShowProtocoled stops
		// a second display if the normal path already ran.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						CheckShowProtocol(true);
					}
				});
			}
		}, 2000);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		setStartFromGamePara(intent);
	}

	// 热更启动
    private void loadGameCDN(){
        // Starting the game is routed through runOnUiThread, so it runs on the UI thread whatever
        // thread CDNCheckUpdate calls onStartGame on.
        CDNCheckUpdate.getInstance().Init(this, this, new IStartGame() {
            @Override
            public void onStartGame() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        OnStartGame();
                    }
                });
            }
        });
    }
	// 初始化乐变SDK
	private void InitLeBianSDK(){
		LebianSdk.setPrivacyChecked(getApplication(), getApplicationContext());
	}
    private void OnStartGame() {
        // 进入主界面
        Intent intent = new Intent(SplashActivity.this, MainSDKConnector.class);
        startActivity(intent);
        // No transition animation is played, and finish removes the splash from the back stack so
        // Back does not return to it.
        overridePendingTransition(0, 0);
        finish();
    }

	private void setStartFromGamePara(Intent intent) {
		//外部启动传过来额参数
		String fromPackage = intent.getStringExtra("fromPackage");
		// A missing extra becomes the literal "empty", so SDKInfo.fromPackage is never null after
		// this.
		if (fromPackage == null) {
			fromPackage = "empty";
		}
		SDKInfo.fromPackage = fromPackage;
	}

	// 展示隐私政策和用户协议使用的内容
	private void ShowOpenUrl(String url){
		OpenUrl(url);
	}

	private void OpenUrl(String url){
		// 1.创建AlertDialog对象 2.创建布局对象，并且获取控件 3.绑定布局给AlertDialog 4.展示AlertDialog
		final FrameLayout container = new FrameLayout(this);
		final ProgressBar bar = new ProgressBar(this);
		container.addView(bar);
		final WebView wv = new WebView(this);
		wv.setVisibility(View.GONE);//先隐藏，直到进度条加载完毕才让Webview显示给用户
		WebSettings settings = wv.getSettings();
		settings.setJavaScriptCanOpenWindowsAutomatically(true); //支持通过JS打开新窗口
		settings.setJavaScriptEnabled(true); //支持js脚本
		settings.setUseWideViewPort(true); //将图片调整到适合webview的大小
		settings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
		settings.setDomStorageEnabled(true);//开启DOM存储
		settings.setCacheMode(WebSettings.LOAD_NO_CACHE);//设置缓存模式
		// Returning the default result lets links load inside this WebView instead of leaving the
		// dialog.
		wv.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				//交由WebView默认处理
				return super.shouldOverrideUrlLoading(view, url);
			}
		});
		wv.setWebChromeClient(new WebChromeClient() {
			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				if (newProgress == 100) {
					//加载完毕进度条消失
					bar.setVisibility(View.GONE);
					wv.setVisibility(View.VISIBLE);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
		wv.loadUrl(url);
		container.addView(wv);
		// Both buttons get null listeners: the negative one just dismisses, and the positive one
		// gets a new click listener after show() so it no longer dismisses.
		AlertDialog dialog = new AlertDialog.Builder(this)//创建对象
				.setView(container)//把容器装进去
				.setCancelable(false)//是否可以取消
				.setNegativeButton("确定",null) //连个普通按钮
				.setPositiveButton("上一页",null) //连个普通按钮
				.create();//创建dialog
		// getButton returns the dialog's button only after show(), so the listener swap below has
		// to follow this call.
		dialog.show();//显示
		//点击上一页不让AlertDialog消失
		dialog.getButton(DialogInterface.BUTTON_POSITIVE)
				.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (wv.canGoBack()){
							wv.goBack();//返回上个页面
						}else {
							Toast.makeText(SplashActivity.this,"已经是第一页啦~",Toast.LENGTH_SHORT).show();
						}
					}
				});
	}

	// 展示隐私政策和用户协议
	private void ShowProtocol() {
		// This file holds only the consent flag; the accepted version is kept in a separate file
		// read by CheckIsNeedAgainOpenProtocolDialog and written by SaveNewProtocolVersion.
		final SharedPreferences sp = getSharedPreferences("HeroUTkProtocol", Context.MODE_PRIVATE);
		//获取存储在本地协议内容
		boolean isVerifyProtocol = sp.getBoolean("herou_tank_protocol", false);
		if(mDownProtocolJson != null){
			try {
				// A missing "version" key replaces the JSON with the SDK's stored protocol result
				// and sets the version to null, which makes haveNewProtocol false.
				newProtocolVersion = mDownProtocolJson.getString("version");
			} catch (JSONException e) {
				mDownProtocolJson = TorsaTo.getInstance().getProtocolResult(SplashActivity.this);
				newProtocolVersion = null;
			}

			haveNewProtocol = CheckIsNeedAgainOpenProtocolDialog(newProtocolVersion);
		}

		// Example: flag true with stored version "3" and downloaded "3" skips the dialog; a
		// download of "4" shows it again even though consent was given before.
		if (isVerifyProtocol && !haveNewProtocol) {//已同意隐私政策
			loadGameCDN();
			InitLeBianSDK();
		} else {
			// 构建协议对话框
			AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
			Log.i("hero", "渠道名：" + getPackageName());
			String description = "";

			String agrName = null;
			String agrUrl = null;
			String priAgrName = null;
			String priAgrUrl = null;
			String childAgrName = null;
			String childAgrUrl = null;

			String sdkAgrName = null;
			String sdkAgrUrl = null;

			// A document is taken only when both its name key and URL key exist; a JSONException
			// leaves the remaining pairs null.
			if (mDownProtocolJson != null) {
				try {
					// 获取用户协议
					if (mDownProtocolJson.has("userAgrName") && mDownProtocolJson.has("userAgrUrl")) {
						agrName = mDownProtocolJson.getString("userAgrName");
						agrUrl = mDownProtocolJson.getString("userAgrUrl");
					}
					// 获取隐私政策
					if (mDownProtocolJson.has("priAgrName") && mDownProtocolJson.has("priAgrUrl")) {
						priAgrName = mDownProtocolJson.getString("priAgrName");
						priAgrUrl = mDownProtocolJson.getString("priAgrUrl");
					}
					// 获取儿童保护政策
					if (mDownProtocolJson.has("childAgrName") && mDownProtocolJson.has("childAgrUrl")) {
						childAgrName = mDownProtocolJson.getString("childAgrName");
						childAgrUrl = mDownProtocolJson.getString("childAgrUrl");
					}
					// 获取SDK协议
					if (mDownProtocolJson.has("sdkAgrName") && mDownProtocolJson.has("sdkAgrUrl")) {
						sdkAgrName = mDownProtocolJson.getString("sdkAgrName");
						sdkAgrUrl = mDownProtocolJson.getString("sdkAgrUrl");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			} else {
				Log.i("-------->Hero: AgrCont", "Agreement is null");
			}
			// A pair becomes an HTML link line only when both parts are non-empty. If none
			// qualifies, the whole header comes from GetLocalProtocolDesc; otherwise the reading
			// prompt is put in front.
			if (agrName != null && agrUrl != null && !agrName.isEmpty() && !agrUrl.isEmpty()) {
				description = description + "<br/>  <a href=\"" + agrUrl + "\">《" + agrName + "》</a>";
			}
			if (priAgrName != null && priAgrUrl != null && !priAgrName.isEmpty() && !priAgrUrl.isEmpty()) {
				description = description + "<br/>  <a href=\"" + priAgrUrl + "\">《" + priAgrName + "》</a>";
			}
			if (childAgrName != null && childAgrUrl != null && !childAgrName.isEmpty() && !childAgrUrl.isEmpty()) {
				description = description + "<br/>  <a href=\"" + childAgrUrl + "\">《" + childAgrName + "》</a>";
			}
			if (sdkAgrName != null && sdkAgrUrl != null && !sdkAgrName.isEmpty() && !sdkAgrUrl.isEmpty()) {
				description = description + "<br/>  <a href=\"" + sdkAgrUrl + "\">《" + sdkAgrName + "》</a>";
			}

			if(description == null || description.isEmpty()) {
				description = GetLocalProtocolDesc(getPackageName());
			}else {
				description = "请仔细阅读后理解并同意     <br/>点击下方链接阅读协议全文 " + description;
			}

			// Permission lines from the JSON replace the built-in microphone and camera lines; a
			// missing, empty or malformed array falls back to the built-in ones.
			String permissionsDesc = GetPermissionsDesc(mDownProtocolJson);
			description += "<br/>" + "<br/>  为保证正常游戏体验，游戏内涉及到以下权限申请 <br/> 申请后可于系统设置进行关闭授权<br/>   【需求权限】(仅在使用时申请) ";
			if (permissionsDesc != null && !permissionsDesc.isEmpty()) {
				description += permissionsDesc;
			} else {
				// 没有下发的权限说明时使用本地默认说明
				description += " <br/>  1、麦克风权限:用户使用游戏内语音聊天功能;";
				if (getPackageName().equals("com.yingxiong.dftk.yx")) {
					description += "<br/>  2、摄像机权限:用户使用扫码登陆功能;";
				}
			}
			//创建文字描述对象
			TextView tvDescription = new TextView(this);
			//设置内容和点击监听
			tvDescription.setText(Html.fromHtml(description));
			tvDescription.setMovementMethod(LinkMovementMethod.getInstance()); //激活链接
			// Html.fromHtml creates URLSpans, whose default click opens the link outside the app.
			// They are replaced by CustomClickUrlSpan at the same ranges so a click opens the
			// in-dialog WebView through ShowOpenUrl.
			CharSequence text = tvDescription.getText();
			if (text instanceof Spannable) {
				int end = text.length();
				Spannable spannable = (Spannable) tvDescription.getText();
				URLSpan[] urlspans = spannable.getSpans(0,end, URLSpan.class);

				SpannableStringBuilder style = new SpannableStringBuilder(text);
				// clearSpans drops every copied span, including the URLSpans, so only the custom
				// click spans set in the loop remain.
				style.clearSpans();
				for (URLSpan urlspan: urlspans) {
					//创建自定义点击链接监听
					CustomClickUrlSpan customClick = new CustomClickUrlSpan(urlspan.getURL(), new CustomClickUrlSpan.OnLinkClickListener() {
						@Override
						public void onLinkClick(String url) {
							ShowOpenUrl(url);
						}
					});
					//给每一个Span设置点击监听
					style.setSpan(customClick,spannable.getSpanStart(urlspan),spannable.getSpanEnd(urlspan), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
				tvDescription.setText(style);
			}

			builder.setView(tvDescription);
			builder.setTitle("用户协议与隐私政策提示").
					setPositiveButton("同意", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							SharedPreferences.Editor edit = sp.edit();
							// 记录用户已同意
							edit.putBoolean("herou_tank_protocol", true);
							// commit writes synchronously, so the flag is on disk before the game
							// starts loading.
							edit.commit();
							// 进入主界面之前初始化代码
							loadGameCDN();
							//加载乐变SDK
							InitLeBianSDK();
							// The version is saved only when it differed from the stored one, so
							// the next launch with the same version skips the dialog.
							if(haveNewProtocol){
								SaveNewProtocolVersion(newProtocolVersion);
							}
						}
					})
					.setNegativeButton("不同意", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							SharedPreferences.Editor edit = sp.edit();
							// 记录用户不同意
							edit.putBoolean("herou_tank_protocol", false);
							edit.commit();
							// A refusal stores false and ends the process, so the dialog is shown
							// again on the next launch.
							finish();
							//为保护用户隐私，APP将退出，请重新启动APP
							System.exit(0);
						}
					}).setOnKeyListener(new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
					// Back is consumed, and setCancelable(false) blocks outside taps, so the
					// dialog can only close through one of its two buttons.
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						return true;
					} else {
						return false;
						//默认返回 false
					}
				}
			}).setCancelable(false).create().show();
		}
	}
	// 检查权限说明是否已确认
	private void CheckPermDescAffirm(){
		// 获取存储在本地协议内容
		final String PROTOCOL_DESC = "HeroUTkProtocolDesc";
		final SharedPreferences sp = getSharedPreferences(PROTOCOL_DESC, Context.MODE_PRIVATE);
		boolean isVerifyProtocol = sp.getBoolean("herou_tank_protocol_desc", false);
		// The permission list is shown until its button is pressed once; after the flag is set,
		// later calls go straight to loadGameCDN.
		if(!isVerifyProtocol){
			String description = "";
			if(getPackageName().equals("com.yingxiong.dftk.yx")) {
				description += "为保证正常游戏体验，游戏内涉及到以下权限申请(仅在使用时申请)\n";
				description += "【需求权限】\n";
				description += "1、麦克风权限:用户使用游戏内语音聊天功能;\n";
				description += "2、摄像机权限:用户使用扫码登陆功能;";
			} else{
				description += "为保证正常游戏体验，游戏内涉及到以下权限申请(仅在使用时申请)\n";
				description += "【需求权限】\n";
				description += "1、麦克风权限:用户使用游戏内语音聊天功能;";
			}

			final AlertDialog.Builder builder = new AlertDialog.Builder(SplashActivity.this);
			builder.setTitle("权限列表")
					.setMessage(description)
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							loadGameCDN();
							// 记录用户已同意
							SharedPreferences.Editor edit = sp.edit();
							edit.putBoolean("herou_tank_protocol_desc", true);
							edit.commit();
						}
					})
					.create().show();
		}
		else {
			loadGameCDN();
		}
	}

	/**
	 * Shows the dialog at most once. A forced call skips the wait, while a normal call needs both
	 * the splash stop and the finished download.
	 */
	private void CheckShowProtocol(boolean force) {
		if (bShowProtocoled) {
			return ;
		}
		if (!force) {
			if (!bSplashStopFinish || !bDownProtocolFinish) {
				return ;
			}
		}
		// The flag is set before ShowProtocol so any later call, such as the two-second fallback,
		// returns early.
		bShowProtocoled = true;
		ShowProtocol();
	}

	private void OnDownProtocolContentFinish() {
		bDownProtocolFinish = true;
		CheckShowProtocol(false);
	}

	private void DownProtocolContent() {
		// 请求协议内容
		final String strUrl = String.format("%s%s/%s/agr.txt", "https://static.game-portal.example/", "10061", TorsaTo.getInstance().getChannelId());
		DownloadUtil.get().getHttpContent(strUrl, new DownloadUtil.OnGetHttpListener(){
			@Override
			public void onSuccess(String result) {
				// The field is written on the UI thread, so it cannot change while a forced dialog
				// reads it. A null result means no content or invalid JSON.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						mDownProtocolJson = ProcessProtocolContent(result);
						OnDownProtocolContentFinish();
					}
				});
			}

			@Override
			public void onFailed() {
				mDownProtocolJson = null;
				// A failure still counts as finished, so the dialog is shown with local defaults
				// without waiting for the fallback.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						OnDownProtocolContentFinish();
					}
				});
			}
		});
	}

	private JSONObject ProcessProtocolContent(String content) {
		JSONObject jsonObjRet = null;
		try {
			// Null or empty content, or malformed JSON, yields null, which ShowProtocol treats the
			// same as a failed download.
			if (content != null && content.length() > 0) {
				jsonObjRet = new JSONObject(content);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return jsonObjRet;
	}

	// 检测是否需要重新弹出协议对话框
	private boolean CheckIsNeedAgainOpenProtocolDialog(String newVersion){
		// A missing or empty version never brings the dialog back.
		if(newVersion == null || newVersion.length() == 0){
			return false;
		}
		String PROTOCOL_VERSION = "HeroProtocolVersion";
		final SharedPreferences sp = getSharedPreferences(PROTOCOL_VERSION, Context.MODE_PRIVATE);
		//获取本地存储的协议版本
		String localVersion = sp.getString("herou_tank_protocol_version", "");
		// Before any version has been saved, the stored default never equals a non-empty
		// downloaded version, so that version counts as new.
		return !newVersion.equals(localVersion);
	}

	// 记录新的协议版本号
	private void SaveNewProtocolVersion(String versionStr){
		String PROTOCOL_VERSION = "HeroProtocolVersion";
		final SharedPreferences sp = getSharedPreferences(PROTOCOL_VERSION, Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("herou_tank_protocol_version", versionStr);
		edit.commit();
	}

	// 获取权限描述
	private String GetPermissionsDesc(JSONObject config){
		if (config == null){
			return null;
		}

		try {
			// Each entry needs "name" and "des". Example: [{"name":"A","des":"B"}] gives "<br/>
			// A:B". One missing key throws, and the catch makes the whole result null.
			if(config.has("permissions")) {
				JSONArray permissionsArray = config.getJSONArray("permissions");
				if (permissionsArray == null){
					return null;
				}
				int arrayLen = permissionsArray.length();
				if (arrayLen <= 0){
					return null;
				}
				StringBuffer permissionDesc = new StringBuffer();
				for (int i = 0; i < arrayLen; i++) {
					JSONObject permission = permissionsArray.getJSONObject(i);
					permissionDesc.append(String.format("<br/>  %s:%s", permission.getString("name"), permission.getString("des")));
				}
				return permissionDesc.toString();
			}

		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
		return null;
	}
	// 获取本地协议描述
	private String GetLocalProtocolDesc(String channelName){
		// The base text has three %s placeholders. The two packages listed in the switch append a
		// fourth link line and pass four URLs.
		String description = "请仔细阅读后理解并同意     <br/>点击下方链接阅读协议全文 <br/>  <a href = %s>《示例游戏用户协议》</a>  <br/>  <a href = %s>《示例游戏个人信息保护政策》</a>  <br/>  <a href = %s>《示例游戏儿童个人信息保护政策》</a>";
		if(channelName == null){
			// Null is mapped first because a switch on a null String throws.
			channelName = "";
		}
		switch(channelName){
			case "com.yingxiong.dftk.mi":
			case "com.yingxiong.dftk1.mi":
				description += "  <br/>  <a href = %s>《小米协议配置》</a>";
				return String.format(description,
						"https://www.game-portal.example/p/agreement_global.html",
						"https://www.game-portal.example/p/per_adu.html?productId=10061",
						"https://www.game-portal.example/p/per_child.html?productId=10061",
						"https://privacy.mi.com/xiaomigame-sdk/zh_CN/");
			default:
				break;
		}

		return String.format(description,
				"https://www.game-portal.example/p/agreement_global.html",
				"https://www.game-portal.example/p/per_adu.html?productId=10061",
				"https://www.game-portal.example/p/per_child.html?productId=10061");
	}

}
