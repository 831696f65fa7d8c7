package com.dortefen.mislibs.sjbbase;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

/**
 * Base of the app's fragments: toasts and the loading dialog go through the hosting
 * BaseActivity; action listeners are handed in by the host.
 */
public class BaseFragment extends Fragment {

    public void showToast(String message) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showLoading() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).showLoading();
        }
    }

    public void hideLoading() {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).hideLoading();
        }
    }

    public boolean isLoading() {
        FragmentActivity activity = getActivity();
        return activity instanceof BaseActivity && ((BaseActivity) activity).isLoading();
    }

    /**
     * Subclasses that report actions keep the listener; by default it is dropped.
     */
    public void setOnActionEvent(com.dortefen.mislibs.sjbbase.action.ActionListener listener) {
    }

    /**
     * A listener of the host's kind is handed to the action form, which subclasses override.
     */
    public void setOnActionEvent(com.dortefen.mislibs.sjbbase.listener.ActionListener listener) {
        setOnActionEvent((com.dortefen.mislibs.sjbbase.action.ActionListener) listener);
    }
}
