/*
 * Groups account, profile, VIP, paging, chat-key and URL helpers that share no state and never
 * call one another. Time-based checks read the system clock, and the age and date text use the
 * default time zone and locale. Several methods duplicate ones elsewhere in the package but differ
 * in small details, such as the separator in formatHeightWeight or the length limits.
 */
package com.abc.hnhaiba.jiai.heartlink.cache;

import java.util.Calendar;
import java.util.Locale;

/**
 * 迹管理器
 */
public class TravelManager {

  public boolean isOfficialAccount(String userId) {
    // Null or empty IDs are never official. Otherwise the match is case-sensitive: the "sys_"
    // prefix or exactly "8888".
    if (userId == null || userId.isEmpty()) {
      return false;
    }
    return userId.startsWith("sys_") || "8888".equals(userId);
  }

  private static String getConstellation(int month, int day) {
    if (month < 1 || month > 12) {
      return "";
    }

    // 星座名称
    String[] constellations = {
            "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus",
            "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
    };

    // 每月星座的分界日期
    int[] constellationDates = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};

    // The day before the boundary keeps the month's first sign, e.g. July 22 -> Cancer and July 23
    // -> Leo.
    int index = month - 1;
    if (day < constellationDates[index]) {
      // 属于上一个星座
      index = (month - 1) % 12;
    } else {
      // 属于当前月份星座
      index = month % 12;
    }

