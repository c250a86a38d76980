/*
 * Turns a list of News items into rows with a thumbnail, a title and a description. A row with an
 * image URL gets a thumbnail box sized from a placeholder drawable, and the picture is loaded only
 * when CBFCompeticao reports the device online. A row without an image URL collapses the image to
 * nothing.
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
import com.meldaro.competicao.models.News;
import com.loopj.android.image.SmartImageView;

import java.util.List;

public class NewsAdapter extends BaseAdapter {

	private Context context;
	private List<News> newsList;

	public NewsAdapter(Context context, List<News> newsList) {
		this.context = context;
		this.newsList = newsList;
	}

	@Override
	public int getCount() {
		return (newsList != null ? newsList.size() : 0);
	}

	@Override
	public Object getItem(int position) {
		// Like the other adapters, this does no null check on the list; getCount reports zero rows
		// for a null list.
		return newsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.fragment_news_list, null);

		News news = newsList.get(position); 

		SmartImageView newsImage = (SmartImageView) view.findViewById(R.id.newsImage);
		TextView newsTitle = (TextView) view.findViewById(R.id.newsTitle);
		TextView newsDescription = (TextView) view.findViewById(R.id.newsDescription);

		if (news.getImageURL() != null && !news.getImageURL().equals("")) {
			// The placeholder is set first because its intrinsic size sets the box. A 100x60
			// drawable gives a 135x65 box, and those same 135 and 65 are passed to getImageURL.
			newsImage.setImageResource(R.drawable.foto_noticias_bg);
			newsImage.getLayoutParams().width = newsImage.getDrawable().getIntrinsicWidth() + 35;
			newsImage.getLayoutParams().height = newsImage.getDrawable().getIntrinsicHeight() + 5;

			String imageURL = news.getImageURL(newsImage.getDrawable().getIntrinsicWidth() + 35, newsImage.getDrawable().getIntrinsicHeight() + 5);

			// When offline, the placeholder stays in place of the photo.
			if (CBFCompeticao.isOnline()) {
				newsImage.setImageUrl(imageURL);
			}
		} else {
			// Without an image URL, the view is cleared and sized 0x0 so it takes no space in the
			// row.
			newsImage.setImageBitmap(null);
			newsImage.getLayoutParams().height = 0; 
			newsImage.getLayoutParams().width = 0; 
		}

		newsTitle.setText(news.getTitle());
		newsDescription.setText(news.getDescription());
		
		return view;
	}
}
