/*
 * RecyclerView adapter that turns a flat list of RecycleViewItemData into a sectioned list. Each
 * entry's data type picks a title row or a content row. Title rows show the type of a
 * TenantsRespData payload, and content rows show the name and Picasso-loaded logo of an mDate
 * payload. getItemViewType, onCreateViewHolder and onBindViewHolder work together, so an entry's
 * data type and payload class must match.
 */
package com.melvavia.xianjinmoka.views.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.melvavia.xianjinmoka.R;
import com.melvavia.xianjinmoka.api.response.mDate;
import com.melvavia.xianjinmoka.model.TenantsRespData;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class RecycleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
	
	
	private static final String TAG = "RecycleAdapter";
	private ArrayList<RecycleViewItemData> dataList;
	/**
	 * Data type values returned by getDataType that choose the row layout.
	 */
	private static final int TYPE_TITLE = 0;
	private static final int TYPE_CONTENT = 1;
	private Context mContext;
	private LayoutInflater mlayoutInflater;
	
	public RecycleAdapter(Context mContext, ArrayList<RecycleViewItemData> dataList) {
		this.dataList = dataList;
		this.mContext = mContext;
		this.mlayoutInflater = LayoutInflater.from(mContext);
	}
	
	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View itemView = null;
		RecyclerView.ViewHolder vh = null;
		// Only 0 and 1 are handled; any other data type leaves vh null, so entries must carry one
		// of these two values.
		switch (viewType) {
			case TYPE_TITLE:
				itemView = mlayoutInflater.inflate(R.layout.item_title, parent, false);
				vh = new item_title(itemView);
				break;
			case TYPE_CONTENT:
				itemView = mlayoutInflater.inflate(R.layout.item_content, parent, false);
				vh = new item_content(itemView);
				break;
			
		
		}
		return vh;
	}
	
	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		// The holder class, not the view type, picks the binding branch. For example, an entry
		// with data type 0 gets an item_title and must carry a TenantsRespData, while one with
		// type 1 gets an item_content and must carry an mDate.
		if (holder instanceof item_title) {
			item_title holder0 = (item_title)holder;
			TenantsRespData tenantsRespData = (TenantsRespData)dataList.get(position).getT();
			holder0.textViewtitle.setText(tenantsRespData.getType());
		}
		
		if (holder instanceof item_content) {
			item_content holder1 = (item_content)holder;
			mDate date = (mDate)dataList.get(position).getT();
			holder1.textViewcontent.setText(date.getName());
			Picasso.with(mContext).load(date.getLogo()).into(holder1.imageViewcontent);
		}
	}
	
	@Override
	public int getItemViewType(int position) {
		return dataList.get(position).getDataType();
	}
	
	@Override
	public int getItemCount() {
		// Logs the list size at info level on every call before returning it.
		Log.i(TAG, "getItemCount: " + dataList.size());
		return dataList.size();
	}
	
	public class item_title extends RecyclerView.ViewHolder {
		@BindView(R.id.tv_title)
		TextView textViewtitle;
		
		public item_title(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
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
