package com.fendedex.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendedex.sdk.r.R;

import java.io.InputStream;
import java.net.URL;

/**
 * One promoted game: its image and title, and the url a tap opens. Lists show higher weights
 * first.
 */
public class PromoItem {
	public final String id;
	public final String title;
	public final String imageUrl;
	public final String url;
	int weight;

	public PromoItem (String id, String title, String imageUrl, String url) {
		this.id = id;
		this.title = title;
		this.imageUrl = imageUrl;
		this.url = url;
	}

	public void setWeight(int weight) {
		this.weight = weight;
	}

	/**
	 * The item's image above or beside its title, tagged with the item. A tap opens the url.
	 */
	View createView(final Context context, int imageWidth, int imageHeight, int orientation) {
		LinearLayout box = new LinearLayout(context);
		box.setOrientation(orientation);
		box.setPadding(10, 10, 10, 10);
		box.setTag(this);
		box.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AppUtils.openUrl(context, url);
			}
		});
		ImageView image = new ImageView(context);
		image.setScaleType(ImageView.ScaleType.CENTER_CROP);
		image.setLayoutParams(new LinearLayout.LayoutParams(imageWidth, imageHeight));
		loadImage(image);
		TextView text = new TextView(context);
		text.setTextColor(Color.BLACK);
		text.setPadding(10, 10, 10, 10);
		text.setText(title);
		box.addView(image);
		box.addView(text);
		return box;
	}

	/**
	 * Shows the placeholder, then the image once it has loaded off the UI thread. A failed load
	 * leaves the placeholder.
	 */
	private void loadImage(final ImageView image) {
		image.setImageResource(R.drawable.dssdk_placeholder);
		AppUtils.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				try (InputStream in = new URL(imageUrl).openStream()) {
					final Bitmap bitmap = BitmapFactory.decodeStream(in);
					if (bitmap != null) {
						image.post(new Runnable() {
							@Override
							public void run() {
								image.setImageBitmap(bitmap);
							}
						});
					}
				} catch (Exception e) {
					AppUtils.log.info("promo image {}: {}", imageUrl, e.toString());
				}
			}
		});
	}
}
