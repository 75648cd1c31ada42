package com.fendedex.model;

import java.util.List;

/**
 * One section of the more-games page: its title, its kind ("banner" or "icon"), whether the title
 * shows, and its items.
 */
public class PromoSection {
	public final String title;
	public final String type;
	public final boolean hasHeader;
	public final List<PromoItem> items;

	public PromoSection (String title, String type, boolean hasHeader, List<PromoItem> items) {
		this.title = title;
		this.type = type;
		this.hasHeader = hasHeader;
		this.items = items;
	}
}
