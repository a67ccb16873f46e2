/*
 * Tracks the validity of a group of password fields, each paired with an ImageView that shows a
 * tick or error icon. addEditText registers a pair and attaches a text watcher and the shared
 * focus listener. Non-empty edits, and losing focus with text present, both call the subclass's
 * updateView, while clearing a field calls onTextEmpty. Subclasses judge validity and report it
 * through updateState, which stores a flag per icon and redraws it. getInputState combines the
 * stored flags, and tip strings come from the injected resource store.
 */
package com.selvora.mobile.utils;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.annotation.NonNull;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.selvora.game.sdk.base.IResourceStore;

import java.util.HashMap;
import java.util.Map;

public abstract class YJPasswordObserver {

    /**
     * Both maps are created together on the first addEditText; before that the getters return null
     * or false and getInputState returns true.
     */
    private Map<EditText, ImageView> inputMap;
    /**
     * Keyed by the icon rather than the field; a newly added field starts out valid (true).
     */
    private Map<ImageView, Boolean> stateMap;
    private IResourceStore resource;
    private Context mContext;

    public YJPasswordObserver(@NonNull Context context, @NonNull IResourceStore res) {

        mContext = context;
        resource = res;
    }

    public ImageView getCurrentTipView(EditText editText) {
        if (inputMap != null && !inputMap.isEmpty()) {
            ImageView imageView = inputMap.get(editText);
            return imageView;
        }

        return null;
    }

    public void addEditText(EditText editText, ImageView imageView) {
        if (inputMap == null) {
            inputMap = new HashMap<>();
            stateMap = new HashMap<>();
        }

        inputMap.put(editText, imageView);
        stateMap.put(imageView, true);
        // Each call adds another watcher, so adding the same field twice makes every change report
        // twice.
        editText.addTextChangedListener(new EditTextWatcher(editText, this));
        // Replaces any focus listener the field already had.
        editText.setOnFocusChangeListener(focusChangeListener);
    }

    public View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View view, boolean hasFocus) {

            EditText editText = (EditText) view;
            // Acts only on losing focus with text present; gaining focus or leaving an empty field
            // does nothing.
            if (!hasFocus) {
                if (!TextUtils.isEmpty(editText.getText())) {
                    updateView(editText);
                }
            }
        }
    };

    /**
     * False for a field that was never added.
     */
    public boolean getEditState(EditText et) {
        boolean state = false;
        if (inputMap != null && stateMap != null) {
            ImageView imageView = inputMap.get(et);
            if (imageView != null) {
                state = stateMap.get(imageView);
            }
        }

        return state;
    }

    /**
     * Returns the paired icon so the caller can redraw it, or null for an unknown field, in which
     * case nothing is stored.
     */
    public ImageView setEditState(EditText et, boolean isLegitimate) {
        ImageView imageView = null;
        if (inputMap != null && stateMap != null) {
            imageView = inputMap.get(et);
            if (imageView != null) {
                stateMap.put(imageView, isLegitimate);
            }
        }

        return imageView;
    }

    private void onTextChanged(EditText editText) {
        updateView(editText);
    }

    public void updateState(boolean isLegitimate, EditText editText) {
        ImageView imageView = setEditState(editText, isLegitimate);
        if (imageView != null) {
            // Shown first, then hidden again if the field is empty; the flag is stored either way.
            imageView.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(editText.getText())) {
                imageView.setVisibility(View.GONE);

            } else {
                setTips(isLegitimate, imageView);
            }
        }
    }

    private void setTips(boolean isLegitimate, ImageView imageView) {

        if (isLegitimate) {
            // The value from loadDrawable is passed to decodeResource as a resource id.
            imageView.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), resource.loadDrawable("yj_icon_tip_true")));
        } else {
            imageView.setImageBitmap(BitmapFactory.decodeResource(mContext.getResources(), resource.loadDrawable("yj_icon_tip_error")));
        }
    }


    public boolean getInputState() {
        boolean result = true;
        if (inputMap != null && !inputMap.isEmpty()) {

            // Stops at the first invalid field, so flags true, false, true give false; HashMap
            // order is unspecified but does not change the combined result.
            for (EditText editText: inputMap.keySet()) {
                result = getEditState(editText);
                if (!result) {
                    break;
                }
            }

        }

        return result;
    }

    public abstract void updateView(EditText editText);

    public abstract void initInputMap();

    public abstract void onTextEmpty(EditText editText);

    public String getPasswordShortNumericalTips() {
        // Fills the format string with 6 and 18 as its two arguments.
        return String.format(resource.getString("yj_password_must_be_text"), 6, 18);
    }

    public String getEmptyPasswordTips() {
        return resource.getString("hx_empty_pwd_tip_text");
    }

    public String getEnterPasswordAgainTips() {
        return resource.getString("yj_enter_password_again_text");
    }

    public String getPasswordNotIdenticalTips() {
        return resource.getString("yj_password_not_identical");
    }

    private class EditTextWatcher implements TextWatcher {
        private EditText editText;
        private YJPasswordObserver passwordObserver;

        public EditTextWatcher(EditText et, YJPasswordObserver observer) {
            editText = et;
            passwordObserver = observer;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Empty text goes to onTextEmpty instead of updateView, so clearing a field never
            // triggers validation from here.
            if (TextUtils.isEmpty(s)) {
                passwordObserver.onTextEmpty(editText);
            } else {
                // Calls the outer private onTextChanged, which forwards straight to updateView.
                passwordObserver.onTextChanged(editText);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    }

}
