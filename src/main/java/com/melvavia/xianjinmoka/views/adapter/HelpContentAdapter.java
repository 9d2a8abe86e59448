/*
 * Item delegate for help list rows whose RecycleViewItemData has dataType 2. It supplies the
 * item_help_content layout and fills the row from the HelpContent payload, showing its icon
 * through Glide or a local fallback image. A tap opens either a web page or a category screen.
 */
package com.melvavia.xianjinmoka.views.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.base.WebViewActivity;
import com.melvavia.xianjinmoka.model.HelpContent;
import com.melvavia.xianjinmoka.views.activity.help.FenLeiHelp;
import com.zhy.a.b.a.a;
import com.zhy.a.b.a.c;

/**
 * Description: 数据模型中的item_help_content
 */

public class HelpContentAdapter implements a<RecycleViewItemData> {
	
	private Context mContext;
	
	@Override
	public int getItemViewLayoutId() {
		return R.layout.item_help_content;
	}
	
	public HelpContentAdapter(Context mContext) {
		this.mContext = mContext;
	}
	
	@Override
	public boolean isForViewType(RecycleViewItemData item, int position) {
		return item.dataType == 2;
	}
	
	
	@Override
	public void convert(c holder, RecycleViewItemData recycleViewItemData, int position) {
		
		final HelpContent helpContent = (HelpContent)recycleViewItemData.getT();
		
		holder.a(R.id.tv_help_content_title, helpContent.title);
		
		// An empty ico selects the local wenhao image instead of a Glide load; equals is called on
		// ico, so ico is expected to be non-null.
		if (!helpContent.ico.equals("")) {
			Glide.with(mContext)
					.load(helpContent.ico)
					.diskCacheStrategy(DiskCacheStrategy.ALL)
					.into((ImageView)holder.a(R.id.iv_help_image));
		} else {
			holder.a(R.id.iv_help_image, R.mipmap.wenhao);
		}
		
		holder.a(R.id.rl_item_help_content, new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// With sub equal to 0, the entry's url goes to WebViewActivity under WEBVIEW_URL;
				// any other value starts FenLeiHelp with the entry's id under the key id.
				if (helpContent.sub==0) {
					Intent intent = new Intent(mContext, WebViewActivity.class);
					intent.putExtra("WEBVIEW_URL", helpContent.url);
					mContext.startActivity(intent);
				} else {
					
					Intent intent = new Intent(mContext, FenLeiHelp.class);
					intent.putExtra("id", helpContent.id);
					mContext.startActivity(intent);
				}
				
			}
		});
	}
	
}
