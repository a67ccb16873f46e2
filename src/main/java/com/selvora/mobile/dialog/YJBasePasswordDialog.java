/*
 * Provides an abstract dialog base whose password-field handling lives in a YJPasswordObserver
 * built in the constructor. The observer is an anonymous subclass that routes its three callbacks
 * (initInputMap, updateView, onTextEmpty) back to abstract methods here, so each concrete dialog
 * supplies that behaviour. The protected helpers pass straight through to the same observer
 * instance. Subclasses register fields with addEditText and then read or change per-field and
 * overall state through these helpers.
 */
package com.selvora.mobile.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.EditText;
import android.widget.ImageView;

import com.selvora.mobile.utils.YJPasswordObserver;

public abstract class YJBasePasswordDialog extends YJBaseDialog {
    /**
     * Created once per dialog and receives this dialog as its second argument; every protected
     * helper below depends on it.
     */
    private YJPasswordObserver passwordObserver;

    public YJBasePasswordDialog(@NonNull Context context) {
        super(context);
        // YJBasePasswordDialog.this is needed inside the anonymous class, because a bare call to
        // initInputMap and the others would resolve to the observer's own methods.
        passwordObserver = new YJPasswordObserver(context, this) {
            @Override
            public void initInputMap() {
                YJBasePasswordDialog.this.initInputMap();
            }

            @Override
            public void updateView(EditText editText) {
                YJBasePasswordDialog.this.updateView(editText);
            }

            @Override
            public void onTextEmpty(EditText editText) {
                YJBasePasswordDialog.this.onTextEmpty(editText);
            }
        };
    }

    protected abstract void initInputMap();

    protected abstract void updateView(EditText currentET);

    protected abstract void onTextEmpty(EditText currentET);

    protected ImageView getCurrentTipView(EditText currentET) {
        return passwordObserver.getCurrentTipView(currentET);
    }

    /**
     * Pairs an input field with the icon view the observer returns from getCurrentTipView and
     * setEditState for that field.
     */
    protected void addEditText(EditText editText, ImageView iconView) {
       passwordObserver.addEditText(editText, iconView);
    }

    protected boolean getEditState(EditText et) {
        return passwordObserver.getEditState(et);
    }

    protected ImageView setEditState(EditText et, boolean isLegitimate) {
        return passwordObserver.setEditState(et, isLegitimate);
    }

    protected boolean getInputState() {
        return passwordObserver.getInputState();
    }

    protected void updateState(boolean tempState, EditText et) {
        passwordObserver.updateState(tempState, et);
    }

    protected String getPasswordShortNumericalTips() {
        return passwordObserver.getPasswordShortNumericalTips();
    }

    protected String getEnterPasswordAgainTips() {
        return passwordObserver.getEnterPasswordAgainTips();
    }

    protected String getPasswordNotIdenticalTips() {
        return passwordObserver.getPasswordNotIdenticalTips();
    }
}
