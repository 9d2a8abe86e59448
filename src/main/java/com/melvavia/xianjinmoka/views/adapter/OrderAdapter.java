/*
 * Order is a type parameter here. The adapter passes the context and list to b_2, keeps its own
 * references to both, and hands each convert call unchanged to the parent.
 */
package com.melvavia.xianjinmoka.views.adapter;

import android.content.Context;

import com.zhy.a.b.a.c;
import com.zhy.a.b.b_2;

import java.util.List;

public class OrderAdapter<Order> extends b_2<Order> {
	
	private List<Order> list;
	private Context mContent;
	
	public OrderAdapter(Context context, List<Order> list) {
		super(context, list);
		this.mContent = context;
		this.list = list;
		
	}
	
	
	@Override
	public void convert(c holder, Order item) {
		super.convert(holder, item);
		
	}
	
}
