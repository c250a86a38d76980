/*
 * Builds the rows of the tournaments list from a list of labels. Each label is compared with the
 * app's string resources to choose the row's icon, and, for the four national series only, a
 * subtitle. The label itself is always the row title. A label that matches no resource keeps the
 * layout's default image and gets an empty subtitle.
 */
package com.meldaro.competicao.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.meldaro.competicao.R;

import java.util.List;

public class TournamentsAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Labels are shown in list order. An entry gets an icon only when its text equals one of the
	 * tournament string resources in the current locale.
	 */
	private List<CharSequence> tournamentsList;

	public TournamentsAdapter(Context context, List<CharSequence> data) {
		this.context = context;
		this.tournamentsList = data;
	}

	@Override
	public int getCount() {
		// A null list is reported as zero rows, so nothing is drawn.
		return (tournamentsList != null ? tournamentsList.size() : 0);
	}

	@Override
	public Object getItem(int position) {
		return tournamentsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are row positions, so an id names a row only while the list order stays the same.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// A new row is inflated from fragment_tournaments_list on every call.
		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.fragment_tournaments_list, null);

		CharSequence tournamentsItem = tournamentsList.get(position); 

		ImageView tournamentsImage = (ImageView) view.findViewById(R.id.tournamentsImage);
		TextView tournamentsTitle = (TextView) view.findViewById(R.id.tournamentsTitle);
		TextView tournamentsSubTitle = (TextView) view.findViewById(R.id.tournamentsSubTitle);
		// The subtitle is cleared first, so labels without a details string, such as the cups and
		// youth tournaments, show no subtitle rather than any text from the layout.
		tournamentsSubTitle.setText("");

		// The branches are tested in order and the first match wins. Only Serie A to D also set a
		// subtitle from their own details string.
		if (tournamentsItem.equals(view.getResources().getString(R.string.SerieA))) {
			tournamentsImage.setImageDrawable(view.getResources().getDrawable(R.drawable.serie_a_icon));
			tournamentsSubTitle.setText(view.getResources().getString(R.string.SerieADetails));
		} else if (tournamentsItem.equals(view.getResources().getString(R.string.SerieB))) {
			tournamentsImage.setImageDrawable(view.getResources().getDrawable(R.drawable.serie_b_icon));
			tournamentsSubTitle.setText(view.getResources().getString(R.string.SerieBDetails));
		} else if (tournamentsItem.equals(view.getResources().getString(R.string.SerieC))) {
			tournamentsImage.setImageDrawable(view.getResources().getDrawable(R.drawable.serie_c_icon));
			tournamentsSubTitle.setText(view.getResources().getString(R.string.SerieCDetails));
		} else if (tournamentsItem.equals(view.getResources().getString(R.string.SerieD))) {
			tournamentsImage.setImageDrawable(view.getResources().getDrawable(R.drawable.serie_d_icon));
			tournamentsSubTitle.setText(view.getResources().getString(R.string.SerieDDetails));
		} else if (tournamentsItem.equals(view.getResources().getString(R.string.CupBrazil))) {
			// From here on only the icon changes, because these tournaments have no details
			// subtitle.
			tournamentsImage.setImageDrawable(view.getResources().getDrawable(R.drawable.copa_brasil_icon));
		} else if (tournamentsItem.equals(view.getResources().getString(R.string.CupBrazilFemale))) {
			tournamentsImage.setImageDrawable(view.getResources().getDrawable(R.drawable.copa_brasil_fem_icon));
		} else if (tournamentsItem.equals(view.getResources().getString(R.string.Sub17))) {
			tournamentsImage.setImageDrawable(view.getResources().getDrawable(R.drawable.sub17_icon));
		} else if (tournamentsItem.equals(view.getResources().getString(R.string.Sub20))) {
			tournamentsImage.setImageDrawable(view.getResources().getDrawable(R.drawable.sub20_icon));
		} else if (tournamentsItem.equals(view.getResources().getString(R.string.CupNortheast))) {
			tournamentsImage.setImageDrawable(view.getResources().getDrawable(R.drawable.copa_nordeste_icon));
		} else if (tournamentsItem.equals(view.getResources().getString(R.string.SerieAFemale))) {
			tournamentsImage.setImageDrawable(view.getResources().getDrawable(R.drawable.icn_brasileiro_feminino));
		} else if (tournamentsItem.equals(view.getResources().getString(R.string.CupGreen))) {
			tournamentsImage.setImageDrawable(view.getResources().getDrawable(R.drawable.icn_verde));
		}

		// The title is set after the icon chain, whether or not any branch matched.
		tournamentsTitle.setText(tournamentsItem);

		return view;
	}
}
