/*
 * Base for screens that show a React root view under the rest of a layout the subclass supplies.
 * onCreate inflates that layout and puts a new ReactRootView at index 0 of the layout's root
 * group. It then starts the subclass's component with its launch options. Resume, pause and
 * destroy are forwarded to the app-wide ReactInstanceManager, so the Application has to implement
 * ReactApplication.
 */
package com.app.ffcs.preloadreact;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactRootView;

/**
 * 承载 React 页面的 Activity：显示 getLayoutResId 的布局，React 根视图放在布局最底层（启动图之下）
 */
public abstract class PreLoadReactActivity extends Activity {

    protected abstract String getMainComponentName();

    protected abstract int getLayoutResId();

    /**
     * 传给 React 根组件的启动参数
     */
    protected Bundle getLaunchOptions() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        ReactRootView rootView = new ReactRootView(this);
        ViewGroup content = findViewById(android.R.id.content);
        ((ViewGroup) content.getChildAt(0)).addView(rootView, 0);
        rootView.startReactApplication(getReactInstanceManager(), getMainComponentName(), getLaunchOptions());
    }

    private ReactInstanceManager getReactInstanceManager() {
        return ((ReactApplication) getApplication()).getReactNativeHost().getReactInstanceManager();
    }

    @Override
    protected void onResume() {
        super.onResume();
        getReactInstanceManager().onHostResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        getReactInstanceManager().onHostPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        getReactInstanceManager().onHostDestroy(this);
    }
}
