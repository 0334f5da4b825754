/*
 * Stateless helpers that build display text for distances, counts, prices, body stats, durations,
 * expiry dates and activity times, and make small checks on recall windows, official ids, phone
 * numbers, renewal tips, paging and recording length. Nothing is kept between calls. The
 * time-based methods compare against the current clock or calendar each time they run, and each
 * formatter is created per call.
 */
package com.abc.hnhaiba.jiai.couple.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelPresenter {
  // 根据距离米数生成展示文本
  protected String formatDistance(double distanceMeter) {
    if (distanceMeter < 0) {
      return "";
    }
    if (distanceMeter < 1000) {
      // Under 1000 the value is truncated to whole metres; 1000 and above gives one decimal in km,
      // for example 1500 gives "1.5km".
      return (int) distanceMeter + "m";
    }
    return String.format(Locale.US, "%.1fkm", distanceMeter / 1000);
  }

  // 判断消息是否在三分钟内可撤回
  public static boolean canRecallMessage(long sendTime) {
    // A missing or non-positive send time can never be recalled.
    if (sendTime <= 0) {
      return false;
    }
    // The three-minute window includes its end point.
    return System.currentTimeMillis() - sendTime <= 3 * 60 * 1000L;
  }

  // 根据用户ID判断是否为官方账号
  public boolean isOfficialAccount(String userId) {
    if (userId == null || userId.isEmpty()) {
      return false;
    }
    // Matches either the prefix or the single exact id "8888".
    return userId.startsWith("official_") || "8888".equals(userId);
  }

  // 点赞和取消点赞后的用户点赞总数演算
  private int computeLikeCountAfterToggle(int currentCount, boolean alreadyLike) {
    // A true flag removes one, never going below zero; otherwise one is added.
    if (alreadyLike) {
      return Math.max(0, currentCount - 1);
    }
    return currentCount + 1;
  }

  // 判断输入的文本是否是合法的手机号
  protected boolean isValidPhone(String inputPhone) {
    if (inputPhone == null) {
      return false;
    }
    // The whole string must be 11 digits, starting with 1, with a second digit from 3 to 9.
    return inputPhone.matches("1[3-9]\\d{9}");
  }

  // 格式化评论总数文本
  protected String formatCommentCount(int commentCount) {
    if (commentCount <= 0) {
      return "0";
    }
    if (commentCount < 1000) {
      return String.valueOf(commentCount);
    }
    if (commentCount < 10000) {
      // One decimal in thousands below ten thousand, then in units of ten thousand: 1500 gives
      // "1.5k", and 12345 gives "1.2w".
      return String.format(Locale.US, "%.1fk", commentCount / 1000f);
    }
    return String.format(Locale.US, "%.1fw", commentCount / 10000f);
  }

  // 将分单位的金额按固定格式转成元
  private String formatCentToYuan(long priceInCent) {
    String yuan = String.format(Locale.US, "%.2f", priceInCent / 100.0);
    // Only an exact ".00" is removed: 1500 gives "15", and 1550 gives "15.50".
    return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
  }

  // 用户身高体重格式化展示
  private String formatHeightWeight(int heightCm, int weightKg) {
    StringBuilder builder = new StringBuilder();
    if (heightCm > 0) {
      builder.append(heightCm).append("cm");
    }
    if (weightKg > 0) {
      // Uses a comma separator, written only when both parts are present: (170, 60) gives "170cm,
      // 60kg".
      if (builder.length() > 0) {
        builder.append(", ");
      }
      builder.append(weightKg).append("kg");
    }
    return builder.toString();
  }

  // 根据活跃时间计算在线状态标签
  private String getOnlineStatusText(long lastActiveTime) {
    long minutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000L);
    // The "Online" threshold here is 3 minutes, while formatLastActiveTime uses 5.
    if (minutes < 3) {
      return "Online";
    }
    if (minutes < 60) {
      return "Active " + minutes + " min ago";
    }
    if (minutes < 24 * 60) {
      return "Active " + (minutes / 60) + " h ago";
    }
    return "Offline";
  }

  // 拼接分享链接带上来源参数
  private static String buildShareLink(String baseUrl, String fromId) {
    if (baseUrl == null || baseUrl.isEmpty()) {
      return "";
    }
    // Without a source id, the base link is returned unchanged.
    if (fromId == null || fromId.isEmpty()) {
      return baseUrl;
    }
    String sign = baseUrl.contains("?") ? "&" : "?";
    // The id is appended as given, using '&' if the link already has a query string.
    return baseUrl + sign + "from=" + fromId;
  }

  // 格式化最后活跃时间展示
  public static String formatLastActiveTime(long lastActiveTime) {
    long minutes = (System.currentTimeMillis() - lastActiveTime) / (60 * 1000L);
    if (minutes < 5) {
      return "Online";
    }
    if (minutes < 60) {
      return "Active " + minutes + " min ago";
    }
    if (minutes < 24 * 60) {
      return "Active " + (minutes / 60) + " h ago";
    }
    return "Offline";
  }

  // 格式化VIP到期日
  private String formatVipExpireDate(long expireTime) {
    if (expireTime <= 0) {
      return "";
    }
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
    // The date is shown in the default time zone.
    return "Expire: " + sdf.format(new Date(expireTime));
  }

  // 动态发布时间展示
  public static String getPostTimeText(long publishTime) {
    Calendar now = Calendar.getInstance();
    Calendar publish = Calendar.getInstance();
    publish.setTimeInMillis(publishTime);
    if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
      return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
    }
    // Within the same year, 0 days apart shows the time, 1 shows "yesterday", and other gaps show
    // month-day.
    int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
    if (dayDiff == 0) {
      return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
    }
    if (dayDiff == 1) {
      return "yesterday";
    }
    return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
  }

  // 静态会员到期时间格式
  private static String getMemberExpireText(long expireTime) {
    if (expireTime <= 0) {
      return "";
    }
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
    return "Expires on " + sdf.format(new Date(expireTime));
  }

  // 静态粉丝数量格式化
  public static String formatFansCount(int fansCount) {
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

  // 判断VIP会员是否快过期需要弹窗提醒
  public static boolean shouldShowRenewTip(long expireTime) {
    long remain = expireTime - System.currentTimeMillis();
    // True only within the final 24 hours before expiry, excluding any time after it has passed.
    return remain > 0 && remain <= 24 * 60 * 60 * 1000L;
  }

  // 计算个人资料完整度百分比
  private int calculateProfileCompletion(String avatar, String nickname, String signature, int tagCount) {
    int score = 0;
    if (avatar != null && !avatar.isEmpty()) {
      score += 30;
    }
    if (nickname != null && !nickname.trim().isEmpty()) {
      score += 20;
    }
    if (signature != null && !signature.trim().isEmpty()) {
      score += 20;
    }
    // Tags add 5 each, up to 6, and the total is capped at 100.
    score += Math.min(tagCount, 6) * 5;
    return Math.min(score, 100);
  }

  // 格式化语音消息时长展示
  protected String formatVoiceDuration(int durationSecond) {
    // Negative durations are clamped to zero.
    int seconds = Math.max(durationSecond, 0);
    int hours = seconds / 3600;
    int minutes = (seconds % 3600) / 60;
    int secs = seconds % 60;
    if (hours > 0) {
      // Hours appear only when present: 3725 s gives "1:02:05".
      return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
    }
    // 65 s gives "01:05".
    return String.format(Locale.US, "%02d:%02d", minutes, secs);
  }

  // 判断列表是否可以继续加载下一页
  private static boolean canLoadMore(int currentTotal, int pageSize) {
    // A full page implies more may follow, while a non-positive page size never loads more.
    if (pageSize <= 0) {
      return false;
    }
    return currentTotal >= pageSize;
  }

  // 判断真实录音时长是否在2秒到60秒范围内
  private boolean isVoiceDurationValid(long durationMillis) {
    // Both bounds are inclusive, from 2 s to 60 s.
    return durationMillis >= 2000 && durationMillis <= 60000;
  }
}
