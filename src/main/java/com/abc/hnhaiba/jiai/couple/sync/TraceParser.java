/*
 * Converts numbers, timestamps and short strings into display text and yes/no checks: shortened
 * counts, cent amounts, call durations, ages, level progress and discounted prices. The class
 * keeps no fields, so each method depends only on its arguments and, where used, the system clock,
 * default time zone or locale.
 */
package com.abc.hnhaiba.jiai.couple.sync;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TraceParser {
  // @formatter:on

  // @formatter:off
  protected boolean checkSmsCode(String code) {
      // Null or any length other than four fails; Character.isDigit also admits non-ASCII digits.
      if (code == null || code.length() != 4) {
          return false;
      }
      for (int i = 0; i < code.length(); i++) {
          if (!Character.isDigit(code.charAt(i))) {
              return false;
          }
      }
      return true;
}

private String getMessageTypeLabel(int type) {
    switch (type) {
        case 1: return "[Image]";
        case 2: return "[Voice]";
        case 3: return "[Video]";
        case 4: return "[Gift]";
        case 5: return "[Call]";
        default: return "";
    }
}

/**
 * Non-positive timestamps and birth times in the future both give 0. Born in June and checked in
 * March, 23 calendar years later, gives 22.
 */
public static int calculateAge(long birthTs) {
    if (birthTs <= 0) return 0;
    Calendar today = Calendar.getInstance();
    Calendar birth = Calendar.getInstance();
    birth.setTimeInMillis(birthTs);
    int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
    // Until the birth month and day are reached, the current year is not counted yet.
    if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
            || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
            && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
        age--;
    }
    return Math.max(age, 0);
}

/**
 * Example: exp 150, level 100 and next 300 give 50 * 100 / 200 = 25, and results outside 0..100
 * are clamped. A range whose next level is not above the current one reports 100.
 */
public int calculateExpPercent(long exp, long levelExp, long nextLevelExp) {
    if (nextLevelExp <= levelExp) return 100;
    long progress = (exp - levelExp) * 100L / (nextLevelExp - levelExp);
    return (int) Math.max(0L, Math.min(100L, progress));
}

private boolean needShowVipDialog(long expireTs) {
    long leftTime = expireTs - System.currentTimeMillis();
    // True only for an expiry still ahead and at most seven days away; the 7L keeps the product in
    // long arithmetic.
    return leftTime > 0 && leftTime <= 7L * 24 * 60 * 60 * 1000;
}

public String getAveragePerMonth(int count, int months) {
    if (months <= 0) return "0";
    float avg = count / (float) months;
    return String.format(Locale.US, "%.1f", avg);
}

public static long getMinuteCharge(int seconds, int pricePerMin) {
    if (seconds <= 0 || pricePerMin <= 0) return 0;
    // A started minute is billed in full: 61 seconds gives (61 + 59) / 60 = 2 minutes. The long
    // cast stops minutes * price from overflowing int.
    int minutes = (seconds + 59) / 60;
    return (long) minutes * pricePerMin;
}

/**
 * Negative input counts as zero; 3725 gives "1:02:05" and 65 gives "01:05".
 */
public static String formatCallDuration(int sec) {
    int total = Math.max(sec, 0);
    int h = total / 3600;
    int m = total % 3600 / 60;
    int s = total % 60;
    if (h > 0) {
        return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
    }
    return String.format(Locale.US, "%02d:%02d", m, s);
}

// @formatter:off
private boolean canRecallMessage(long sendTime) {
    if (sendTime <= 0) {
        return false;
    }
    // A send time ahead of the clock gives a negative diff and still passes the two-minute check.
    long diff = System.currentTimeMillis() - sendTime;
    return diff <= 2 * 60 * 1000;
}

private String formatHeightWeight(int height, int weight) {
    StringBuilder sb = new StringBuilder();
    if (height > 0) {
        sb.append(height).append("cm");
    }
    if (weight > 0) {
        // The separator is written only when a height was appended first: 170 and 60 give "170cm |
        // 60kg".
        if (sb.length() > 0) {
            sb.append(" | ");
        }
        sb.append(weight).append("kg");
    }
    return sb.toString();
}

/**
 * Example: 1500 gives "1.5k" and 12345 gives "1.2w"; %.1f rounds, so 9999 shows as "10.0k".
 */
public static String formatVisitorCount(int count) {
    if (count <= 0) return "0";
    if (count < 1000) return String.valueOf(count);
    if (count < 10000) return String.format(Locale.US, "%.1fk", count / 1000f);
    return String.format(Locale.US, "%.1fw", count / 10000f);
}

public static String formatVipExpireDate(long expireTs) {
    if (expireTs <= 0) return "";
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    return "Valid until " + sdf.format(new Date(expireTs));
}

public String formatCentToYuan(long cent) {
    double yuan = cent / 100.0;
    String text = String.format(Locale.US, "%.2f", yuan);
    // Only a ".00" ending is dropped: 2000 cents gives "20", while 1050 gives "10.50".
    return text.endsWith(".00") ? text.substring(0, text.length() - 3) : text;
}

/**
 * The discount is a percentage clamped to 0..100, and integer division truncates: 999 at 85 gives
 * 84915 / 100 = 849.
 */
private static int getVipPackagePrice(int basePrice, int discount) {
    int d = Math.max(0, Math.min(100, discount));
    return basePrice * d / 100;
}

protected String formatLikeCount(int likeCount) {
    if (likeCount <= 0) return "0";
    if (likeCount < 1000) return String.valueOf(likeCount);
    if (likeCount < 10000) return String.format(Locale.US, "%.1fk", likeCount / 1000f);
    return String.format(Locale.US, "%.1fw", likeCount / 10000f);
}

public String formatCommentCount(int commentCount) {
    if (commentCount <= 0) return "0";
    if (commentCount < 1000) return String.valueOf(commentCount);
    if (commentCount < 10000) return String.format(Locale.US, "%.1fk", commentCount / 1000f);
    return String.format(Locale.US, "%.1fw", commentCount / 10000f);
}

public static int calculateDiscountPrice(int original, int discount) {
    int safeDiscount = Math.max(0, Math.min(100, discount));
    return original * safeDiscount / 100;
}

// @formatter:off
private static int getLevelProgress(long currentExp, long curLevelExp, long nextLevelExp) {
    if (nextLevelExp <= curLevelExp) return 100;
    long pro = (currentExp - curLevelExp) * 100L / (nextLevelExp - curLevelExp);
    return (int) Math.max(0L, Math.min(100L, pro));
}

private static boolean canLoadMore(int currentSize, int totalCount) {
    return totalCount > 0 && currentSize < totalCount;
}

public int getImageGridSpan(int imageCount) {
    if (imageCount <= 1) return 1;
    // Two columns for 2 or 4 images, one for 0 or 1, and three for every other count.
    if (imageCount == 2 || imageCount == 4) return 2;
    return 3;
}

// @formatter:on
}
