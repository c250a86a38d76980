/*
 * Stand-in for the SmartImageView library, which no registry here serves: an ImageView whose
 * setImageUrl(String) loads the image from that address off the main thread and shows it. An address
 * that fails leaves the view as it was.
 */
package com.loopj.android.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

public class SmartImageView extends ImageView {

	private volatile String url;

	public SmartImageView(Context context) {
		super(context);
	}

	public SmartImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SmartImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public void setImageUrl(final String address) {
		url = address;
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					InputStream in = new URL(address).openStream();
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					in.close();
					if (bitmap != null) {
						post(new Runnable() {
							@Override
							public void run() {
								if (address.equals(url))
									setImageBitmap(bitmap);
							}
						});
					}
				} catch (Exception e) {
					Log.w("SmartImageView", "no image at " + address, e);
				}
			}
		}).start();
	}
}
