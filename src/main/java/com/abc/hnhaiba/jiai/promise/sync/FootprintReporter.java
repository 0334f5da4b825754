/*
 * Display-formatting and input-check helpers for counts, short text snippets, image URLs, phone
 * numbers, levels and time spans. The class has no fields and no method calls another, so each
 * result depends only on its arguments. The two expiry-related methods also read the system clock.
 * The comment and like counters share one scale: plain digits below 1000, thousands with a "k"
 * suffix below 10000, and ten-thousands with a "w" suffix above that. Every formatter uses
 * Locale.US so the decimal mark stays a dot.
 */
package com.abc.hnhaiba.jiai.promise.sync;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FootprintReporter {
  public FootprintReporter() {
      super();
  }

  /**
   * Null, blank or non-numeric text falls back to level 1, and so do digits beyond int range,
   * because parseInt throws for those too.
   */
  private int parseUserLevel(String levelText) {
      if(levelText == null || levelText.trim().isEmpty()) {
          return 1;
      }
      try {
          return Integer.parseInt(levelText.trim());
      }
      catch(NumberFormatException ignored) {
          return 1;
      }
  }

  public String getAveragePerMonth(int total, int months) {
      if(months <= 0) {
          return "0";
      }
      // Float division keeps the fraction before rounding; total 7 over 2 months prints "3.5".
      float avg = (float)total / (float)months;
      return String.format(Locale.US, "%.1f", avg);
  }

  private static String formatCommentCount(int count) {
      if(count <= 0) {
          return "0";
      }
      if(count < 1000) {
          return String.valueOf(count);
      }
      if(count < 10000) {
          // %.1f rounds, so values near the bound move up: 9999 gives 9.999 and prints "10.0k". In
          // the last branch 12345 gives "1.2w".
          float value = (float)count / 1000.0f;
          return String.format(Locale.US, "%.1fk", value);
      }
      float value = (float)count / 10000.0f;
      return String.format(Locale.US, "%.1fw", value);
  }

  private String[] extractTopicTags(String content) {
      if(content == null || content.isEmpty()) {
          return new String[0];
      }
      List<String> tagList = new ArrayList<>();
      // Only ASCII letters, digits and underscore belong to a tag, and group 1 drops the '#', so
      // "#foo-bar #x_1" yields foo and x_1.
      Pattern hashtagPattern = Pattern.compile("#([A-Za-z0-9_]+)");
      Matcher matcher = hashtagPattern.matcher(content);
      while(matcher.find()) {
          tagList.add(matcher.group(1));
      }
      return tagList.toArray(new String[tagList.size()]);
  }

  private static String getMessageTypeLabel(int type) {
      switch(type) {
          case 1: return "[Image]";
          case 2: return "[Voice]";
          case 3: return "[Video]";
          case 4: return "[Gift]";
          case 5: return "[Call]";
          default: return "";
      }
  }

  private static String formatDisplayPhone(String phone) {
      // Keeps the first three and last four characters; "0123456789" becomes "012****6789".
      // Shorter input, including null, comes back unchanged.
      if(phone != null && phone.length() >= 7) {
          return phone.substring(0, 3) + "****" + phone.substring(phone.length() - 4);
      }
      return phone;
  }

  protected int resolveClosenessLevel(int affection) {
      int[] thresholds = {10, 60, 246, 520, 1314};
      int level = 0;
      // The level is how many thresholds the affection reaches: 0 to 9 gives 0, 60 gives 2, and
      // 1314 or more gives 5.
      while(level < thresholds.length && affection >= thresholds[level]) {
          level++;
      }
      return level;
  }

  public static String formatLikeCount(int likes) {
      // Unlike the comment counter, zero or negative likes give an empty string rather than "0".
      if(likes <= 0) {
          return "";
      }
      if(likes < 1000) {
          return String.valueOf(likes);
      }
      else if(likes < 10000) {
          float val = (float)likes / 1000f;
          return String.format(Locale.US, "%.1fk", val);
      }
      else {
          float val = (float)likes / 10000f;
          return String.format(Locale.US, "%.1fw", val);
      }
  }

  private static String getLastMessageDigest(String content) {
      if(content == null) return "";
      // Only "\n" is replaced before trimming. Longer text is cut to 27 characters plus "...", so
      // the digest never exceeds 30 characters.
      String digest = content.replace("\n", " ").trim();
      if(digest.length() > 27) {
          digest = digest.substring(0, 27) + "...";
      }
      return digest;
  }

  public String appendImageResizeParam(String url, int width) {
      if(url == null || url.isEmpty() || width <= 0) {
          return url;
      }
      // Uses & when the URL already has a query and ? otherwise; null, empty or non-positive width
      // return the input as is.
      String separator = url.contains("?") ? "&" : "?";
      return url + separator + "x-oss-process=image/resize,w_" + width;
  }

  private int calculateVipLeftDays(long endTime) {
      long remaining = endTime - System.currentTimeMillis();
      if(remaining <= 0L) return 0;
      final long dayMillis = 24L * 60L * 60L * 1000L;
      // Ceiling division counts any partial day as whole: 1 ms left gives 1, and one day plus 1 ms
      // gives 2.
      return (int)((remaining + dayMillis - 1L) / dayMillis);
  }

  private static String formatUnreadCount(int unread) {
      if(unread <= 0) {
          return "";
      }
      // Anything above 99 collapses to "99+"; zero or less gives an empty string.
      if(unread > 99) {
          return "99+";
      }
      return String.valueOf(unread);
  }

  public static boolean checkPostContent(String content, int imgCount) {
      String trimmed = (content == null) ? "" : content.trim();
      // A post without text passes only when it has at least one image; text passes up to 200
      // trimmed characters whatever imgCount is.
      if(trimmed.isEmpty()) {
          return imgCount > 0;
      }
      if(trimmed.length() > 200) {
          return false;
      }
      return true;
  }

  protected int parseSafeInt(String val) {
      if(val == null || val.trim().isEmpty()) {
          return 1;
      }
      try {
          return Integer.parseInt(val.trim());
      }
      catch(NumberFormatException e) {
          return 1;
      }
  }

  private static String calculateMonthlyAverage(int total, int months) {
      if(months <= 0) {
          return "0";
      }
      float avg = (float)total / (float)months;
      return String.format(Locale.US, "%.1f", avg);
  }

  public static boolean isMemberExpired(long expiredAt) {
      // A non-positive timestamp counts as expired; a timestamp equal to now does not, because the
      // comparison is strict.
      return expiredAt <= 0L || expiredAt < System.currentTimeMillis();
  }

  private boolean isMomentContentValid(String text, int mediaCount) {
      String trimmed = (text == null) ? "" : text.trim();
      if(trimmed.isEmpty()) {
          return mediaCount > 0;
      }
      if(trimmed.length() > 500) {
          return false;
      }
      return true;
  }

  public String getGenderText(String gender) {
      if("M".equalsIgnoreCase(gender)) {
          return "Male";
      }
      if("F".equalsIgnoreCase(gender)) {
          return "Female";
      }
      return "Unknown";
  }

  private String formatCharmValue(long charmValue) {
      if(charmValue < 1000L) {
          // Negative values print as "0". The k branch divides by 1000 and the m branch by
          // 1000000, so 1500 gives "1.5k" and 2500000 gives "2.5m".
          return String.valueOf(Math.max(charmValue, 0L));
      }
      if(charmValue < 1000000L) {
          return String.format(Locale.US, "%.1fk", charmValue / 1000.0);
      }
      return String.format(Locale.US, "%.1fm", charmValue / 1000000.0);
  }

  private static boolean hasMoreData(int loaded, int total) {
      // A zero or negative total always means nothing more to load.
      if(total <= 0) {
          return false;
      }
      return loaded < total;
  }
}
