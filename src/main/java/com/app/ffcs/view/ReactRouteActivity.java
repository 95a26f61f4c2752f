/*
 * Runs the BSTKit component in the activity_react layout; without a "Bundle" extra, the launch
 * options and so the root props are null.
 */
package com.app.ffcs.view;

import android.os.Bundle;

import com.app.ffcs.preloadreact.PreLoadReactActivity;
import com.welravia.mediaConvergence.R;

/**
 * 打开 React 的指定页面：Intent 的 "Bundle" 中带 routeName 和 routeParams，作为根组件的启动参数
 */
public class ReactRouteActivity extends PreLoadReactActivity {

    @Override
    protected String getMainComponentName() {
        return "BSTKit";
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_react;
    }

    @Override
    protected Bundle getLaunchOptions() {
        return getIntent().getBundleExtra("Bundle");
    }
}
