/*
 * Item delegate for help list rows whose RecycleViewItemData has dataType 1. It gives them the
 * item_help_title layout and passes the HelpTitle payload's title to the holder with the
 * tv_help_title id.
 */
package com.melvavia.xianjinmoka.views.adapter;

import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.model.HelpTitle;
import com.zhy.a.b.a.a;
import com.zhy.a.b.a.c;

/**
 * Description: 数据模型中的item_help_title
 */

public class HelpTitleAdapter implements a<RecycleViewItemData> {
	
	@Override
	public int getItemViewLayoutId() {
		return R.layout.item_help_title;
	}
	
	@Override
	public boolean isForViewType(RecycleViewItemData item, int position) {
		return item.dataType == 1;
	}
	
	@Override
	public void convert(c holder, RecycleViewItemData recycleViewItemData, int position) {
		HelpTitle title = (HelpTitle)recycleViewItemData.getT();
		holder.a(R.id.tv_help_title, title.title);
	}
}
