/*
 * Base activity that, in onCreate, hands intent extras to the subclass, sets its layout, registers
 * itself in ActivityStack and can start RxBus subscriptions through a SubscriptionHelper. On
 * finish or destroy it leaves the stack and drops those subscriptions. Subclasses must return a
 * nonzero layout id, and the same isBindRxBus answer in onCreate and onDestroy.
 */
package com.a4399.axe.framework.app;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.a4399.axe.framework.bus.SubscriptionHelper;

public abstract class BaseAppCompatActivity extends AppCompatActivity {

    protected SubscriptionHelper mSubscriptionHelper;

    /**
     * 绑定Activity 布局Xml
     * <p>
     * must not return 0
     */
    protected abstract int getContentViewLayoutId();

    /**
     * 获取Intent的参数
     * <p>
     * <b>example:</b><p>
     * <p/>
     * yourVariable = getIntent().getXxxExtra("KEY")
     *
     * @param bundle 取 Intent中的Bundle 传入此处
     */
    protected abstract void getBundleExtras(Bundle bundle);

    protected abstract boolean isBindRxBus();

    /**
     * subscribe your rxEvent
     */
    protected abstract void onRxEventSubscriber();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Extras are delivered before setContentView, so their values are ready when the
            // layout is set.
            getBundleExtras(bundle);
        }
        if (getContentViewLayoutId() != 0) {
            setContentView(getContentViewLayoutId());
        } else {
            throw new IllegalArgumentException("You must return a content view layout id");
        }

        //将该Activity添加至管理
        ActivityStack.getInstance().push(this);

        if (isBindRxBus()) {
            // The helper must exist before onRxEventSubscriber runs, so subclasses can register
            // their subscriptions on it.
            mSubscriptionHelper = new SubscriptionHelper();
            this.onRxEventSubscriber();
        }
    }

    @Override
    protected void onDestroy() {
        //这里取消订阅
        if (isBindRxBus() && mSubscriptionHelper != null) {
            mSubscriptionHelper.unsubscribe();
        }
        ActivityStack.getInstance().removeActivity(this);
        super.onDestroy();
    }

    @Override
    public void finish() {
        // Removing the activity here means the stack stops reporting it as the top before
        // onDestroy runs; the later removal in onDestroy then finds nothing to remove.
        super.finish();
        //将该Activity从管理堆栈中删除。
        ActivityStack.getInstance().removeActivity(this);
    }
}
