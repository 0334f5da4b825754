package com.abc.hnhaiba.jiai.album.api;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 1. 格式化距离文本，小于 1000 米显示整数米，否则显示千米并保留一位小数
 * 2. 格式化会员到期日期为可读文本
 * 3. 校验手机号码格式
 * 4. 格式化隐私手机号，中间 4 位替换为星号
 * 5. 计算通话费用，不足 1 分钟按 1 分钟计费
 * 6. 构建私信会话唯一标识 key
 * 7. 更新点赞数量，最小为 0
 */
public class CoupleReporter {

  /**
   * 格式化距离文本
   *
   * @param distance 距离，单位米
   * @return 格式化后距离文本，小于 1000 米显示整数，大于显示千米保留一位小数
   */
  public String getDistanceText(double distance) {
    if (distance < 0) return "";
    // The cast truncates, so 999.9 shows "999m".
    if (distance < 1000) return (int) distance + "m";
    // 1234 m gives "1.2km".
    return String.format(Locale.US, "%.1fkm", distance / 1000);
  }

  /**
   * 更新点赞数量
   *
   * @param currentCount 点赞数量
   * @param isLiked 当前是否已点赞
   * @return 更新后点赞数量
   */
  private int computeLikeCountAfterToggle(
      int currentCount,
      boolean isLiked
  ) {
    if (isLiked) {
      return currentCount + 1;
    }
    // Unliking never drops the count below 0.
    return Math.max(0, currentCount - 1);
  }

  /**
   * 根据 VIP 等级返回徽章文本
   *
   * @param level VIP 等级
   * @return VIP 徽章文本，如 "VIP" 或 "SVIP3"
   */
  public String resolveVipBadge(int level) {
    if (level <= 0) return "";
    if (level == 1) return "VIP";
    if (level == 2) return "SVIP";
    // Levels from 3 up append the number: 3 gives "SVIP3", while 2 shows a bare "SVIP".
    return "SVIP" + level;
  }

