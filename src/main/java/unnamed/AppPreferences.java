/*
 * Reads and writes the app's settings as typed key-value pairs, with one static getter and one
 * setter for each setting. Every call fetches the preferences through App.appContext, so that must
 * be set before any method here runs. Getters never write. A key that was never saved returns the
 * default hard-coded in that getter, so changing a default changes behavior for every install that
 * has not stored the setting. Screens share these settings only through the stored file, not
 * through fields in this class.
 */
package unnamed;

import android.content.Context;

import vn.ixtavio.tudienanhviet.App;

/**
 * All settings live in the "ixtavio" preferences file opened with MODE_PRIVATE, reached through
 * App.appContext. Each setter uses commit(), which writes synchronously on the calling thread.
 * Every getter must use the same key string as its setter.
 */
public class AppPreferences {

	/**
	 * Returns 1 when no order has been saved, the same default as topic_popular.
	 */
	public static int getBookmarkOrder() {
		return App.appContext.getSharedPreferences("ixtavio", Context.MODE_PRIVATE).getInt("bookmark_order", 1);
	}

	public static void setBookmarkOrder(int order) {
		App.appContext.getSharedPreferences("ixtavio", Context.MODE_PRIVATE).edit().putInt("bookmark_order", order).commit();
	}

	/**
	 * The date is kept as a free-form String. Until this is called, getQuotationDate returns "1",
	 * so a caller comparing dates sees "1" on first use.
	 */
	public static void setQuotationDate(String date) {
		App.appContext.getSharedPreferences("ixtavio", Context.MODE_PRIVATE).edit().putString("quatation_date", date).commit();
	}

	public static void setPermissionPopup(boolean isPermission) {
		App.appContext.getSharedPreferences("ixtavio", Context.MODE_PRIVATE).edit().putBoolean("perminson_popup", isPermission).commit();
	}

	/**
	 * The X and Y positions are separate keys, so saving a full position takes two calls and two
	 * synchronous writes.
	 */
	public static void setPopupXPosition(int x) {
		App.appContext.getSharedPreferences("ixtavio", Context.MODE_PRIVATE).edit().putInt("popup_x_position", x).commit();
	}

	public static void setImageHeaderRandom(String randomNumber) {
		App.appContext.getSharedPreferences("ixtavio", Context.MODE_PRIVATE).edit().putString("image_header_random", randomNumber)
				.commit();
	}

	public static void setDictionaryQuick(boolean isDictionaryQuick) {
		App.appContext.getSharedPreferences("ixtavio", Context.MODE_PRIVATE).edit().putBoolean("dictionary_quick", isDictionaryQuick)
				.commit();

	}

	/**
	 * Returns false until setPermissionPopup(true) has been stored.
	 */
	public static boolean isPermissionPopup() {
		return App.appContext.getSharedPreferences("ixtavio", Context.MODE_PRIVATE).getBoolean("perminson_popup", false);
	}

	public static void setPopupYPosition(int y) {
		App.appContext.getSharedPreferences("ixtavio", Context.MODE_PRIVATE).edit().putInt("popup_y_position", y).commit();
	}

	public static void setHumanSpeak(boolean isHumanSpeak) {
		App.appContext.getSharedPreferences("ixtavio", Context.MODE_PRIVATE).edit().putBoolean("hudman_speak", isHumanSpeak).commit();
	}

	public static boolean isDictionaryQuick() {
		return App.appContext.getSharedPreferences("ixtavio", Context.MODE_PRIVATE).getBoolean("dictionary_quick", false);

	}

	public static void setImageRandom(int imageRandom) {
		App.appContext.getSharedPreferences("ixtavio", Context.MODE_PRIVATE).edit().putInt("image_random", imageRandom).commit();

	}

	public static void setWodofdayHomepage(boolean isHomepage) {
		App.appContext.getSharedPreferences("ixtavio", Context.MODE_PRIVATE).edit().putBoolean("wodofday_homepage", isHomepage).commit();
	}

	/**
	 * Defaults to true, whereas dictionary_quick and wodofday_homepage default to false.
	 */
	public static boolean isHumanSpeak() {
		return App.appContext.getSharedPreferences("ixtavio", Context.MODE_PRIVATE).getBoolean("hudman_speak", true);
	}

	public static void setQuotationRandom(int quatationRandom) {
		App.appContext.getSharedPreferences("ixtavio", Context.MODE_PRIVATE).edit().putInt("quatation_random", quatationRandom).commit();

	}

	public static void setDictionaryShowTk(boolean isShowTk) {
		App.appContext.getSharedPreferences("ixtavio", Context.MODE_PRIVATE).edit().putBoolean("dictionary_show_tk", isShowTk).commit();

	}

