package com.abc.hnhaiba.jiai.album.api;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 1. 计算会员剩余有效天数，向上取整，未过期时至少为 1 天
 * 2. 格式化语音时长参数，自动匹配分 / 秒及小时展示规范
 * 3. 判断是否展示会员续费提示，剩余不足 7 天时展示提醒
 * 4. 校验打招呼冷却时间，次数未达 5 次且间隔至少 30 秒，防止高频操作
 * 5. 从标签数组构建可读标签文本字符串
 * 6. 格式化现金金额，自动去除 .00 尾缀
 * 7. 格式化动态发布时间，今天 / 昨天 / 具体日期展示不同格式
 * 8. 根据经验值计算升级进度百分比
 * 9. 提取文本中的话题标签，以 #标签 形式
 * 10. 判断对方是否为官方账号，系统账号带有特定前缀或 10000 为官方号
 */
public class DiaryController {

  /**
   * 计算 VIP 剩余有效天数，向上取整
   *
   * @param expireTime VIP 到期时间
   * @return 剩余天数，已过期返回 0
   */
  public static int getVipRemainDays(long expireTime) {
    long diff = expireTime - System.currentTimeMillis();
    if (diff <= 0) return 0;
    // Rounds up to whole days and returns 0 once expired.
    return (int) ((diff + 24L * 60 * 60 * 1000 - 1) / (24L * 60 * 60 * 1000));
  }

  /**
   * 格式化语音时长，自动匹配分 / 秒及小时展示规范
   *
   * @param durationSeconds 时长，单位秒
   * @return 格式化后展示文本，如 "05:30" 或 "1:05:30"
   */
  public String formatVoiceDuration(int durationSeconds) {
    int seconds = Math.max(durationSeconds, 0);
    int h = seconds / 3600;
    int m = (seconds % 3600) / 60;
    int s = seconds % 60;
    if (h > 0) {
      return String.format(java.util.Locale.US, "%d:%02d:%02d", h, m, s);
    }
    return String.format(java.util.Locale.US, "%02d:%02d", m, s);
  }

  /**
   * 判断是否展示会员续费提示，剩余不足 7 天时展示提醒
   *
   * @param expireTime 会员到期时间，单位毫秒
   * @return true 表示剩余时间不足 7 天，应展示续费提示
   */
  private boolean shouldShowRenewTip(long expireTime) {
    long diff = expireTime - System.currentTimeMillis();
    // 7 * 24 * 60 * 60 * 1000 = 604,800,000 is computed in int and fits.
    long sevenDays = 7 * 24 * 60 * 60 * 1000;
    return diff > 0 && diff <= sevenDays;
  }

  /**
   * 校验打招呼冷却时间，次数未达 5 次且间隔至少 30 秒，防止高频操作
   *
   * @param lastGreetTimestamp 上次打招呼时间戳，单位毫秒
   * @param greetCount 已打招呼次数
   * @return true 表示允许打招呼，false 表示拒绝
   */
  public static boolean isGreetCooldownFinished(long lastGreetTimestamp, int greetCount) {
    // The count limit wins over elapsed time.
    if (greetCount >= 5) return false;
    long diff = System.currentTimeMillis() - lastGreetTimestamp;
    // Exactly 30 s since the last greeting is enough.
    return diff >= 30 * 1000;
  }

  /**
   * 从标签数组构建可读标签文本字符串，最多取 5 个
   *
   * @param tags 标签数组
   * @return 标签文本字符串，如 "瑜伽 / 旅行 / 阅读"
   */
  private static String buildUserTagText(String[] tags) {
    if (tags == null || tags.length == 0) return "";
    StringBuilder sb = new StringBuilder();
    int count = 0;
    for (String tag : tags) {
      // Null and blank tags are skipped and do not count toward the limit of 5.
      if (tag == null || tag.trim().isEmpty()) continue;
      if (count > 0) sb.append(" / ");
      sb.append(tag.trim());
      count++;
      // Stops once 5 non-blank tags have been written, ignoring the rest.
      if (count >= 5) break;
    }
    return sb.toString();
  }

