/*
 * Countdown splash screen that shows a cached image and, after a number of seconds taken from
 * cached configuration JSON, opens home and finishes the host activity. onCreateView parses the
 * cached JSON with Gson, decodes the cached image downsampled to the display size, sets the
 * starting count and wires two clicks. The countdown view skips straight to home, while the image
 * opens home with the splash entry. onViewCreated starts a one-second Handler tick that decrements
 * the shared showTime, and close and the image click both remove that tick before navigating.
 */
package com.sj4399.terrariapeaid.app.ui.splash;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.a4399.axe.framework.tools.util.LogUtils;
import com.google.gson.Gson;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.core.preferences.ConfigPreferences;
import com.sj4399.terrariapeaid.data.model.HomeIndexEntity2;
import com.sj4399.terrariapeaid.data.model.SplashEntity;
import com.sj4399.terrariapeaid.extsdk.analytics.AnalyticsManager;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.RxViewUtil;

import java.lang.reflect.Field;
import java.util.List;

import rx.functions.Action1;

public class AppointSplashFragment extends Fragment {
    private static final String TAG = "AppointSplashFragment";

    private View backageGroundImg;
    private TextView timeCountTv;
    private View countDown;

    private Context mContext;
    /**
     * Tick interval in milliseconds for forwardRunnable.
     */
    private static int DLAYTIME = 1000;
    /**
     * Seconds still displayed; set by countDownTime and decremented by each tick.
     */
    public int showTime;
    private Handler handler = new Handler();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    /**
     * Each run subtracts one and shows the new count, closing once it reaches 1 or less. A start
     * of 5 shows 5, 4, 3, 2, 1 and closes on the tick that shows 1, about four seconds in.
     */
    private Runnable forwardRunnable = new Runnable() {
        @Override
        public void run() {
            showTime--;
            setShowTimeText(showTime);
            if (showTime <= 1) {
                close();
            } else {
                handler.postDelayed(forwardRunnable, DLAYTIME);
            }
        }
    };

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ta4399_fragment_splash_appiont, container, false);
        backageGroundImg = view.findViewById(R.id.ta4399_appiont_splash_img);
        timeCountTv = (TextView) view.findViewById(R.id.ta4399_appiont_splash_time_tv);
        countDown = view.findViewById(R.id.ta4399_appiont_splash_time);
        // Any parse, decode or lookup failure is caught and logged, leaving no text or click
        // handlers. The tick from onViewCreated still runs from showTime's default of 0, so the
        // screen closes after one tick.
        try {
            // Only the first carousel entry is used; an empty list throws here and lands in the
            // catch.
            List<SplashEntity> entityList = new Gson().fromJson(ConfigPreferences.getInstance().getSplashData(), HomeIndexEntity2.class).getCarousel();
            backageGroundImg.setBackgroundDrawable(decodeSampledBitmap(ConfigPreferences.getInstance().getSplashFileDir()));
            countDownTime(entityList.get(0).seconds);
            backageImageOnClick(entityList.get(0));
        } catch (Exception e) {
            LogUtils.error(TAG, "解析启动页缓存json错误:" + e.getMessage());
            e.printStackTrace();
        }

        return view;
    }

    /**
     * Two-pass decode: the first pass with inJustDecodeBounds fills only the image dimensions, and
     * the second decodes pixels with the computed sample size.
     */
    private Drawable decodeSampledBitmap(String path) {
        Display currentDisplay = getActivity().getWindowManager().getDefaultDisplay();
        int displayWidth = currentDisplay.getWidth();
        int displayHeight = currentDisplay.getHeight();
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inSampleSize = calculateInSampleSize(options, displayWidth, displayHeight);
        options.inJustDecodeBounds = false;
        Bitmap bmp = BitmapFactory.decodeFile(path, options);
        return new BitmapDrawable(bmp);
    }

    /**
     * Returns the smaller of the rounded height and width ratios, or 1 when the image fits the
     * display. A 3000x1000 image on a 1080x1920 display gives iw=round(2.78)=3 and
     * ih=round(0.52)=1, so the result is 1.
     */
    private int calculateInSampleSize(BitmapFactory.Options options, int targetWidth, int targetHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int ih = 1;
        int iw = 1;
        if (height > targetHeight || width > targetWidth) {
            ih = Math.round((float) height / (float) targetHeight);
            iw = Math.round((float) width / (float) targetWidth);
        }
        return ih < iw ? ih : iw;
    }

    /**
     * Null, empty or values of 1 or less become 1. A non-numeric string throws
     * NumberFormatException, which the try in onCreateView catches.
     */
    private void countDownTime(String time) {
        if (time != null && !time.isEmpty()) {
            if (Integer.parseInt(time) <= 1) {
                showTime = 1;
            } else {
                showTime = Integer.parseInt(time);
            }
        } else {
            showTime = 1;
        }
        setShowTimeText(showTime);
        countDown.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                close();
                AnalyticsManager.getInstance().trackSplashClick(getContext(), getString(R.string.pass_by_time));
            }
        });

    }

    private void backageImageOnClick(final SplashEntity splashEntity) {
        // Clicks are throttled through RxViewUtil; the pending tick is removed first so the
        // countdown cannot also open home.
        RxViewUtil.subscribeThrottledClick(backageGroundImg, new Action1<Object>() {
            @Override
            public void call(Object aVoid) {
                AnalyticsManager.getInstance().trackSplashClick(getContext(), getString(R.string.splash_img));
                handler.removeCallbacks(forwardRunnable);
                Navigator.openHomeWithSplash((Activity) mContext, splashEntity);
                ((Activity) mContext).finish();
            }
        });
    }

    private void setShowTimeText(int showTime) {
        timeCountTv.setText(showTime + "S");
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The tick starts only after the view exists, so setShowTimeText always has a TextView to
        // write to.
        handler.postDelayed(forwardRunnable, DLAYTIME);
    }

    private void close() {
        handler.removeCallbacks(forwardRunnable);
        Navigator.openHome((Activity) mContext);
        ((Activity) mContext).finish();
    }

    @Override
    public void onDestroy() {
        // Removing the tick stops it from navigating after the fragment is destroyed.
        handler.removeCallbacks(forwardRunnable);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Reset the support Fragment's child fragment manager through reflection
        try {
            Field childFragmentManager = Fragment.class
                    .getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);

        } catch (NoSuchFieldException e) {
            // A missing field or denied access is rethrown unchecked, so detach fails loudly.
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }
}
