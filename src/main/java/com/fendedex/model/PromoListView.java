package com.fendedex.model;

import android.content.Context;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * The items one under another, each its icon beside its title, by weight, highest first.
 */
public class PromoListView extends LinearLayout {

	public PromoListView (Context context, List<PromoItem> items) {
		super(context);
		setOrientation(VERTICAL);
		List<PromoItem> sorted = new ArrayList<PromoItem>(items);
		Collections.sort(sorted, new Comparator<PromoItem>() {
			@Override
			public int compare(PromoItem a, PromoItem b) {
				return Integer.compare(b.weight, a.weight);
			}
		});
		for (PromoItem item : sorted) {
			addView(item.createView(context, 120, 120, HORIZONTAL));
		}
	}
}
