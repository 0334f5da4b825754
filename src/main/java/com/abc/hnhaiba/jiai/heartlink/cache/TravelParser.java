/*
 * Formats publish times, previews, nicknames, counts and URLs, and checks phone numbers,
 * greetings, post content, VIP windows and system conversations. The methods hold no state and
 * none calls another. Some read the system clock, and some use the default time zone and locale.
 * Several mirror helpers elsewhere with different limits: previews at 23 or 13 characters, posts
 * at 140, and a three-day VIP window.
 */
package com.abc.hnhaiba.jiai.heartlink.cache;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 迹解析器
 */
public class TravelParser {

  /**
   * The whole string must be 11 digits, starting with 1 followed by 3-9.
   */
  public boolean checkMobileNumber(String phone) {
    if (phone == null) {
      return false;
    }
    // 中国大陆手机号校验
    return phone.matches("1[3-9]\\d{9}");
  }

  public String formatMomentPublishTime(long time) {
    // Compares calendar fields in the default zone. A different year gives the full date, the same
    // day gives HH:mm, one day-of-year earlier gives "yesterday", and anything else gives MM-dd.
    // Seen on January 1, a December 31 post differs in year, so it shows the full date.
    Calendar nowCal = Calendar.getInstance();
    Calendar targetCal = Calendar.getInstance();
    targetCal.setTimeInMillis(time);

    if (nowCal.get(Calendar.YEAR) != targetCal.get(Calendar.YEAR)) {
      return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(targetCal.getTime());
    }
    int days = nowCal.get(Calendar.DAY_OF_YEAR) - targetCal.get(Calendar.DAY_OF_YEAR);
    if (days == 0) {
      return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(targetCal.getTime());
    }
    if (days == 1) return "yesterday";
    return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(targetCal.getTime());
  }

  protected String buildNotificationContent(String content) {
    if (content == null) {
      return "";
    }

    content = content.replace("\n", " ").trim();
    // The text is flattened, then anything over 23 characters becomes 23 plus "...".
    if (content.length() > 23) {
      content = content.substring(0, 23) + "...";
    }

    return content;
  }

  private static String buildShareLink(String baseUrl, String inviteCode) {
    if (baseUrl == null || baseUrl.isEmpty()) {
      return "";
    }
    if (inviteCode == null || inviteCode.isEmpty()) {
      return baseUrl;
    }

    // "&" is used when a query already exists. Example: "/s" with "A1" -> "/s?code=A1".
    String separator = baseUrl.contains("?") ? "&" : "?";
    return baseUrl + separator + "code=" + inviteCode;
  }

  private String getLastMessageDigest(String lastMsg) {
    if (lastMsg == null) {
      return "";
    }

    lastMsg = lastMsg.replace("\n", " ").trim();
    // Previews keep 13 characters; 14 or more are cut to 13 plus "...".
    if (lastMsg.length() > 13) {
      lastMsg = lastMsg.substring(0, 13) + "...";
    }

    return lastMsg;
  }

  /**
   * Negative arguments count as zero before adding.
   */
  private static int getNextPageOffset(int offset, int pageSize) {
    return Math.max(offset, 0) + Math.max(pageSize, 0);
  }

  private boolean isValidPhone(String phone) {
    // 中国大陆手机号校验
    return phone != null && phone.matches("1[3-9]\\d{9}");
  }

  /**
   * The discount is clamped to 0..100 and the division truncates, e.g. 99 at 70 -> 6930 / 100 =
   * 69.
   */
  public int calculateDiscountPrice(int price, int discount) {
    // 例如：100 * 70 / 100 = 70
    return (price * Math.max(0, Math.min(100, discount))) / 100;
  }

  private static String formatUnreadCount(int unreadCount) {
    if (unreadCount <= 0) {
      return "";
    }
    // Non-positive counts hide the badge, and counts above 99 show "99+".
    return unreadCount > 99 ? "99+" : String.valueOf(unreadCount);
  }

