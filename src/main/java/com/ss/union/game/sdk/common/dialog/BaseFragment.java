/*
 * Base of the SDK's dialogs: subclasses name a layout and view ids as resource names, which are
 * resolved in the host app's package at runtime, and fill the view through fixed hooks.
 * onCreateView builds the presenter before the layout is inflated, so initView and the later hooks
 * can already use it. findViewById only works after that inflate.
 */
package com.ss.union.game.sdk.common.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ss.union.game.sdk.common.mvp.IPresenter;

/**
 * A dialog of the SDK: its layout is found by name, then initView, initData, initListener and
 * loadData run in that order.
 */
public abstract class BaseFragment extends DialogFragment {

    /**
     * Holds whatever initPresenter returns, which is null unless a subclass overrides it.
     */
    protected IPresenter presenter;
    private View rootView;

    protected abstract String getLayoutId();

    protected abstract boolean initArgument(Bundle args);

    protected abstract void initView();

    protected abstract void loadData();

    protected abstract void initData();

    protected abstract void initListener();

    protected IPresenter initPresenter() {
        return null;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Theme 0 keeps the default dialog theme; only the title bar is removed.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The boolean result is ignored; the hooks run whether or not the arguments were accepted.
        initArgument(getArguments());
        presenter = initPresenter();
        // getIdentifier returns 0 for an unknown name, and inflating id 0 throws, so a missing
        // layout fails here.
        rootView = inflater.inflate(getResources().getIdentifier(getLayoutId(), "layout", getActivity().getPackageName()), container, false);
        // Views are bound before data, data before listeners, and loadData runs last, once
        // everything is wired.
        initView();
        initData();
        initListener();
        loadData();
        return rootView;
    }

    /**
     * The back key goes to onBackPressed; when that returns false the dialog also handles it.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface d, int keyCode, KeyEvent event) {
                // Returning true consumes the event; key-down events always return false, so only
                // the key-up is offered to onBackPressed.
                return keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP && onBackPressed();
            }
        });
    }

    protected View findViewById(String name) {
        return rootView.findViewById(getResources().getIdentifier(name, "id", getActivity().getPackageName()));
    }

    /**
     * close and back both only dismiss the dialog.
     */
    protected void close() {
        dismiss();
    }

    protected void back() {
        dismiss();
    }

    /**
     * No caller hands a callback to the dialog itself; a flow's callback is kept by its manager.
     */
    protected Object getCallback() {
        return null;
    }

    protected boolean isLandscape() {
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    protected void screenChange2Portrait() {
    }

    protected void screenChange2Landscape() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Any orientation other than landscape, including square or undefined, counts as portrait.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            screenChange2Landscape();
        } else {
            screenChange2Portrait();
        }
    }

    /**
     * Returning false lets the dialog handle back itself, which normally cancels it.
     */
    protected boolean onBackPressed() {
        return false;
    }
}
