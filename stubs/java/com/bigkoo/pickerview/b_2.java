package com.bigkoo.pickerview;

import android.content.Context;

import java.util.ArrayList;

/**
 * Stand-in for the bigkoo pickerview's options picker under the other names the app calls it by:
 * the same picker as OptionsPickerView.
 */
public class b_2<T> extends OptionsPickerView<T> {

    public interface a extends OnOptionsSelectListener {
    }

    public b_2(Context context) {
        super(context);
    }

    public void a(ArrayList<T> options1, ArrayList<ArrayList<T>> options2, ArrayList<ArrayList<ArrayList<T>>> options3, boolean linkage) {
        setPicker(options1, options2, options3, linkage);
    }

    public void a(int option1, int option2, int option3) {
        setSelectOptions(option1, option2, option3);
    }

    public void a(a listener) {
        setOnoptionsSelectListener(listener);
    }
}