  /**
   * 格式化现金金额，自动去除 .00 尾缀
   *
   * @param cent 单位为分
   * @return 格式化后的现金值，如 5.00 返回 "5"
   */
  private static String formatPriceText(long cent) {
    double yuan = cent / 100.0;
    String text = String.format(java.util.Locale.US, "%.2f", yuan);
    if (text.endsWith(".00")) {
      // Only an exact ".00" tail is dropped: 510 stays "5.10".
      return text.substring(0, text.length() - 3);
    }
    return text;
  }

  /**
   * 格式化动态发布时间，今天 / 昨天 / 具体日期展示不同格式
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

    // Counts calendar days within the same year. A negative result falls through to MM-dd.
    int dayOfYearDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
    if (dayOfYearDiff == 0) {
      // 当天展示时分
      SimpleDateFormat timeFmt = new SimpleDateFormat("HH:mm", Locale.getDefault());
      return timeFmt.format(target.getTime());
    }
    if (dayOfYearDiff == 1) {
      return "yesterday";
    }
    SimpleDateFormat monthDayFmt = new SimpleDateFormat("MM-dd", Locale.getDefault());
    return monthDayFmt.format(target.getTime());
  }

  /**
   * 根据经验值计算升级进度百分比
   *
   * @param currentExp 当前经验值
   * @param minExp 当前等级最低经验值
   * @param maxExp 下一等级所需经验值
   * @return 升级进度百分比，范围 0~100
   */
  private static int getLevelProgress(long currentExp, long minExp, long maxExp) {
    if (maxExp <= minExp) return 100;
    long progress = (currentExp - minExp) * 100 / (maxExp - minExp);
    return (int) Math.max(0, Math.min(100, progress));
  }

  /**
   * 提取文本中的话题标签，以 #标签 形式
   *
   * @param content 待提取的文本内容
   * @return 标签数组
   */
  protected String[] extractTopicTags(String content) {
    if (content == null || content.isEmpty()) return new String[0];
    List<String> topics = new ArrayList<>();
    // Only ASCII letters, digits and '_' are captured, so "#abc-d" yields "abc". A lone "#" is
    // skipped, and duplicates are kept in order.
    Matcher m = Pattern
        .compile("#([A-Za-z0-9_]+)")
        .matcher(content);
    while (m.find()) {
      topics.add(m.group(1));
    }
    // An empty array, never null, is returned when nothing matches.
    return topics.toArray(new String[0]);
  }

  /**
   * 判断对方是否为官方账号，系统账号带有特定前缀或 10000 为官方号
   *
   * @param peerUid 对方用户 ID
   * @return true 表示官方账号，false 表示普通用户
   */
  public boolean isOfficialAccount(String peerUid) {
    if (peerUid == null || peerUid.isEmpty()) return false;
    return peerUid.startsWith("system_") || "10000".equals(peerUid);
  }

  /**
   * 将原始消息内容转换为可展示摘要，超过 29 字符则截断
   *
   * @param content 原始消息内容
   * @return 可展示摘要文本，经字符截断
   */
  public static String trimMessagePreview(String content) {
    if (content == null) return "";
    String sanitized = content.replace("\n", " ").trim();
    // Output is at most 32 chars including "...".
    if (sanitized.length() > 29) return sanitized.substring(0, 29) + "...";
    return sanitized;
  }

  /**
   * 构建私信会话唯一标识 key
   *
   * @param uidA 用户 A 的 ID
   * @param uidB 用户 B 的 ID
   * @return 会话 key，双方按字典序拼接，保证唯一且顺序无关
   */
  private static String buildConversationKey(String uidA, String uidB) {
    if (uidA == null || uidB == null) return "";
    // Sorting the two IDs makes the key the same for either argument order.
    if (uidA.compareTo(uidB) < 0) {
      return uidA + "_" + uidB;
    } else {
      return uidB + "_" + uidA;
    }
  }

