/*
 * Helpers for chat and profile screens: order-independent conversation keys, message type and time
 * labels, intimacy levels, balance and call-cost checks, phone masking, age and star sign,
 * like-count toggles, and wealth, VIP and tag text. The class has no fields, and no method calls
 * another. Time-based methods read the system clock and default time zone, so their output depends
 * on when they run.
 */
package com.abc.hnhaiba.jiai.date.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class MemoryValidator {

  /**
   * Ordering the two ids with compareTo makes the key the same whichever side sends, so ("b", "a")
   * and ("a", "b") both give "a-b"; a null on either side gives "".
   */
  private String getPrivateChatId(String from, String to) {

    if (from == null || to == null) {
      return "";
    }

    if (from.compareTo(to) < 0) {
      return from + "-" + to;
    }

    return to + "-" + from;
  }

/**
 * Products such as 24 * 60 * 60 * 1000 = 86400000 stay within int range, so these bounds need no
 * long literals. After 24 hours the label is a bare yyyy-MM-dd date.
 */
private String getChatTimeLabel(long timestamp) {

    long now = System.currentTimeMillis();
    long diff = now - timestamp;

    if (diff < 60 * 1000) {
        return "just now";
    }

    if (diff < 60 * 60 * 1000) {
        long minute = diff / (60 * 1000);
        return minute + " min ago";
    }

    if (diff < 24 * 60 * 60 * 1000) {
        long hour = diff / (60 * 60 * 1000);
        return hour + " h ago";
    }

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    return sdf.format(new Date(timestamp));
}

  /**
   * Same ordering rule as getPrivateChatId, joined with "-".
   */
  public String buildConversationKey(String userA, String userB) {

    if (userA == null || userB == null) {
      return "";
    }

    if (userA.compareTo(userB) < 0) {
      return userA + "-" + userB;
    }

    return userB + "-" + userA;
  }

  /**
   * Codes 1 to 5 get a bracketed placeholder; any other code gives an empty string.
   */
  public String resolveMessageDigest(int msgType) {

    switch (msgType) {

    case 1:
      return "[Image]";

    case 2:
      return "[Voice]";

    case 3:
      return "[Video]";

    case 4:
      return "[Gift]";

    case 5:
      return "[Call]";

    default:
      return "";
    }
  }

  /**
   * Thresholds are ascending, and the count stops at the first one not reached, so the result is 0
   * to 5: 300 passes 10, 52 and 254, stops at 520 and gives 3.
   */
  public int getIntimacyLevel(int intimacy) {

    int[] levels = {10, 52, 254, 520, 1314};

    int level = 0;

    for (int i = 0; i < levels.length; i++) {

      if (intimacy >= levels[i]) {
        level++;
      } else {
        break;
      }
    }

    return level;
  }

  protected boolean isBalanceEnough(long balance, int count, int price) {
    // The long cast before multiplying keeps large count times price from wrapping.
    return balance >= (long) count * price;
  }

  private boolean canAffordGift(long balance, int count, int price) {
    return balance >= (long) count * price;
  }

  /**
   * 61 seconds at 10 per minute rounds up to 2 minutes and costs 20; a zero or negative input
   * costs 0.
   */
  public long calculateCallCost(int durationSec, int pricePerMin) {

    if (durationSec <= 0 || pricePerMin <= 0) {
      return 0;
    }

    int minutes = (durationSec + 59) / 60;

    return (long) minutes * pricePerMin;
  }

  public String maskPhoneNumber(String phone) {

    // Null or shorter than 7 characters is returned unchanged.
    if (phone == null || phone.length() < 7) {
      return phone;
    }

    String prefix = phone.substring(0, 3);
    String suffix = phone.substring(phone.length() - 4);

    // The first 3 and last 4 characters stay around four asterisks whatever the length, so
    // "abcdefghijk" gives "abc****hijk"; a 7-character input loses nothing, since "abcdefg" gives
    // "abc****defg".
    return prefix + "****" + suffix;
  }

  /**
   * A future timestamp gives a negative gap and reads "just now"; 7200000 ms gives "2 h ago".
   */
  public String formatMessageTime(long timestamp) {

    long now = System.currentTimeMillis();

    long diff = now - timestamp;

    if (diff < 60 * 1000) {
      return "just now";
    }

    if (diff < 60 * 60 * 1000) {
      long minute = diff / (60 * 1000);
      return minute + " min ago";
    }

    if (diff < 24 * 60 * 60 * 1000) {
      long hour = diff / (60 * 60 * 1000);
      return hour + " h ago";
    }

    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

    return sdf.format(new Date(timestamp));
  }

  public static String getConstellation(int month, int day) {

    if (month < 1 || month > 12) {
      return "";
    }

    int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    String[] signs = {
        "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
        "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
    };

    // A day before the month's cutoff keeps the previous sign: March 20 gives Pisces, March 21
    // gives Aries, and December 22 gives index 12, which wraps to Capricorn.
    int index = day < days[month - 1] ? month - 1 : month;

    return signs[index % 12];
  }

  public int getAgeFromBirthday(long birthday) {

    if (birthday <= 0) {
      return 0;
    }

    Calendar now = Calendar.getInstance();

    Calendar birth = Calendar.getInstance();
    birth.setTimeInMillis(birthday);

    // Calendar.MONTH is zero-based on both sides, so the month comparison below stays consistent.
    int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);

    // Subtract one while this year's birthday has not come yet. The result is clamped
    // to 0 for future birth dates.
    if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
            || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
            && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
      age--;
    }

    return Math.max(age, 0);
  }

  /**
   * Surrounding whitespace is trimmed, so " 12 " gives 12; blank, non-numeric or out-of-int-range
   * text gives 0, while a negative number such as "-3" comes back as -3.
   */
  protected int parseGiftCount(String rawText) {
    if (rawText == null || rawText.trim().isEmpty())
      return 0;
    try {
      return Integer.parseInt(rawText.trim());
    } catch (NumberFormatException ignored) {
      return 0;
    }
  }

  /**
   * Adds one on praise; removing a praise never goes below 0, so 0 stays 0.
   */
  protected int updatePraiseCount(int oldCount, boolean isPraise) {

    if (isPraise) {
      return oldCount + 1;
    }

    return Math.max(0, oldCount - 1);
  }

  public int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {

    if (isLiked) {
      return currentCount + 1;
    }

    return Math.max(0, currentCount - 1);
  }

  /**
   * Below 1000 prints whole, with negatives raised to 0; 1500 gives "1.5k" and 2300000 gives
   * "2.3m".
   */
  private static String formatWealthValue(long wealthValue) {

    if (wealthValue < 1000) {
      return String.valueOf(Math.max(wealthValue, 0));
    }

    if (wealthValue < 1000000) {
      return String.format(Locale.US, "%.1fk", wealthValue / 1000.0);
    }

    return String.format(Locale.US, "%.1fm", wealthValue / 1000000.0);
  }

  /**
   * 1 maps to "VIP", 2 to "SVIP", and higher levels append the number, so 4 gives "SVIP4".
   */
  private static String getVipLevelName(int level) {

    if (level <= 0) {
      return "";
    }

    if (level == 1) {
      return "VIP";
    }

    if (level == 2) {
      return "SVIP";
    }

    return "SVIP" + level;
  }

  /**
   * Blank entries are skipped without counting, the rest are trimmed, joined with ", " and capped
   * at five.
   */
  private String joinProfileTags(String[] tags) {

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
        sb.append(", ");
      }

      sb.append(tag.trim());

      count++;

      if (count >= 5) {
        break;
      }
    }

    return sb.toString();
  }

  private String formatMomentPublishTime(long timestamp) {

    Calendar now = Calendar.getInstance();

    Calendar publish = Calendar.getInstance();
    publish.setTimeInMillis(timestamp);

    // Different year
    if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
      return sdf.format(publish.getTime());
    }

    // Day-of-year difference only within one year, so a later date this year gives a negative
    // value and shows as month-day.
    int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);

    // Today
    if (dayDiff == 0) {
      SimpleDateFormat sdf = new SimpleDateFormat("HH:mm", Locale.getDefault());
      return sdf.format(publish.getTime());
    }

    // Yesterday
    if (dayDiff == 1) {
      return "yesterday";
    }

    // Same year but earlier
    SimpleDateFormat sdf = new SimpleDateFormat("MM-dd", Locale.getDefault());
    return sdf.format(publish.getTime());
  }

  protected boolean needShowVipDialog(long expireAt) {
    long msLeft = expireAt - System.currentTimeMillis();
    // True only while expiry is still ahead and at most 259200000 ms, three days, away. Expiry now
    // or in the past gives false.
    return msLeft > 0 && msLeft <= 3 * 24L * 3600L * 1000L;
  }
}
