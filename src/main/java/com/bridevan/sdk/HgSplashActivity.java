/*
 * Shows the PNG images found in the hg_splash assets folder one after another with a fade-in, then
 * starts the game activity through the action hg.game.MAIN inside this package and finishes.
 * onCreate keeps the live instance in a static field, so a second instance only passes its intent
 * to YSDKApi and finishes. getSplashList builds the ordered list of image paths. initSplashView
 * sets up one alpha animation that repeats once per extra image, and its listener moves index
 * forward and calls addSplash for each image. The game starts when the animation ends or when an
 * image fails to load, and onDestroy releases the animation and bitmap.
 */
package com.bridevan.sdk;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.tencent.qqdownloader.pay.api.IQQDownloaderApi;
import com.tencent.qqdownloader.pay.api.QQDownloaderApiFactory;
import com.tencent.ysdk.api.YSDKApi;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HgSplashActivity extends Activity {
	private static final String GAME_ACTION = "hg.game.MAIN";
    private static final String SPLASH_DIR = "hg_splash";
    /** The splash activity that is running */
    private static Activity mActivity = null;
    /** 查找闪屏list*/
    private List<String> splashList = null;
    /**Splash ImageView*/
    private ImageView mImageView;
    /**图片*/
    private Bitmap mBitmap = null;
    /**闪屏渐变动画*/
    private AlphaAnimation mAlphaAnimation;
    /**当前闪屏索引*/
    private int index = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout is looked up by name at runtime, so the host app must ship a layout named
		// hg_splash.
		int layoutID = getResources().getIdentifier("hg_splash", "layout", getPackageName());
		setContentView(layoutID);
		// A second instance created while the first is alive shows no splashes: it only forwards
		// its intent to YSDKApi and finishes.
		if(mActivity != null && !mActivity.equals(this)){
			Log.w("infohg", "Warning!Reduplicate game activity was detected.Activity will finish immediately");
			YSDKApi.handleIntent(getIntent());
			finish();
		}else{
			mActivity = this;
			YSDKApi.onCreate(this);
	        YSDKApi.handleIntent(getIntent());
	        getSplashList(this);
	        // With no PNG files in the folder, splashList stays null or empty and the game starts
	        // at once.
	        if(splashList != null && splashList.size() > 0){
	        	initSplashView();
			}else{
				Log.d("infohg", "没有闪屏>>>>>进入游戏");
				startGameActivity();
			}
		}
	}
	
	/**
     * YYB打开游戏验证
     */
    public void authGame() {
        // 初始化SDK
        IQQDownloaderApi iQQDownloaderApi = QQDownloaderApiFactory.createApi(this);
        // Successful authorization starts the game the same way the end of the splash does.
        iQQDownloaderApi.auth(new IQQDownloaderApi.AuthListener() {
            /**
             * 鉴权成功
             */
            @Override
            public void onAuthSuceed() {
            	Log.d("infojd", "鉴权成功");
            	startGameActivity();
            }

            /**
             * 鉴权失败
             *
             * @param errorcode 错误码
             */
            @Override
            public void onAuthFailed(int errorcode) {
            	Log.d("infojd", "鉴权失败");
            }
        });
    }
    
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Intents that reach the running instance go to YSDKApi, as onCreate does for the first
        // intent.
        YSDKApi.handleIntent(intent);
    }
    
    /**
     * 获取闪屏list
     * @param activity
     */
    public void getSplashList(Activity activity){
		try {
			String[] list = activity.getAssets().list(SPLASH_DIR);
			// Sorting fixes the display order by asset name, for example 1.png before 2.png; each
			// kept name gets the folder prefix, as in "hg_splash/1.png".
			Arrays.sort(list);
			if(list != null && list.length > 0){
				splashList = new ArrayList<String>();
				for(String name:list){
					if(name.endsWith(".png")){
						String imgPath = SPLASH_DIR +"/"+ name;
						splashList.add(imgPath);
					}
				}
				return;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
    
    /**
	 * 初始化闪屏
	 */
	public void initSplashView(){
		int imageViewId = getResources().getIdentifier("img_hg_splash", "id", getPackageName());
		mImageView = (ImageView) findViewById(imageViewId);
		// The fade runs from 0.3 to 1.0 over 2000 ms and repeats size-1 times, so the number of
		// runs equals the number of images: 3 images give 2 repeats, showing images 0, 1 and 2
		// over about 6 seconds.
		mAlphaAnimation = new AlphaAnimation(0.3f, 1.0f);
		mAlphaAnimation.setRepeatMode(Animation.RESTART);
		int count = splashList.size() -1;
		mAlphaAnimation.setRepeatCount(count);
		mAlphaAnimation.setDuration(2000);
		// No start time is set, so the animation begins when the view is next drawn.
		mImageView.setAnimation(mAlphaAnimation);
		// The start event shows image 0, and each repeat first increments index and then shows
		// that image. Because there are size-1 repeats, index never goes past the last image.
		mAlphaAnimation.setAnimationListener(new Animation.AnimationListener() {
			
			@Override
			public void onAnimationStart(Animation animation) {
				Log.d("infohg", "onAnimationStart>>>");
				addSplash();
				
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
				Log.d("infohg", "onAnimationRepeat>>>");
				index++;
				addSplash();
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				Log.d("infohg", "onAnimationEnd>>>");
				startGameActivity();
			}
		});
		
    }

	/**
	 * 添加闪屏图片
	 */
    public void addSplash() {
		InputStream inputStream = null;
        try {
        	// Any exception here, such as a missing asset, skips the remaining splashes and starts
        	// the game. A null decode result leaves the previous image on screen.
        	String path = splashList.get(index);
        	inputStream = getAssets().open(path);
			if (inputStream != null) {
				// mBitmap holds only the latest image, which onDestroy recycles.
				mBitmap = BitmapFactory.decodeStream(inputStream);
				if(mBitmap != null){
	        		mImageView.setImageBitmap(mBitmap);
	        	}
			}
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("infohg", "添加闪屏失败，直接进入游戏");
			startGameActivity();
		}finally{
			// The stream is closed whether or not decoding worked.
			if(inputStream != null){
				try {
					inputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The static field is cleared only if it still points at this instance, so destroying a
        // duplicate does not unregister the live one.
        if(mActivity == this){
        	mActivity = null;
        }
        if(mAlphaAnimation != null){
        	mAlphaAnimation.cancel();
        	mAlphaAnimation = null;
        }
        if(mBitmap != null && !mBitmap.isRecycled()){
        	mBitmap.recycle();
        	mBitmap = null;
        }
        System.gc();	
        
    }
    
    private void startGameActivity(){
    	// Both the animation end and a load failure can reach this method. Since finish() follows
    	// startActivity, this guard launches the game at most once per instance.
    	if(isFinishing()){
    		return;
    	}
    	Intent intent = new Intent();
    	intent.setAction(GAME_ACTION);
    	// The intent names an action and is limited to this package, so an activity in this app
    	// must declare hg.game.MAIN in its intent filter.
    	intent.setPackage(getPackageName());
    	startActivity(intent);
    	finish();
    }

}
