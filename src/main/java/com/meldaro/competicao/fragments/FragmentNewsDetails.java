/*
 * Shows the news item selected in CBFCompeticao: a header image, title, subtitle, date and an HTML
 * body in a WebView inside a ScrollView. updateData first blanks the fields and then fills them
 * from the selected news, if there is one. updateClear resets the same views to an empty state and
 * scrolls back to the top. Both use views found in onCreateView, so they may be called only after
 * the view is created.
 */
package com.meldaro.competicao.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.meldaro.competicao.CBFCompeticao;
import com.meldaro.competicao.R;
import com.loopj.android.image.SmartImageView;

public class FragmentNewsDetails extends Fragment {

	private ScrollView scrollDetails;
	
	private SmartImageView newsImage;
	private TextView newsTitle;
	private TextView newsDate;
	private TextView newsSubTitle;
	private WebView newsDetails;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_news_details, null);

		scrollDetails = (ScrollView) view.findViewById(R.id.scrollDetails);
		
		newsImage = (SmartImageView) view.findViewById(R.id.newsImage);
		newsTitle = (TextView) view.findViewById(R.id.newsTitle);
		newsDate = (TextView) view.findViewById(R.id.newsDate);
		newsSubTitle = (TextView) view.findViewById(R.id.newsSubTitle);
		newsDetails = (WebView) view.findViewById(R.id.newsDetails);

		// Caps the title at 45% of the screen width, for example 486 px on a 1080 px wide screen.
		newsTitle.setMaxWidth((int) (CBFCompeticao.getDisplayMetrics().widthPixels * 0.45));
		
		updateData();

		return view;
	}

	public void updateData() {
		String cssStyles = "<link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\" />";
		
		newsImage.setImageBitmap(null);
		
		// New styles
		String htmlDataEmpty = "<html><head>" 
			+ cssStyles
			+ "<meta name=\"newsDetails\" content=\"width=304; initial-scale=1.0; maximum-scale=1.0;\">"
			+ "</head><body>" 
			+ "</body></html>"; 

		newsTitle.setText("");
		newsSubTitle.setText("");
		// Blank content is loaded first, so the previous article does not stay in the WebView when
		// no news is selected.
		newsDetails.loadDataWithBaseURL("file:///android_asset/", htmlDataEmpty, "text/html", "UTF-8", null);

		if (CBFCompeticao.getSelectedNews() != null) {
			if (CBFCompeticao.getSelectedNews().getImageURL() != null && !CBFCompeticao.getSelectedNews().getImageURL().isEmpty()) {
				// Set before the URL is built, because getDrawable below must return this
				// placeholder to supply the size. When offline, the placeholder stays on screen.
				newsImage.setImageResource(R.drawable.foto_leitura_bg);
				
				// intrinsic width and height is the image original size
				// in this case we implement an optimization, loading only the bitmap size required by the layout
				String strURL = CBFCompeticao.getSelectedNews().getImageURL(newsImage.getDrawable().getIntrinsicWidth(), newsImage.getDrawable().getIntrinsicHeight());
				
				if (CBFCompeticao.isOnline()) newsImage.setImageUrl(strURL);
			}
			
			newsTitle.setText(CBFCompeticao.getSelectedNews().getTitle());
			newsSubTitle.setText(CBFCompeticao.getSelectedNews().getDescription());

			// New styles
			String htmlData = "<html><head>" 
				+ cssStyles
				+ "<meta name=\"newsDetails\" content=\"width=304; initial-scale=1.0; maximum-scale=1.0;\">"
				+ "</head><body>" 
				+ CBFCompeticao.getSelectedNews().getContent()
				+  "</body></html>"; 

			// The news content goes into the body as raw HTML. After loading, the publication date
			// is parsed in the API format and formatted again in the view format.
			newsDetails.loadDataWithBaseURL("file:///android_asset/", htmlData, "text/html", "UTF-8", null);

			// Format Date
			newsDate.setText(CBFCompeticao.getStringDate(
					CBFCompeticao.getDate(CBFCompeticao.getSelectedNews().getPubDate(), CBFCompeticao.FORMAT_DATE_HOUR_API), CBFCompeticao.FORMAT_DATE_HOUR_VIEW));
	
		}
	}

	public void updateClear() {
		String cssStyles = "<link rel=\"stylesheet\" type=\"text/css\" href=\"style.css\" />";
		
		// New styles
		String htmlData = "<html><head>" 
			+ cssStyles
			+ "<meta name=\"newsDetails\" content=\"width=304; initial-scale=1.0; maximum-scale=1.0;\">"
			+ "</head><body>" 
			+ ""
			+  "</body></html>"; 

		newsDate.setText("");
		newsSubTitle.setText("");
		newsDetails.loadDataWithBaseURL("file:///android_asset/", htmlData, "text/html", "UTF-8", null);

		newsTitle.setMaxWidth((int) (CBFCompeticao.getDisplayMetrics().widthPixels * 0.45));
		newsImage.setImageResource(R.drawable.foto_leitura_bg);
		newsTitle.setText("");
		
		// Scroll to top
		scrollDetails.scrollTo(0, 0);
	}
	
}
