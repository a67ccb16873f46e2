/*
 * Gives password screens a YJPasswordObserver, created in onAttach, whose initInputMap, updateView
 * and onTextEmpty callbacks are forwarded to the fragment's abstract methods. The protected
 * helpers register edit texts with their tip images, read and set per-field validity, and fetch
 * tip strings, all by delegating to that observer. Each helper needs onAttach to have run first,
 * because passwordObserver is null until then.
 */
package com.selvora.mobile.fragment;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ImageView;

import com.selvora.mobile.utils.YJPasswordObserver;

public abstract class YJBasePasswordFragment extends YJBaseFragment {

    private YJPasswordObserver passwordObserver;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Each attach builds a new observer that replaces the previous one.
        passwordObserver = new YJPasswordObserver(activity,this) {
            @Override
            public void initInputMap() {
                // The qualified this is needed: inside the anonymous class, a bare initInputMap()
                // would call the observer's own override and recurse forever. The same holds for
                // the two methods below.
                YJBasePasswordFragment.this.initInputMap();
            }

            @Override
            public void updateView(EditText editText) {
                YJBasePasswordFragment.this.updateView(editText);
            }

            @Override
            public void onTextEmpty(EditText editText) {
                YJBasePasswordFragment.this.onTextEmpty(editText);
            }
        };
    }

    protected ImageView getCurrentTipView(EditText editText) {
        return passwordObserver.getCurrentTipView(editText);
    }

    protected void addEditText(EditText editText, ImageView tipImg) {
        passwordObserver.addEditText(editText,tipImg);
    }

    protected boolean getEditState(EditText editText) {
        return passwordObserver.getEditState(editText);
    }

    protected ImageView setEditState(EditText editText, boolean isLegitimate) {
        return passwordObserver.setEditState(editText,isLegitimate);
    }

    protected boolean getInputState() {
        return passwordObserver.getInputState();
    }

    protected void updateState(boolean value, EditText editText) {
        passwordObserver.updateState(value,editText);
    }

    protected String getPasswordShortNumericalTips() {
        return passwordObserver.getPasswordShortNumericalTips();
    }

    protected String getPasswordEmptyTips() {
        return passwordObserver.getEmptyPasswordTips();
    }

    protected String getEnterPasswordAgainTips() {
        return passwordObserver.getEnterPasswordAgainTips();
    }

    protected String getPasswordNotIdenticalTips() {
        return passwordObserver.getPasswordNotIdenticalTips();
    }

    /**
     * These are the targets of the observer's callbacks; subclasses decide what each means for
     * their own fields.
     */
    protected abstract void initInputMap();

    protected abstract void updateView(EditText editText);

    protected abstract void onTextEmpty(EditText editText);
}
