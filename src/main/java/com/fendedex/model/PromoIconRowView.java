package com.fendedex.model;

import android.content.Context;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.List;

/**
 * The items of a section side by side, each its icon over its title; the row scrolls sideways.
 */
public class PromoIconRowView extends HorizontalScrollView {

	public PromoIconRowView (Context context, List<PromoItem> items) {
		this(context, items, 160, 160);
	}

	PromoIconRowView (Context context, List<PromoItem> items, int imageWidth, int imageHeight) {
		super(context);
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		for (PromoItem item : items) {
			row.addView(item.createView(context, imageWidth, imageHeight, LinearLayout.VERTICAL));
		}
		addView(row);
	}
}
