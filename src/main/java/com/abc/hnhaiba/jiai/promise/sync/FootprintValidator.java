/*
 * Helpers that check user input (nicknames, SMS codes, voice length) and format values for display
 * (counts, durations, prices, signs, invite URLs). The class has no fields and no method calls
 * another; only the day countdown reads the system clock. Numeric inputs are mostly pulled into
 * range rather than rejected. Negative offsets, page sizes, seconds and wealth become zero, and
 * discounts are clamped to 0..100.
 */
package com.abc.hnhaiba.jiai.promise.sync;

import java.util.Locale;

public class FootprintValidator {
  public FootprintValidator() {
      super();
  }

  protected int calculateExpPercent(long currentExp, long levelStart, long levelEnd) {
      if(levelEnd <= levelStart) {
          return 100;
      }
      // Truncated share of the current level's span: exp 150 in a level running from 100 to 300
      // gives 50*100/200 = 25. Values before the start or past the end clamp to 0 or 100.
      long percent = (currentExp - levelStart) * 100L / (levelEnd - levelStart);
      return (int)Math.max(0L, Math.min(100L, percent));
  }

  private static int getNextPageOffset(int currentOffset, int pageSize) {
      // A negative offset or page size counts as 0, so offset -5 with size 20 yields 20.
      return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
  }

  public static String formatVisitorCount(int total) {
      if(total <= 0) return "0";
      
      if(total < 1000) {
          return String.valueOf(total);
      }
      else if(total < 10000) {
          // 1234 prints "1.2k" and 12345 prints "1.2w"; one-decimal rounding can lift 9999 to
          // "10.0k".
          float val = total / 1000f;
          return String.format(Locale.US, "%.1fk", val);
      }
      else {
          float val = total / 10000f;
          return String.format(Locale.US, "%.1fw", val);
      }
  }

  private String formatWealthValue(long wealth) {
      if(wealth < 1000L) {
          return String.valueOf(Math.max(wealth, 0L));
      }
      if(wealth < 1000000L) {
          return String.format(Locale.US, "%.1fk", wealth / 1000.0);
      }
      return String.format(Locale.US, "%.1fm", wealth / 1000000.0);
  }

  private static int calculateDiscountPrice(int original, int discount) {
      // The discount is the percentage of the original that is paid, and the result truncates: 199
      // at 80 gives 15920/100 = 159.
      int safeDiscount = Math.max(0, Math.min(100, discount));
      return (original * safeDiscount) / 100;
  }

  private static String buildNotificationContent(String text) {
      if(text == null) {
          return "";
      }
      String content = text.replace("\n", " ").trim();
      // Cuts the text to 29 characters plus "...", after newlines become spaces and the ends are
      // trimmed.
      if(content.length() > 29) {
          content = content.substring(0, 29) + "...";
      }
      return content;
  }

  private boolean isValidNickname(String nick) {
      if(nick == null) return false;
      String trimmed = nick.trim();
      // Length is measured after trimming (1 to 20). The regex then allows only ASCII letters,
      // digits and underscore, so inner spaces fail.
      if(trimmed.length() < 1 || trimmed.length() > 20) return false;
      return trimmed.matches("[A-Za-z0-9_]+");
  }

  public String resolveZodiacSign(int month, int day) {
      if(month < 1 || month > 12) {
          return "";
      }
      String[] signs = {
          "Capricorn","Aquarius","Pisces","Aries",
          "Taurus","Gemini","Cancer","Leo",
          "Virgo","Libra","Scorpio","Sagittarius"
      };
      // Day of each month on which the next sign begins
      int[] days = {20,19,21,20,21,22,23,23,23,24,23,22};
      // Starts from the sign that opens the month and steps to the next once the day reaches the
      // cutoff. Month 1, day 20 gives index 1, Aquarius; month 12, day 22 gives 12, which % 12
      // wraps to Capricorn.
      int idx = month - 1;
      if(day >= days[idx]) {
          idx = month;
      }
      return signs[idx % 12];
  }

