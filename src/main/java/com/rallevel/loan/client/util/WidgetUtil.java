/*
 * Pickers over code/value lists (MapBean): a dialog lists the values, and choosing one writes the
 * value into the given TextView and then hands the code to the callback. The entry whose value is
 * the TextView's current text starts checked. An empty list opens a dialog saying there is
 * nothing to choose.
 */
package com.rallevel.loan.client.util;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.widget.TextView;

import com.rallevel.loan.client.bean.MapBean;

import java.util.List;

public class WidgetUtil {

    private WidgetUtil() {
    }

    /** Receives the code of the chosen entry. */
    public interface PickViewCallback {
        void callBack(String code);
    }

    /** Receives the chosen building unit's code with the estate it belongs to. */
    public interface BuildingCallback {
        void callBackOrder(String code, String estatesName, String estatesCode);
    }

    public static void selectMap(Context context, final TextView textView, final List<MapBean> list,
                                 final PickViewCallback callback) {
        show(context, textView, list, new OnPicked() {
            @Override
            public void picked(MapBean bean) {
                if (callback != null) {
                    callback.callBack(bean.getCode());
                }
            }
        });
    }

    public static void selectBuildingMap(Context context, final TextView textView, final List<MapBean> list,
                                         final BuildingCallback callback) {
        show(context, textView, list, new OnPicked() {
            @Override
            public void picked(MapBean bean) {
                if (callback != null) {
                    callback.callBackOrder(bean.getCode(), bean.getEstatesName(), bean.getEstatesCode());
                }
            }
        });
    }

    private interface OnPicked {
        void picked(MapBean bean);
    }

    private static void show(Context context, final TextView textView, final List<MapBean> list,
                             final OnPicked onPicked) {
        if (context == null) {
            return;
        }
        if (list == null || list.isEmpty()) {
            new AlertDialog.Builder(context)
                    .setMessage("暂无可选项")
                    .setPositiveButton("确定", null)
                    .show();
            return;
        }
        String current = textView != null && textView.getText() != null ? textView.getText().toString() : "";
        final CharSequence[] items = new CharSequence[list.size()];
        int checked = -1;
        for (int i = 0; i < list.size(); i++) {
            MapBean bean = list.get(i);
            String value = bean != null && bean.getValue() != null ? bean.getValue() : "";
            items[i] = value;
            if (checked < 0 && !TextUtils.isEmpty(value) && value.equals(current)) {
                checked = i;
            }
        }
        new AlertDialog.Builder(context)
                .setSingleChoiceItems(items, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        MapBean bean = list.get(which);
                        if (bean == null) {
                            return;
                        }
                        // The text is written first: the default callbacks read the value back
                        // from this TextView.
                        if (textView != null) {
                            textView.setText(items[which]);
                        }
                        onPicked.picked(bean);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }
}
