/*
 * Composite row view that inflates an icon, a title and a trailing image into itself and fills
 * them from XML attributes. All the work happens once, in init, which every constructor reaches
 * through the three-argument form.
 */
package com.sj4399.terrariapeaid.app.ui.mine;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.sj4399.terrariapeaid.R;

public class TaItemWithIconView extends FrameLayout {
    @BindView(R.id.image_item_icon)
    ImageView mIconImage;
    @BindView(R.id.text_title)
    TextView mTitleText;
    @BindView(R.id.image_item_icon_goto)
    ImageView mGotoImage;

    private int mIconRecourceId;
    private String mTitle;
    private int mGotoIconRecourceId;


    public TaItemWithIconView(Context context) {
        this(context, null);
    }

    public TaItemWithIconView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TaItemWithIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        // Without attrs (built in code) both ids stay 0 and the title stays null, so
        // setBackgroundResource(0) sets no background and the title shows empty.
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TaItemWithIconView);
            // Attributes are read by fixed index into the TaItemWithIconView styleable (1 for
            // mIconRecourceId, 2 for mTitle, 0 for mGotoIconRecourceId), so these numbers must
            // match that array's order; a missing image attribute falls back to
            // icon_tab_home_default.
            mIconRecourceId = typedArray.getResourceId(1,R.drawable.icon_tab_home_default);
            mTitle = typedArray.getString(2);
            mGotoIconRecourceId = typedArray.getResourceId(0,R.drawable.icon_tab_home_default);
            typedArray.recycle();
        }
        View view = inflate(context, R.layout.ta4399_item_with_icon, this);
        // inflate with this as the root returns this, so view and this are the same object;
        // binding must come after inflate because the child ids exist only then.
        ButterKnife.bind(view,this);
        mIconImage.setBackgroundResource(mIconRecourceId);
        mTitleText.setText(mTitle);
        mGotoImage.setBackgroundResource(mGotoIconRecourceId);
    }
}
