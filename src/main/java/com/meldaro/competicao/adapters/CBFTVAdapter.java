/*
 * Feeds a list of CBFTV items to an Android list view. Each getView call inflates a new
 * fragment_cbf_tv row and fills its image and two text views from the item at that position. A
 * null list is treated as empty by getCount and getItem.
 */
package com.meldaro.competicao.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldaro.competicao.CBFCompeticao;
import com.meldaro.competicao.R;
import com.meldaro.competicao.models.CBFTV;
import com.loopj.android.image.SmartImageView;

import java.util.List;

public class CBFTVAdapter extends BaseAdapter {

	private Context context;
	private List<CBFTV> cbfTvList;

	public CBFTVAdapter(Context context, List<CBFTV> cbfTvList) {
		this.context = context;
		this.cbfTvList = cbfTvList;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so the list view never asks getView for a position in that
		// case.
		return (this.cbfTvList != null) ? this.cbfTvList.size() : 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View row = inflater.inflate(R.layout.fragment_cbf_tv, null);

		// store the items into a View
		SmartImageView cbfTvImage = (SmartImageView) row
				.findViewById(R.id.cbfTvImage);
		TextView cbfTvTitle = (TextView) row.findViewById(R.id.cbfTvTitle);
		TextView cbfTvDescription = (TextView) row
				.findViewById(R.id.cbfTvDescription);

		if (this.cbfTvList != null) {
			CBFTV cbf_tv = this.cbfTvList.get(position);

			// The title view receives the publication date and the description view receives the
			// item's title.
			cbfTvTitle.setText(cbf_tv.getPubDate());
			cbfTvDescription.setText(cbf_tv.getTitle());
			
			// The model builds the image URL from the two arguments, here 250 and 250.
			String strImageURL = cbf_tv.getImageURL(250, 250);
			// When CBFCompeticao.isOnline() is false, no remote load is started and the bundled
			// escudo_bg drawable is shown instead.
			if (CBFCompeticao.isOnline()) {
				cbfTvImage.setImageUrl(strImageURL);
			} else {
				cbfTvImage.setImageResource(R.drawable.escudo_bg);
			}
		}

		return row;
	}

	@Override
	public Object getItem(int position) {
		return (this.cbfTvList != null) ? this.cbfTvList.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