	/**
	 * True on a fresh install, and stays true until setFirstRunDone writes false. No method here
	 * sets it back to true.
	 */
	public static boolean isFirstRun() {
		return App.appContext.getSharedPreferences("ixtavio", Context.MODE_PRIVATE).getBoolean("first_Run", true);
	}

	public static void setFirstRunDone() {
		App.appContext.getSharedPreferences("ixtavio", Context.MODE_PRIVATE).edit().putBoolean("first_Run", false).commit();
	}

	public static void setTopicPopular(int popular) {
		App.appContext.getSharedPreferences("ixtavio", Context.MODE_PRIVATE).edit().putInt("topic_popular", popular).commit();
	}

	public static void setDictionaryShowAa(boolean isShowAa) {
		App.appContext.getSharedPreferences("ixtavio", Context.MODE_PRIVATE).edit().putBoolean("dictionary_show_aa", isShowAa).commit();
	}

	public static void setDictionaryShowAv(boolean isShowAv) {
		App.appContext.getSharedPreferences("ixtavio", Context.MODE_PRIVATE).edit().putBoolean("dictionary_show_av", isShowAv).commit();
	}

	public static boolean isWodofdayHomepage() {
		return App.appContext.getSharedPreferences("ixtavio", Context.MODE_PRIVATE).getBoolean("wodofday_homepage", false);
	}

	public static void setDictionaryShowTd(boolean isShowTd) {
		App.appContext.getSharedPreferences("ixtavio", Context.MODE_PRIVATE).edit().putBoolean("dictionary_show_td", isShowTd).commit();
	}

	public static boolean isDictionaryShowTk() {
		return App.appContext.getSharedPreferences("ixtavio", Context.MODE_PRIVATE).getBoolean("dictionary_show_tk", true);
	}

	public static void setDictionaryShowCtc(boolean isShowCtc) {
		App.appContext.getSharedPreferences("ixtavio", Context.MODE_PRIVATE).edit().putBoolean("dictionary_show_ctc", isShowCtc).commit();
	}

	/**
	 * Of the five dictionary_show_* flags, only this one defaults to false. The tk, av, td and ctc
	 * flags default to true.
	 */
	public static boolean isDictionaryShowAa() {
		return App.appContext.getSharedPreferences("ixtavio", Context.MODE_PRIVATE).getBoolean("dictionary_show_aa", false);
	}

	public static boolean isDictionaryShowAv() {
		return App.appContext.getSharedPreferences("ixtavio", Context.MODE_PRIVATE).getBoolean("dictionary_show_av", true);
	}

	public static boolean isDictionaryShowTd() {
		return App.appContext.getSharedPreferences("ixtavio", Context.MODE_PRIVATE).getBoolean("dictionary_show_td", true);
	}

	public static boolean isDictionaryShowCtc() {
		return App.appContext.getSharedPreferences("ixtavio", Context.MODE_PRIVATE).getBoolean("dictionary_show_ctc", true);
	}

	/**
	 * Returns -1 when no X position has been saved. A stored value of -1 cannot be told apart from
	 * that unsaved case.
	 */
	public static int getPopupXPosition() {
		return App.appContext.getSharedPreferences("ixtavio", Context.MODE_PRIVATE).getInt("popup_x_position", -1);
	}

	/**
	 * Defaults to 100 when unset, unlike the -1 default for X.
	 */
	public static int getPopupYPosition() {
		return App.appContext.getSharedPreferences("ixtavio", Context.MODE_PRIVATE).getInt("popup_y_position", 100);
	}

	public static String getQuotationDate() {
		return App.appContext.getSharedPreferences("ixtavio", Context.MODE_PRIVATE).getString("quatation_date", "1");
	}

	/**
	 * This String key, with default "1", is separate from the int key image_random, which defaults
	 * to 0.
	 */
	public static String getImageHeaderRandom() {
		return App.appContext.getSharedPreferences("ixtavio", Context.MODE_PRIVATE).getString("image_header_random", "1");
	}

	public static int getImageRandom() {
		return App.appContext.getSharedPreferences("ixtavio", Context.MODE_PRIVATE).getInt("image_random", 0);
	}

	/**
	 * Defaults to 0 when unset.
	 */
	public static int getQuotationRandom() {
		return App.appContext.getSharedPreferences("ixtavio", Context.MODE_PRIVATE).getInt("quatation_random", 0);
	}

	public static int getTopicPopular() {
		return App.appContext.getSharedPreferences("ixtavio", Context.MODE_PRIVATE).getInt("topic_popular", 1);
	}
}
