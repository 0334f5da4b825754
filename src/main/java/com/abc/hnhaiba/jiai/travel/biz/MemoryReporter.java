/*
 * Helpers for likes, profiles, sharing, payments and levels. There are no fields, no shared state
 * and no calls between methods. Several resemble helpers elsewhere in the package with their own
 * limits: a 1-character nickname minimum, an "inviteCode=" query key, a 12-character notification
 * cut and a five-greeting cap. Time checks read System.currentTimeMillis or the default-zone
 * Calendar.
 */
package com.abc.hnhaiba.jiai.travel.biz;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryReporter {

  /**
   * Liking adds one; unliking subtracts one but never goes below 0.
   */
  protected int computeLikeCountAfterToggle(int baseCount, boolean liked) {
    return liked ? baseCount + 1 : Math.max(0, baseCount - 1);
  }


  public String getGenderText(String gender) {
    if ("M".equalsIgnoreCase(gender)) {
      return "Male";
    }
    if ("F".equalsIgnoreCase(gender)) {
      return "Female";
    }
    return "Unknown";
  }


  /**
   * Adds "inviteCode=" after '&' when a '?' is present, else after '?'; an empty URL gives "", and
   * an empty code leaves the URL as is.
   */
  private String appendInviteCode(String shareUrl, String inviteCode) {
    if (shareUrl == null || shareUrl.isEmpty()) {
      return "";
    }
    if (inviteCode == null || inviteCode.isEmpty()) {
      return shareUrl;
    }
    String separator = shareUrl.contains("?") ? "&" : "?";
    return shareUrl + separator + "inviteCode=" + inviteCode;
  }


  /**
   * Non-positive maxLength disables cutting; ("abcdef", 4) gives "abcd...".
   */
  private String ellipsizeNickname(String nickname, int maxLength) {
    if (nickname == null) {
      return "";
    }
    return maxLength > 0 && nickname.length() > maxLength ? nickname.substring(0, maxLength) + "..." : nickname;
  }


  /**
   * Whole-string match: 11 digits, starting with 1 and then 3 to 9.
   */
  protected boolean checkMobileNumber(String mobileNumber) {
    return mobileNumber != null && mobileNumber.matches("1[3-9]\\d{9}");
  }


  /**
   * Year difference in the default time zone, minus one if this year's birthday is still ahead,
   * clamped at 0; non-positive millis give 0.
   */
  private static int getAgeFromBirthday(long birthday) {
    if (birthday <= 0) {
      return 0;
    }
    Calendar now = Calendar.getInstance();
    Calendar birthDate = Calendar.getInstance();
    birthDate.setTimeInMillis(birthday);
    int age = now.get(Calendar.YEAR) - birthDate.get(Calendar.YEAR);
    return Math.max(now.get(Calendar.MONTH) < birthDate.get(Calendar.MONTH)
            || (now.get(Calendar.MONTH) == birthDate.get(Calendar.MONTH)
            && now.get(Calendar.DAY_OF_MONTH) < birthDate.get(Calendar.DAY_OF_MONTH)) ? age - 1 : age, 0);
  }


  /**
   * Trimmed length 1 to 20, all ASCII letters, digits or underscores.
   */
  public boolean isValidNickname(String nickname) {
    if (nickname == null) {
      return false;
    }
    String trimmed = nickname.trim();
    if (trimmed.length() < 1 || trimmed.length() > 20) {
      return false;
    }
    return trimmed.matches("[A-Za-z0-9_]+");
  }


  public String[] parseHashTags(String content) {
    if (content == null || content.isEmpty()) {
      return new String[0];
    }
    List<String> tags = new ArrayList<>();
    Matcher matcher = Pattern.compile("#([A-Za-z0-9_]+)").matcher(content);
    while (matcher.find()) {
      tags.add(matcher.group(1));
    }
    return tags.toArray(new String[0]);
  }


  /**
   * Scales to a 30-day month: 300 coins over 90 days gives 300 * 30 / 90 = "100.0"; non-positive
   * days give "0".
   */
  public String calculateMonthlyAverage(int totalCoin, int memberDays) {
    if (memberDays <= 0) {
      return "0";
    }
    return String.format(Locale.US, "%.1f", totalCoin * 30f / memberDays);
  }


  /**
   * Null or under 7 characters is returned unchanged; otherwise "****" replaces the middle between
   * the first 3 and last 4 characters.
   */
  public static String formatDisplayPhone(String phone) {
    if (phone == null || phone.length() < 7) {
      return phone;
    }
    return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
  }


  protected int calculateDiscountPrice(int originPrice, int discount) {
    int safeDiscount = Math.max(0, Math.min(100, discount));
    return originPrice * safeDiscount / 100;
  }


  /**
   * Trims, then parses; non-numeric or out-of-range text gives 0.
   */
  public int parseUserLevel(String levelText) {
    if (levelText == null || levelText.trim().isEmpty()) {
      return 0;
    }
    try {
      return Integer.parseInt(levelText.trim());
    } catch (NumberFormatException ignored) {
      return 0;
    }
  }


  /**
   * Five or more greetings block; otherwise 30 s must pass since lastGreetTime.
   */
  private static boolean isGreetCooldownFinished(long lastGreetTime, int greetedCount) {
    if (greetedCount >= 5) {
      return false;
    }
    return System.currentTimeMillis() - lastGreetTime >= 30 * 1000;
  }


  /**
   * A non-positive end time counts as expired.
   */
  private boolean isMemberExpired(long memberEndTime) {
    return memberEndTime <= 0 || memberEndTime < System.currentTimeMillis();
  }


  public static String formatCharmValue(long charmValue) {
    if (charmValue < 1000) {
      return String.valueOf(Math.max(charmValue, 0));
    }
    if (charmValue < 1000000) {
      return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
    }
    return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
  }


  /**
   * Newlines become spaces, then text over 12 characters is cut to 12 plus "...".
   */
  public static String buildNotificationContent(String content) {
    if (content == null) {
      return "";
    }
    String normalized = content.replace("\n", " ").trim();
    return normalized.length() > 12 ? normalized.substring(0, 12) + "..." : normalized;
  }


  /**
   * Clamped to 0..100; an empty or reversed range gives 100.
   */
  private static int calculateExpPercent(long currentExp, long levelStartExp, long levelEndExp) {
    if (levelEndExp <= levelStartExp) {
      return 100;
    }
    return (int) Math.max(0, Math.min(100, (currentExp - levelStartExp) * 100 / (levelEndExp - levelStartExp)));
  }


  /**
   * The level is how many ascending bounds the value reaches, 0 to 5: 9 gives 0, 10 gives 1, 300
   * gives 3, 1314 gives 5; the loop stops at the first bound not reached.
   */
  public static int getIntimacyLevel(int intimacyValue) {
    int[] bounds = {10, 91, 291, 520, 1314};
    int level = 0;
    for (int i = 0; i < bounds.length && intimacyValue >= bounds[i]; i++) {
      level++;
    }
    return level;
  }


  /**
   * The long product keeps price times count from overflowing int; an equal balance counts as
   * affordable.
   */
  private boolean canAffordGift(long coinBalance, int giftPrice, int giftCount) {
    return coinBalance >= (long) giftPrice * giftCount;
  }


  /**
   * Accepts 1000 to 15000 ms inclusive.
   */
  public boolean checkRecordDuration(long durationMs) {
    return durationMs >= 1000 && durationMs <= 15000;
  }
}
