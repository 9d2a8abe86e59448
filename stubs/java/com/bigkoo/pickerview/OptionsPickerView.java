package com.bigkoo.pickerview;

import android.app.AlertDialog;
import android.content.Context;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the bigkoo pickerview's linked three-level options picker, under the names the app
 * calls: a dialog of three NumberPickers (the second and third follow the first), whose OK button
 * hands the chosen positions to the listener.
 */
public class OptionsPickerView<T> {
    private final Context context;
    private List<T> options1 = new ArrayList<>();
    private List<? extends List<T>> options2;
    private List<? extends List<? extends List<T>>> options3;
    private String title;
    private int select1, select2, select3;
    private OnOptionsSelectListener listener;

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3);
    }

    public OptionsPickerView(Context context) {
        this.context = context;
    }

    /**
     * The linkage argument is ignored in this stub: the second and third wheels always follow the
     * first, unlike the library, where passing false leaves the three levels independent of one
     * another.
     */
    public void setPicker(List<T> options1, List<? extends List<T>> options2, List<? extends List<? extends List<T>>> options3, boolean linkage) {
        this.options1 = options1;
        this.options2 = options2;
        this.options3 = options3;
    }

    /** the title */
    public void b(String title) {
        this.title = title;
    }

    /** whether the wheels wrap round */
    public void a(boolean cyclic) {
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        select1 = option1;
        select2 = option2;
        select3 = option3;
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }

    /** shows the picker */
    public void d() {
        NumberPicker first = new NumberPicker(context);
        NumberPicker second = new NumberPicker(context);
        NumberPicker third = new NumberPicker(context);
        fill(first, options1, select1);
        fill(second, options2.get(select1), select2);
        fill(third, options3.get(select1).get(select2), select3);
        first.setOnValueChangedListener((p, old, value) -> {
            fill(second, options2.get(value), 0);
            fill(third, options3.get(value).get(0), 0);
        });
        second.setOnValueChangedListener((p, old, value) -> fill(third, options3.get(first.getValue()).get(value), 0));
        LinearLayout wheels = new LinearLayout(context);
        wheels.addView(first, new LinearLayout.LayoutParams(0, -2, 1));
        wheels.addView(second, new LinearLayout.LayoutParams(0, -2, 1));
        wheels.addView(third, new LinearLayout.LayoutParams(0, -2, 1));
        new AlertDialog.Builder(context).setTitle(title).setView(wheels)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", (dialog, which) -> {
                    setSelectOptions(first.getValue(), second.getValue(), third.getValue());
                    if (listener != null) {
                        listener.onOptionsSelect(select1, select2, select3);
                    }
                }).show();
    }

    /** An empty level shows one blank entry, as the library's wheel does. */
    private static void fill(NumberPicker picker, List<?> items, int value) {
        String[] names = new String[Math.max(1, items.size())];
        names[0] = "";
        for (int i = 0; i < items.size(); i++) {
            names[i] = String.valueOf(items.get(i));
        }
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(Math.min(value, names.length - 1));
    }
}
