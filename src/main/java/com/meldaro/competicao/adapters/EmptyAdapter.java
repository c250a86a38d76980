/*
 * Supplies exactly one row that shows a fixed message, so a list view can display a single line of
 * text through the ordinary adapter path.
 */
package com.meldaro.competicao.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.meldaro.competicao.R;

public class EmptyAdapter extends BaseAdapter {

	private Context context;
	private String emptyMessage;

	public EmptyAdapter(Context context, String emptyMessage) {
		this.context = context;
		this.emptyMessage = emptyMessage;
	}

	@Override
	public int getCount() {
		// The count is fixed at one whatever the message is, including a null message.
		return 1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View row = inflater.inflate(R.layout.fragment_empty, null);

		// store the items into a View
		TextView textDescription = (TextView) row
				.findViewById(R.id.textDescription);
		// The message given to the constructor is shown as is, with no formatting.
		textDescription.setText(this.emptyMessage);

		return row;
	}

	@Override
	public Object getItem(int position) {
		// Every position maps to the same message string.
		return this.emptyMessage;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
