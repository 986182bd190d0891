/*
 * Starts BBNovel pages from URLs held in SdkImpl. Each method reads one configured URL and returns
 * silently when StringUtils calls it blank. Otherwise it starts BBNovel with that URL as the "url"
 * extra and "-----" as the "title" extra, which BBNovel hands to NovelFragment. The book methods
 * first put the book id into the URL template.
 */
package com.talnedex.bbsdk.api;

import android.content.Context;
import android.content.Intent;

import com.talnedex.bbsdk.activity.BBNovel;
import com.talnedex.bbsdk.settings.SdkImpl;
import com.talnedex.bbsdk.util.StringUtils;

/**
 * class for start novel and cartoon activity
 */
public class NovelLauncher {

	public static void launchCartoonHome(Context context) {
		// A blank URL means nothing has been configured yet, so no activity is started.
		if (StringUtils.isBlank(SdkImpl.getInstance().getCartoonHome()))
			return;
		String cartoonHome = SdkImpl.getInstance().getCartoonHome();
		Intent cartoonIntent = new Intent(context, BBNovel.class);
		cartoonIntent.putExtra("url", cartoonHome);
		// This placeholder title shows only until the loaded page reports its own.
		cartoonIntent.putExtra("title", "-----");
		context.startActivity(cartoonIntent);
	}

	public static void launchNovelHome(Context context) {
		if (StringUtils.isBlank(SdkImpl.getInstance().getNovelHome()))
			return;
		String novelHome = SdkImpl.getInstance().getNovelHome();
		Intent novelIntent = new Intent(context, BBNovel.class);
		novelIntent.putExtra("url", novelHome);
		novelIntent.putExtra("title", "-----");
		context.startActivity(novelIntent);
	}

	public static void openCartoonBook(Context context, String bookId) {
		if (StringUtils.isBlank(SdkImpl.getInstance().getCartoonBook()))
			return;
		// String.replace substitutes every "{bookid}" occurrence; for example ".../book/{bookid}"
		// with bookId "42" becomes ".../book/42". bookId must not be null, or replace throws.
		String bookDetail = SdkImpl.getInstance().getCartoonBook().replace("{bookid}", bookId);

		Intent bookDetailIntent = new Intent(context, BBNovel.class);
		bookDetailIntent.putExtra("url", bookDetail);
		bookDetailIntent.putExtra("title", "-----");
		context.startActivity(bookDetailIntent);
	}

	public static void openNovelBook(Context context, String bookId) {

		if (StringUtils.isBlank(SdkImpl.getInstance().getNovelBook()))
			return;

		// Uses the same placeholder substitution as openCartoonBook, applied to the novel
		// template.
		String bookChapter = SdkImpl.getInstance().getNovelBook().replace("{bookid}", bookId);

		Intent bookDetailIntent = new Intent(context, BBNovel.class);
		bookDetailIntent.putExtra("url", bookChapter);
		bookDetailIntent.putExtra("title", "-----");
		context.startActivity(bookDetailIntent);
	}

}
