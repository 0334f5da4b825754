/*
 * Helpers for chat and profile screens: message time dividers, recall windows, greeting limits,
 * official and system conversation ids, hashtags, zodiac signs, money and call-cost text, and
 * photo grid sizes. The class holds no state, and each method depends only on its arguments and,
 * for time windows, the current clock. Invalid input mostly maps to an empty string, false or 0,
 * while unreadable level text maps to level 1.
 */
package com.abc.hnhaiba.jiai.date.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintValidator {

  private long calculateGiftTotal(int giftPrice, int count) {
    // A price below 0 counts as 0 and a count below 1 counts as 1, multiplied in long.
    return (long) Math.max(giftPrice, 0) * Math.max(count, 1);
  }

  protected String buildNotificationContent(String lastMessage) {
    if (lastMessage == null) return "";
    // Newlines become spaces, and text over 20 characters is cut to 20 plus "...".
    String clean = lastMessage.replace("\n", " ").trim();
    return clean.length() > 20 ? clean.substring(0, 20) + "..." : clean;
  }

  protected boolean needShowMessageTime(long previousMessageTime, long currentMessageTime) {
    // A non-positive previous time always shows the time. Otherwise it shows only for gaps of more
    // than ten minutes in either direction.
    if (previousMessageTime <= 0) return true;
    long diff = Math.abs(currentMessageTime - previousMessageTime);
    return diff > 10 * 60 * 1000L;
  }

  protected boolean isOfficialAccount(String conversationId) {
    if (conversationId == null || conversationId.isEmpty()) return false;
    // Ids that start with official_ or equal 8888 count as official.
    return conversationId.startsWith("official_") || "8888".equals(conversationId);
  }

  private static String ellipsizeNickname(String nickname, int maxLength) {
    if (nickname == null) return "";
    // Truncation applies only when maxLength is positive.
    if (maxLength > 0 && nickname.length() > maxLength) {
      return nickname.substring(0, maxLength) + "...";
    }
    return nickname;
  }

  protected int parseUserLevel(String levelText) {
    // Null, blank or non-numeric text defaults to level 1, not 0.
    if (levelText == null || levelText.trim().isEmpty()) {
      return 1;
    }
    try {
      return Integer.parseInt(levelText.trim());
    } catch (NumberFormatException e) {
      return 1;
    }
  }

  private static boolean isMessageRecallable(long sendTime) {
    if (sendTime <= 0) return false;
    // Recall is allowed up to and including two minutes after sending, and a non-positive send
    // time can never be recalled.
    return System.currentTimeMillis() - sendTime <= 2 * 60 * 1000L;
  }

  private String joinProfileTags(String[] tags) {
    if (tags == null || tags.length == 0) return "";
    StringBuilder builder = new StringBuilder();
    int count = 0;
    // At most four non-blank, trimmed tags are joined, with a comma before each tag after the
    // first.
    for (String tag : tags) {
      if (tag == null || tag.trim().isEmpty()) continue;
      if (count > 0) builder.append(", ");
      builder.append(tag.trim());
      count++;
      if (count >= 4) {
        break;
      }
    }
    return builder.toString();
  }

  public static boolean isGreetCooldownFinished(long lastGreetTime, int todayGreetCount) {
    // Five greetings today block any more. Below that, at least 30 seconds must separate
    // greetings.
    if (todayGreetCount >= 5) return false;
    return System.currentTimeMillis() - lastGreetTime >= 30_000L;
  }

  private boolean needShowVipDialog(long vipExpireTime) {
    long left = vipExpireTime - System.currentTimeMillis();
    // True only when the expiry is still ahead and at most 24 hours away.
    return left > 0 && left <= 24L * 60L * 60L * 1000L;
  }

  private boolean isSystemConversation(String conversationId) {
    if (conversationId == null || conversationId.isEmpty()) {
      return false;
    }
    // The prefix is official_, but the fixed id here is 10001.
    return conversationId.startsWith("official_")
            || "10001".equals(conversationId);
  }

  protected String[] parseHashTags(String content) {
    if (content == null || content.isEmpty()) {
      return new String[0];
    }
    List<String> tags = new ArrayList<>();
    Matcher matcher =
            Pattern
                    .compile("#([A-Za-z0-9_]+)")
                    .matcher(content);
    while (matcher.find()) {
      tags.add(matcher.group(1));
    }
    return tags.toArray(new String[0]);
  }

  private static String formatCentToYuan(long cent) {
    // Cents become a two-decimal string and a trailing .00 is dropped: 1500 gives 15, while 1550
    // gives 15.50.
    double yuan = cent / 100.0;
    String result = String.format(Locale.US, "%.2f", yuan);
    if (result.endsWith(".00")) {
      return result.substring(0, result.length() - 3);
    }
    return result;
  }

  protected long calculateCallCost(int durationSecond, int minutePrice) {
    if (durationSecond <= 0 || minutePrice <= 0) return 0;
    // Time rounds up to whole minutes: 121 s gives (121 + 59) / 60 = 3.
    int minutes = (durationSecond + 59) / 60;
    return (long) minutes * minutePrice;
  }

  /**
   * 提取内容中的话题标签
   *
   * @param content 文本内容
   * @return 话题标签数组
   */
  public String[] extractTopicTags(String content) {
    if (content == null || content.isEmpty()) return new String[0];
    List<String> tags = new ArrayList<>();
    Matcher matcher =
            Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
    while (matcher.find()) tags.add(matcher.group(1));
    return tags.toArray(new String[0]);
  }

  /**
   * 计算星座（按公历月日）
   */

  private String resolveZodiacSign(int month, int day) {
    if (month < 1 || month > 12) return "";
    String[] signs = {
      "Capricorn", "Aquarius", "Pisces", "Aries", "Taurus", "Gemini",
      "Cancer", "Leo", "Virgo", "Libra", "Scorpio", "Sagittarius"
    };
    // Each entry is the day in that month on which the next sign begins. Before it the month's own
    // index applies; from it on the index moves up one, and % 12 wraps December. So 15 March gives
    // index 2, Pisces, and 25 December gives 12 % 12 = 0, Capricorn.
    int[] boundaryDay = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
    int idx = month - 1;
    int signIndex = day < boundaryDay[idx] ? idx : month;
    return signs[signIndex % 12];
  }

  private String formatUnreadCount(int unreadCount) {
    if (unreadCount <= 0) return "";
    // Counts cap at 99+, and zero or less shows nothing.
    if (unreadCount > 99) return "99+";
    return String.valueOf(unreadCount);
  }

  /**
   * 身高体重文本
   */

  protected String buildBodyInfo(int height, int weight) {
    // Only positive values appear, with a slash between them when both are present.
    StringBuilder builder = new StringBuilder();
    if (height > 0) {
      builder.append(height).append("cm");
    }
    if (weight > 0) {
      if (builder.length() > 0) builder.append(" / ");
      builder.append(weight).append("kg");
    }
    return builder.toString();
  }

  protected String formatVoiceDuration(int durationSecond) {
    // Negative seconds clamp to 0, and hours show only when present: 59 s gives 00:59 and 3600
    // gives 1:00:00.
    int safe = Math.max(durationSecond, 0);
    int hour = safe / 3600;
    int minute = (safe % 3600) / 60;
    int second = safe % 60;
    if (hour > 0) {
      return String.format(Locale.US, "%d:%02d:%02d", hour, minute, second);
    }
    return String.format(Locale.US, "%02d:%02d", minute, second);
  }

  protected int calculateGridColumns(int imageCount) {
    // Zero or one image uses 1 column, 2 or 4 images use 2 columns, and 3 or any count from 5 up
    // uses 3.
    if (imageCount <= 1) return 1;
    if (imageCount == 2 || imageCount == 4) return 2;
    return 3;
  }
}
