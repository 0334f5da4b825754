package com.abc.hnhaiba.jiai.album.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 1. 格式化未读消息数量展示文本，超过 99 显示 99+
 * 2. 根据最后活跃时间计算友好显示文本，按分钟 / 小时粒度格式化
 * 3. 格式化访客数量展示文本，自动做 k / w 缩写
 * 4. 根据消息类型映射对应的摘要文本
 * 5. 安全解析等级字符串为整数，解析失败返回默认值
 * 6. 截断超长昵称为指定长度并添加省略号
 * 7. 格式化 VIP 到期日期为可读文本
 * 8. 判断是否需要显示续费提示，剩余不足指定天数即显示
 * 9. 校验动态内容合法性，至少包含文字或图片之一
 * 10. 格式化动态发布时间，分今天 / 昨天 / 月日 / 完整日期展示
 */
public class CoupleValidator {

  /**
   * 格式化未读消息数量展示文本
   *
   * @param count 未读消息数量
   * @return 格式化后展示文本，超过 99 显示 99+
   */
  protected String formatUnreadCount(int count) {
    // Zero and negative counts hide the badge with empty text.
    if (count <= 0) return "";
    if (count > 99) return "99+";
    return String.valueOf(count);
  }

  /**
   * 根据最后活跃时间计算展示文本，按分钟和小时粒度格式化
   *
   * @param lastActiveTime 最后活跃时间，单位毫秒
   * @return 展示文本，如 "Online" / "Active N min ago" / "Offline"
   */
  private String formatLastActiveTime(long lastActiveTime) {
    long diff = System.currentTimeMillis() - lastActiveTime;
    long minutes = diff / (60 * 1000);

    // Integer minute division floors, so 4 min 59 s still shows "Online".
    if (minutes < 5) return "Online";
    if (minutes < 60) return "Active " + minutes + " min ago";
    if (minutes < 24 * 60) return "Active " + minutes / 60 + " h ago";
    return "Offline";
  }

  /**
   * 判断是否需要显示续费提示
   *
   * @param expireTime VIP 到期时间，单位毫秒
   * @return true 表示剩余时间不足 3 天，需要显示续费提示
   */
  private boolean shouldShowRenewTip(long expireTime) {
    long diff = expireTime - System.currentTimeMillis();
    // 3 * 24 * 60 * 60 * 1000 = 259,200,000 is evaluated in int arithmetic and fits before
    // widening.
    long threeDays = 3 * 24 * 60 * 60 * 1000;
    return diff > 0 && diff <= threeDays;
  }

  /**
   * 截断超长昵称为指定长度
   *
   * @param nickname 原始昵称
   * @param maxLength 最大展示长度
   * @return 截断后的昵称字符串
   */
  public String ellipsizeNickname(String nickname, int maxLength) {
    if (nickname == null) return "";
    // A non-positive maxLength disables truncation. The "..." is added past maxLength, so the
    // output can reach maxLength + 3.
    if (maxLength > 0 && nickname.length() > maxLength) {
      return nickname.substring(0, maxLength) + "...";
    }
    return nickname;
  }