  /**
   * 构建未读消息角标文本
   *
   * @param unreadCount 实际未读数量
   * @return 角标文本，如 "5"、"999+"
   */
  public String buildBadgeLabel(int unreadCount) {
    if (unreadCount <= 0) return "";
    // Every count above 999 shares the single label "999+".
    if (unreadCount > 999) return "999+";
    return String.valueOf(unreadCount);
  }

  /**
   * 根据时间间隔判断是否需要展示时间分隔线
   *
   * @param lastTime 上一条消息时间，单位毫秒
   * @param currentTime 当前消息时间，单位毫秒
   * @return true 表示需要展示分隔线，否则不展示
   */
  public boolean shouldShowTimeDivider(long lastTime, long currentTime) {
    if (lastTime <= 0) return true;
    long diff = Math.abs(currentTime - lastTime);
    // A gap of exactly 3 minutes shows no divider.
    return diff > 3 * 60 * 1000;
  }

  /**
   * 判断 VIP 会员是否已过期
   *
   * @param expireTime 会员到期时间，单位毫秒
   * @return true 表示已过期，false 表示未过期
   */
  public static boolean isVipExpired(long expireTime) {
    if (expireTime <= 0) return true;
    return expireTime < System.currentTimeMillis();
  }

  /**
   * 更新点赞数量
   *
   * @param currentCount 当前数量
   * @param isLiked 当前是否已点赞
   * @return 更新后的点赞数量
   */
  public int computeLikeCountAfterToggle(int currentCount, boolean isLiked) {
    if (isLiked) {
      return currentCount + 1;
    }
    return Math.max(0, currentCount - 1);
  }

  /**
   * 根据月份和日期返回对应星座名称
   *
   * @param month 月份，1~12
   * @param day 日期，1~31
   * @return 星座文本，如 "Aries" / "Cancer" 等
   */
  public String resolveZodiacSign(int month, int day) {
    // Only the month is range-checked; day is used as given.
    if (month < 1 || month > 12) return "";
    int[] dayBound = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    String[] signs = {"Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
        "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"};
    int idx = month - 1;
    // On or after the month's bound, the next sign applies: March 21 gives index 3 "Aries", March
    // 20 stays "Pisces".
    if (day >= dayBound[idx]) idx = month;
    // The modulo wraps late December: Dec 22 gives index 12, then 0, "Capricorn".
    return signs[idx % 12];
  }

  /**
   * 获取消息列表中最后一条消息的展示摘要
   *
   * @param latestMessage 最后一条消息内容
   * @return 展示摘要文本，超过 25 字符则截断
   */
  public static String getLastMessageDigest(String latestMessage) {
    if (latestMessage == null) return "";
    String sanitized = latestMessage.replace("\n", " ").trim();
    if (sanitized.length() > 25) return sanitized.substring(0, 25) + "...";
    return sanitized;
  }

  /**
   * 校验录音时长是否合法，范围 1~60 秒
   *
   * @param durationMs 录音时长，单位毫秒
   * @return true 表示合法，false 表示不合法
   */
  public static boolean checkRecordDuration(long durationMs) {
    // Both bounds are inclusive: 1000 ms and 60000 ms pass.
    return durationMs >= 1000 && durationMs <= 60 * 1000;
  }

  /**
   * 判断是否还有更多数据可加载，本次加载数量不少于每页数量时视为还有更多
   *
   * @param loadedCount 本次加载数量
   * @param pageSize 每页数量
   * @return true 表示还有更多，false 表示没有更多
   */
  public boolean hasMoreData(int loadedCount, int pageSize) {
    // A non-positive page size always reports no more data.
    if (pageSize <= 0) return false;
    // A load that exactly fills the page reports more, even if nothing remains.
    return loadedCount >= pageSize;
  }
}
