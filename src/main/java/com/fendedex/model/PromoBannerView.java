package com.fendedex.model;

import android.content.Context;

import java.util.List;

/**
 * The items of a banner section side by side, each its wide banner over its title.
 */
public class PromoBannerView extends PromoIconRowView {

	public PromoBannerView (Context context, List<PromoItem> items) {
		super(context, items, 640, 312);
	}
}
