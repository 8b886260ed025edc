/*
 * Row view with a title and a prompt text, both read from XML attributes and inflated into itself
 * in init; setPromptTextVisible can later hide or show the prompt.
 */
package com.sj4399.terrariapeaid.app.ui.mine;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sj4399.terrariapeaid.R;

public class TaItemWithPromptView extends FrameLayout {
    @BindView(R.id.text_title)
    TextView mTitleText;
    @BindView(R.id.text_prompt)
    TextView mPromptText;


    private String mTitle;
    private String mPrompt;


    public TaItemWithPromptView(Context context) {
        this(context, null);
    }

    public TaItemWithPromptView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaItemWithPromptView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TaItemWithPromptView);
            // Index 0 is the title and 1 the prompt in the TaItemWithPromptView styleable; with no
            // attrs both stay null and the texts show empty.
            mTitle = typedArray.getString(0);
            mPrompt = typedArray.getString(1);
            typedArray.recycle();
        }
        View view = inflate(context, R.layout.ta4399_item_with_prompt, this);
        // Binding follows inflate so the title and prompt ids can be found among the new children.
        ButterKnife.bind(view,this);
        mTitleText.setText(mTitle);
        mPromptText.setText(mPrompt);
    }

    public void setPromptTextVisible(boolean visible) {
        if(visible){
            mPromptText.setVisibility(VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so a hidden prompt takes no space in the row.
            mPromptText.setVisibility(GONE);
        }
    }
}
