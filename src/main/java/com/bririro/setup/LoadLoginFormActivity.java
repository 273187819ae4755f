/*
 * Shows the remote login page in a WebView and completes setup from the URLs it finishes loading.
 * onCreate enables JavaScript and DOM storage and installs a console logger gated by canParseJson.
 * It also installs a page-finished handler, then loads the login URL with the wlan0 MAC appended
 * as the mac parameter. Each finished URL is parsed by getQueryMap: a login-host URL carrying
 * sep_num, sep_pw, token and codec signs the user in through SetupActivity, while a cancel key
 * closes both activities. The back key and the cross button also end the flow, and every path
 * relies on SetupActivity.instance() being set.
 */
package com.bririro.setup;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.bririro.LinphonePreferences;
import com.bririro.R;
import com.bririro.Utils;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

import org.linphone.mediastream.Log;

public class LoadLoginFormActivity extends Activity implements	View.OnClickListener {

	
	/* Preference Item for Login Screen And Webview View */
	public static final String PREF_FIRST_LAUNCH = "pref_first_launch";
	
	/* Custom request codes */
	private static final int FIRST_LOGIN_ACTIVITY = 101;
	private static final int REMOTE_PROVISIONING_LOGIN_ACTIVITY = 102;
	private static final int CALL_ACTIVITY = 19;
	private static final int SETTINGS_ACTIVITY = 123;
	
	ProgressBar progressBar1;
	RelativeLayout crossbtn_layout;
	Button crossbtn;

	/**
	 * Holds the most recently constructed activity; instance() returns it, and returns null before
	 * any has been constructed.
	 */
	private static LoadLoginFormActivity mInstance;
	public LoadLoginFormActivity() {
		mInstance = this;
	}

	public static LoadLoginFormActivity instance() {
		return mInstance;
	}

	/**
	 * Stays false until a page whose URL contains "http" finishes loading, so console messages
	 * before that are not logged.
	 */
	protected boolean canParseJson = false;
	public void setCanParseJson(boolean flag) {
		canParseJson = flag;

	}

	public boolean getCanParseJson() {
		return canParseJson;
	}

	@Override
	public void onBackPressed() {
		SetupActivity.instance().finish();
		finish();
	}
	
	// Back button click event
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key and closes SetupActivity as well, the same as onBackPressed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			SetupActivity.instance().finish();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	protected WebView myWebView;
	@SuppressLint("SetJavaScriptEnabled")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.load_url_screen);
		
		progressBar1 = findViewById(R.id.progressBar1);
		
		crossbtn_layout = findViewById(R.id.crossbtn_layout);
		crossbtn_layout.setOnClickListener(this);
		
		myWebView = findViewById(R.id.webview_login);
		crossbtn = findViewById(R.id.crossbtn);
		crossbtn.setOnClickListener(this);
		
		myWebView.getSettings().setJavaScriptEnabled(true);
		myWebView.getSettings().setDomStorageEnabled(true);
		myWebView.getSettings().setDatabasePath("/data/data/"
	               + myWebView.getContext().getPackageName() + "/databases/");
		
		// logs the page's console output once parsing is enabled
        WebChromeClient wcl = new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage cmsg) {
                if(getCanParseJson()) {
                	Log.d(cmsg.message());
                }
                // Returning true marks every console message as handled, whether or not it was
                // logged.
                return true;
            }
        };
		
		myWebView.setWebChromeClient(wcl);
		myWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onPageFinished(WebView view, String url) {
				if(url.contains("http")){
			        setCanParseJson(true);
			        progressBar1.setVisibility(View.GONE);
				}
				// when web view will be loaded completely then this method will be called 
				Log.d(url.split(Pattern.quote("?"))[0]);
				Log.d(Utils.getMACAddress("wlan0"));
				Map<String, String> m = getQueryMap(url);
			     // An empty map skips both the login and the cancel checks.
			     if (m.size() > 0) {
			    	 // Login needs a host match with the configured login URL and all four keys;
			    	 // for example ...?sep_num=100&sep_pw=x&token=t&codec=opus signs in 100 and
			    	 // stores codec OPUS. The cancel check below runs independently, so one URL
			    	 // can trigger both.
			    	 if (isLoginServerUrl(url) && m.containsKey("sep_num") && m.containsKey("token") && m.containsKey("sep_pw") && m.containsKey("codec")) {
			    		 String usr_name = m.get("sep_num");
			    		 String usr_password = m.get("sep_pw");
			    		 String usr_token = m.get("token");
			    		 String user_codec = m.get("codec");
			    		 // Credentials always go to the default_domain string resource, never to a
			    		 // domain taken from the URL.
			    		 SetupActivity.instance().bririRoLogin(usr_name, usr_password, usr_token, getString(R.string.default_domain));
			    		 LinphonePreferences.instance().firstLaunchSuccessful();
			    		 LinphonePreferences.instance().setAudioCodec(user_codec.toUpperCase());
			    		 SetupActivity.instance().success();
			    		 finish();
		    		 }
					 if (m.containsKey("cancel")) {
						// canceled load this screen 
						SetupActivity.instance().finish();
				        finish();
		    		}
			     } 
			}
		});
		myWebView.loadUrl(getResources().getString(R.string.login_screen_url)+"?mac="+Utils.getMACAddress("wlan0"));
	}
	
	/**
	 * Compares only scheme and host, so path, port and query are ignored; a URL with no scheme or
	 * host gives false.
	 */
	private boolean isLoginServerUrl(String url) {
		Uri loaded = Uri.parse(url);
		Uri login = Uri.parse(getResources().getString(R.string.login_screen_url));
		String scheme = loaded.getScheme();
		String host = loaded.getHost();
		return scheme != null && host != null
				&& ("https".equalsIgnoreCase(scheme) || "http".equalsIgnoreCase(scheme))
				&& host.equalsIgnoreCase(login.getHost());
	}

	public static Map<String, String> getQueryMap(String url) {
		String[] params = null;
		Map<String, String> map = new HashMap<String, String>();
		// Pairs are read only when the URL contains "&", so a lone ?a=b is not parsed here.
		// Without "?", indexOf returns -1 and the whole URL is split. Pieces that do not split
		// into exactly two parts, such as "x" or "a=b=c", are dropped.
		if (url.contains("&")) {
			params = url.substring(url.indexOf("?") + 1).split("&");
			for (String param : params) {
				String name = param.split("=")[0];
				if(param.split("=").length == 2) {
					String value = param.split("=")[1];
					map.put(name, value);
				}
			}	
		}
		if (url.contains("?") && !url.contains("mac=")) {
			params = url.split(Pattern.quote("?"));
			for (String param : params) {
				System.out.println(param);
				String[] p = param.split("=");
				int countparam = 0;
				for (String listp : p) {
					countparam++;
					if(countparam == 1) {
						map.put("cancel", "true");
					}
				}
		    }
		}
	    return map;
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch(id) {
		// Both the cross button and its surrounding layout cancel through SetupActivity before
		// this screen closes.
		case R.id.crossbtn_layout:
		case R.id.crossbtn:
				SetupActivity.instance().cancel();
				finish();
			break;
		default:
			break;
	  }
	}
}
