/*
 * Static and instance helpers that turn raw numbers, timestamps, URLs and tag arrays into display
 * text or simple yes/no checks. The class has no fields, and no method calls another, so each can
 * be used or changed on its own. Methods that read System.currentTimeMillis or
 * Calendar.getInstance depend on when they are called and on the default time zone. Number formats
 * pass Locale.US so the decimal point stays a dot, while date patterns use the default locale.
 */
package com.abc.hnhaiba.jiai.date.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryReporter {

  /**
   * Each negative argument is clamped to zero before adding, so (-5, 20) gives 20 and (40, -1)
   * gives 40.
   */
  public int calculateNextOffset(int currentOffset, int pageSize) {

    int offset = currentOffset < 0 ? 0 : currentOffset;
    int size = pageSize < 0 ? 0 : pageSize;
    return offset + size;
  }

  /**
   * Zero or negative hides the badge with an empty string, 1 to 99 print as they are, and anything
   * above, such as 150, becomes "99+".
   */
  protected String formatUnreadCount(int unreadCount) {

    if (unreadCount <= 0) {
      return "";

    } else if (unreadCount > 99) {
      return "99+";

    } else {
      return String.valueOf(unreadCount);
    }
  }

  /**
   * Below 1000 the value prints whole, with negatives raised to 0; 1500 gives "1.5k" and 2300000
   * gives "2.3m".
   */
  private static String formatCharmValue(long charmValue) {

    if (charmValue < 1000) {
      return String.valueOf(Math.max(charmValue, 0));
    } else if (charmValue < 1000000) {
      double k = (double) charmValue / 1000.0;
      return String.format(Locale.US, "%.1fk", k);
    } else {
      double m = (double) charmValue / 1000000.0;
      return String.format(Locale.US, "%.1fm", m);
    }
  }

  /**
   * Divides by 100 and always prints two decimals, so 12345 gives "123.45" and 1250 keeps "12.50";
   * only a whole amount such as 1200 drops its ".00" and shows "12".
   */
  public static String formatPriceText(long cents) {

    String yuan = String.format(Locale.US, "%.2f", cents / 100.0);

    // trim trailing .00
    if (yuan.endsWith(".00")) {
      return yuan.substring(0, yuan.length() - 3);
    }
    return yuan;
  }

  protected boolean canAffordGift(long userBalance, int quantity, int giftPrice) {
    // The cast to long comes before the multiply, so quantity times price is computed in 64 bits
    // instead of wrapping as an int product would.
    return userBalance >= (long) quantity * giftPrice;
  }

  private long calculateCallCost(int durationSec, int pricePerMin) {

    // Zero or negative duration or price costs nothing.
    if (durationSec <= 0 || pricePerMin <= 0) {
      return 0;
    }

    // partial minutes are billed as a full minute
    int minutes = (durationSec + 59) / 60;

    return (long) minutes * pricePerMin;
  }

  public String resolveZodiacSign(int month, int day) {

	    if (month < 1 || month > 12) return "";
	    // Each entry is the day in that month on which the next sign starts; an earlier day keeps
	    // the sign begun the month before, so March 20 gives index 2, Pisces, and March 21 gives
	    // index 3, Aries.
	    int[] doy = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
	    String[] signs = {
	        "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
	        "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
	    };
	    int idx = day < doy[month - 1] ? month - 1 : month;
	    // The modulo wraps the end of the year: December 22 gives index 12, which becomes 0,
	    // Capricorn.
	    return signs[idx % 12];
	}
  /**
   * Buckets the age of a send time: under a minute, whole minutes, whole hours, then a date. A
   * send time in the future gives a negative gap and reads "just now"; a gap of 150000 ms gives "2
   * min ago".
   */
  public static String getChatTimeLabel(long sendTime) {

    long now = System.currentTimeMillis();
    long diff = now - sendTime;

    if (diff < 60000) // within 1 minute
    {
      return "just now";
    }

    if (diff < 3600000) // within 1 hour
    {
      long minutes = diff / 60000;
      return minutes + " min ago";
    }

    if (diff < 86400000) // within 24 hours
    {
      long hours = diff / 3600000;
      return hours + " h ago";
    }

    // show date
    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
    return sdf.format(new Date(sendTime));
  }

  public static String getMemberExpireText(long timestamp) {

    // A zero or negative timestamp is treated as unset and yields no text.
    if (timestamp <= 0) {
      return "";
    }

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());

    return "Valid until " + sdf.format(new Date(timestamp));
  }

  private boolean isMemberExpired(long expireTime) {
    // A non-positive expiry counts as expired, as does any moment already passed.
    return expireTime <= 0 || expireTime < System.currentTimeMillis();
  }

  /**
   * 1 maps to "VIP", 2 to "SVIP", and higher levels append the number, so 3 gives "SVIP3"; zero or
   * negative gives no badge.
   */
  public static String resolveVipBadge(int memberType) {

    if (memberType <= 0) {
      return "";
    }

    if (memberType == 1) {
      return "VIP";
    }

    if (memberType == 2) {
      return "SVIP";
    }

    return "SVIP" + memberType;
  }

  /**
   * Zero or negative shows "0"; 1500 gives "1.5k"; from 10000 the count is divided by 10000 with a
   * "w" suffix, so 25000 gives "2.5w".
   */
  private String formatLikeCount(int count) {

    if (count <= 0) {
      return "0";
    }

    if (count < 1000) {
      return String.valueOf(count);
    }

    if (count < 10000) {
      return String.format(Locale.US, "%.1fk", count / 1000f);
    }

    return String.format(Locale.US, "%.1fw", count / 10000f);
  }

  /**
   * Same tiers as formatLikeCount, except that zero or negative gives an empty string rather than
   * "0".
   */
  private static String formatVisitorCount(int count) {

    if (count <= 0) {
      return "";
    }

    if (count < 1000) {
      return String.valueOf(count);
    }

    if (count < 10000) {
      return String.format(Locale.US, "%.1fk", count / 1000f);
    }

    return String.format(Locale.US, "%.1fw", count / 10000f);
  }

  /**
   * Compares calendar year first, then day of year. A post from December 31 seen on January 1
   * differs in year and so shows the full date, not "yesterday"; a later day in the same year
   * gives a negative dayDiff and falls through to month-day.
   */
  private String getPostTimeText(long time) {

    Calendar now = Calendar.getInstance();
    Calendar postTime = Calendar.getInstance();
    postTime.setTimeInMillis(time);

    if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
      return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
    }

    int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);

    if (dayDiff == 0) {
      return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
    }

    if (dayDiff == 1) {
      return "yesterday";
    }

    return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
  }

  /**
   * Null, empty or a non-positive size returns the input unchanged. An existing "?" selects "&",
   * so "a.jpg?x=1" with 200 gives "a.jpg?x=1&thumb=200", while "a.jpg" gives "a.jpg?thumb=200".
   */
  public String buildThumbnailUrl(String originUrl, int size) {

    if (originUrl == null || originUrl.isEmpty() || size <= 0) {
      return originUrl;
    }

    if (originUrl.contains("?")) {
      return originUrl + "&thumb=" + size;
    }

    return originUrl + "?thumb=" + size;
  }

  public boolean isSystemConversation(String chatId) {

    // Null and empty ids return false instead of reaching startsWith.
    if (chatId == null || chatId.isEmpty()) {
      return false;
    }

    if (chatId.startsWith("system_") || "10001".equals(chatId)) {
      return true;
    }

    return false;
  }

  public String getPraiseText(int praiseCount) {

    if (praiseCount <= 0) {
      return "0";
    }

    if (praiseCount < 1000) {
      return String.valueOf(praiseCount);
    }

    if (praiseCount < 10000) {
      return String.format(Locale.US, "%.1fk", praiseCount / 1000f);
    }

    return String.format(Locale.US, "%.1fw", praiseCount / 10000f);
  }

  /**
   * Same rules as buildThumbnailUrl, with the width as the thumb value.
   */
  protected String appendImageResizeParam(String url, int width) {

    if (url == null || url.isEmpty() || width <= 0) {
      return url;
    }

    if (url.contains("?")) {
      return url + "&thumb=" + width;
    }

    return url + "?thumb=" + width;
  }

  /**
   * Each tag is trimmed; null or blank entries are skipped without using a slot, and the loop
   * stops after four joined tags, so {"a", " ", "b "} gives "a | b".
   */
  public String joinProfileTags(String[] tags) {

    if (tags == null || tags.length == 0) {
      return "";
    }

    StringBuilder sb = new StringBuilder();

    int count = 0;

    for (String tag : tags) {

      if (tag == null || tag.trim().isEmpty()) {
        continue;
      }

      // The separator goes before every tag but the first, so the text never ends with one.
      if (count > 0) {
        sb.append(" | ");
      }

      sb.append(tag.trim());

      count++;

      if (count >= 4) {
        break;
      }
    }

    return sb.toString();
  }

  /**
   * Same skipping and trimming as joinProfileTags, but joined with " / " and capped at three tags.
   */
  private static String buildUserTagText(String[] tags) {

    if (tags == null || tags.length == 0) {
      return "";
    }

    StringBuilder sb = new StringBuilder();

    int count = 0;

    for (String tag : tags) {

      if (tag == null || tag.trim().isEmpty()) {
        continue;
      }

      if (count > 0) {
        sb.append(" / ");
      }

      sb.append(tag.trim());

      count++;

      if (count >= 3) {
        break;
      }
    }

    return sb.toString();
  }
}
