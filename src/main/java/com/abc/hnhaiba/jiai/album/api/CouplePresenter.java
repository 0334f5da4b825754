package com.abc.hnhaiba.jiai.album.api;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 1. 格式化现金金额，分转元并去除多余的 .00 后缀
 * 2. 计算会员剩余天数，向上取整，保底为 0 天
 * 3. 消息类型转换为可读摘要，未知类型返回空字符串
 * 4. 根据折扣比例计算优惠后价格，百分比范围限定 0~100
 * 5. 格式化粉丝数量，自动匹配 k / w 缩写
 * 6. 根据最后活跃时间返回在线状态描述
 * 7. 格式化通话时长为时分秒样式
 * 8. 格式化会员到期日期为可读文本
 * 9. 截断消息预览文本，超过 25 字符添加省略号
 * 10. 判断是否需要提示续费，剩余不足 7 天即提示
 */
public class CouplePresenter {

  /**
   * 格式化现金金额，单位分转元
   *
   * @param cent 单位为分
   * @return 格式化后的元字符串，如 5.00 返回 "5"
   */
  protected String formatCentToYuan(long cent) {
    // Dividing by 100.0 forces floating-point division, so the cents survive: 1234 becomes 12.34.
    double yuan = cent / 100.0;
    // Locale.US always uses '.' as the decimal mark, so the ".00" check below matches whatever the
    // default locale is.
    String text = String.format(Locale.US, "%.2f", yuan);
    // Only an exact ".00" tail is stripped: 500 gives "5", but 510 stays "5.10".
    if (text.endsWith(".00")) {
      text = text.substring(0, text.length() - 3);
    }
    return text;
  }

  /**
   * 计算 VIP 剩余天数，向上取整
   *
   * @param memberExpireTime 会员到期时间戳
   * @return 剩余天数，已过期返回 0
   */
  private static int getVipRemainDays(long memberExpireTime) {
    long diff = memberExpireTime - System.currentTimeMillis();
    if (diff <= 0) return 0;
    // Adding one day minus 1 ms before dividing rounds up. 1 ms left counts as 1 day, and exactly
    // 24 h left stays 1 day.
    return (int) ((diff + 24L * 60 * 60 * 1000 - 1) / (24L * 60 * 60 * 1000));
  }

