/*
 * Formatting helpers for user cards, membership and call billing: masked phones, tag lines,
 * relative and absolute message times, wealth and experience values, days left on a membership,
 * and body stats. No fields are kept, and methods with relative times read
 * System.currentTimeMillis(), so their result for the same input changes as time passes. Most
 * invalid input falls back to an empty string, 0, or the input itself.
 */
package com.abc.hnhaiba.jiai.date.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintReporter {

  private static String buildBadgeLabel(int number) {
    if (number <= 0) return "";
    // Values above 99 show 99+, and zero or less shows nothing.
    if (number > 99) return "99+";
    return String.valueOf(number);
  }

  private static String formatDisplayPhone(String phone) {
    // Strings shorter than 7 characters, and null, come back as given. Longer ones keep their
    // first 3 and last 4 characters with four stars between, so an 11-digit number shows 3 digits,
    // ****, then 4 digits.
    if (phone == null || phone.length() < 7) return phone;
    return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
  }

  public String buildUserTagText(String[] tags) {
    if (tags == null || tags.length == 0) return "";
    StringBuilder builder = new StringBuilder();
    int count = 0;
    // Null and blank tags are skipped and the rest are trimmed. The separator goes before every
    // tag but the first, so there is none at the end, and the loop stops after four tags.
    for (String tag : tags) {
      if (tag == null || tag.trim().isEmpty()) continue;
      if (count > 0) builder.append(" | ");
      builder.append(tag.trim());
      count++;
      if (count >= 4) {
        break;
      }
    }
    return builder.toString();
  }

  private static boolean isMomentContentValid(String content, int imageCount) {
    // Blank text is valid only with at least one image. Otherwise the trimmed text may be up to
    // 200 characters.
    String trimmed = content == null ? "" : content.trim();
    if (trimmed.isEmpty()) {
      return imageCount > 0;
    }
    return trimmed.length() <= 200;
  }

  protected int getVipRemainDays(long vipExpireTime) {
    long remain = vipExpireTime - System.currentTimeMillis();
    if (remain <= 0) return 0;
    long day = 24L * 60 * 60 * 1000;
    // Any part of a day rounds up to a whole day: 1 ms left gives 1, and exactly 48 hours gives
    // (2d + d − 1) / d = 2. An expiry now or in the past gives 0.
    return (int) ((remain + day - 1) / day);
  }

  private static String[] parseHashTags(String content) {
    if (content == null || content.isEmpty()) return new String[0];
    List<String> tags = new ArrayList<>();
    // Only ASCII letters, digits and underscore after a # form a tag, and the # is left out.
    Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
    while (matcher.find()) {
      tags.add(matcher.group(1));
    }
    return tags.toArray(new String[0]);
  }

  /**
   * 计算按分钟计费的总费用（金币）
   *
   * @param durationSecond 通话时长（秒）
   * @param minutePrice    每分钟金币
   * @return 总费用（金币）
   */
  public static long getMinuteCharge(int durationSecond, int minutePrice) {
    if (durationSecond <= 0 || minutePrice <= 0) return 0;
    // Part-minutes are billed as whole ones: 61 s at 5 coins gives (61 + 59) / 60 = 2 minutes, or
    // 10 coins. A non-positive duration or price costs 0.
    int minutes = (durationSecond + 59) / 60;
    return (long) minutes * minutePrice;
  }

  /**
   * 按折扣百分比计算会员套餐价格
   *
   * @param originPrice     原价
   * @param discountPercent 折扣百分比（0~100）
   * @return 折后价格
   */
  public int getVipPackagePrice(int originPrice, int discountPercent) {
    // The percent is clamped to 0–100 and multiplied before dividing, so 199 at 80 gives 15920 /
    // 100 = 159, truncated.
    int safeDiscount = Math.max(0, Math.min(100, discountPercent));
    return originPrice * safeDiscount / 100;
  }

  /**
   * 未读数角标文本
   *
   * @param unreadCount 未读数
   * @return 角标文本
   */
  public static String getUnreadBadgeText(int unreadCount) {
    // Counts above 999 show 999+, and zero or less shows nothing.
    if (unreadCount <= 0) return "";
    if (unreadCount > 999) return "999+";
    return String.valueOf(unreadCount);
  }

  /**
   * 消息时间格式化
   */

  public static String formatMessageTime(long timestamp) {
    // Under a minute shows "just now", under an hour whole minutes, and under a day whole hours,
    // all truncated: 125 s ago gives 2 min ago. From 24 hours on, the date and time are shown in
    // the default time zone. A future timestamp gives a negative difference and also shows "just
    // now".
    long diff = System.currentTimeMillis() - timestamp;
    if (diff < 60 * 1000L) {
      return "just now";
    } else if (diff < 60 * 60 * 1000L) {
      return (diff / (60 * 1000L)) + " min ago";
    } else if (diff < 24 * 60 * 60 * 1000L) {
      return (diff / (60 * 60 * 1000L)) + " h ago";
    } else {
      SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
      return format.format(new Date(timestamp));
    }
  }

  private static boolean isValidPhone(String phone) {
    // The string must be exactly 11 digits, starting with 1 and then a digit from 3 to 9.
    return phone != null && phone.matches("1[3-9]\\d{9}");
  }

  /**
   * 构建缩略图URL
   */

  protected String buildThumbnailUrl(String originUrl, int width) {
    if (originUrl == null || originUrl.isEmpty() || width <= 0) {
      return originUrl;
    }
    // The parameter is joined with & when a query string exists and with ? otherwise. Null, empty
    // or a non-positive width return the URL untouched.
    String connect = originUrl.contains("?") ? "&" : "?";
    return originUrl + connect + "thumb=" + width;
  }

  /**
   * 截断昵称超长文本
   */

  protected String ellipsizeNickname(String nickname, int maxLength) {
    if (nickname == null) return "";
    // A non-positive maxLength turns truncation off. Otherwise longer names keep maxLength
    // characters and gain "...".
    if (maxLength > 0 && nickname.length() > maxLength) {
      return nickname.substring(0, maxLength) + "...";
    }
    return nickname;
  }

  public String formatWealthValue(long wealth) {
    // Below 1000 the value is shown as is, with negatives shown as 0. Above that it keeps one
    // decimal in thousands or millions, so 12,300 gives 12.3k.
    if (wealth < 1000) {
      return String.valueOf(Math.max(wealth, 0));
    } else if (wealth < 1000 * 1000) {
      return String.format(Locale.US, "%.1fk", wealth / 1000.0);
    } else {
      return String.format(Locale.US, "%.1fm", wealth / (1000.0 * 1000.0));
    }
  }

  public int calculateExpPercent(long currentExp,
                                 long levelBaseExp,
                                 long nextLevelExp) {
    // A level range that does not increase reports 100. Otherwise progress within the level is
    // scaled, truncated and clamped to 0–100.
    if (nextLevelExp <= levelBaseExp) {
      return 100;
    }
    long currentInLevel = currentExp - levelBaseExp;
    long neededInLevel = nextLevelExp - levelBaseExp;
    return (int) Math.max(
            0,
            Math.min(100, currentInLevel * 100 / neededInLevel)
    );
  }

  /**
   * 计算会员剩余天数
   *
   * @param vipExpireTime 会员到期时间
   * @return 剩余天数
   */
  public static int calculateVipLeftDays(long vipExpireTime) {
    long left = vipExpireTime - System.currentTimeMillis();
    if (left <= 0) {
      return 0;
    }
    long dayMs = 24L * 60L * 60L * 1000L;
    // Days are rounded up in the same way: 25 hours left gives 2.
    return (int) ((left + dayMs - 1) / dayMs);
  }

  private static String formatLastActiveTime(long lastActiveTime) {
    long diff = System.currentTimeMillis() - lastActiveTime;
    // Whole minutes since the last activity: under 10 reads as Online, under 60 as minutes, and
    // under a day as whole hours, so 150 minutes gives Active 2 h ago. A future time gives a
    // negative count and reads as Online.
    long minute = diff / 60000;
    if (minute < 10) return "Online";
    if (minute < 60) return "Active " + minute + " min ago";
    if (minute < 24 * 60) return "Active " + (minute / 60) + " h ago";
    return "Offline";
  }

  public long getGiftCoinCost(int giftPrice, int count) {
    // The price clamps to 0 and the count to at least 1 before the multiply in long.
    return (long) Math.max(giftPrice, 0) * Math.max(count, 1);
  }

  public static String getGenderText(String sex) {
    if ("M".equalsIgnoreCase(sex)) return "Male";
    if ("F".equalsIgnoreCase(sex)) return "Female";
    return "Unknown";
  }

  protected String formatHeightWeight(int height, int weight) {
    // Each part appears only when positive, and the slash only when both do: 170 and 60 give 170cm
    // / 60kg, while 0 and 60 give 60kg.
    StringBuilder builder = new StringBuilder();
    if (height > 0) {
      builder.append(height).append("cm");
    }
    if (weight > 0) {
      if (builder.length() > 0) builder.append(" / ");
      builder.append(weight).append("kg");
    }
    return builder.toString();
  }
}
