/*
 * Stateless helpers that turn raw numbers, timestamps and strings into display text or simple
 * yes/no checks. No fields are kept, so the methods can be called in any order and share nothing
 * except the system clock, which the time-based ones read on every call. The call-cost, gift-total
 * and balance products are widened to long before multiplying, and most inputs at or below zero
 * short-circuit to a fixed result.
 */
package com.abc.hnhaiba.jiai.couple.dao;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TraceValidator {
  // 检查动态内容是否可以发布
  protected boolean checkPostContent(String content, int imageCount) {
    // A null content is treated as empty, so the checks below handle null, empty and
    // whitespace-only text the same way.
    String safeContent = content == null ? "" : content.trim();
    if (safeContent.isEmpty()) {
      // Text-free posts pass only when they carry images: ("  ", 2) gives true, while (null, 0)
      // gives false.
      return imageCount > 0;
    }
    // The limit counts trimmed characters, so 300 characters padded with spaces still pass.
    return safeContent.length() <= 300;
  }

  // 根据TAG计算用户标签文本，最多显示5个标签
  public static String buildUserTagText(String[] tagArray) {
    if (tagArray == null || tagArray.length == 0) {
      return "";
    }
    StringBuilder tagBuilder = new StringBuilder();
    int count = 0;
    for (String tagItem : tagArray) {
      // Null and blank entries are skipped and do not count toward the five-tag limit.
      if (tagItem == null || tagItem.trim().isEmpty()) {
        continue;
      }
      // The separator is written only before the second and later kept tags, so there is no
      // leading or trailing comma.
      if (count > 0) {
        tagBuilder.append(", ");
      }
      tagBuilder.append(tagItem.trim());
      count++;
      // Stops after the fifth kept tag: {"a", " ", "b", "c", "d", "e", "f"} gives "a, b, c, d, e".
      if (count >= 5) {
        break;
      }
    }
    return tagBuilder.toString();
  }

  // 计算语音或者视频通话费用
  public long calculateCallCost(int durationSecond, int pricePerMinute) {
    if (durationSecond <= 0 || pricePerMinute <= 0) {
      return 0L;
    }
    // Adding 59 before integer division rounds up to whole minutes: 60 s is 1 minute, 61 s is
    // (61+59)/60 = 2, so at 5 per minute 61 s costs 10.
    int minuteCount = (durationSecond + 59) / 60;
    // The cast comes before the multiply, so the product is computed in long.
    return (long) minuteCount * pricePerMinute;
  }

  // 计算距离现在多久前的会话时间，支持分钟小时以及时间格式化
  protected String formatConversationTime(long messageTime) {
    // A timestamp in the future gives a negative difference and falls into "just now".
    long diff = System.currentTimeMillis() - messageTime;
    if (diff < 60 * 1000L) {
      return "just now";
    }
    if (diff < 60 * 60 * 1000L) {
      // Integer division truncates: 119999 ms is "1 min ago".
      return (diff / (60 * 1000L)) + " min ago";
    }
    if (diff < 24 * 60 * 60 * 1000L) {
      return (diff / (60 * 60 * 1000L)) + " h ago";
    }
    // Anything a day or older shows month/day and time in the default time zone and locale; a new
    // formatter is built on each call.
    SimpleDateFormat sdf = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());
    return sdf.format(new Date(messageTime));
  }

  // 根据过期时间判断是否需要弹出续费提示弹窗
  private static boolean needShowVipDialog(long expireTime) {
    long remain = expireTime - System.currentTimeMillis();
    // An expiry that has already passed never triggers the dialog.
    if (remain <= 0) return false;
    // The dialog shows only in the final three days, with the three-day mark itself included.
    return remain <= 3L * 24 * 60 * 60 * 1000L;
  }

  // 根据通话时长和价格计算最终扣费金额
  private static long getMinuteCharge(int durationSecond, int pricePerMinute) {
    if (durationSecond <= 0 || pricePerMinute <= 0) {
      return 0L;
    }
    // Uses the same round-up-to-minute rule as calculateCallCost.
    int minuteCount = (durationSecond + 59) / 60;
    return (long) minuteCount * pricePerMinute;
  }

  // 根据活跃时间生成用户在线状态描述
  protected String getOnlineStatusText(long activeTime) {
    // Minutes are truncated; an activity time in the future yields negative minutes and therefore
    // "Online".
    long minutes = (System.currentTimeMillis() - activeTime) / 60000L;
    if (minutes < 5) {
      return "Online";
    }
    if (minutes < 60) {
      return "Active " + minutes + " min ago";
    }
    if (minutes < 24 * 60) {
      // Hours are truncated (150 minutes gives "Active 2 h ago"); 1440 minutes or more gives
      // "Offline".
      return "Active " + (minutes / 60) + " h ago";
    }
    return "Offline";
  }

  // 根据亲密值获取用户亲密等级
  private static int resolveClosenessLevel(int closenessValue) {
    // The thresholds ascend, and the loop keeps the last index reached, so the level is the number
    // of thresholds met: 300 passes 10, 88 and 285, giving 3; below 10 gives 0; 1314 or more gives
    // 5.
    int[] levelThreshold = {10, 88, 285, 520, 1314};
    int level = 0;
    for (int i = 0; i < levelThreshold.length; i++) {
      if (closenessValue >= levelThreshold[i]) {
        level = i + 1;
      }
    }
    return level;
  }

  // 将分为单位金额格式化为元的字符串展示
  protected String formatPriceText(long priceInCent) {
    // Locale.US fixes the decimal point as '.', which the suffix check below depends on.
    String yuan = String.format(Locale.US, "%.2f", priceInCent / 100.0);
    // Only an exact ".00" is dropped: 1500 gives "15", while 1550 stays "15.50".
    return yuan.endsWith(".00") ? yuan.substring(0, yuan.length() - 3) : yuan;
  }

  // 根据两个用户id生成排序后的唯一会话标识
  public String buildConversationKey(String uidA, String uidB) {
    if (uidA == null || uidB == null) {
      return "";
    }
    // Lexicographic ordering makes the key independent of argument order: ("b","a") and ("a","b")
    // both give "a:b".
    return uidA.compareTo(uidB) < 0 ? (uidA + ":" + uidB) : (uidB + ":" + uidA);
  }

  // 根据原价和折扣计算实际售价
  private int calculateDiscountPrice(int originPrice, int discountPercent) {
    // The discount is clamped to 0..100 before use.
    int safeDiscount = Math.max(0, Math.min(100, discountPercent));
    // Integer division truncates: 999 at 85 gives 84915/100 = 849.
    return originPrice * safeDiscount / 100;
  }

  // 计算礼物赠送的总价值
  public static long calculateGiftTotal(int giftPrice, int giftCount) {
    // A negative price counts as 0 and a count below 1 as 1: (20, 0) gives 20.
    return (long) Math.max(giftPrice, 0) * Math.max(giftCount, 1);
  }

  // 根据原图地址和目标宽度生成OSS缩略图地址
  public static String buildThumbnailUrl(String originUrl, int targetWidth) {
    // Null, empty or non-positive width returns the input unchanged.
    if (originUrl == null || originUrl.isEmpty() || targetWidth <= 0) {
      return originUrl;
    }
    // Uses '&' when the URL already has a query string, so the resize parameter is appended
    // instead of starting a second query.
    String sign = originUrl.contains("?") ? "&" : "?";
    return originUrl + sign + "x-oss-process=image/resize,w_" + targetWidth;
  }

  // 格式化动态点赞数为简短展示文本
  private String formatLikeCount(int rawLikeCount) {
    // Zero or negative counts show nothing here.
    if (rawLikeCount <= 0) {
      return "";
    }
    if (rawLikeCount < 1000) {
      return String.valueOf(rawLikeCount);
    }
    if (rawLikeCount < 10000) {
      // One decimal in thousands: 1500 gives "1.5k".
      return String.format(Locale.US, "%.1fk", rawLikeCount / 1000f);
    }
    // Ten thousand and above use units of ten thousand: 12345 gives "1.2w".
    return String.format(Locale.US, "%.1fw", rawLikeCount / 10000f);
  }

  // 解析用户等级数值，解析失败返回默认等级1
  public int parseUserLevel(String levelText) {
    if (levelText == null || levelText.trim().isEmpty()) {
      return 1;
    }
    try {
      // Trimmed text is parsed as is, so "0" or "-3" come back unchanged; only blank or
      // non-numeric text falls back to 1.
      return Integer.parseInt(levelText.trim());
    } catch (NumberFormatException e) {
      return 1;
    }
  }

  // 根据生日时间戳计算实际年龄
  private int getAgeFromBirthday(long birthdayTime) {
    if (birthdayTime <= 0) {
      return 0;
    }
    // Both calendars use the default time zone, so the year, month and day comparisons are local.
    Calendar now = Calendar.getInstance();
    Calendar birthday = Calendar.getInstance();
    birthday.setTimeInMillis(birthdayTime);
    int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
    // Subtract a year while this year's month and day have not reached the birthday's.
    if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
            || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
            && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
      age--;
    }
    // A birthday in the future would give a negative age, so it is clamped to 0.
    return Math.max(age, 0);
  }

  // 判断会员是否已经过期
  private static boolean isMemberExpired(long expireTime) {
    // Non-positive timestamps count as expired; an expiry exactly equal to now does not.
    return expireTime <= 0 || expireTime < System.currentTimeMillis();
  }

  // 将距离单位转为米或者千米格式的展示文本
  protected String formatDistance(double distanceMeter) {
    if (distanceMeter < 0) {
      return "";
    }
    if (distanceMeter < 1000) {
      // Under 1000 the value is truncated to whole metres: 999.9 gives "999m".
      return (int) distanceMeter + "m";
    }
    // 1500 gives "1.5km".
    return String.format(Locale.US, "%.1fkm", distanceMeter / 1000);
  }

  // 检查录音时长是否符合最小1秒最大15秒要求
  public static boolean checkRecordDuration(long durationMillis) {
    // Both bounds are inclusive, from 1 s to 15 s.
    return durationMillis >= 1000 && durationMillis <= 15000;
  }

  // 判断用户余额是否足够购买当前数量的礼物
  public boolean canAffordGift(long userBalance, int giftPrice, int giftCount) {
    // Both operands are widened, so the product is computed in long; a balance equal to the total
    // is enough.
    long totalPrice = (long) giftPrice * (long) giftCount;
    return userBalance >= totalPrice;
  }
}
