/*
 * Shows one assistant message passed in the launching extras: title, publish time, description and
 * an optional action button. A message whose oldtype is "1" uses the old layout, which may show an
 * icon; its button either copies text or posts the message back over RxBus. Every other message
 * hides the image and lets jumptype choose a resource, video or moment screen to open. Every
 * button action except copying also closes this screen.
 */
package com.sj4399.terrariapeaid.app.ui.assistant.assistantdetail;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.a4399.axe.framework.imageloader.ImageLoaderFactory;
import com.a4399.axe.framework.bus.RxBus;
import com.sj4399.terrariapeaid.R;
import com.sj4399.terrariapeaid.app.uiframework.common.BaseActivity;
import com.sj4399.terrariapeaid.data.model.AssistantMessageEntity;
import com.sj4399.terrariapeaid.event.AssistantMessageHolder;
import com.sj4399.terrariapeaid.util.Navigator;
import com.sj4399.terrariapeaid.util.ResourceUtil;
import com.sj4399.terrariapeaid.util.RxViewUtil;
import com.sj4399.terrariapeaid.util.TextHelper;
import com.sj4399.terrariapeaid.util.TimeUtils;

import rx.functions.Action1;

public class AssistantDetailActivity extends BaseActivity {

    @BindView(R.id.assistant_detail_title)
    TextView mDetailTitle;
    @BindView(R.id.assistant_detail_time)
    TextView mDetailTime;
    @BindView(R.id.assistant_detial_img)
    ImageView mDetailImg;
    @BindView(R.id.assistant_detail_des)
    TextView mDetailDes;
    @BindView(R.id.assistant_detail_btn)  TextView mDetailBtn;
    private AssistantMessageEntity mData;
    private String mTitle;


    @Override
    protected void getBundleExtras(Bundle extras) {
        super.getBundleExtras(extras);

        mTitle = extras.getString("extra_title","");
        // initViewAndData reads mData without a null check, so this extra must always be set by
        // the caller.
        mData = (AssistantMessageEntity) extras.getSerializable("extra_data");
    }

    @Override
    protected int getContentViewLayoutId() {
        return R.layout.ta4399_activity_assistant_detail;
    }

    @Override
    protected void onRxEventSubscriber() {

    }

    @Override
    protected void initViewAndData() {

        setTitle("通知详情");
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        mDetailTitle.setText(mData.title);
        // pubtime is in seconds; multiplying by a long 1000 gives milliseconds without int
        // overflow.
        mDetailTime.setText(TimeUtils.formatTime(mData.pubtime*1000l,"yyyy-MM-dd HH:mm:ss"));
        // Only the exact string "1" selects the old layout; null or any other oldtype takes the
        // new one.
        if("1".equals(mData.oldtype)){

            initOldJump();

        }else{

            initNewJump();

        }



    }

    private void initOldJump() {
        if (!TextHelper.isNullOrEmpty(mData.icon)) {
            ImageLoaderFactory.getImageLoader().displayImage(this, mDetailImg, mData.icon, null);
        } else {
            // GONE rather than INVISIBLE, so a message without an icon leaves no empty space where
            // the image would be.
            mDetailImg.setVisibility(View.GONE);
        }

        if (!TextHelper.isNullOrEmpty(mData.des)) {
            mDetailDes.setText(mData.des);
        } else {
            mDetailDes.setText("");
        }

        // Without a carousel the button is hidden, whatever jumptype says.
        if(mData.carousel!=null){
            // jumptype "5001" is checked before the carousel link fields and copies des to the
            // clipboard; the screen stays open afterwards.
            if("5001".equals(mData.jumptype)){
                //复制
                mDetailBtn.setText("复制");
                RxViewUtil.subscribeThrottledClick(mDetailBtn, new Action1() {
                    @Override
                    public void call(Object o) {
                        TextHelper.copyToClipboard(AssistantDetailActivity.this,mData.des) ;
                    }
                }) ;

            }else if(mData.carousel.linktype==0&& TextHelper.isNullOrEmpty(mData.carousel.url)){
                mDetailBtn.setVisibility(View.GONE);
            }else{
                RxViewUtil.subscribeThrottledClick(mDetailBtn, new Action1() {
                    @Override
                    public void call(Object o) {
                        // Finishes first, then posts the message wrapped in AssistantMessageHolder
                        // with true; this screen opens nothing itself.
                        AssistantDetailActivity.this.finish();
                        RxBus.getInstance().post(new AssistantMessageHolder(mData,true));

                    }
                }) ;
            }

        }else{
            mDetailBtn.setVisibility(View.GONE);

        }


    }

    private void initNewJump() {
        mDetailImg.setVisibility(View.GONE);
        if (!TextHelper.isNullOrEmpty(mData.des)) {

            // content's length decides which colors and bold flags go to setColorAndBoldSpans. One
            // entry gets dim gray bold; two entries get dim gray bold, then red not bold. Any
            // other length leaves the description text unset.
            if (mData.content.length ==1) {
                mDetailDes.setText(TextHelper.setColorAndBoldSpans(mData.des, mData.content, new int[]{ResourceUtil.getColor2(R.color.font_color_dimgray)}, new boolean[]{true}));
            } else if (mData.content.length == 2) {
                mDetailDes.setText(TextHelper.setColorAndBoldSpans(mData.des, mData.content, new int[]{ResourceUtil.getColor2(R.color.font_color_dimgray), ResourceUtil.getColor2(R.color.font_color_red)}, new boolean[]{true,false}));

            }

        } else {
            mDetailDes.setText("");
        }


        // Hidden by default; only the jump types handled below make it visible and give it an
        // action.
        mDetailBtn.setVisibility(View.GONE);
        // jumptype must not be null here, because a switch on a String dereferences it.
        switch (mData.jumptype) {
            // 1001, 1002, 2001 and 2002 fall through to the same action, which opens resource
            // details for jumpid with type "1" and then closes this screen.
            case "1001":

            case "1002":

            case "2001":
            case "2002":
                mDetailBtn.setVisibility(View.VISIBLE);
                RxViewUtil.subscribeThrottledClick(mDetailBtn, new Action1() {
                    @Override
                    public void call(Object o) {
                        Navigator.openResourcesDetail(AssistantDetailActivity.this, "1", mData.jumpid, "");
                        AssistantDetailActivity.this.finish();

                    }
                }) ;
                break;
            case "3001":
                mDetailBtn.setVisibility(View.VISIBLE);
                RxViewUtil.subscribeThrottledClick(mDetailBtn, new Action1() {
                    @Override
                    public void call(Object o) {
                        Navigator.openVideoDetail(AssistantDetailActivity.this,  mData.jumpid);

                        AssistantDetailActivity.this.finish();
                    }
                }) ;
                break;
            case "4001":
                mDetailBtn.setVisibility(View.VISIBLE);
                RxViewUtil.subscribeThrottledClick(mDetailBtn, new Action1() {
                    @Override
                    public void call(Object o) {
                        Navigator.openMomentDetail(AssistantDetailActivity.this, mData.jumpid);
                        AssistantDetailActivity.this.finish();

                    }
                }) ;
                break;
            // Any other jump type, such as "5001" in the new layout, keeps the button hidden.
            default:
                break;
        }
    }

    @Override
    protected View getLoadingTargetView() {
        return null;
    }
}