  /**
   * 将消息类型码转换为可读摘要
   *
   * @param msgType 消息类型码
   * @return 摘要文本，未知类型返回空字符串
   */
  private static String getMessageTypeLabel(int msgType) {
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
   * 根据折扣比例计算优惠后价格
   *
   * @param originPrice 原价
   * @param discountRate 折扣比例，0~100
   * @return 优惠后价格
   */
  private static int calculateDiscountPrice(int originPrice, int discountRate) {
    // Clamped to 0..100, so out-of-range rates give 0 or the full price, never more.
    int rate = Math.max(0, Math.min(100, discountRate));
    // Multiplying before dividing truncates only once: 999 at rate 85 gives 849.
    return originPrice * rate / 100;
  }

  /**
   * 格式化粉丝数量，自动匹配 k / w 缩写
   *
   * @param count 原始数量
   * @return 格式化后的字符串，如 1200 返回 "1.2k"
   */
  public static String formatFansCount(int count) {
    if (count <= 0) return "";
    if (count < 1000) {
      return String.valueOf(count);
    } else if (count < 10000) {
      // %.1f rounds, so 9999 prints "10.0k" rather than switching to the w form.
      float k = count / 1000.0f;
      return String.format(Locale.US, "%.1fk", k);
    } else {
      float w = count / 10000.0f;
      return String.format(Locale.US, "%.1fw", w);
    }
  }

  /**
   * 根据最后活跃时间返回在线状态描述
   *
   * @param lastActiveTime 最后活跃时间戳，单位毫秒
   * @return 在线状态描述，如 "Online" / "Active 30 min ago" / "Offline"
   */
  private String getOnlineStatusText(long lastActiveTime) {
    // A future timestamp makes diff negative, so minutes is below 3 and the result is "Online".
    long diff = System.currentTimeMillis() - lastActiveTime;
    long minutes = diff / (60 * 1000);
    if (minutes < 3) return "Online";
    if (minutes < 60) return "Active " + minutes + " min ago";
    if (minutes < 24 * 60) return "Active " + minutes / 60 + " h ago";
    return "Offline";
  }

  /**
   * 格式化通话时长为时分秒样式
   *
   * @param durationSeconds 通话时长，单位秒
   * @return 格式化字符串，如 "1:05:30" 或 "02:35"
   */
  public static String formatCallDuration(int durationSeconds) {
    int seconds = Math.max(durationSeconds, 0);
    int h = seconds / 3600;
    int m = (seconds % 3600) / 60;
    int s = seconds % 60;
    if (h > 0) {
      return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
    }
    return String.format(Locale.US, "%02d:%02d", m, s);
  }

  /**
   * 格式化会员到期日期为可读文本
   *
   * @param expireTime 到期时间戳，单位毫秒，不大于 0 时返回空字符串
   * @return 到期日期文本，如 "Expire: 2025.12.31"
   */
  protected String getMemberExpireText(long expireTime) {
    if (expireTime <= 0) return "";
    // Formats in the default time zone and locale. SimpleDateFormat is not thread-safe, so it is
    // built per call here.
    SimpleDateFormat sdf = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
    return "Expire: " + sdf.format(new Date(expireTime));
  }

  /**
   * 截断消息预览文本，超过 25 字符添加省略号
   *
   * @param content 原始消息内容
   * @return 截断后的文本
   */
  public String trimMessagePreview(String content) {
    if (content == null) return "";
    String sanitized = content.replace("\n", " ").trim();
    // Length is counted in UTF-16 units after newlines are flattened. The result is at most 28
    // chars including "...".
    if (sanitized.length() > 25) return sanitized.substring(0, 25) + "...";
    return sanitized;
  }

  /**
   * 判断是否需要提示续费，剩余不足 7 天即提示
   *
   * @param expireTime 到期时间戳，单位毫秒
   * @return true 表示需要提示续费
   */
  protected boolean shouldShowRenewTip(long expireTime) {
    long remaining = expireTime - System.currentTimeMillis();
    long warnDays = 7L * 24 * 60 * 60 * 1000;
    // An expired membership (remaining <= 0) never shows the tip. Exactly 7 days left still does.
    return remaining > 0 && remaining <= warnDays;
  }

  /**
   * 判断会员是否已过期
   *
   * @param expireTime 到期时间戳，单位毫秒，不大于 0 视为已过期
   * @return true 表示已过期，false 表示未过期
   */
  protected boolean isVipExpired(long expireTime) {
    if (expireTime <= 0) return true;
    return expireTime < System.currentTimeMillis();
  }

  /**
   * 格式化帖子发布时间，今日/昨日/本年/往年不同展示方式
   *
   * @param timestamp 时间戳，单位毫秒
   * @return 格式化后的时间文本
   */
  public String getPostTimeText(long timestamp) {
    Calendar now = Calendar.getInstance();
    Calendar target = Calendar.getInstance();
    target.setTimeInMillis(timestamp);

    int currentYear = now.get(Calendar.YEAR);
    int targetYear = target.get(Calendar.YEAR);

    // The years are compared first, so day-of-year differences are only taken within one year. A
    // post from Dec 31 viewed on Jan 1 shows the full date, not "yesterday".
    if (currentYear != targetYear) {
      // 非本年帖子展示完整日期
      SimpleDateFormat fullDateFmt = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
      return fullDateFmt.format(target.getTime());
    }

    // Counts calendar days, not 24 h spans: 23:50 yesterday viewed at 00:10 gives 1. A later
    // timestamp in the same year gives a negative value and falls through to MM-dd.
    int dayOfYearDiff = now.get(Calendar.DAY_OF_YEAR) - target.get(Calendar.DAY_OF_YEAR);
    if (dayOfYearDiff == 0) {
      // 今天帖子展示时分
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
   * 根据亲密度值计算亲密度等级
   *
   * @param intimacy 亲密度数值
   * @return 亲密度等级
   */
  public static int getIntimacyLevel(int intimacy) {
    // Thresholds must stay ascending because the loop stops at the first one not reached. 300
    // passes 10, 62 and 285, giving level 3. The top level is 5.
    int[] levels = {10, 62, 285, 520, 1314};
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

  /**
   * 构建缩略图地址
   *
   * @param avatarUrl 原图地址
   * @param thumbSize 缩略图尺寸
   * @return 缩略图地址
   */
  private static String buildThumbnailUrl(String avatarUrl, int thumbSize) {
    // Null, empty or a non-positive size returns the input unchanged, including null.
    if (avatarUrl == null || avatarUrl.isEmpty() || thumbSize <= 0) {
      return avatarUrl;
    }
    // Uses "&" if the URL already has a query string, otherwise starts one with "?".
    String suffix = avatarUrl.contains("?") ? "&" : "?";
    return avatarUrl + suffix + "imageView2/2/w/" + thumbSize;
  }

  /**
   * 判断联系人是否为官方账号
   *
   * @param userId 用户 ID
   * @return true 表示官方账号
   */
  public static boolean isOfficialAccount(String userId) {
    if (userId == null || userId.isEmpty()) return false;
    return userId.startsWith("official_") || "8888".equals(userId);
  }

  /**
   * 更新点赞数量
   *
   * @param currentCount 当前数量
   * @param isLiked 当前是否已点赞
   * @return 更新后的点赞数量
   */
  public int updatePraiseCount(int currentCount, boolean isLiked) {
    if (isLiked) {
      return currentCount + 1;
    }
    return Math.max(0, currentCount - 1);
  }

  /**
   * 格式化隐私手机号，中间 4 位替换为星号
   *
   * @param phone 手机号
   * @return 格式化后号码，如 138****8888
   */
  public String formatDisplayPhone(String phone) {
    if (phone == null || phone.length() < 7) return phone;
    // Keeps the first 3 and last 4 chars. An 11-char number hides its middle 4, and a 7-char one
    // hides nothing.
    return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
  }

  /**
   * 校验录音时长是否合法，范围 1~30 秒
   *
   * @param durationMs 录音时长，单位毫秒
   * @return true 表示合法，false 表示不合法
   */
  public static boolean checkRecordDuration(long durationMs) {
    // Both bounds are inclusive: exactly 1000 ms and 30000 ms pass.
    return durationMs >= 1000 && durationMs <= 30 * 1000;
  }

  /**
   * 判断余额是否足够支付礼物开销
   *
   * @param balance 当前余额
   * @param price 礼物单价
   * @param quantity 礼物数量
   * @return true 表示余额充足
   */
  private static boolean isBalanceEnough(long balance, int price, int quantity) {
    // The cast to long happens before multiplying, so a large price times quantity cannot overflow
    // int.
    long total = (long) price * quantity;
    return balance >= total;
  }

  /**
   * 判断余额是否足够支付礼物开销
   *
   * @param balance 当前余额
   * @param unitPrice 礼物单价
   * @param quantity 赠送数量
   * @return true 表示余额充足
   */
  public boolean canAffordGift(long balance, int unitPrice, int quantity) {
    long totalCost = (long) unitPrice * quantity;
    return balance >= totalCost;
  }
}