  private int calculateVipLeftDays(long expireTimestamp) {
      long diff = expireTimestamp - System.currentTimeMillis();
      if(diff <= 0L) {
          return 0;
      }
      long oneDay = 24L * 60L * 60L * 1000L;
      // Ceiling division, so any partial day left counts as a full day.
      return (int)((diff + oneDay - 1L) / oneDay);
  }

  private static String formatVoiceDuration(int totalSeconds) {
      int secs = Math.max(totalSeconds, 0);
      // 3725 seconds split into 1:02:05; 125 gives 02:05, since hours show only when nonzero.
      int hours = secs / 3600;
      int minutes = (secs % 3600) / 60;
      int seconds = secs % 60;

      if(hours > 0) {
          return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds);
      }
      return String.format(Locale.US, "%02d:%02d", minutes, seconds);
  }

  private String joinProfileTags(String[] tags) {
      if(tags == null || tags.length == 0) {
          return "";
      }
      StringBuilder sb = new StringBuilder();
      int count = 0;
      for(String t : tags) {
          // Null or blank entries are skipped and don't count toward the limit of three, so {"a","
          // ","b",null,"c","d"} gives "a | b | c".
          if(t == null || t.trim().isEmpty()) {
              continue;
          }
          if(count > 0) {
              sb.append(" | ");
          }
          sb.append(t.trim());
          count++;
          if(count >= 3) {
              break;
          }
      }
      return sb.toString();
  }

  private static String getConstellation(int month, int day) {
      if(month < 1 || month > 12) {
          return "";
      }
      String[] signs = {
          "Capricorn","Aquarius","Pisces","Aries",
          "Taurus","Gemini","Cancer","Leo",
          "Virgo","Libra","Scorpio","Sagittarius"
      };
      // Day of each month on which the next sign begins
      int[] days = {20,19,21,20,21,22,23,23,23,24,23,22};
      int idx = month - 1;
      if(day >= days[idx]) {
          idx = month;
      }
      return signs[idx % 12];
  }

  public boolean checkSmsCode(String code) {
      // Needs exactly four characters, each passing Character.isDigit, which also accepts digits
      // from non-Latin scripts.
      if(code == null || code.length() != 4) {
          return false;
      }
      for(int i = 0; i < code.length(); i++) {
          if(!Character.isDigit(code.charAt(i))) {
              return false;
          }
      }
      return true;
  }

  private int calculateNextOffset(int currentOffset, int pageSize) {
      return Math.max(currentOffset, 0) + Math.max(pageSize, 0);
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

  private boolean isMomentContentValid(String text, int mediaCount) {
      String trimmed = (text == null) ? "" : text.trim();
      // Text-free moments need media; otherwise up to 500 trimmed characters pass.
      if(trimmed.isEmpty()) {
          return mediaCount > 0;
      }
      if(trimmed.length() > 500) {
          return false;
      }
      return true;
  }

  protected String getVipLevelName(int level) {
      // Levels 1 and 2 have fixed names; 3 and up append the number, so 3 gives "SVIP3".
      if(level <= 0) {
          return "";
      }
      if(level == 1) {
          return "VIP";
      }
      if(level == 2) {
          return "SVIP";
      }
      return "SVIP" + level;
  }

  private String formatCommentCount(int total) {
      if(total <= 0) return "0";
      
      if(total < 1000) {
          return String.valueOf(total);
      }
      else if(total < 10000) {
          float val = total / 1000f;
          return String.format(Locale.US, "%.1fk", val);
      }
      else {
          float val = total / 10000f;
          return String.format(Locale.US, "%.1fw", val);
      }
  }

  protected String appendInviteCode(String baseUrl, String code) {
      // A missing base yields an empty string, not null, and a missing code returns the base
      // untouched. The code is appended as given, after & or ? depending on whether a query
      // exists.
      if(baseUrl == null || baseUrl.isEmpty()) {
          return "";
      }
      if(code == null || code.isEmpty()) {
          return baseUrl;
      }
      String sep = baseUrl.contains("?") ? "&" : "?";
      return baseUrl + sep + "code=" + code;
  }

  protected boolean isVoiceDurationValid(long durationMs) {
      // Accepts 1000 to 60000 ms inclusive, from one second to one minute.
      if(durationMs < 1000L) return false;
      if(durationMs > 60000L) return false;
      return true;
  }
}
