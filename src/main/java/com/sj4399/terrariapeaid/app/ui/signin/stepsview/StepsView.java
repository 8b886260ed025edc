/*
 * Composite step-progress widget: it inflates a layout holding an indicator view and a frame for
 * labels. Step count, colors and completed position are forwarded to the indicator, and one text
 * label per step is added once the indicator reports it is ready. Each setter returns the widget
 * so calls can be chained. setLabels must run before drawView, which validates the state and then
 * only invalidates the indicator. The indicator then calls onReady, where label X positions are
 * read from its thumb positions, so labels depend on the indicator having computed those first.
 */
package com.sj4399.terrariapeaid.app.ui.signin.stepsview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sj4399.terrariapeaid.R;

import java.util.List;

public class StepsView extends LinearLayout implements StepsViewIndicator.OnDrawListener{

    /**
     * Null until setLabels is called, and drawView refuses to run while it is null; its length
     * also becomes the indicator's step size.
     */
    private String[] mLabels;
    /**
     * Colors are kept as packed ARGB ints.
     */
    private int mProgressColorIndicator = -0x100;
    /**
     * Kept only here and applied when labels are created; unlike the bar and progress colors it is
     * never pushed to the indicator.
     */
    private int mLabelColorIndicator = 0xff000000;
    private int mBarColorIndicator = 0xff000000;
    /**
     * drawView checks this against 0 to labels.length inclusive.
     */
    private int mCompletedPosition = 0;

    private StepsViewIndicator mStepsViewIndicator;
    private FrameLayout mLabelsLayout;

    public StepsView(Context context){
        this(context, null);
    }

    public StepsView(Context context, AttributeSet attrs){
        this(context, attrs, 0);
    }

    public StepsView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        // Inflating with this as root attaches the layout's children directly to this
        // LinearLayout.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.sign_steps_view, this);
        mStepsViewIndicator = (StepsViewIndicator) view.findViewById(R.id.steps_indicator_view);
        // Registering as draw listener is what makes onReady fire, and only then do labels appear.
        mStepsViewIndicator.setDrawListener(this);
        mLabelsLayout = (FrameLayout) view.findViewById(R.id.labels_container);
    }

    public String[] getLabels(){
        return mLabels;
    }

    /**
     * Reading labels.length means a null array throws here; the array is stored by reference.
     */
    public StepsView setLabels(String[] labels){
        mLabels = labels;
        mStepsViewIndicator.setStepSize(labels.length);
        return this;
    }

    /**
     * Hands a separate label array straight to the indicator; it changes neither mLabels nor the
     * step count.
     */
    public StepsView setStepLabels(String[] labels)
    {
        mStepsViewIndicator.setStepLables(labels);
        return this;
    }

    public int getProgressColorIndicator(){
        return mProgressColorIndicator;
    }

    public StepsView setProgressColorIndicator(int progressColorIndicator){
        mProgressColorIndicator = progressColorIndicator;
        mStepsViewIndicator.setProgressColor(mProgressColorIndicator);
        return this;
    }

    public StepsView setBackHaloColorIndicator(int backHaloColor)
    {
        mStepsViewIndicator.setHaloColor(backHaloColor);
        return this;
    }

    public StepsView setStepLabelColorIndicator(int stepTextColor)
    {
        mStepsViewIndicator.setStepLableColor(stepTextColor);
        return this;
    }

    public int getLabelColorIndicator(){
        return mLabelColorIndicator;
    }

    /**
     * Affects only labels created later in drawLabels; labels already added keep their old color.
     */
    public StepsView setLabelColorIndicator(int labelColorIndicator){
        mLabelColorIndicator = labelColorIndicator;
        return this;
    }

    public int getBarColorIndicator(){
        return mBarColorIndicator;
    }

    public StepsView setBarColorIndicator(int barColorIndicator){
        mBarColorIndicator = barColorIndicator;
        mStepsViewIndicator.setBarColor(mBarColorIndicator);
        return this;
    }

    public int getCompletedPosition(){
        return mCompletedPosition;
    }

    /**
     * No range check happens here; drawView does it, so with 5 labels positions 0 to 5 pass and 6
     * throws.
     */
    public StepsView setCompletedPosition(int completedPosition){
        mCompletedPosition = completedPosition;
        mStepsViewIndicator.setCompletedPosition(mCompletedPosition);
        return this;
    }

    /**
     * Labels are not built here; they are added in onReady once the indicator calls back after
     * invalidation.
     */
    public void drawView(){
        if(mLabels == null){
            throw new IllegalArgumentException("labels must not be null.");
        }
        if(mCompletedPosition < 0 || mCompletedPosition > mLabels.length){
            throw new IndexOutOfBoundsException(String.format("Index : %s, Size : %s", mCompletedPosition, mLabels.length));
        }
        mStepsViewIndicator.invalidate();
    }

    @Override
    public void onReady(){
        drawLabels();
    }
    
    /**
     * Creates one wrap-content TextView per label whose text is the label followed by a fixed
     * suffix character.
     */
    private void drawLabels(){
        List<Float> thumbXPositionList = mStepsViewIndicator.getThumbContainerXPosition();

        if (null != mLabels) {
            for (int i = 0; i < mLabels.length; i++) {
                TextView label = new TextView(getContext());
                label.setText(mLabels[i] + "天");
                label.setTextColor(mLabelColorIndicator);
                // Shifts each label left by half of the first thumb's X: thumbs at 40 and 200 put
                // labels at 20 and 180. The thumb list needs at least as many entries as there are
                // labels, or get throws.
                label.setX(thumbXPositionList.get(i)-thumbXPositionList.get(0)/2);
                label.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                mLabelsLayout.addView(label);
            }
        }
    }

}
