// Stand-in for KJFrame's org.kymjs.kjframe.ui.SupportFragment (not served): a support Fragment
// that builds its view with inflaterView, then runs initData and initWidget, and sends its clicks
// to widgetClick.
package org.kymjs.kjframe.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class SupportFragment extends Fragment implements View.OnClickListener {

    protected abstract View inflaterView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    protected void initData() {
    }

    protected void initWidget(View parentView) {
    }

    protected void widgetClick(View v) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflaterView(inflater, container, savedInstanceState);
        initData();
        initWidget(view);
        return view;
    }

    @Override
    public void onClick(View v) {
        widgetClick(v);
    }
}
