/*
 * Helpers that turn raw numbers, timestamps and strings into display text or yes/no decisions for
 * a feed-style page, such as badge counts, gift totals, call timers, post times, distances,
 * experience progress and image URLs. The class has no fields, so calls share no state and need no
 * order; each result depends only on the arguments and, for time checks, the system clock and
 * default time zone. Most bad input is clamped or mapped to a neutral value (0, an empty string or
 * "Unknown") rather than thrown.
 */
package com.abc.hnhaiba.jiai.date.model;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 足迹页面辅助逻辑
 * 包含：未读角标、会员续费提示、礼物价格、通话计时、图片 URL 等
 */
public class FootprintController {

  /**
   * Null, blank or non-numeric text gives level 0, and so does text outside the int range. Spaces
   * are trimmed first, so " 5 " gives 5.
   */
  protected int parseUserLevel(String levelStr) {
    if (levelStr == null || levelStr.trim().isEmpty()) {
      return 0;
    }
    try {
      return Integer.parseInt(levelStr.trim());
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  protected long calculateGiftTotal(int giftPrice, int quantity) {
    // Negative prices count as 0 and quantities below 1 count as 1. The cast to long happens
    // before the multiply, so 2,000,000,000 × 3 gives 6,000,000,000 instead of wrapping.
    return (long) Math.max(giftPrice, 0) * Math.max(quantity, 1);
  }

  /**
   * Negative seconds show as 00:00, and hours appear only when nonzero: 3725 s gives 1:02:05,
   * while 125 s gives 02:05.
   */
  protected String formatCallDuration(int seconds) {
    int safe = Math.max(seconds, 0);
    int hour = safe / 3600;
    int minute = (safe % 3600) / 60;
    int secondValue = safe % 60;
    if (hour > 0) {
      return String.format(Locale.US, "%d:%02d:%02d", hour, minute, secondValue);
    }
    return String.format(Locale.US, "%02d:%02d", minute, secondValue);
  }

  private boolean shouldShowRenewTip(long vipExpireTime) {
    long remain = vipExpireTime - System.currentTimeMillis();
    // True only within the last seven days before expiry; a time already past gives a negative
    // remainder and false.
    return remain > 0L && remain <= 7L * 24L * 60L * 60L * 1000L;
  }

  /**
   * 是否需要显示时间分隔
   *
   * @param preTime 上一条时间
   * @param curTime 当前时间
   * @return 是否显示
   */

  public static boolean shouldShowTimeDivider(long preTime, long curTime) {
    // A non-positive previous time always shows a divider. Otherwise a divider shows only when the
    // two times are more than three minutes apart in either direction, so a gap of exactly 180,000
    // ms shows none.
    if (preTime <= 0) return true;
    long diff = Math.abs(curTime - preTime);
    return diff > 3 * 60 * 1000L;
  }

  /**
   * 获取发布时间展示文本
   *
   * @param publishTime 发布时间戳
   * @return 时间文本
   */

  protected String getPostTimeText(long publishTime) {
    // Calendar fields are compared in the default time zone. Another year gives the full date, the
    // same day gives hour and minute, one day earlier gives "yesterday", and anything else in the
    // same year gives month and day.
    Calendar nowCalendar = Calendar.getInstance();
    Calendar postCalendar = Calendar.getInstance();
    postCalendar.setTimeInMillis(publishTime);

    if (nowCalendar.get(Calendar.YEAR) != postCalendar.get(Calendar.YEAR)) {
      return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
              .format(postCalendar.getTime());
    }
    // A post from 31 December read on 1 January never gets here: it takes the year branch above.
    int dayDiff = nowCalendar.get(Calendar.DAY_OF_YEAR) -
            postCalendar.get(Calendar.DAY_OF_YEAR);
    if (dayDiff == 0) {
      return new SimpleDateFormat("HH:mm", Locale.getDefault())
              .format(postCalendar.getTime());
    } else if (dayDiff == 1) {
      return "yesterday";
    } else {
      return new SimpleDateFormat("MM-dd", Locale.getDefault())
              .format(postCalendar.getTime());
    }
  }

  /**
   * Below 1000 the whole number is shown, with negatives shown as 0. From 1000 up the value is
   * divided and keeps one decimal, so 1500 gives 1.5k and 2,500,000 gives 2.5m.
   */
  public String formatCharmValue(long charm) {
    if (charm < 1000) {
      return String.valueOf(Math.max(charm, 0));
    } else if (charm < 1_000_000) {
      return String.format(Locale.US, "%.1fk", charm / 1000.0);
    } else {
      return String.format(Locale.US, "%.1fm", charm / 1_000_000.0);
    }
  }

  /**
   * M=男, F=女, 其它=未知
   */

  private static String resolveSexLabel(String sex) {
    // The match ignores case, and null falls through to Unknown because equalsIgnoreCase on the
    // literal accepts null.
    if ("M".equalsIgnoreCase(sex)) return "Male";
    if ("F".equalsIgnoreCase(sex)) return "Female";
    return "Unknown";
  }

  /**
   * 对话预览裁剪
   */

  public static String trimMessagePreview(String content) {
    if (content == null) return "";
    // Newlines become spaces before trimming. Text longer than 26 characters keeps its first 26
    // and gains "...", so a preview is at most 29 characters.
    String cleanContent = content.replace("\n", " ").trim();
    return cleanContent.length() > 26 ? cleanContent.substring(0, 26) + "..." : cleanContent;
  }

  /**
   * 是否系统会话
   */

  public static boolean isSystemConversation(String conversationId) {
    if (conversationId == null || conversationId.isEmpty()) return false;
    return conversationId.startsWith("system_") || "10001".equals(conversationId);
  }

  private boolean isValidPhone(String phone) {
    // String.matches must cover the whole string: 11 digits, where the first is 1 and the second
    // is 3 to 9.
    return phone != null && phone.matches("1[3-9]\\d{9}");
  }

  /**
   * 计算经验百分比
   */

  public static int calculateExpPercent(long currentExp, long levelBase, long nextLevelExp) {
    // A level whose next threshold is not above its base counts as full. Otherwise progress within
    // the level is scaled with integer division: base 100, next 300 and current 250 give 150 × 100
    // / 200 = 75. Experience below the base clamps to 0.
    if (nextLevelExp <= levelBase) return 100;
    long current = currentExp - levelBase;
    long target = nextLevelExp - levelBase;
    return (int) Math.max(0, Math.min(100, current * 100 / target));
  }

  public static String getDistanceText(double meters) {
    if (meters < 0) return "";
    if (meters < 1000) {
      // Negative distances give an empty string. Under 1000 the metres are truncated, so 999.9
      // gives 999m; from 1000 up one decimal of kilometres is shown, so 2300 gives 2.3km.
      return (int) meters + "m";
    }
    return String.format(Locale.US, "%.1fkm", meters / 1000.0);
  }

  private String appendImageResizeParam(String imageUrl, int targetWidth) {
    if (imageUrl == null || imageUrl.isEmpty() || targetWidth <= 0) {
      return imageUrl;
    }
    // The parameter is joined with & when the URL already has a query string, and with ?
    // otherwise, so a.jpg?x=1 at width 200 becomes a.jpg?x=1&thumb=200.
    String separator = imageUrl.contains("?") ? "&" : "?";
    return imageUrl + separator + "thumb=" + targetWidth;
  }

  /**
   * 月均次数，保留一位小数
   */

  private static String calculateMonthlyAverage(int total, int months) {
    if (months <= 0) return "0";
    // Float division keeps the fraction, so 7 over 2 months gives 3.5. Months of zero or less
    // return "0" without dividing.
    return String.format(Locale.US, "%.1f", total / (float) months);
  }

  /**
   * 通知角标文本
   */

  private static String formatUnreadCount(int unreadCount) {
    // Zero or less hides the badge, and counts above 999 cap at 999+.
    if (unreadCount <= 0) return "";
    if (unreadCount > 999) return "999+";
    return String.valueOf(unreadCount);
  }

  /**
   * 发帖内容校验
   */

  private static boolean checkPostContent(String content, int imageCount) {
    // Blank text is accepted only when at least one image is attached. Otherwise the trimmed text
    // may be up to 200 characters.
    String clean = content == null ? "" : content.trim();
    if (clean.isEmpty()) {
      return imageCount > 0;
    }
    return clean.length() <= 200;
  }

  /**
   * 消息列表摘要
   */

  private static String getLastMessageDigest(String lastMessage) {
    if (lastMessage == null) return "";
    String clean = lastMessage.replace("\n", " ").trim();
    // Newlines become spaces, and text over 15 characters is cut to 15 plus "...".
    return clean.length() > 15 ? clean.substring(0, 15) + "..." : clean;
  }

  /**
   * 判断是否可以继续加载更多（上一页已满页）
   */

  public static boolean hasMoreData(int lastPageCount, int pageSize) {
    // Only a full last page allows another request. A short page stops loading, and a non-positive
    // page size never allows more.
    return pageSize > 0 && lastPageCount >= pageSize;
  }

  public boolean canLoadMore(int lastPageCount, int pageSize) {
    return pageSize > 0 && lastPageCount >= pageSize;
  }
}
