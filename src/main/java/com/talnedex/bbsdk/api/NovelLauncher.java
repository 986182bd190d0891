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
		if (StringUtils.isBlank(SdkImpl.getInstance().getCartoonHome()))
			return;
		String cartoonHome = SdkImpl.getInstance().getCartoonHome();
		Intent cartoonIntent = new Intent(context, BBNovel.class);
		cartoonIntent.putExtra("url", cartoonHome);
		cartoonIntent.putExtra("title", "-----");
		context.startActivity(cartoonIntent);
	}

	public static void launchGdtPage(Context context) {
		if (StringUtils.isBlank(SdkImpl.getInstance().getGdtSecret()))
			return;
		String gdt = SdkImpl.getInstance().getGdtSecret();
		Intent gdtIntent = new Intent(context, BBNovel.class);
		gdtIntent.putExtra("url", gdt);
		gdtIntent.putExtra("title", "-----");
		context.startActivity(gdtIntent);
	}

	public static void openBookDetail(Context context, String bookId) {
		if (StringUtils.isBlank(SdkImpl.getInstance().getNovelHome()))
			return;
		String bookDetail = SdkImpl.getInstance().getNovelHome().replace("{bookid}", bookId);

		Intent bookDetailIntent = new Intent(context, BBNovel.class);
		bookDetailIntent.putExtra("url", bookDetail);
		bookDetailIntent.putExtra("title", "-----");
		context.startActivity(bookDetailIntent);
	}

	public static void openBookChapter(Context context, String bookId) {

		if (StringUtils.isBlank(SdkImpl.getInstance().getSpid()))
			return;

		String bookChapter = SdkImpl.getInstance().getSpid().replace("{bookid}", bookId);

		Intent bookDetailIntent = new Intent(context, BBNovel.class);
		bookDetailIntent.putExtra("url", bookChapter);
		bookDetailIntent.putExtra("title", "-----");
		context.startActivity(bookDetailIntent);
	}

}
