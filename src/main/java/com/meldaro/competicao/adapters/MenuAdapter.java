/*
 * Builds the rows of the side menu from a list of labels, giving each label an icon and
 * highlighting the entry for the screen now shown. getView matches the label text against string
 * resources to choose the icon, then reads CBFCompeticao.getCurrentScreen() to choose the row
 * background. The highlight therefore depends on that shared screen state being set before the
 * list is drawn or refreshed.
 */
package com.meldaro.competicao.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldaro.competicao.CBFCompeticao;
import com.meldaro.competicao.R;

import java.util.List;

public class MenuAdapter extends BaseAdapter {

	/**
	 * Used only to obtain the layout inflater for each row.
	 */
	private Context context;
	private List<CharSequence> menuList;

	public MenuAdapter(Context context, List<CharSequence> data) {
		this.context = context;
		this.menuList = data;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the menu shows no rows, even though getItem and getView
		// themselves do no null check.
		return (menuList != null ? menuList.size() : 0);
	}

	@Override
	public Object getItem(int position) {
		return menuList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are the row positions, so an id names a row only while the list order stays the
		// same.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated from fragment_menu on every call.
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.fragment_menu, null);

		CharSequence menuItem = menuList.get(position); 

		ImageView menuImage = (ImageView) view.findViewById(R.id.menuImage);
		TextView menuTitle = (TextView) view.findViewById(R.id.menuTitle);

		// The icon is chosen by comparing the label with each localized string in turn. A label
		// that matches none of the five keeps the layout's default image.
		if (menuItem.equals(view.getResources().getString(R.string.News))) {
			menuImage.setImageDrawable(view.getResources().getDrawable(R.drawable.noiticas_icon));
		} else if (menuItem.equals(view.getResources().getString(R.string.Tournaments))) {
			menuImage.setImageDrawable(view.getResources().getDrawable(R.drawable.competicoes_icon));
		} else if (menuItem.equals(view.getResources().getString(R.string.Live))) {
			menuImage.setImageDrawable(view.getResources().getDrawable(R.drawable.aovivo_icon));
		} else if (menuItem.equals(view.getResources().getString(R.string.CBF_TV))) {
			menuImage.setImageDrawable(view.getResources().getDrawable(R.drawable.cbftc_icon));
		} else if (menuItem.equals(view.getResources().getString(R.string.Settings))) {
			menuImage.setImageDrawable(view.getResources().getDrawable(R.drawable.config_icon));
		}

		menuTitle.setText(menuItem);

		// Highlight the menu entry that belongs to the screen currently shown
		switch (CBFCompeticao.getCurrentScreen()) {
		case CBFCompeticao.SCREEN_NEWS_LIST:
		case CBFCompeticao.SCREEN_NEWS_DETAILS:
			if (menuItem.equals(CBFCompeticao.getActivity().getString(R.string.News))) {
				view.setBackgroundDrawable(CBFCompeticao.getActivity().getResources().getDrawable(R.drawable.box_cell_pressed));
			}
			break;
		case CBFCompeticao.SCREEN_TOURNAMENTS_LIST:
		case CBFCompeticao.SCREEN_TOURNAMENTS_TEAM:
		case CBFCompeticao.SCREEN_TOURNAMENTS_GOALS_PRO:
		case CBFCompeticao.SCREEN_TOURNAMENTS_GOALS_AGAINST:
			if (menuItem.equals(CBFCompeticao.getActivity().getString(R.string.Tournaments))) {
				view.setBackgroundDrawable(CBFCompeticao.getActivity().getResources().getDrawable(R.drawable.box_cell_pressed));
			}
			break;
		case CBFCompeticao.SCREEN_CBF_TV:
			if (menuItem.equals(CBFCompeticao.getActivity().getString(R.string.CBF_TV))) {
				view.setBackgroundDrawable(CBFCompeticao.getActivity().getResources().getDrawable(R.drawable.box_cell_pressed));
			}
			break;
		case CBFCompeticao.SCREEN_CBF_LIVE:
			if (menuItem.equals(CBFCompeticao.getActivity().getString(R.string.Live))) {
				view.setBackgroundDrawable(CBFCompeticao.getActivity().getResources().getDrawable(R.drawable.box_cell_pressed));
			}
			break;
			// For any screen not listed above, every row is set to box_cell, so no entry is
			// highlighted.
			default:
				view.setBackgroundDrawable(CBFCompeticao.getActivity().getResources().getDrawable(R.drawable.box_cell));
				break;
		}

		return view;
	}
}
