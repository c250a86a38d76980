/*
 * Lists the latest news. On a click it stores the chosen item as CBFCompeticao's selected news and
 * asks the news activity to show the details screen, which reads that item. The list and adapter
 * are static, so every instance of this fragment shares them.
 */
package com.meldaro.competicao.fragments;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ListView;

import com.meldaro.competicao.CBFCompeticao;
import com.meldaro.competicao.adapters.NewsAdapter;
import com.meldaro.competicao.daos.NewsDao;
import com.meldaro.competicao.models.News;

import java.util.List;

public class FragmentNewsList extends ListFragment {

	public static List<News> newsList;
	public static NewsAdapter adapter;
	public static Context context;

	Handler handler = new Handler();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		updateData();
	}

	public void updateData() {
		// The handler was created on the thread that built the fragment, so posting to it runs the
		// load after onCreate returns rather than inside it.
		handler.post(new Runnable() {

			@Override
			public void run() {
				// Initialize parameters
				newsList = NewsDao.singleton().getLatestNews(0);
				adapter = new NewsAdapter(CBFCompeticao.getNewsActivity(), newsList);

				// Set the adapter
				setListAdapter(adapter);
			}
		});
	}

	public void updateClear() {
		newsList = null;
		adapter = null;
		setListAdapter(null);
	}
	
	@Override
	public void onListItemClick(ListView parent, View view, int position, long id) {
		CBFCompeticao.setSelectedNews(newsList.get(position));

		CBFCompeticao.getNewsActivity().fragmentShow(CBFCompeticao.SCREEN_NEWS_DETAILS);
	}
}
