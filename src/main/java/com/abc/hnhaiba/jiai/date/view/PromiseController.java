/*
 * Helpers for chat and profile screens: intimacy level, gender and VIP day counts, conversation
 * keys and time labels, profile completeness, age, nickname and message shortening, recall window,
 * phone masking, money text, gift totals, hashtag parsing and monthly averages. The class has no
 * fields, and no method calls another. Time-based methods read the system clock and default time
 * zone, so results depend on when they run.
 */
package com.abc.hnhaiba.jiai.date.view;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class PromiseController {
  /**
   * Counts ascending thresholds reached until the first one missed: 212 passes 10, 55 and 212 and
   * gives 3, while 54 gives 1.
   */
  public static int getIntimacyLevel(int intimacy) {
    int[] levels = { 10, 55, 212, 520, 1314 };
    int level = 0;
    for (int v : levels) {
      if (intimacy >= v) {
        level++;
      } else {
        break;
      }
    }
    return level;
  }

  public static String getGenderText(String gender) {
    // equalsIgnoreCase returns false for null, so null and any other value fall through to
    // "Unknown"; "m" counts as male.
    if ("M".equalsIgnoreCase(gender)) {
      return "Male";
    }
    if ("F".equalsIgnoreCase(gender)) {
      return "Female";
    }
    return "Unknown";
  }

  private static int getVipRemainDays(long expireTime) {
    long now = System.currentTimeMillis();
    long diff = expireTime - now;
    if (diff <= 0) {
      return 0;
    }
    // Adding one day minus 1 ms before dividing rounds up, so 1 ms left gives 1 day and 25 hours
    // gives 2; expired or expiring now gives 0.
    return (int) ((diff + 24L * 60L * 60L * 1000L - 1) / (24L * 60L * 60L * 1000L));
  }

  private static String formatConversationTime(long time) {
    long now = System.currentTimeMillis();
    long diff = now - time;
    if (diff < 60000L) {
      return "just now";
    }
    if (diff < 3600000L) {
      return (diff / 60000L) + " min ago";
    }
    if (diff < 24L * 3600000L) {
      return (diff / 3600000L) + " h ago";
    }
    // After 24 hours shows month, day and time but no year.
    return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date(time));
  }

  private static int getInfoCompleteness(String nickname, String bio, String avatar, int photoCount) {
    int score = 0;
    // A non-empty nickname earns 30, and a non-blank bio and avatar earn 20 each.
    if (nickname != null && !nickname.isEmpty()) {
      score += 30;
    }
    if (bio != null && !bio.trim().isEmpty()) {
      score += 20;
    }
    if (avatar != null && !avatar.trim().isEmpty()) {
      score += 20;
    }
    // Photos score 5 each up to 6, so with all three text fields filled the total tops out at 70 +
    // 30 = 100.
    score += Math.min(photoCount, 6) * 5;
    return Math.min(score, 100);
  }

  /**
   * Trimmed, non-blank tags joined with " | " and capped at five; skipped entries use no slot.
   */
  private static String buildUserTagText(String[] tags) {
    if (tags == null || tags.length == 0) {
      return "";
    }
    StringBuilder sb = new StringBuilder();
    int count = 0;
    for (String tag : tags) {
      if (tag == null || tag.trim().isEmpty()) {
        continue;
      }
      if (count > 0) {
        sb.append(" | ");
      }
      sb.append(tag.trim());
      count++;
      if (count >= 5) {
        break;
      }
    }
    return sb.toString();
  }

  /**
   * Codes 1 to 5 get a bracketed placeholder; anything else gives "".
   */
  private String getMessageTypeLabel(int msgType) {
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
   * Ordering by compareTo makes the key direction-free: ("u2", "u1") gives "u1:u2".
   */
  protected String buildConversationKey(String fromUid, String toUid) {
    if (fromUid == null || toUid == null) {
      return "";
    }
    if (fromUid.compareTo(toUid) < 0) {
      return fromUid + ":" + toUid;
    }
    return toUid + ":" + fromUid;
  }

  /**
   * A missing previous time always shows the timestamp; otherwise it shows only when the gap in
   * either direction exceeds 180000 ms, so exactly three minutes gives false.
   */
  private boolean needShowMessageTime(long lastTime, long currentTime) {
    if (lastTime <= 0) {
      return true;
    }
    return Math.abs(currentTime - lastTime) > 3 * 60 * 1000L;
  }

  private int calculateAge(long birthday) {
    if (birthday <= 0) {
      return 0;
    }
    Calendar now = Calendar.getInstance();
    Calendar birth = Calendar.getInstance();
    birth.setTimeInMillis(birthday);
    int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
    // A birthday later in the year than today takes one year off; a future birth date clamps to 0
    // below.
    if (now.get(Calendar.MONTH) < birth.get(Calendar.MONTH)
            || (now.get(Calendar.MONTH) == birth.get(Calendar.MONTH)
            && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH))) {
      age--;
    }
    return Math.max(age, 0);
  }

  /**
   * Null gives ""; a non-positive maxLen disables cutting. ("abcdef", 3) gives "abc...", so the
   * result is three characters longer than maxLen.
   */
  protected String ellipsizeNickname(String nickname, int maxLen) {
    if (nickname == null) {
      return "";
    }
    if (maxLen <= 0 || nickname.length() <= maxLen) {
      return nickname;
    }
    return nickname.substring(0, maxLen) + "...";
  }

  public static String getChatTimeLabel(long time) {
    long now = System.currentTimeMillis();
    long diff = now - time;
    if (diff < 60000L) {
      return "just now";
    } else if (diff < 3600000L) {
      return (diff / 60000L) + " min ago";
    } else if (diff < 24L * 3600000L) {
      return (diff / 3600000L) + " h ago";
    }
    // After 24 hours the label is a bare yyyy-MM-dd date.
    return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date(time));
  }

  /**
   * Recall is allowed up to and including 300000 ms after sending; a future message time gives a
   * negative gap and also passes, while a non-positive time is rejected.
   */
  protected boolean canRecallMessage(long messageTime) {
    if (messageTime <= 0)
      return false;
    long diff = System.currentTimeMillis() - messageTime;
    return diff <= 5 * 60 * 1000;
  }

  public static String getLastMessageDigest(String content) {
    if (content == null) {
      return "";
    }
    // Newlines become spaces before trimming, then text over 27 characters is cut to 27 plus
    // "...".
    String digest = content.replace("\n", " ").trim();
    if (digest.length() > 27) {
      return digest.substring(0, 27) + "...";
    }
    return digest;
  }

  public static String getPostTimeText(long time) {
    Calendar now = Calendar.getInstance();
    Calendar postTime = Calendar.getInstance();
    postTime.setTimeInMillis(time);
    if (now.get(Calendar.YEAR) != postTime.get(Calendar.YEAR)) {
      return new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(postTime.getTime());
    }
    int dayDiff = now.get(Calendar.DAY_OF_YEAR) - postTime.get(Calendar.DAY_OF_YEAR);
    if (dayDiff == 0) {
      return new SimpleDateFormat("HH:mm", Locale.getDefault()).format(postTime.getTime());
    } else if (dayDiff == 1) {
      return "yesterday";
    }
    return new SimpleDateFormat("MM-dd", Locale.getDefault()).format(postTime.getTime());
  }

  public String maskPhoneNumber(String phone) {
    if (phone == null || phone.length() < 7) {
      return phone;
    }
    String head = phone.substring(0, 3);
    String tail = phone.substring(phone.length() - 4);
    return head + "****" + tail;
  }

  public String formatCentToYuan(long cent) {
    String yuan = String.format(java.util.Locale.US, "%.2f", cent / 100.0);
    if (yuan.endsWith(".00")) {
      return yuan.substring(0, yuan.length() - 3);
    }
    return yuan;
  }

  /**
   * A negative quantity totals 0 and a price below 1 counts as 1, so (3, 0) gives 3 and (-2, 50)
   * gives 0.
   */
  public static long calculateGiftTotal(int quantity, int price) {
    return (long) Math.max(quantity, 0) * Math.max(price, 1);
  }

  public String[] parseHashTags(String rawText) {
    if (rawText == null || rawText.isEmpty()) {
      return new String[0];
    }
    java.util.List<String> tags = new java.util.ArrayList<String>();
    // Group 1 excludes the "#", so "#a1 hi #b_c!" gives {"a1", "b_c"}; a bare "#" matches nothing.
    java.util.regex.Matcher matcher = java.util.regex.Pattern.compile("#([A-Za-z0-9_]+)").matcher(rawText);
    while (matcher.find()) {
      tags.add(matcher.group(1));
    }
    return tags.toArray(new String[0]);
  }

  private String calculateMonthlyAverage(int tokenCost, int monthCount) {
    // A non-positive month count gives "0" instead of dividing by it; (10, 3) gives "3.3".
    if (monthCount <= 0)
      return "0";
    float avg = (float) tokenCost / (float) monthCount;
    return String.format(java.util.Locale.US, "%.1f", avg);
  }
}
