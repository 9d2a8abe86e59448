package com.melvavia.xianjinmoka.views.adapter;

/**
 * One row of a list with several kinds of row: the row's data and its view type.
 */
public class RecycleViewItemData<T> {
    public T t;
    public int dataType;

    public RecycleViewItemData(T t, int dataType) {
        this.t = t;
        this.dataType = dataType;
    }

    public T getT() {
        return t;
    }

    public int getDataType() {
        return dataType;
    }
}
