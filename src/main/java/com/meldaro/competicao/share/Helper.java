/*
 * Shares a news item through the apps on the device that can send text: the title as the subject,
 * the title and the link as the text. Social networks and their sign-in are not rebuilt here.
 */
package com.meldaro.competicao.share;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.meldaro.competicao.R;

public class Helper {

	private Activity activity;
	private String subject;
	private String text;

	public Helper(Activity activity, String empty1, String empty2, String title, String subject, String description,
			String imageURL, String link) {
		this.activity = activity;
		this.subject = subject;
		this.text = title + "\n" + link;
	}

	public void share() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_TEXT, text);

		if (activity.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
			Toast.makeText(activity, R.string.no_social_apps, Toast.LENGTH_SHORT).show();
		} else {
			activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.Share)));
		}
	}
}
