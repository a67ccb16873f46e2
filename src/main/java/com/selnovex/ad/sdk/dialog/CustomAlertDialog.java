/*
 * Builds a simple alert with an optional title, message, positive button and negative button from
 * a layout looked up by name. The Builder collects texts, listeners, theme and flags through
 * chained setters. create inflates the layout, fills in and shows only the views whose text is
 * non-empty, and wires click handling to the two buttons. Each button click may dismiss the dialog
 * first, then forwards to the matching CustomClickListener with the clicked view and the dialog.
 */
package com.selnovex.ad.sdk.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.selnovex.ad.sdk.utils.ResLoader;

/**
 * 类描述：通用提示弹窗，支持可配置点击回调
 */
public class CustomAlertDialog extends Dialog {
  /**
   * Private, so instances come only from Builder.create; the window background is set from the
   * color resource named df_transparent.
   */
  private CustomAlertDialog(Context context, int theme) {
    super(context, theme);
    Window dialogWindow = getWindow();
    if (dialogWindow != null) {
        dialogWindow.setBackgroundDrawableResource(ResLoader.get(context).color("df_transparent"));
    }
  }

  public interface CustomClickListener {
    /**
     * 提示点击
     *
     * @param view   触发点击的 view
     * @param dialog dialog
     */
    void onCustomClick(View view, Dialog dialog);
  }

  public static class Builder {
    int themeId;
    String title;
    String info;
    String positiveText;
    String negativeText;
    boolean cancelable;

    CustomClickListener positiveClickListener;
    CustomClickListener negativeClickListener;

    boolean isAutoDismiss = true;// 默认在触发事件之后dismiss

    public void show(Context context) {
      CustomAlertDialog dialog = create(context);
      dialog.show();
    }

    public CustomAlertDialog create(Context context) {
      // Zero means no theme was set, so the default style is resolved by name; the id is stored
      // back in the Builder and reused by later create calls.
      if (themeId == 0) {
          themeId =  ResLoader.get(context).style("df_common_dialog_2");
      }
      final CustomAlertDialog dialog = new CustomAlertDialog(context, themeId);
      LayoutInflater mInflater = LayoutInflater.from(context);
      View view = mInflater.inflate( ResLoader.get(context).layout("df_custom_alert_dialog"), null);
      // The three arrays are parallel: index 2, for example, pairs positiveText with the positive
      // button id and the key "positive", while title and message get an empty key and so no click
      // handler.
      String[] datas = new String[]{title, info, positiveText, negativeText};
      String[] idKeys = new String[]{"df_custom_alert_dialog_title", "df_custom_alert_dialog_message", "df_custom_alert_dialog_positive_btn", "df_custom_alert_dialog_negative_btn"};
      String[] clickKeys = new String[]{"", "", "positive", "negative"};
      for (int i = 0; i < datas.length; i++) {
        String data = datas[i];
        // Null or empty text skips the view, which keeps whatever visibility the layout gives it.
        if (TextUtils.isEmpty(data)) continue;

        // Cast without a null check, so each id name must exist in the layout as a TextView.
        TextView textView = (TextView) view.findViewById( ResLoader.get(context).id(idKeys[i]));
        textView.setVisibility(View.VISIBLE);
        textView.setText(data);

        if (!TextUtils.isEmpty(clickKeys[i])) {
          textView.setOnClickListener(defaultClickListener(clickKeys[i], dialog));
        }
      }

      // cancelable defaults to false, so back presses do not close the dialog unless
      // setCancelable(true) was called.
      dialog.setCancelable(cancelable);
      dialog.setContentView(view);
      return dialog;
    }

    /**
     * The key is fixed per button, but the listeners and isAutoDismiss are read from the Builder
     * at click time, so changing them after create still affects the built dialog.
     */
    private View.OnClickListener defaultClickListener(final String click, final CustomAlertDialog dialog) {
      return new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // Dismiss runs before the callback, so with auto-dismiss off the listener must close the
          // dialog itself.
          if (Builder.this.isAutoDismiss) {
            dialog.dismiss();
          }
          CustomClickListener listener = null;
          if ("positive".equals(click)) {
            listener = Builder.this.positiveClickListener;
          } else if ("negative".equals(click)) {
            listener = Builder.this.negativeClickListener;
          }
          // A button with text but no listener only dismisses, or does nothing when auto-dismiss
          // is off.
          if (listener != null) {
            listener.onCustomClick(v, dialog);
          }
        }
      };
    }

    public Builder setTitle(String title) {
      this.title = title;
      return this;
    }

    public Builder setInfo(String info) {
      this.info = info;
      return this;
    }

    public Builder setPositiveButton(String name, CustomClickListener clickListener) {
      this.positiveText = name;
      this.positiveClickListener = clickListener;
      return this;
    }

    public Builder setNegativeButton(String name, CustomClickListener clickListener) {
      this.negativeText = name;
      this.negativeClickListener = clickListener;
      return this;
    }

    public Builder setCancelable(boolean cancelable) {
      this.cancelable = cancelable;
      return this;
    }

    public Builder setIsAutoDismiss(boolean isAutoDismiss) {
      this.isAutoDismiss = isAutoDismiss;
      return this;
    }

    /**
     * Passing 0 brings back the default style lookup in create.
     */
    public Builder setThemeId(int themeId) {
      this.themeId = themeId;
      return this;
    }
  }
}
