/*
 * Stateless display and validation helpers for costs, membership time, level progress, hashtags,
 * badge and count labels, nickname and phone checks, and star signs. Nothing is stored between
 * calls. The time-based methods read the system clock each time, and the regex checks compile
 * their pattern on every call.
 */
package com.abc.hnhaiba.jiai.couple.dao;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TravelController {
  // 计算礼物总价
  protected long getGiftCoinCost(int giftPrice, int giftNum) {
    // A negative price counts as 0 and a count below 1 as 1: (10, -2) gives 10.
    return (long) Math.max(giftPrice, 0) * Math.max(giftNum, 1);
  }

  // 计算会员剩余天数
  protected int getVipRemainDays(long expireTime) {
    long remain = expireTime - System.currentTimeMillis();
    if (remain <= 0) {
      return 0;
    }
    // Ceiling division by one day: 1 ms left gives 1, exactly two days gives 2, and two days plus
    // 1 ms gives 3.
    return (int) ((remain + (24L * 60 * 60 * 1000L - 1)) / (24L * 60 * 60 * 1000L));
  }

  // 计算等级进度百分比
  protected int getLevelProgress(long currentExp, long levelMinExp, long levelMaxExp) {
    if (levelMaxExp <= levelMinExp) {
      // A range that is empty or inverted is reported as complete.
      return 100;
    }
    // For example, exp 150 in a 100..300 level gives 50*100/200 = 25.
    long progress = (currentExp - levelMinExp) * 100 / (levelMaxExp - levelMinExp);
    // Experience below the level minimum clamps to 0, and above the maximum to 100.
    return (int) Math.max(0, Math.min(100, progress));
  }

  // 从正文中解析HashTag
  public static String[] parseHashTags(String content) {
    if (content == null || content.isEmpty()) {
      return new String[0];
    }
    List<String> tagList = new ArrayList<>();
    // Captures the ASCII letters, digits and underscores after each '#': "#hi-there #a_1" yields
    // ["hi", "a_1"]. Duplicates are kept in order.
    Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
    while (matcher.find()) {
      tagList.add(matcher.group(1));
    }
    return tagList.toArray(new String[0]);
  }

  // 构造未读徽标文本
  protected String buildBadgeLabel(int unreadCount) {
    if (unreadCount <= 0) {
      return "";
    }
    if (unreadCount > 99) {
      // Counts above 99 are capped at "99+".
      return "99+";
    }
    return String.valueOf(unreadCount);
  }

  // 静态昵称合法性校验
  private static boolean isValidNickname(String nickname) {
    if (nickname == null) {
      return false;
    }
    String trimmed = nickname.trim();
    // After trimming, the name must be 2 to 16 characters of ASCII letters, digits or underscore,
    // so inner spaces are rejected.
    return trimmed.length() >= 2 && trimmed.length() <= 16 && trimmed.matches("[A-Za-z0-9_]+");
  }

  // 实例方法格式化会话时间
  public String formatConversationTime(long messageTime) {
    long diff = System.currentTimeMillis() - messageTime;
    if (diff < 60 * 1000L) {
      return "just now";
    }
    if (diff < 60 * 60 * 1000L) {
      return (diff / (60 * 1000L)) + " min ago";
    }
    if (diff < 24 * 60 * 60 * 1000L) {
      return (diff / (60 * 60 * 1000L)) + " h ago";
    }
    // Same thresholds as the other time labels, but older messages use a dash date format.
    SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
    return sdf.format(new Date(messageTime));
  }

  // 判断会员过期静态方法
  private static boolean isMemberExpired(long expireTime) {
    return expireTime <= 0 || expireTime < System.currentTimeMillis();
  }

  // 根据月份和日期换算星座
  private static String getConstellation(int month, int day) {
    if (month < 1 || month > 12) {
      return "";
    }
    String[] names = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
    int[] days = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    // Each days entry is the day in that month on which the next name begins: Jan 10 is under 20,
    // giving names[0] "Capricorn"; Jan 25 gives names[1]; Dec 25 wraps via 12 % 12 to names[0].
    // The day itself is not range-checked.
    return names[day < days[month - 1] ? month - 1 : month % 12];
  }

  // 静态点赞数格式化
  public static String formatLikeCount(int likeCount) {
    if (likeCount <= 0) {
      // Unlike formatVisitorCount, zero or negative shows "0" rather than an empty string.
      return "0";
    }
    if (likeCount < 1000) {
      return String.valueOf(likeCount);
    }
    if (likeCount < 10000) {
      return String.format(Locale.US, "%.1fk", likeCount / 1000f);
    }
    return String.format(Locale.US, "%.1fw", likeCount / 10000f);
  }

  // 实例昵称合法性校验
  protected boolean checkNicknameLegal(String nickname) {
    if (nickname == null) {
      return false;
    }
    String trimmed = nickname.trim();
    // Same character rule as isValidNickname, but the length limit here is 12.
    return trimmed.length() >= 2 && trimmed.length() <= 12 && trimmed.matches("[A-Za-z0-9_]+");
  }

  // 根据性别编码获取性别文本
  private String getGenderText(String gender) {
    // Calling equalsIgnoreCase on the literal makes a null gender fall through to "Unknown".
    if ("M".equalsIgnoreCase(gender)) {
      return "Male";
    }
    if ("F".equalsIgnoreCase(gender)) {
      return "Female";
    }
    return "Unknown";
  }

  // 静态计算通话费用（按分钟向上取整计费）
  private static long calculateCallCost(int durationSecond, int pricePerMinute) {
    if (durationSecond <= 0 || pricePerMinute <= 0) {
      return 0L;
    }
    // Rounds up to whole minutes: 61 s bills 2 minutes.
    int minuteCount = (durationSecond + 59) / 60;
    return (long) minuteCount * pricePerMinute;
  }

  // 拼接缩略图地址
  private static String buildThumbnailUrl(String originUrl, int targetSize) {
    if (originUrl == null || originUrl.isEmpty() || targetSize <= 0) {
      return originUrl;
    }
    String sign = originUrl.contains("?") ? "&" : "?";
    // Appends a thumb parameter, choosing '&' or '?' depending on whether a query string already
    // exists.
    return originUrl + sign + "thumb=" + targetSize;
  }

  // 格式化访客数量
  public static String formatVisitorCount(int visitorCount) {
    if (visitorCount <= 0) {
      // Zero or negative shows an empty string here.
      return "";
    }
    if (visitorCount < 1000) {
      return String.valueOf(visitorCount);
    }
    if (visitorCount < 10000) {
      return String.format(Locale.US, "%.1fk", visitorCount / 1000f);
    }
    return String.format(Locale.US, "%.1fw", visitorCount / 10000f);
  }

  // 聊天界面时间标签（静态）
  private static String getChatTimeLabel(long messageTime) {
    long diff = System.currentTimeMillis() - messageTime;
    if (diff < 60 * 1000L) {
      return "just now";
    }
    if (diff < 60 * 60 * 1000L) {
      return (diff / (60 * 1000L)) + " min ago";
    }
    if (diff < 24 * 60 * 60 * 1000L) {
      return (diff / (60 * 60 * 1000L)) + " h ago";
    }
    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
    return sdf.format(new Date(messageTime));
  }

  // 格式化粉丝数量
  protected String formatFansCount(int fansCount) {
    if (fansCount <= 0) {
      return "0";
    }
    if (fansCount < 1000) {
      return String.valueOf(fansCount);
    }
    if (fansCount < 10000) {
      return String.format(Locale.US, "%.1fk", fansCount / 1000f);
    }
    return String.format(Locale.US, "%.1fw", fansCount / 10000f);
  }

  // 静态手机号格式校验
  private static boolean checkMobileNumber(String phone) {
    // matches() needs the whole string to fit: 11 digits, starting with 1, and a second digit from
    // 3 to 9.
    return phone != null && phone.matches("1[3-9]\\d{9}");
  }

  // 静态余额对比（礼物单价乘以数量）
  private static boolean isBalanceEnough(long balance, int giftPrice, int giftNum) {
    // The cast applies to giftPrice first, so the multiply runs in long.
    return balance >= (long) giftPrice * giftNum;
  }

  // 静态语音时长校验（1～60秒）
  public static boolean isVoiceDurationValid(long durationMillis) {
    // Both bounds are inclusive, from 1 s to 60 s.
    return durationMillis >= 1000 && durationMillis <= 60000;
  }
}