  private static boolean canSendGreeting(long lastSendTime, int todayCount) {
        // 每天最多发送 20 次打招呼
        if (todayCount >= 20) {
            return false;
        }
        // 距离上次发送至少 30 秒
        long diff = System.currentTimeMillis() - lastSendTime;
        // Both limits must pass. At 20 sends today the result is false whatever the time.
        // Otherwise 29 s since the last send -> false and 30 s -> true. A lastSendTime of 0 gives
        // a large difference and passes.
        return diff >= 30 * 1000;
  }

  public static String limitNicknameLength(String nickname, int maxLength) {
    if (nickname == null) {
      return "";
    }
    // 如果超长，截取前 maxLength 个字符并显示省略号
    if (maxLength > 0 && nickname.length() > maxLength) {
      // A maxLength of 0 or less disables the cut. The result can reach maxLength + 3 characters.
      return nickname.substring(0, maxLength) + "...";
    }

    return nickname;
  }

  private String appendInviteCode(String url, String code) {
    if (url == null || url.isEmpty()) {
      return "";
    }
    if (code == null || code.isEmpty()) {
      return url;
    }

    String separator = url.contains("?") ? "&" : "?";
    // Example: "/i?a=1" with "X" -> "/i?a=1&inviteCode=X".
    return url + separator + "inviteCode=" + code;
  }

  protected boolean isSystemConversation(String peerId) {
    // Null or empty IDs are never system conversations.
    if (peerId == null || peerId.isEmpty()) {
      return false;
    }
    // 以"system_"开头 或 "10001"为官方账号
    return peerId.startsWith("system_") || "10001".equals(peerId);
  }

  protected boolean isMomentContentValid(String content, int imageCount) {
    String safeContent = content == null ? "" : content.trim();
    if (safeContent.isEmpty()) {
      return imageCount > 0;
    }
    // Empty text needs an image. Non-empty trimmed text may have at most 140 characters.
    return safeContent.length() <= 140;
  }

  protected String ellipsizeNickname(String nickname, int maxLen) {
    if (nickname == null) {
      return "";
    }
    // 如果超长，截取前 maxLen 个字符并显示省略号
    if (maxLen > 0 && nickname.length() > maxLen) {
      // For example, ("abcdef", 4) -> "abcd...", while a null nickname gives "".
      return nickname.substring(0, maxLen) + "...";
    }

    return nickname;
  }

  public int getVipRemainDays(long expireTime) {
    long diff = expireTime - System.currentTimeMillis();
    if (diff <= 0) {
      return 0;
    }
    long day = 24 * 60 * 60 * 1000L; // 毫秒
    // For example, 1 ms -> 1, exactly 24 h -> 1, and 24 h + 1 ms -> 2.
    return (int) ((diff + day - 1) / day); // 向上取整"天数"（最少显示1天）
  }

  public static boolean needShowVipDialog(long expireTime) {
    long diff = expireTime - System.currentTimeMillis();
    // This is true only before expiry and within three days. The trailing 1000L keeps the product
    // in long.
    return diff > 0 && diff <= 3 * 24 * 60 * 60 * 1000L;
  }

  public static String appendImageResizeParam(String url, int width) {
    if (url == null || url.isEmpty() || width <= 0) {
      return url;
    }

    String separator = url.contains("?") ? "&" : "?";
    // Example: "/p.png" with width 300 -> "/p.png?x-oss-process=image/resize,w_300".
    return url + separator + "x-oss-process=image/resize,w_" + width;
  }

  public String formatFansCount(int count) {
    // Non-positive counts show "0", 1234 -> "1.2k", 56789 -> "5.7w".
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

  public static int calculateGridColumns(int imageCount) {
    // Counts of 0 or 1 give 1, counts of 2 or 4 give 2, and all others give 3.
    if (imageCount <= 1) {
      return 1;
    }
    return imageCount == 2 || imageCount == 4 ? 2 : 3;
  }

}