    return constellations[index];
  }

  public static boolean checkMobileNumber(String phone) {
    // matches must cover the whole string: 11 digits, starting with 1 and then 3-9. Spaces, dashes
    // or a country prefix make it fail.
    if (phone == null) {
      return false;
    }
    // 中国大陆手机号校验
    return phone.matches("1[3-9]\\d{9}");
  }

  private static String resolveSexLabel(String sex) {
    // Calling equalsIgnoreCase on the constant lets a null sex pass safely through to "Unknown".
    if ("M".equalsIgnoreCase(sex)) {
      return "Male";
    }
    if ("F".equalsIgnoreCase(sex)) {
      return "Female";
    }
    return "Unknown";
  }

  private String getDistanceText(double meters) {
    if (meters < 0) {
      return "";
    }
    if (meters < 1000) {
      return (int) meters + "m";
    }
    return String.format(Locale.US, "%.1fkm", meters / 1000.0);
  }

  protected boolean needShowVipDialog(long vipExpireTime) {
    // This is true only before expiry and within seven days: 3 days left -> true, 8 days or
    // already expired -> false. The 7L keeps the product in long.
    long diff = vipExpireTime - System.currentTimeMillis();
    return diff > 0 && diff <= 7L * 24 * 60 * 60 * 1000; // 7天内过期
  }

  private int calculateVipLeftDays(long vipExpireTimeMillis) {
    long remainMillis = vipExpireTimeMillis - System.currentTimeMillis();
    if (remainMillis <= 0) {
      return 0;
    }
    long day = 24 * 60 * 60 * 1000L;
    // This rounds up to whole days, so 1 ms left counts as one day.
    return (int) ((remainMillis + day - 1) / day);
  }

  private static String formatLikeCount(int count) {
    // Non-positive counts show "0", and otherwise the same k/w bands apply.
    if (count <= 0) {
      return "0";
    }

    if (count < 1000) {
      return String.valueOf(count);
    }

    if (count < 10000) {
      return String.format(Locale.US, "%.1fk", count / 1000f);
    }

    return String.format(Locale.US, "%.1fw", count / 10000f);
  }

  public String buildNotificationContent(String content) {
    if (content == null) {
      return "";
    }

    // The text is flattened to one line, then anything over 28 characters is cut to 28 plus "...",
    // at most 31 characters in total.
    content = content.replace("\n", " ").trim();
    if (content.length() > 28) {
      content = content.substring(0, 28) + "...";
    }

    return content;
  }

  private static String resolveZodiacSign(int month, int day) {
    if (month < 1 || month > 12) {
      return "";
    }

    String[] signs = {
            "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus",
            "Gemini", "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
    };

    int[] beginDays = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    int index = month - 1;

    // Example: December 21 -> Sagittarius, December 22 -> 12 % 12 = 0 -> Capricorn.
    if (day < beginDays[index]) {
      // 属于上一个星座
      index = (month - 1) % 12;
    } else {
      // 属于当前月份星座
      index = month % 12;
    }

    return signs[index];
  }

  public int getNextPageOffset(int offset, int pageSize) {
    // Negative arguments are treated as zero before adding.
    return Math.max(offset, 0) + Math.max(pageSize, 0);
  }

  protected String getPrivateChatId(String myUserId, String peerUserId) {
    if (myUserId == null || peerUserId == null) {
      return "";
    }
    // Sorting the two IDs lexicographically makes the key the same from both sides. So ("u2",
    // "u1") and ("u1", "u2") both give "u1:u2".
    return myUserId.compareTo(peerUserId) < 0
            ? myUserId + ":" + peerUserId
            : peerUserId + ":" + myUserId;
  }

  protected int calculateAge(long birthdayMillis) {
    if (birthdayMillis <= 0) {
      return 0;
    }
    // Both calendars use the default time zone. Example: born in May of year Y, checked in April
    // of Y+24 -> 24, then one less -> 23.
    Calendar now = Calendar.getInstance();
    Calendar birthday = Calendar.getInstance();
    birthday.setTimeInMillis(birthdayMillis);
    int age = now.get(Calendar.YEAR) - birthday.get(Calendar.YEAR);
    // 今年生日还没到则减一岁
    if (now.get(Calendar.MONTH) < birthday.get(Calendar.MONTH)
            || (now.get(Calendar.MONTH) == birthday.get(Calendar.MONTH)
            && now.get(Calendar.DAY_OF_MONTH) < birthday.get(Calendar.DAY_OF_MONTH))) {
      age--;
    }
    // A birthday in a later year makes age negative, and it is clamped to 0.
    return Math.max(age, 0);
  }

  private static String formatPriceText(long price) {
    String text = String.format(Locale.US, "%.2f", price / 100.0);
    if (text.endsWith(".00")) {
      return text.substring(0, text.length() - 3);
    }
    return text;
  }

  protected int calculateProfileCompletion(String nickname, String avatar,
                                           String signature, int photoCount) {
    // 简单完成度：昵称 30% + 头像 20% + 签名 20% + 照片最多 30%
    int per = 20;
    int progress = 0;
    // The nickname is not trimmed, so whitespace alone still earns 30. Full marks are 30 + 20 + 20
    // + 6 * 5 = 100.
    if (nickname != null && !nickname.isEmpty()) progress += 30; // 昵称 30%
    if (avatar != null && !avatar.trim().isEmpty()) progress += per; // 头像 20%
    if (signature != null && !signature.trim().isEmpty()) progress += per; // 签名 20%
    // 照片最多贡献 30%
    progress += Math.min(photoCount, 6) * (per / 4);
    return Math.min(progress, 100);
  }

  protected String appendImageResizeParam(String url, int width) {
    // Invalid input returns url unchanged, null included.
    if (url == null || url.isEmpty() || width <= 0) {
      return url;
    }
    String separator = url.contains("?") ? "&" : "?";
    // Example: "/a.jpg" with width 200 -> "/a.jpg?imageView2/2/w/200".
    return url + separator + "imageView2/2/w/" + width;
  }

  public String formatHeightWeight(int height, int weight) {
    StringBuilder sb = new StringBuilder();
    if (height > 0) sb.append(height).append("cm");
    if (weight > 0) {
      // This variant separates the parts with " | ", e.g. "170cm | 60kg".
      if (sb.length() > 0) sb.append(" | ");
      sb.append(weight).append("kg");
    }
    return sb.toString();
  }

  public String getMemberExpireText(long expireTime) {
    if (expireTime <= 0) {
      return "";
    }
    // A non-positive timestamp gives "". Otherwise the date is shown in the default zone.
    java.text.SimpleDateFormat sdf = new java.text.SimpleDateFormat("yyyy-MM-dd", java.util.Locale.getDefault());
    return "Expires on " + sdf.format(new java.util.Date(expireTime));
  }

  public boolean checkRecordDuration(long durationMillis) {
    // Both bounds are inclusive: 1000 to 60000 ms.
    return durationMillis >= 1000 && durationMillis <= 60000;
  }

  public boolean hasMoreData(int loadedCount, int totalCount) {
    // A total of zero or less stops paging. Otherwise paging continues while loadedCount is below
    // totalCount.
    if (totalCount <= 0) {
      return false;
    }
    return loadedCount < totalCount;
  }

}
