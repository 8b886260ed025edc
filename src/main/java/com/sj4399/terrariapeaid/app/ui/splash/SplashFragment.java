/*
 * Static splash fragment that inflates its layout and, one second after its view is created, opens
 * home and finishes the host activity. Destroying the fragment before then cancels that delayed
 * step.
 */
package com.sj4399.terrariapeaid.app.ui.splash;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.util.Navigator;

public class SplashFragment extends Fragment {
    private static final String TAG = "WelcomeGuideActivity";

    /**
     * Delay in milliseconds before forwardRunnable runs.
     */
    public static final int SHOW_TIME = 1000;
    private Context mContext;

    private Handler handler = new Handler();
    private Runnable forwardRunnable = new Runnable() {
        @Override
        public void run() {
            // Casts the attached context to Activity, so this fragment must be hosted by an
            // Activity.
            Navigator.openHome((Activity) mContext);
            ((Activity) mContext).finish();
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ta4399_fragment_splash, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        handler.postDelayed(forwardRunnable, SHOW_TIME);
    }

    @Override
    public void onDestroy() {
        // Stops navigation when the fragment is destroyed within the delay.
        handler.removeCallbacks(forwardRunnable);
        super.onDestroy();
    }
}