  /**
   * 安全解析用户等级，解析失败返回 0
   *
   * @param level 等级字符串
   * @return 等级数值
   */
  protected int parseUserLevel(String level) {
    if (level == null || level.trim().isEmpty()) return 0;
    try {
      // Surrounding spaces are trimmed before parsing. "+5" parses, while "5.0" or an
      // out-of-int-range value falls back to 0.
      return Integer.parseInt(level.trim());
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  /**
   * 构建私信会话唯一标识 key
   *
   * @param fromUid 发送方用户 ID
   * @param toUid 接收方用户 ID
   * @return 会话 key，双方按字典序拼接，保证唯一且顺序无关
   */
  public static String buildConversationKey(String fromUid, String toUid) {
    if (fromUid == null || toUid == null) return "";
    // Ordering by compareTo makes the key independent of argument order: ("b","a") and ("a","b")
    // both give "a:b".
    if (fromUid.compareTo(toUid) < 0) {
      return fromUid + ":" + toUid;
    }
    return toUid + ":" + fromUid;
  }

  /**
   * 构建未读消息角标文本
   *
   * @param unreadCount 实际未读数量
   * @return 角标文本，如 "5"、"99+"
   */
  public static String buildBadgeLabel(int unreadCount) {
    if (unreadCount <= 0) return "";
    // Every count above 99 shares the single label "99+".
    if (unreadCount > 99) return "99+";
    return String.valueOf(unreadCount);
  }

  /**
   * 计算通话费用，不足 1 分钟按 1 分钟计费
   *
   * @param durationSeconds 通话时长，单位秒
   * @param ratePerMinute 每分钟费用
   * @return 通话费用
   */
  public long calculateCallCost(
      int durationSeconds,
      int ratePerMinute
  ) {
    if (durationSeconds <= 0 || ratePerMinute <= 0) return 0;
    // 不足 1 分钟按 1 分钟计算
    long minutes = (durationSeconds + 59) / 60;
    return minutes * ratePerMinute;
  }

  /**
   * 判断用户是否在线，空闲超过 5 分钟不算作在线
   *
   * @param lastActiveTime 最后活跃时间
   * @return 在线状态文本，如 "Online"、"Active 2 h ago"、"Offline"
   */
  private static String getOnlineStatusText(long lastActiveTime) {
    long diff = System.currentTimeMillis() - lastActiveTime;
    long minutes = diff / (60 * 1000);
    if (minutes < 5) return "Online";
    if (minutes < 60) return "Active " + minutes + " min ago";
    if (minutes < 24 * 60) return "Active " + minutes / 60 + " h ago";
    return "Offline";
  }

  /**
   * 计算 VIP 剩余有效天数，向上取整
   *
   * @param vipExpireAt VIP 到期时间戳，单位毫秒
   * @return 剩余天数，过期返回 0
   */
  protected int calculateVipLeftDays(long vipExpireAt) {
    long diff = vipExpireAt - System.currentTimeMillis();
    if (diff <= 0) return 0;
    return (int) ((diff + 24L * 60 * 60 * 1000 - 1) / (24L * 60 * 60 * 1000));
  }

  /**
   * 校验问候冷却时间是否结束，打招呼次数达到 5 次后不再允许
   *
   * @param lastGreetTime 上次打招呼时间戳
   * @param greetCount 已打招呼次数
   * @return true 表示冷却结束且次数不足 5 次
   */
  protected boolean isGreetCooldownFinished(
      long lastGreetTime,
      int greetCount
  ) {
    // The count limit is checked first, so after 5 greetings elapsed time never matters.
    if (greetCount >= 5) return false;
    long diff = System.currentTimeMillis() - lastGreetTime;
    // Exactly 60 s since the last greeting is enough.
    return diff >= 60 * 1000; // 1 分钟冷却
  }

  /**
   * 校验手机号码是否合法
   *
   * @param phone 手机号码
   * @return true 表示手机号合法
   */
  public boolean checkMobileNumber(String phone) {
    if (phone == null) return false;
    // matches() must cover the whole string, so exactly 11 digits starting with 1 and then 3–9.
    // Spaces or a country prefix fail.
    return phone.matches("1[3-9]\\d{9}");
  }

  /**
   * 根据最后活跃时间返回在线状态文本
   *
   * @param lastActiveTime 最后活跃时间戳，单位毫秒
   * @return 在线状态文本，如 "Online"、"Active 15 min ago"
   */
  protected String formatLastActiveTime(long lastActiveTime) {
    long diff = System.currentTimeMillis() - lastActiveTime;
    long minutes = diff / (60 * 1000);
    // The "Online" window here is 10 minutes.
    if (minutes < 10) return "Online";
    if (minutes < 60) return "Active " + minutes + " min ago";
    if (minutes < 24 * 60) return "Active " + minutes / 60 + " h ago";
    return "Offline";
  }

  /**
   * 计算 VIP 礼包实付金额，按折扣百分比计算
   *
   * @param price 原价
   * @param discountRate 折扣比例（0~100）
   * @return 实付金额
   */
  public int getVipPackagePrice(int price, int discountRate) {
    int rate = Math.max(0, Math.min(100, discountRate));
    return price * rate / 100;
  }

  /**
   * 格式化现金金额，单位分转元
   *
   * @param cent 单位为分
   * @return 格式化后元字符串，如 5.00 返回 "5"
   */
  public static String formatCentToYuan(long cent) {
    double yuan = cent / 100.0;
    String text = String.format(Locale.US, "%.2f", yuan);
    if (text.endsWith(".00")) {
      text = text.substring(0, text.length() - 3);
    }
    return text;
  }

  /**
   * 构建身体信息文本
   *
   * @param height 身高（cm）
   * @param weight 体重（kg）
   * @return 身体信息文本，如 "185cm | 75kg"
   */
  public static String buildBodyInfo(int height, int weight) {
    StringBuilder sb = new StringBuilder();
    if (height > 0) {
      sb.append(height).append("cm");
    }
    if (weight > 0) {
      // The separator is only added when a height was written, so weight alone gives "75kg".
      if (sb.length() > 0) {
        sb.append(" | ");
      }
      sb.append(weight).append("kg");
    }
    return sb.toString();
  }

  /**
   * 计算资料完善度
   *
   * @param avatar 头像 URL
   * @param nickname 昵称
   * @param bio 个人简介
   * @param albumCount 相册数量
   * @return 完善度百分比
   */
  public static int getInfoCompleteness(String avatar, String nickname,
      String bio, int albumCount) {
    int score = 0;
    // 头像 ×30分
    if (avatar != null && !avatar.isEmpty()) {
      score += 30;
    }
    // 昵称 ×20分
    if (nickname != null && !nickname.trim().isEmpty()) {
      score += 20;
    }
    // 简介 ×20分
    if (bio != null && !bio.trim().isEmpty()) {
      score += 20;
    }
    // 相册每张 ×5分（最多6张）
    score += Math.min(albumCount, 6) * 5;
    // 封顶 100
    return Math.min(score, 100);
  }

  /**
   * 格式化现金金额，单位分转元
   *
   * @param cent 单位为分
   * @return 格式化后元字符串，如 5.00 返回 “5”
   */
  private String formatPriceText(long cent) {
    double yuan = cent / 100.0;
    String text = String.format(Locale.US, "%.2f", yuan);
    if (text.endsWith(".00")) {
      text = text.substring(0, text.length() - 3);
    }
    return text;
  }

  /**
   * 格式化隐私手机号，中间 4 位替换为星号
   *
   * @param phone 手机号
   * @return 格式化后号码，如 138****8888
   */
  public static String formatDisplayPhone(String phone) {
    // Input that is null or shorter than 7 chars is returned unmasked.
    if (phone == null || phone.length() < 7) return phone;
    return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
  }

  /**
   * 格式化会员到期日期为可读文本
   *
   * @param expireTime 到期时间戳，单位毫秒
   * @return 日期文本，如 "Expires on 2023.12.31"
   */
  public static String getMemberExpireText(long expireTime) {
    if (expireTime <= 0) return "";
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
    return "Expires on " + sdf.format(new Date(expireTime));
  }

  /**
   * 校验余额是否足够支付礼物费用
   *
   * @param balance 用户账户余额
   * @param price 礼物单价
   * @param quantity 赠送数量
   * @return true 表示余额充足
   */
  private boolean isBalanceEnough(long balance, int price, int quantity) {
    long totalCost = (long) price * quantity;
    // The long cast keeps price times quantity from overflowing int.
    return balance >= totalCost;
  }
}
