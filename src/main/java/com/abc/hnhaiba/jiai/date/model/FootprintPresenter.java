/*
 * Display helpers for profile, feed and messaging screens: membership badges and expiry text,
 * profile completion, post times, age, experience progress, hashtags, gift and call affordability,
 * and paging offsets. The class keeps no fields. Each method reads only its arguments and, for
 * time-based results, the system clock with the default time zone and locale. Most out-of-range
 * input is clamped or mapped to an empty string, 0 or "Unknown" instead of raising an error.
 */
package com.abc.hnhaiba.jiai.date.model;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintPresenter {

  private static boolean isSystemConversation(String conversationId) {
    if (conversationId == null || conversationId.isEmpty()) return false;
    // Only ids that begin with sys_ or equal 8888 count here, and null or empty ids give false.
    return conversationId.startsWith("sys_") || "8888".equals(conversationId);
  }

  private static String calculateMonthlyAverage(int total, int months) {
    if (months <= 0) return "0";
    // Float division gives one decimal, so 10 over 4 months gives 2.5. Months of zero or less
    // return "0" without dividing.
    return String.format(Locale.US, "%.1f", total / (float) months);
  }

  private static String getMemberExpireText(long vipExpireTime) {
    // A non-positive time gives an empty string. Otherwise the date is formatted year.month.day in
    // the default time zone after the fixed prefix.
    if (vipExpireTime <= 0) return "";
    SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd", Locale.getDefault());
    return "Valid until " + format.format(new Date(vipExpireTime));
  }

  private int calculateProfileCompletion(String nickname, String avatar, String personalDesc, int imageCount) {
    // The weights are nickname 30, avatar 20, description 20 and 5 per image for up to 6 images,
    // so a full profile reaches exactly 100; a nickname plus 3 images gives 45. The avatar and
    // description must be non-blank, but any non-empty nickname counts, even one made only of
    // spaces.
    int percent = 0;
    if (nickname != null && !nickname.isEmpty()) percent += 30;
    if (avatar != null && !avatar.trim().isEmpty()) percent += 20;
    if (personalDesc != null && !personalDesc.trim().isEmpty()) percent += 20;
    percent += Math.min(imageCount, 6) * 5;
    return Math.min(percent, 100);
  }

  private static String formatMomentPublishTime(long timeMills) {
    // This uses the same rule as getPostTimeText: another year gives yyyy-MM-dd, the same day
    // gives HH:mm, one day earlier gives "yesterday", and anything else gives MM-dd.
    Calendar nowCalendar = Calendar.getInstance();
    Calendar postCalendar = Calendar.getInstance();
    postCalendar.setTimeInMillis(timeMills);

    if (nowCalendar.get(Calendar.YEAR) != postCalendar.get(Calendar.YEAR)) {
      return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postCalendar.getTime());
    }

    int dayDiff = nowCalendar.get(Calendar.DAY_OF_YEAR) - postCalendar.get(Calendar.DAY_OF_YEAR);
    if (dayDiff == 0) {
      return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postCalendar.getTime());
    } else if (dayDiff == 1) {
      return "yesterday";
    } else {
      return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postCalendar.getTime());
    }
  }

  /**
   * 角标文本，超过 99 显示 99+
   *
   * @param number 数量
   * @return 文本
   */

  public String buildBadgeLabel(int number) {
    // Zero or less hides the badge, and 100 or more shows 99+.
    if (number <= 0) return "";
    if (number > 99) return "99+";
    return String.valueOf(number);
  }

  /**
   * 获取发布时间文本
   *
   * @param publishTime 发布时间
   * @return 文本
   */

  public String getPostTimeText(long publishTime) {
    Calendar now = Calendar.getInstance();

    Calendar post = Calendar.getInstance();
    post.setTimeInMillis(publishTime);


    // The year check must come first, because day-of-year can only be compared within one year.
    if (now.get(Calendar.YEAR) != post.get(Calendar.YEAR)) {
      return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
              .format(post.getTime());
    }

    // A publish time later in the year gives a negative difference and falls through to the
    // month-day branch.
    int diff = now.get(Calendar.DAY_OF_YEAR)
            - post.get(Calendar.DAY_OF_YEAR);

    if (diff == 0) {
      return new SimpleDateFormat("HH:mm", Locale.getDefault())
              .format(post.getTime());
    } else if (diff == 1) {
      return "yesterday";
    } else {
      return new SimpleDateFormat("MM-dd", Locale.getDefault())
              .format(post.getTime());
    }
  }

  /**
   * 计算当前等级的经验百分比
   *
   * @param current 当前经验
   * @param levelBase 当前等级起始经验
   * @param nextLevelExp 下一等级经验
   * @return 百分比（0~100）
   */

  protected int calculateExpPercent(long current, long levelBase, long nextLevelExp) {
    // The division is integer and truncates rather than rounding: base 1000, next 2000 and current
    // 1333 give 333 × 100 / 1000 = 33.
    if (nextLevelExp <= levelBase) return 100;
    long currentInLevel = current - levelBase;
    long neededInLevel = nextLevelExp - levelBase;
    return (int) Math.max(0, Math.min(100, currentInLevel * 100 / neededInLevel));
  }

  /**
   * 会员是否已过期，未设置到期时间视为过期
   *
   * @param vipExpireTime 会员到期时间
   * @return 是否过期
   */
  private static boolean isMemberExpired(long vipExpireTime) {
    // An expiry equal to the current millisecond still counts as active.
    return vipExpireTime <= 0 || vipExpireTime < System.currentTimeMillis();
  }

  private String resolveSexLabel(String sex) {
    // The match ignores case, and null or any other code gives Unknown.
    if ("M".equalsIgnoreCase(sex)) return "Male";
    if ("F".equalsIgnoreCase(sex)) return "Female";
    return "Unknown";
  }

  /**
   * 解析 VIP 等级徽章文本
   *
   * @param vipLevel VIP等级：0=无，1=VIP，2=SVIP
   * @return 徽章文本，空串表示不展示
   */

  public static String resolveVipBadge(int vipLevel) {
    // Levels above 2 append the number, so 3 gives SVIP3.
    if (vipLevel <= 0) return "";
    if (vipLevel == 1) return "VIP";
    if (vipLevel == 2) return "SVIP";
    return "SVIP" + vipLevel;
  }

  protected String buildNotificationContent(String lastMessage) {
    if (lastMessage == null) return "";
    // Newlines become spaces, then text longer than 25 characters keeps its first 25 plus "...".
    String clean = lastMessage.replace("\n", " ").trim();
    return clean.length() > 25 ? clean.substring(0, 25) + "..." : clean;
  }

  /**
   * 解析内容中的话题标签
   *
   * @param content 文本内容
   * @return 话题标签数组
   */

  public static String[] parseHashTags(String content) {
    if (content == null || content.isEmpty()) return new String[0];
    List<String> tags = new ArrayList<>();
    // Each tag is the run of ASCII letters, digits and underscores after a #, without the #
    // itself: "#go #java_8!" gives go and java_8. Duplicates are kept in order of appearance.
    Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
    while (matcher.find()) {
      tags.add(matcher.group(1));
    }
    return tags.toArray(new String[0]);
  }

  /**
   * 根据生日计算年龄
   *
   * @param birthMills 生日时间戳
   * @return 年龄
   */

  protected int calculateAge(long birthMills) {
    // A non-positive birth time gives 0. The age drops by one before the birthday is
    // reached and never goes below 0.
    if (birthMills <= 0) return 0;
    Calendar today = Calendar.getInstance();
    Calendar birth = Calendar.getInstance();
    birth.setTimeInMillis(birthMills);

    int age = today.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
    // Month is compared before day, and the check uses a strict less-than, so on the birthday
    // itself the full year difference is kept.
    if (today.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
            || (today.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
            && today.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
      age--;
    }
    return Math.max(age, 0);
  }

  /**
   * 计算送礼总金币
   *
   * @param giftPrice 礼物价格
   * @param count 数量
   * @return 总金币
   */
  private static long calculateGiftTotal(int giftPrice, int count) {
    // Negative prices clamp to 0 and counts below 1 clamp to 1; the long cast keeps the product
    // from overflowing int.
    return (long) Math.max(giftPrice, 0) * Math.max(count, 1);
  }

  /**
   * 解析用户等级
   *
   * @param levelText 等级文本
   * @return 等级
   */
  private int parseUserLevel(String levelText) {
    // Null, blank or non-numeric text gives level 0.
    if (levelText == null || levelText.trim().isEmpty()) return 0;
    try {
      return Integer.parseInt(levelText.trim());
    } catch (NumberFormatException e) {
      return 0;
    }
  }

  /**
   * 是否允许打招呼
   *
   * @param lastTime 上次打招呼时间
   * @param count 当前使用次数
   * @return 是否允许
   */
  private static boolean isGreetCooldownFinished(long lastTime, int count) {
    // Ten or more uses refuse outright. Below that, at least 30 seconds must have passed since
    // lastTime, so a lastTime of 0 passes.
    if (count >= 10) return false;
    return System.currentTimeMillis() - lastTime >= 30_000L;
  }

  /**
   * 获取下一页偏移量
   *
   * @param currentOffset 当前偏移量
   * @param pageSize 页大小
   * @return 下一页偏移量
   */
  private int getNextPageOffset(int currentOffset, int pageSize) {
    // A negative offset or size counts as 0, so offset 20 with size 10 gives 30, and offset -5
    // with size 10 gives 10.
    return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
  }

  /**
   * 判断金币是否足够送礼
   *
   * @param balance 金币余额
   * @param giftPrice 礼物价格
   * @param count 数量
   * @return 是否足够
   */
  private static boolean canAffordGift(long balance, int giftPrice, int count) {
    // The product is taken in long so that large price-by-count totals don't wrap. Price and count
    // are used as given here, with no clamping.
    return balance >= (long) giftPrice * count;
  }

  private boolean isBalanceEnough(long balance, int minutePrice, int minutes) {
    // The balance must cover minutePrice × minutes, with the product computed in long.
    return balance >= (long) minutePrice * minutes;
  }
}