  /**
   * 根据消息类型解析摘要文本
   *
   * @param messageType 消息类型 ID
   * @return 摘要文本，如 "[Image]" / "[Voice]"
   */
  private static String resolveMessageDigest(int messageType) {
    switch (messageType) {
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
   * 格式化 VIP 到期日期为可读文本
   *
   * @param expireTime VIP 到期时间，单位毫秒
   * @return 格式化后的日期文本，如 "Valid until 2024-01-01"
   */
  public String formatVipExpireDate(long expireTime) {
    if (expireTime <= 0) return "";
    // Formats in the default time zone: "Valid until 2024-01-01".
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
    return "Valid until " + sdf.format(new Date(expireTime));
  }

  /**
   * 计算通话费用
   *
   * @param durationSeconds 通话时长，单位秒
   * @param pricePerMinute 每分钟价格
   * @return 通话费用，不足 1 分钟按 1 分钟计费
   */
  protected long calculateCallCost(int durationSeconds, int pricePerMinute) {
    if (durationSeconds <= 0 || pricePerMinute <= 0) return 0;
    // 不足一分钟按一分钟计算
    long minutes = (durationSeconds + 59) / 60;
    return minutes * pricePerMinute;
  }

  /**
   * 根据时间间隔判断是否需要展示时间分隔线
   *
   * @param lastTime 上一条消息时间，单位毫秒
   * @param currentTime 当前消息时间，单位毫秒
   * @return true 表示需要展示分隔线，否则不展示
   */
  protected boolean shouldShowTimeDivider(long lastTime, long currentTime) {
    // With no previous message (0 or negative), a divider is always shown.
    if (lastTime <= 0) return true;
    // abs makes the order of the two times irrelevant. A gap of exactly 5 minutes shows no
    // divider.
    long diff = Math.abs(currentTime - lastTime);
    return diff > 5 * 60 * 1000;
  }

  /**
   * 校验动态内容合法性，至少包含文字或图片之一
   *
   * @param content 动态文本内容
   * @param imageCount 动态图片数量
   * @return true 表示内容合法，false 表示不合法
   */
  protected boolean checkPostContent(String content, int imageCount) {
    // Null is treated as empty text.
    String trimmed = content == null ? "" : content.trim();
    // 至少要有内容/图片
    if (trimmed.isEmpty()) {
      // A post without text is valid only with at least one image.
      return imageCount > 0;
    }
    // Once there is text, imageCount is ignored. 200 trimmed chars pass and 201 fail.
    return trimmed.length() <= 200;
  }

  /**
   * 格式化访客数量展示文本，自动做 k / w 缩写
   *
   * @param count 原始数量
   * @return 格式化后的数量文本，如 1200 返回 1.2k
   */
  public static String formatVisitorCount(int count) {
    if (count <= 0) return "";
    if (count < 1000) {
      return String.valueOf(count);
    } else if (count < 10000) {
      // %.1f rounds, so 9999 prints "10.0k".
      float k = count / 1000.0f;
      return String.format(Locale.US, "%.1fk", k);
    } else {
      float w = count / 10000.0f;
      return String.format(Locale.US, "%.1fw", w);
    }
  }

  /**
   * 计算每月平均数量，月数不大于 0 时返回 "0"
   *
   * @param total 总数量
   * @param monthCount 统计月数
   * @return 月均数量，保留一位小数
   */
  protected String getAveragePerMonth(int total, int monthCount) {
    if (monthCount <= 0) return "0";
    // The float cast avoids integer division: total 7 over 2 months gives "3.5".
    float avg = total / (float) monthCount;
    return String.format(Locale.US, "%.1f", avg);
  }

  /**
   * 检查消息是否允许撤回，仅在消息发送后 3 分钟内可撤回
   *
   * @param timestamp 消息发送时间，单位毫秒
   * @return true 表示允许撤回，false 表示不允许
   */
  public static boolean canRecallMessage(long timestamp) {
    if (timestamp <= 0) return false;
    long diff = System.currentTimeMillis() - timestamp;
    // A future timestamp gives a negative diff and is allowed. Exactly 3 minutes is still allowed.
    return diff <= 3 * 60 * 1000;
  }

  /**
   * 判断联系人是否为官方账号
   *
   * @param userId 用户 ID
   * @return true 表示官方账号，false 表示普通用户
   */
  public static boolean isOfficialAccount(String userId) {
    if (userId == null || userId.isEmpty()) return false;
    return userId.startsWith("sys_") || "10001".equals(userId);
  }

  /**
   * 格式化动态发布时间，分今天 / 昨天 / 月日展示
   *
   * @param timestamp 时间戳，单位毫秒
   * @return 格式化后的时间文本，如 "HH:mm" / "yesterday" / "MM-dd" / "yyyy-MM-dd"
   */
  protected String formatMomentPublishTime(long timestamp) {
    Calendar now = Calendar.getInstance();
    Calendar target = Calendar.getInstance();
    target.setTimeInMillis(timestamp);

    int currentYear = now.get(Calendar.YEAR);
    int targetYear = target.get(Calendar.YEAR);

    if (currentYear != targetYear) {
      // 非本年动态展示完整日期
      SimpleDateFormat fullDate = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
      return fullDate.format(target.getTime());
    }

    // Same-year calendar-day difference. A negative result (a later date) falls to MM-dd.
    int dayOfYearDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
    if (dayOfYearDiff == 0) {
      // 今天动态展示时分
      SimpleDateFormat timeFmt = new SimpleDateFormat("HH:mm", Locale.getDefault());
      return timeFmt.format(target.getTime());
    } else if (dayOfYearDiff == 1) {
      return "yesterday";
    } else {
      SimpleDateFormat monthDay = new SimpleDateFormat("MM-dd", Locale.getDefault());
      return monthDay.format(target.getTime());
    }
  }

  /**
   * 根据性别类型返回可读性别文本
   *
   * @param gender 性别类型符，"M" 表示男性，"F" 表示女性
   * @return 性别文本，如 "Male" / "Female" / "Unknown"
   */
  private String resolveSexLabel(String gender) {
    // equalsIgnoreCase accepts "m"/"f" and returns false for null, which gives "Unknown".
    if ("M".equalsIgnoreCase(gender)) return "Male";
    if ("F".equalsIgnoreCase(gender)) return "Female";
    return "Unknown";
  }

  /**
   * 计算礼物总价值
   *
   * @param giftPrice 礼物单价
   * @param quantity 赠送数量
   * @return 礼物总价值
   */
  private long calculateGiftTotal(int giftPrice, int quantity) {
    // A negative price counts as 0, and a quantity below 1 counts as 1, so (100, 0) totals 100.
    int safePrice = Math.max(giftPrice, 0);
    int safeQuantity = Math.max(quantity, 1);
    return (long) safePrice * safeQuantity;
  }

  /**
   * 计算个人资料完善度
   *
   * @param avatarUrl 头像地址
   * @param nickname 昵称
   * @param signature 个性签名
   * @param albumCount 相册数量
   * @return 资料完善度百分比，范围 0~100
   */
  private int getInfoCompleteness(String avatarUrl, String nickname,
      String signature, int albumCount) {
    int score = 0;
    // 头像 ×30分
    if (avatarUrl != null && !avatarUrl.isEmpty()) {
      score += 30;
    }
    // 昵称 ×20分
    if (nickname != null && !nickname.trim().isEmpty()) {
      score += 20;
    }
    // 签名 ×20分
    if (signature != null && !signature.trim().isEmpty()) {
      score += 20;
    }
    // 相册每张 ×5分（封顶6张 = 30分）
    score += Math.min(albumCount, 6) * 5;
    // 封顶 100 分
    return Math.min(score, 100);
  }

  /**
   * 安全解析字符串为整数，解析失败返回默认值 1
   *
   * @param level 等级字符串
   * @return 等级整数值，解析失败返回默认值 1
   */
  public int parseSafeInt(String level) {
    // Blank or unparsable input gives 1, not 0.
    if (level == null || level.trim().isEmpty()) return 1;
    try {
      return Integer.parseInt(level.trim());
    } catch (NumberFormatException e) {
      return 1;
    }
  }

  /**
   * 格式化距离文本
   *
   * @param meters 距离，单位米
   * @return 格式化后的距离文本，如 "100m" / "1.5km"
   */
  public static String formatDistance(double meters) {
    if (meters < 0) return "";
    // Truncates toward zero: 999.9 shows "999m".
    if (meters < 1000) return (int) meters + "m";
    return String.format(Locale.US, "%.1fkm", meters / 1000);
  }

  /**
   * 计算经验百分比，范围限制在 0~100
   *
   * @param current 当前经验值
   * @param min 所在等级最小经验值
   * @param max 升级所需经验值
   * @return 经验百分比，范围 0~100
   */
  private int calculateExpPercent(long current, long min, long max) {
    // An empty or inverted range reports full progress.
    if (max <= min) return 100;
    // Multiplying before dividing keeps precision: current 150, min 100, max 300 gives 50*100/200
    // = 25.
    long percent = (current - min) * 100 / (max - min);
    // Clamped, so values below min show 0 and values beyond max show 100.
    return (int) Math.max(0, Math.min(100, percent));
  }
}
