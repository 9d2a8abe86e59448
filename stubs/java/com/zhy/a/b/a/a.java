package com.zhy.a.b.a;

/**
 * Stand-in for the zhy base-adapter library's row kind (not served): the layout of one kind of
 * row, which items it draws, and how it fills the row.
 */
public interface a<T> {
    int getItemViewLayoutId();

    boolean isForViewType(T item, int position);

    void convert(c holder, T t, int position);
}
