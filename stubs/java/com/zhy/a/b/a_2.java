package com.zhy.a.b;

import android.content.Context;

import com.zhy.a.b.a.a;
import com.zhy.a.b.a.c;

import java.util.List;

/**
 * Stand-in for the zhy base-adapter library's recycler-view adapter with one kind of row (not
 * served): each row is the given layout, filled by convert.
 */
public abstract class a_2<T> extends b_2<T> {

    public a_2(Context context, final int layoutId, List<T> datas) {
        super(context, datas);
        addItemViewDelegate(new a<T>() {
            @Override
            public int getItemViewLayoutId() {
                return layoutId;
            }

            @Override
            public boolean isForViewType(T item, int position) {
                return true;
            }

            @Override
            public void convert(c holder, T t, int position) {
                a_2.this.convert(holder, t, position);
            }
        });
    }

    protected abstract void convert(c holder, T t, int position);
}
