/*
 * Native-ad adapter with no working ad. preload always reports a load error not flagged as
 * no-fill, the native event hooks do nothing, and getNativeAdContentJson returns an empty string.
 * NativeAdView never consumes touches itself and forwards an explicit onClick call to the listener
 * it stores.
 */
package com.facebook.appevents.a.adapter.facebook;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.facebook.appevents.a.adapter.AdAdapter;

public class AdAdapterNativeFacebook extends AdAdapter {

    private static void log(String moduleName, String text) {
        String msg = "AdAdapterNativeFacebook " + moduleName + " " + text;
    }

    //#region native ads

    @Override
    public void nativeAdShow() {
    }

    @Override
    public void nativeAdClicked() {
    }

    @Override
    public void nativeAdChoiceClicked() {
    }

    @Override
    public void nativeAdClosed() {
    }

    @Override
    public void preload() {
        onSdkAdLoadError(false, "Discard ad type");
    }

    @Override
    public String getNativeAdContentJson() {
        return "";
    }

    /**
     * This inner class is not static, so each view is tied to an adapter instance.
     */
    public class NativeAdView extends View {
        private View.OnClickListener mClickListener;

        public NativeAdView(Context context) {
            super(context);
        }

        public NativeAdView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        public NativeAdView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
        }

        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
        public NativeAdView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
            super(context, attrs, defStyleAttr, defStyleRes);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // The base class still handles the event, but returning false reports it as not
            // consumed, so it keeps reaching other views.
            super.onTouchEvent(event);
            return false;
        }

        public void onClick() {
            // A click with no listener set is ignored.
            if (mClickListener != null) {
                mClickListener.onClick(this);
            }
        }

        @Override
        public void setOnClickListener(View.OnClickListener listener) {
            // Asks the parent not to intercept touches before storing the listener; the view must
            // already have a parent, or getParent returns null here.
            getParent().requestDisallowInterceptTouchEvent(true);
            mClickListener = listener;
            super.setOnClickListener(listener);
        }
    }

    //#endregion
}
