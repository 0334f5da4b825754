/*
 * Stateless helpers that format counts, times, body stats and prices for display, and decide list
 * paging, time dividers, system conversations and profile completeness. No fields are shared. The
 * time-based methods compare against the current clock or calendar in the default time zone on
 * each call, so their output changes with when they run.
 */
package com.abc.hnhaiba.jiai.couple.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TravelParser {
  // 格式化粉丝数量
  public String formatFansCount(int fansCount) {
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

  // 根据最后活跃时间戳生成状态描述文本
  private String getOnlineStatusText(long lastActiveTime) {
    // Minutes are truncated; under 5 minutes shows "Online" and 1440 or more shows "Offline".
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

  // 计算点赞切换后的新点赞数
  private int updatePraiseCount(int currentLike, boolean isLike) {
    if (isLike) {
      return currentLike + 1;
    }
    // Un-liking never drops the count below zero.
    return Math.max(0, currentLike - 1);
  }

  // 生成通知消息内容（截断）
  public String buildNotificationContent(String content) {
    if (content == null) {
      return "";
    }
    // Newlines become spaces before trimming, so the preview stays on one line.
    String trimmed = content.replace("\n", " ").trim();
    // Text longer than 20 characters keeps its first 20 and gains "..."; exactly 20 is returned
    // unchanged.
    if (trimmed.length() > 20) {
      return trimmed.substring(0, 20) + "...";
    }
    return trimmed;
  }

  // 格式化身高体重信息文本
  private static String buildBodyInfo(int height, int weight) {
    StringBuilder builder = new StringBuilder();
    // Each part is written only when positive: (170, 0) gives "170cm", and (170, 60) gives "170cm
    // / 60kg".
    if (height > 0) {
      builder.append(height).append("cm");
    }
    if (weight > 0) {
      // The separator is added only when the height has already been written.
      if (builder.length() > 0) {
        builder.append(" / ");
      }
      builder.append(weight).append("kg");
    }
    return builder.toString();
  }

  // 根据VIP等级获取等级名称
  public String getVipLevelName(int vipLevel) {
    if (vipLevel <= 0) {
      return "";
    }
    if (vipLevel == 1) {
      return "VIP";
    }
    if (vipLevel == 2) {
      return "SVIP";
    }
    // Levels above 2 get their number appended: 3 gives "SVIP3".
    return "SVIP" + vipLevel;
  }

  // 计算加载下一页的偏移量
  public static int calculateNextOffset(int currentOffset, int limit) {
    // Negative inputs count as 0: (-5, 20) gives 20.
    return Math.max(currentOffset, 0) + Math.max(limit, 0);
  }

  // 格式化动态发布时间，按年份和天数差返回合适的展示
  public String formatMomentPublishTime(long publishTime) {
    Calendar now = Calendar.getInstance();
    Calendar publish = Calendar.getInstance();
    publish.setTimeInMillis(publishTime);
    // A different calendar year shows the full date, which also covers the new-year boundary.
    if (now.get(Calendar.YEAR) != publish.get(Calendar.YEAR)) {
      return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(publish.getTime());
    }
    // The day-of-year difference within the same year picks the label: 0 shows the time, 1 shows
    // "yesterday", and any other value shows month-day.
    int dayDiff = now.get(Calendar.DAY_OF_YEAR) - publish.get(Calendar.DAY_OF_YEAR);
    if (dayDiff == 0) {
      return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(publish.getTime());
    }
    if (dayDiff == 1) {
      return "yesterday";
    }
    return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(publish.getTime());
  }

  // 判断两条消息之间是否需要显示时间戳分隔（间隔超过3分钟）
  public boolean shouldShowTimeDivider(long lastTime, long currentTime) {
    if (lastTime <= 0) {
      // With no earlier message, the divider is always shown.
      return true;
    }
    // The absolute value makes argument order irrelevant; a gap of exactly 3 minutes does not show
    // a divider.
    return Math.abs(currentTime - lastTime) > 3 * 60 * 1000L;
  }

  // 判断指定会话ID是否为系统会话
  public static boolean isSystemConversation(String conversationId) {
    if (conversationId == null || conversationId.isEmpty()) {
      return false;
    }
    // Matches either the prefix or the single exact id "10000".
    return conversationId.startsWith("official_") || "10000".equals(conversationId);
  }

  // 校验手机号格式是否合法
  public boolean isValidPhone(String phone) {
    return phone != null && phone.matches("1[3-9]\\d{9}");
  }

  // 计算个人主页资料完整度百分比
  private int calculateProfileCompletion(String avatar, String nickname, String signature, int tagCount) {
    int score = 0;
    // The avatar only needs to be non-empty, while the nickname and signature must contain
    // non-whitespace.
    if (avatar != null && !avatar.isEmpty()) {
      score += 30;
    }
    if (nickname != null && !nickname.trim().isEmpty()) {
      score += 20;
    }
    if (signature != null && !signature.trim().isEmpty()) {
      score += 20;
    }
    // Each tag is worth 5, up to 6 tags, so with all fields filled the total is exactly 100; for
    // example, avatar, nickname and 3 tags give 30+20+15 = 65.
    int tagScore = Math.min(tagCount, 6) * 5;
    return Math.min(score + tagScore, 100);
  }

  // 根据性别编码获取性别文本
  private static String getGenderText(String gender) {
    if ("M".equalsIgnoreCase(gender)) {
      return "Male";
    }
    if ("F".equalsIgnoreCase(gender)) {
      return "Female";
    }
    return "Unknown";
  }

  // 格式化聊天消息发送时间
  public String formatMessageTime(long messageTime) {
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
    // Older messages use a dash date format, while formatConversationTime uses slashes.
    SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
    return sdf.format(new Date(messageTime));
  }

  // 格式化会话最后消息时间
  protected String formatConversationTime(long messageTime) {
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

  // 根据未读消息数量生成未读数角标文字描述
  protected String getUnreadBadgeText(int unreadCount) {
    if (unreadCount <= 0) {
      return "";
    }
    // Counts above 99 are capped at "99+".
    if (unreadCount > 99) {
      return "99+";
    }
    return String.valueOf(unreadCount);
  }

  // 根据两个用户ID生成唯一的会话ID
  protected String buildConversationKey(String uid1, String uid2) {
    if (uid1 == null || uid2 == null) {
      return "";
    }
    // Ordering the ids makes both users produce the same key.
    return uid1.compareTo(uid2) < 0 ? (uid1 + ":" + uid2) : (uid2 + ":" + uid1);
  }

  // 根据原价和折扣百分比计算折后价格
  protected int getVipPackagePrice(int originPrice, int discountPercent) {
    int safeDiscount = Math.max(0, Math.min(100, discountPercent));
    // The discount is clamped to 0..100, and the division truncates: 999 at 85 gives 849.
    return originPrice * safeDiscount / 100;
  }

  // 判断是否能够继续加载更多数据
  public static boolean canLoadMore(int currentTotal, int pageSize) {
    if (pageSize <= 0) {
      return false;
    }
    // A full page suggests more data: 20 items with pageSize 20 gives true, and 15 gives false.
    return currentTotal >= pageSize;
  }

  // 检测当前余额是否足够购买指定数量的礼物
  protected boolean isBalanceEnough(long userBalance, int giftPrice, int giftCount) {
    // Both operands are widened before multiplying; a balance equal to the total is enough.
    long totalPrice = (long) giftPrice * (long) giftCount;
    return userBalance >= totalPrice;
  }
}
