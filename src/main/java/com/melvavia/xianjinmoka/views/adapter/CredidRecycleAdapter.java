/*
 * RecyclerView adapter that shows RecycleViewItemData entries as credit rows. Every row uses one
 * layout with an image and a name, filled from the entry's mDate payload, and Picasso loads the
 * logo. The list is stored as passed, so changes the caller makes to it appear once the adapter is
 * notified.
 */
package com.melvavia.xianjinmoka.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.response.mDate;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CredidRecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	
	private ArrayList<RecycleViewItemData> dataList;
	private static final int TYPE_TITLE = 0;
	private static final int TYPE_CONTENT = 1;
	private Context mContext;
	private LayoutInflater mlayoutInflater;
	
	public CredidRecycleAdapter(Context mContext, ArrayList<RecycleViewItemData> dataList) {
		this.dataList = dataList;
		this.mContext = mContext;
		this.mlayoutInflater = LayoutInflater.from(mContext);
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		// Inflates the same layout whatever the viewType, so entries of any data type get an
		// item_content holder.
		View itemView = mlayoutInflater.inflate(R.layout.item_content_credit, parent, false);
		return new item_content(itemView);
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
	
		item_content holder1 = (item_content)holder;
		// Every entry's payload must be an mDate, or this cast throws ClassCastException.
		mDate date = (mDate)dataList.get(position).getT();
		holder1.textViewcontent.setText(date.getName());
		Picasso.with(mContext).load(date.getLogo()).into(holder1.imageViewcontent);
	}
	
	@Override
	public int getItemViewType(int position) {
		return dataList.get(position).getDataType();
	}
	
	@Override
	public int getItemCount() {
		return dataList.size();
	}
	
	public class item_content extends RecyclerView.ViewHolder {
		@BindView(R.id.iv_contentImage)
		ImageView imageViewcontent;
		@BindView(R.id.tv_content)
		TextView textViewcontent;
		
		public item_content(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
	
}
